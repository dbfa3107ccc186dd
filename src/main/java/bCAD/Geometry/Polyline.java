/*
 * Represents a 3D polyline as a chain of Line segments whose parameter ranges are laid end to end.
 * A global parameter t belongs to segment i with local parameter t minus the summed
 * EndPointParameter values of segments 0..i-1, and m_endPointParameter holds the total. Parameter
 * queries ask each Line and shift its answer by that prefix sum, collecting hits in a
 * ParametersList. Projection, segment, rotation and copy build new Line arrays and pass them to
 * NewPolyline(Line[]), which drops null entries and returns null when none remain. Open-end flags
 * live on the first and last Line, and the bCAD hooks exchange vertices as a flat x,y,z array.
 */
package bCAD.Geometry;

import unnamed.Tform;
import unnamed.WIRE;
import unnamed.XPLINE;
import unnamed.bCAD_2;

public class Polyline extends Curve {

	/**
	 * Every instance made by the shown factories holds at least one Line: NewPolyline(double[])
	 * needs two distinct vertices and NewPolyline(Line[]) returns null for zero lines. That is why
	 * m_lines[0] and the last element are read without checks.
	 */
	protected final Line[] m_lines;
	private final double m_endPointParameter;

	@Override
	public Vector PointByParameter( double parameter) {
		// One-element array used as an out-parameter for the summed span of the segments before
		// the chosen one; with spans 2 and 3, t = 3.5 selects segment 1 with prefix 2 and local
		// parameter 1.5.
		double[] prefixesLen = new double[1];
		int lineIndex = LineIndexByParameter( parameter, prefixesLen);
		return m_lines[lineIndex].PointByParameter( parameter - prefixesLen[0]);
	}

	@Override
	public Curve CreateXYProjection() {
		// A flat polyline is rebuilt from its vertices, so every segment gets
		// SetBeginingOpen(false) and SetEndingOpen(false) from the Vector[] constructor rather
		// than this polyline's own flags.
		if( OnPlaneXY()) {
			Vector[] vertices = GetVectors();
			return new Polyline( vertices);
		} else {
			int lineNumber = 0;
			Line[] lines = new Line[m_lines.length];
			for( int i = 0; i < lines.length; i++) {
				// A segment whose projection is null is left out, and the remaining ones are
				// packed in order.
				lines[i] = (Line)m_lines[i].CreateXYProjection();
				if( lines[i] != null) {
					lineNumber++;
				}
			}
			if( lineNumber == 0) {
				return null;
			} else if( lines.length == lineNumber) {
				return NewPolyline( lines);
			} else {
				Line[] res = new Line[lineNumber];
				lineNumber = 0;
				for( int i = 0; i < lines.length; i++) {
					if( lines[i] != null) {
						res[lineNumber++] = lines[i];
					}
				}
				return NewPolyline( res);
			}
		}
	}

	@Override
	public boolean OnPlaneXY() {
		for( int i = 0; i < m_lines.length; i++) {
			if( ! m_lines[i].OnPlaneXY()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Vector NearestPoint_XY( Vector point) {
		double minDistance = Double.MAX_VALUE;
		Vector res = null;
		for( int i = 0; i < m_lines.length; i++) {
			Vector nearest = m_lines[i].NearestPoint_XY( point);
			double distance = nearest.Distance( point);
			// The strict < keeps the earlier segment when two are equally near, as for a point
			// nearest to a shared vertex.
			if( (res == null) || (distance < minDistance)) {
				res = nearest;
				minDistance = distance;
			}
		}
		return res;
	}

	@Override
	public ParametersList ParametersByPoint_XY( Vector point) {
		ParametersList res = new ParametersList();
		double sumPrefixesLen = 0;
		for( int i = 0; i < m_lines.length; i++) {
			// Each segment's local answer is shifted by the spans before it. A point on a shared
			// vertex can be reported by both neighbouring segments, and ParametersList.Add drops
			// the second value when the two lie within Geometry.m_epsilon.
			double parameter = m_lines[i].ParameterByPoint_XY( point);
			if( ! Double.isNaN( parameter)) {
				res.Add( sumPrefixesLen + parameter);
			}
			sumPrefixesLen += m_lines[i].EndPointParameter();
		}
		if( res.IsEmpty()) {
			return null;
		}else {
			return res;
		}
	}

	@Override
	public boolean ContainsPoint( double parameter, double epsilon) {
		// A parameter beyond an end by more than epsilon is on the curve only if that end is open,
		// and an overshoot within epsilon counts as on the curve; with end 5 and epsilon 0.001, t
		// = 5.0005 gives true.
		if( parameter < 0) {
			if( Math.abs( parameter) > epsilon) {
				return BeginingOpen();
			}
		}
		double endPointParameter = EndPointParameter();
		if( parameter > endPointParameter) {
			if( Math.abs( parameter - endPointParameter) > epsilon) {
				return EndingOpen();
			}
		}
		return true;
	}

	@Override
	protected int _bCADCreate( long ctx) {
		return bCAD_2.createPLine( ctx, GetCoordsArray( null));
	} 

	/**
	 * The vertex list is the first segment's start followed by every segment's end, n+1 points for
	 * n segments, which assumes each segment starts where the previous one ends.
	 */
	private Vector[] GetVectors() {
		Vector[] vertices = new Vector[m_lines.length + 1];
		vertices[0] = m_lines[0].m_v1;
		for( int i = 0; i < m_lines.length; i++) {
			vertices[1 + i] = m_lines[i].m_v2;
		}
		return vertices;
	}

	/**
	 * Stores the given array itself, so the segments are shared with the caller, and sums their
	 * spans into m_endPointParameter.
	 */
	private Polyline( Line[] lines) {
		double endPointParameter = 0;
		for( int i = 0; i < lines.length; i++) {
			endPointParameter += lines[i].EndPointParameter();
		}
		m_lines = lines;
		m_endPointParameter = endPointParameter;
	}

	/**
	 * Builds one Line per consecutive vertex pair, each given SetBeginingOpen(false) and
	 * SetEndingOpen(false).
	 */
	private Polyline( Vector[] vertices) {
		double endPointParameter = 0;
		m_lines = new Line[vertices.length - 1];
		for( int i = 0; i < m_lines.length; i++) {
			m_lines[i] = Line.NewLine( vertices[i], vertices[i + 1]);
			m_lines[i].SetBeginingOpen( false);
			m_lines[i].SetEndingOpen( false);
			endPointParameter += m_lines[i].EndPointParameter();
		}
		m_endPointParameter = endPointParameter;
	}

	@Override
	public boolean EndingOpen() {
		return m_lines[m_lines.length - 1].EndingOpen();
	}

	@Override
	public void SetBeginingOpen( boolean isOpen) {
		m_lines[0].SetBeginingOpen( isOpen);
	}

	@Override
	public Curve CreateSegment( double pickedParameter1, double pickedParameter2) {
		// Equal parameters give null on an open polyline. On a closed one they fall through to the
		// wrap-around branch and return the whole loop, starting and ending at that point. A
		// reversed pair is accepted only on a closed polyline with both values in [0, end], and it
		// then runs through the closing vertex.
		if( (pickedParameter1 == pickedParameter2) && ! IsClosed()) {
			return null;
		} else if( (pickedParameter1 > pickedParameter2) && (! IsClosed() || (pickedParameter1 < 0) || (pickedParameter1 > m_endPointParameter) || (pickedParameter2 < 0) || (pickedParameter2 > m_endPointParameter))) {
			throw new Error();
		} else {
			double[] prefixesLen = new double[1];
			final int lineIndex1 = LineIndexByParameter( pickedParameter1, prefixesLen);
			double parameter1 = pickedParameter1 - prefixesLen[0];
			final int lineIndex2 = LineIndexByParameter( pickedParameter2, prefixesLen);
			double parameter2 = pickedParameter2 - prefixesLen[0];
			if( (lineIndex1 == lineIndex2) && (pickedParameter1 < pickedParameter2)) {
				return m_lines[lineIndex1].CreateSegment( parameter1, parameter2);
			} else {
				if( lineIndex1 < lineIndex2) {
					// the segment runs forward from lineIndex1 to lineIndex2
					int lineNumber = 1 + lineIndex2 - lineIndex1;
					// Partial pieces go at both ends and full copies of the segments between them
					// go in the middle, so segment 0 to segment 2 gives three lines with segment 1
					// at resLines[1]. NewPolyline drops any null pieces.
					Line[] resLines = new Line[lineNumber];
					resLines[0] = (Line)m_lines[lineIndex1].CreateSegment( parameter1, m_lines[lineIndex1].EndPointParameter());
					resLines[lineNumber - 1] = (Line)m_lines[lineIndex2].CreateSegment( 0, parameter2);
					int resIndex = 1;
					for( int i = lineIndex1 + 1; i < lineIndex2; i++) {
						resLines[resIndex + i - (lineIndex1 + 1)] = (Line)m_lines[i].CreateSegment( 0, m_lines[i].EndPointParameter());
					}
					return NewPolyline( resLines);
				} else {
					// the segment passes the closing vertex of the polyline
					int lineNumber = 1 + m_lines.length - lineIndex1 + lineIndex2;
					// The count covers the tail of lineIndex1, the segments after it, the segments
					// before lineIndex2 and the head of lineIndex2. With four unit segments, t1 =
					// 2.5 and t2 = 0.5 give segment 2 from 0.5, all of segment 3, then segment 0
					// up to 0.5: three lines in all.
					Line[] resLines = new Line[lineNumber];
					resLines[0] = (Line)m_lines[lineIndex1].CreateSegment( parameter1, m_lines[lineIndex1].EndPointParameter());
					resLines[lineNumber - 1] = (Line)m_lines[lineIndex2].CreateSegment( 0, parameter2);
					int resIndex = 1;
					for( int i = lineIndex1 + 1; i < m_lines.length; i++) {
						resLines[resIndex + i - (lineIndex1 + 1)] = (Line)m_lines[i].CreateSegment( 0, m_lines[i].EndPointParameter());
					}
					resIndex += (m_lines.length - (lineIndex1 + 1));
					for( int i = 0; i < lineIndex2; i++) {
						resLines[resIndex + i] = (Line)m_lines[i].CreateSegment( 0, m_lines[i].EndPointParameter());
					}
					return NewPolyline( resLines);
				}
			}
		}
	}

	@Override
	public ParametersList ParametersByProjectionPoint( Vector point) {
		ParametersList res = new ParametersList();
		double sumPrefixesLen = 0;
		for( int i = 0; i < m_lines.length; i++) {
			double parameter = m_lines[i].ParameterByProjectionPoint( point);
			if( ! Double.isNaN( parameter)) {
				res.Add( sumPrefixesLen + parameter);
			}
			sumPrefixesLen += m_lines[i].EndPointParameter();
		}
		if( res.IsEmpty()) {
			return null;
		}else {
			return res;
		}

	}

	@Override
	public double SignedAngle( Vector normalDir) {
		double angle = 0;
		for( int i = 0; i < m_lines.length; i++) {
			angle += m_lines[i].SignedAngle( normalDir);
		}
		return angle;
	}

	@Override
	public double EndPointParameter() {
		return m_endPointParameter;
	}

	private double[] GetCoordsArray( double[] res) {
		// Fills a caller's array in place when one is given, as _bCADApply does with the XPLINE
		// body, which must then hold at least 3*(n+1) values; otherwise a new array of that size
		// is made.
		if( res == null) {
			res = new double[3 * (1 + m_lines.length)];
		}
		res[0] = m_lines[0].m_v1.m_x;
		res[1] = m_lines[0].m_v1.m_y;
		res[2] = m_lines[0].m_v1.m_z;
		for( int i = 0; i < m_lines.length; i++) {
			res[3 * (i + 1) + 0] = m_lines[i].m_v2.m_x;
			res[3 * (i + 1) + 1] = m_lines[i].m_v2.m_y;
			res[3 * (i + 1) + 2] = m_lines[i].m_v2.m_z;
		}
		return res;
	}

	@Override
	protected void _bCADApply( long ctx, int id) {
		// Nothing is written when the attached object or its body is missing.
		XPLINE poly = (XPLINE)WIRE.attach( ctx, id, 4);
		if( (poly == null) || (poly.body == null)) {
			return;
		}
		GetCoordsArray( poly.body);
		poly.apply();
	}

	@Override
	public Curve CreateCopy() {
		// Each segment is copied, so open-end flags set on the copy leave this polyline unchanged.
		Line[] lines = new Line[m_lines.length];
		for( int i = 0; i < m_lines.length; i++) {
			lines[i] = (Line)m_lines[i].CreateCopy();
		}
		return NewPolyline( lines);
	}

	@Override
	public double[] GetDerivatives( double t, boolean invert) {
		// Only exact end values are served: t must equal 0 or EndPointParameter() exactly, and any
		// other value throws Error.
		if( t == 0) {
			return m_lines[0].GetDerivatives( 0, invert);
		} else if( t == EndPointParameter()) {
			Line lastLine = m_lines[m_lines.length - 1];
			return lastLine.GetDerivatives( lastLine.EndPointParameter(), invert);
		} else {
			throw new Error();// only the end points are supported
		}
	}

	private int LineIndexByParameter( double parameter, double[] prefixesLen) {
		if( parameter < 0) {
			prefixesLen[0] = 0;
			return 0; // expected to use just one line index, but not segment
		} else if( parameter > m_endPointParameter) {
			Line lastLine = m_lines[m_lines.length - 1];
			prefixesLen[0] = m_endPointParameter - lastLine.EndPointParameter(); // expected parameter = EndPointParameter()
			return m_lines.length - 1; // expected to use just one line index, but not segment
		} else {
			prefixesLen[0] = 0;
			// Inside the range, prefixes are added while t lies past the current segment's end.
			// The strict > puts a shared vertex in the earlier segment, so with spans 2 and 3, t =
			// 2 gives segment 0 at local parameter 2, not segment 1 at 0.
			for( int i = 0; i < m_lines.length; i++) {
				double length = m_lines[i].EndPointParameter();
				if( parameter > prefixesLen[0] + length) {
					prefixesLen[0] += length;
				} else {
					return i;
				}
			}
			throw new Error();
		}
	}

	private Polyline NewPolyline( Line[] lines) {
		// drops the null lines
		int lineNumber = 0;
		for( int i = 0; i < lines.length; i++) {
			if( lines[i] != null) {
				lineNumber++;
			}
		}
		if( lineNumber == 0) {
			return null;
		} else if( lineNumber == lines.length) {
			return new Polyline( lines);
		} else {
			Line[] tmp = new Line[lineNumber];
			lineNumber = 0;
			for( int i = 0; i < lines.length; i++) {
				if( lines[i] != null) {
					tmp[lineNumber++] = lines[i];
				}
			}
			return new Polyline( tmp);
		}
	}

	public static Polyline NewPolyline( double[] points) {
		// Fewer than six values cannot make two vertices; integer division ignores trailing values
		// that do not complete a vertex, so seven values give two vertices.
		if( (points == null) || (points.length < 6)) {
			return null;
		} else {
			Vector[] vertices = new Vector[points.length / 3];
			for( int i = 0; i < vertices.length; i++) {
				vertices[i] = new Vector( points[3 * i], points[3 * i + 1], points[3 * i + 2]);
			}
			// drops the vertices that coincide with the previous one
			Vector prev = vertices[0];
			int vertexNumber = 1;
			for( int i = 1; i < vertices.length; i++) {
				// Each vertex is compared with the last kept one, so a run of nearly equal points
				// collapses into its first point. Only neighbouring repeats are removed, so a
				// closing vertex equal to the first is kept.
				if( prev.IsNearlyEqual (vertices[i])) {
					vertices[i] = null;
				} else {
					prev = vertices[i];
					vertexNumber++;
				}
			}
			// Every vertex coincided with the first one, leaving no segment.
			if( vertexNumber == 1) {
				return null; // Line contracted into a point
			} else if( vertexNumber == vertices.length) {
				return new Polyline( vertices);
			} else {
				Vector[] tmp = new Vector[vertexNumber];
				vertexNumber = 0;
				for( int i = 0; i < vertices.length; i++) {
					if( vertices[i] != null) {
						tmp[vertexNumber++] = vertices[i];
					}
				}
				return new Polyline( tmp);
			}
		}
	}

	public boolean IsClosed() {
		// Uses exact coordinate equality, which is stricter than the IsNearlyEqual test used when
		// vertices are merged.
		if( m_lines[0].m_v1.IsEqual( m_lines[m_lines.length - 1].m_v2)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean BeginingOpen() {
		return m_lines[0].BeginingOpen();
	}

	@Override
	public void SetEndingOpen( boolean isOpen) {
		m_lines[m_lines.length - 1].SetEndingOpen( isOpen);
	}

	@Override
	public Curve Rotate( Tform matrix, boolean down) {
		Line[] lines = new Line[m_lines.length];
		for( int i = 0; i < m_lines.length; i++) {
			lines[i] = (Line)m_lines[i].Rotate( matrix, down);
		}
		return NewPolyline( lines);
	}

	@Override
	public double[] GetShape() {
		// Same x,y,z vertex layout as GetCoordsArray, always in a new array.
		double[] shapeData = new double[3 * (1 + m_lines.length)];
		int ind = 0;
		shapeData[ind++] = m_lines[0].m_v1.m_x; shapeData[ind++] = m_lines[0].m_v1.m_y; shapeData[ind++] = m_lines[0].m_v1.m_z;
		for( int i = 0; i < m_lines.length; i++) {
			shapeData[ind++] = m_lines[i].m_v2.m_x; shapeData[ind++] = m_lines[i].m_v2.m_y; shapeData[ind++] = m_lines[i].m_v2.m_z;
		}
		return shapeData;
	}

}
