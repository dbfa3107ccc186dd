/*
 * Byte tags telling whether a solid adds to or removes from a model, plus two long constants.
 * Object3D tests only for pocket, which makes its volume and moment negative; solid and undefined
 * both leave them positive.
 */
package bCAD.SolidLib;

/**
* General properties of geometric solid.
* The interface has only pure fields.
* Interface contains pocket identificator (means that geometrical solid removes
* pocket from a contour), solid identificator (geometrical solid adds to the
* model). This constants is used as property of Solid in joins of geometrical
* solids. Neutral identificator (undefined) is identificator of geometrical
* solid, wich  may be both pocket and solid.
*/
public interface SolidProperties
{
/**
* identificator of a geometrical solid, adding to the model
*/
  public static final byte solid = 0;
/**
* identificator of a geometrical solid, removing from the model
*/
  public static final byte pocket = 1;
/**
* neutral identificator (used as identificator of contours, which does not adds or removes part of contour)
*/
  public static final byte undefined = 2;
 
 
  public static final long hiSolidPrefID = -2832333430704827949L;
  public static final long lowSolidPrefID = -7060798962403278466L;
}
