/*
 * Sorts a double array ascending in place by bubble sort; a null array is ignored.
 */
package bCAD.Containers;

public class ArraySorter
{
    public ArraySorter(){}

    public static void SortDoubles(double[] a_dbls)
    {
        if(a_dbls == null)
         return;

        // Each pass moves the largest value in a_dbls[0..n] to index n.
        for(int n = a_dbls.length - 1;;n--)
        {
         if(n <= 0)
          break;

         for(int i = 0;;i++)
          {
           if(i >= n)
            break;

           if(a_dbls[i] > a_dbls[i + 1])
            {
             double d = a_dbls[i];
             a_dbls[i] = a_dbls[i + 1];
             a_dbls[i + 1] = d;
            }
          }
        }

    }

}
