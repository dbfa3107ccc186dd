/*
 * Implements an immutable 3D vector, the counterpart of VariableVector: Subtract, VectorProduct
 * and Transform return a new Vector and leave this one unchanged, so a Vector can be shared by
 * curves and their copies. Distance, ScalarProduct, Abs and the _XY methods only read, and the _XY
 * ones ignore z.
 */
package bCAD.Geometry;

import unnamed.Tform;

public class Vector {
	
	public final double m_x;
	public final double m_y;
	public final double m_z;
	
	public Vector( double x, double y, double z){
		m_x = x;
		m_y = y;
		m_z = z;
	}
	
	public Vector( double[] coordsAsArray){
		this( coordsAsArray[0], coordsAsArray[1], coordsAsArray[2]);
	}
	
	public double DistanceXY( Vector otherVector) {
		return Math.sqrt( (m_x - otherVector.m_x) * (m_x - otherVector.m_x) + 
				          (m_y - otherVector.m_y) * (m_y - otherVector.m_y) 
				);
	}
	
	public double Distance( Vector otherVector) {
		return Math.sqrt( (m_x - otherVector.m_x) * (m_x - otherVector.m_x) + 
				          (m_y - otherVector.m_y) * (m_y - otherVector.m_y) + 
				          (m_z - otherVector.m_z) * (m_z - otherVector.m_z) 
				);
	}
	
	public Vector Subtract( Vector otherVector) {
		return new Vector( m_x - otherVector.m_x, m_y - otherVector.m_y, m_z - otherVector.m_z);
	}
	
	public Vector VectorProduct( Vector otherVector){
		// (1,0,0) x (0,1,0) gives (0,0,1).
		return new Vector( m_y * otherVector.m_z - m_z * otherVector.m_y,
			m_z * otherVector.m_x - m_x * otherVector.m_z,
			m_x * otherVector.m_y - m_y * otherVector.m_x);
	}
	
	public double ScalarProduct( Vector otherVector){
		return ScalarProduct( otherVector.m_x, otherVector.m_y, otherVector.m_z);
	}
	
	public double ScalarProduct( double vectorCoordX, double vectorCoordY, double vectorCoordZ) {
		return ( m_x * vectorCoordX + 
			     m_y * vectorCoordY +
			     m_z * vectorCoordZ);
	}
	
	public double Abs(){
		return Math.sqrt( m_x * m_x + m_y * m_y + m_z * m_z );
	}
	
	public double Abs_XY(){
		return Math.sqrt( m_x * m_x + m_y * m_y );
	}
	
	public boolean IsEqual( Vector otherVector){
		// Exact comparison of all three coordinates; IsNearlyEqual is the version with a
		// tolerance.
		return (m_x == otherVector.m_x) && (m_y == otherVector.m_y) && (m_z == otherVector.m_z);
	}
	
	public boolean IsNearlyEqual( Vector otherVector){
		// Uses the full 3D Distance, and a distance exactly equal to Geometry.m_epsilon counts as
		// different.
		return Distance( otherVector) < Geometry.m_epsilon;
	}
	
	public Vector Transform( Tform matrix, boolean down){
		double[] coordsArray = GetCoordsArray();
		matrix.tform_Vector( coordsArray, coordsArray, down);
		return new Vector( coordsArray);
	}
	
	public double[] GetCoordsArray()
	{
		return GetCoordsArray( new double[3]);
	}
	
	/** Writes x, y and z into the first three places of coordsAsArray and returns it. */
	public double[] GetCoordsArray( double[] coordsAsArray)
	{
		coordsAsArray[0] = m_x;
		coordsAsArray[1] = m_y;
		coordsAsArray[2] = m_z;
		return coordsAsArray;
	}
}
