/*
 * Declares the ordering that AVLTree uses to place items, find them and reject duplicates.
 */
package bCAD.Containers;

public interface Comparable
{
    /**
     * Compares this object with the specified object for order.
     *
     * @return a negative integer, zero, or a positive integer as this
     *         object is less than, equal to, or greater than the specified
     *         object.
     */
    int Compare(Object a_toBeCompared);
}
