/*
 * Implements an immutable point of the plane, as the region code keeps its intersection points.
 */
package bCAD.Geometry;

public class Vector2D {
	
	public final double m_x;
	public final double m_y;
	
	public Vector2D( double x, double y){
		m_x = x;
		m_y = y;
	}
	
	public double Distance( Vector2D otherVector) {
		return Math.sqrt( (m_x - otherVector.m_x) * (m_x - otherVector.m_x) + 
				          (m_y - otherVector.m_y) * (m_y - otherVector.m_y) 
				);
	}
}
