/*
 * Implements a mutable 3D vector. Scale, Add, Subtract, VectorProduct and Transform overwrite this
 * object's coordinates and return this, so calls can be chained, but every holder of the reference
 * sees the change. Distance, ScalarProduct, Abs and the _XY methods only read, and the _XY ones
 * ignore z; Projection_XY returns a new object. Several methods take a Vector and read its m_x,
 * m_y and m_z fields directly.
 */
package bCAD.Geometry;

import unnamed.Tform;

public class VariableVector {
	
	public double m_x;
	public double m_y;
	public double m_z;
	
	public VariableVector Scale( double scale){
		m_x *= scale;
		m_y *= scale;
		m_z *= scale;
		return this;
	}
	
	/**
	 * Ignores z: (0,0,5) and (3,4,-1) are 5 apart.
	 */
	public double DistanceXY( Vector otherVector) {
		return Math.sqrt( (m_x - otherVector.m_x) * (m_x - otherVector.m_x) + 
				          (m_y - otherVector.m_y) * (m_y - otherVector.m_y) 
				);
	}
	
	public VariableVector Subtract( VariableVector otherVector) {
		m_x -= otherVector.m_x; 
		m_y -= otherVector.m_y; 
		m_z -= otherVector.m_z; 
		return this;
	}
	
	public double Abs_XY(){
		return Math.sqrt( m_x * m_x + m_y * m_y );
	}
	
	public boolean IsEqual( VariableVector otherVector){
		// Exact comparison of all three coordinates; IsNearlyEqual is the version with a
		// tolerance.
		if( (m_x == otherVector.m_x) && (m_y == otherVector.m_y) && (m_z == otherVector.m_z) ) {
			return true;
		}else
		{
			return false;
		}
	}
	
	public VariableVector( Vector vector){
		Init( vector);
	}
	
	public VariableVector( double x, double y, double z){
		m_x = x;
		m_y = y;
		m_z = z;
	}
	
	public VariableVector( double[] coordsAsArray){
		m_x = coordsAsArray[0];
		m_y = coordsAsArray[1];
		m_z = coordsAsArray[2];
	}

	public VariableVector Add( VariableVector otherVector){
		m_x += otherVector.m_x;
		m_y += otherVector.m_y;
		m_z += otherVector.m_z;
		return this;
	}
	
	public VariableVector VectorProduct( Vector otherVector){
		double x,y,z;
		// Results go to temporaries first because each component reads the old values of the other
		// two; (1,0,0) x (0,1,0) gives (0,0,1).
		x = m_y * otherVector.m_z - m_z * otherVector.m_y;
		y = m_z * otherVector.m_x - m_x * otherVector.m_z;
		z = m_x * otherVector.m_y - m_y * otherVector.m_x;
		m_x = x; m_y = y; m_z = z;
		return this;
	}
	
	public double[] GetCoordsArray()
	{
		double[] coordsAsArray = new double[3];
		coordsAsArray[0] = m_x;
		coordsAsArray[1] = m_y;
		coordsAsArray[2] = m_z;
		return coordsAsArray;
	}
	
	public boolean IsNearlyEqual( VariableVector otherVector){
		// Uses the full 3D Distance, and a distance exactly equal to Geometry.m_epsilon counts as
		// different.
		if( Distance( otherVector) < Geometry.m_epsilon)
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	public VariableVector Transform( Tform matrix, boolean down){
		// The coordinates are copied out, transformed with one array as both input and output, and
		// written back; the down flag is passed through unchanged.
		double[] coordsArray = GetCoordsArray();
		matrix.tform_Vector( coordsArray, coordsArray, down);
		m_x = coordsArray[0];
		m_y = coordsArray[1];
		m_z = coordsArray[2];
		return this;
	}
	
	public double ScalarProduct( VariableVector otherVector){
		return ( m_x * otherVector.m_x + 
			     m_y * otherVector.m_y +
			     m_z * otherVector.m_z );
	}
	
	
	public VariableVector Projection_XY(){
		// Returns a new vector with z set to 0 and leaves this one unchanged.
		return new VariableVector( m_x, m_y, 0);
	}
	
	public double ScalarProduct( double vectorCoordX, double vectorCoordY, double vectorCoordZ) {
		return ( m_x * vectorCoordX + 
			     m_y * vectorCoordY +
			     m_z * vectorCoordZ);
	}
	
	public double Abs(){
		return Math.sqrt( m_x * m_x + m_y * m_y + m_z * m_z );
	}
	
	public void Init( Vector otherVector){
		m_x = otherVector.m_x;
		m_y = otherVector.m_y;
		m_z = otherVector.m_z;
	}
	
	public double Distance( VariableVector otherVector) {
		return Math.sqrt( (m_x - otherVector.m_x) * (m_x - otherVector.m_x) + 
				          (m_y - otherVector.m_y) * (m_y - otherVector.m_y) + 
				          (m_z - otherVector.m_z) * (m_z - otherVector.m_z) 
				);
	}
}
