/*
 * Models a straight segment from m_v1 to m_v2 whose parameter is the distance from m_v1, running
 * from 0 to m_length. Either end can be flagged open; ContainsPoint, NearestPoint and Distance
 * then let points run on past that end instead of clamping to it. Lines are built only through
 * NewLine, which returns null when the endpoints nearly coincide, so callers must handle null from
 * every method that creates a line. Point-to-parameter lookups snap values within
 * Geometry.m_epsilon of an end to exactly 0 or m_length, which makes VectorByParameter return the
 * stored endpoint objects.
 */
package bCAD.Geometry;

import unnamed.Tform;
import unnamed.WIRE;
import unnamed.XPLINE;
import unnamed.bCAD_2;

public class Line extends Curve {
	protected final Vector m_v1;
	protected final Vector m_v2;
	private final double m_length;
	/**
	 * Open flags start closed and change only through the setters. CreateCopy and the other
	 * factories produce lines with both ends closed.
	 */
	private boolean m_beginingOpen = false;
	private boolean m_endingOpen = false;

	public double[] GetShape() {
		return new double[] {m_v1.m_x, m_v1.m_y, m_v1.m_z, m_v2.m_x, m_v2.m_y, m_v2.m_z};
	}

	public Vector PointByParameter(double t) {
		return VectorByParameter(t);
	}

	public Vector NearestPoint_XY(Vector p) {
		if (p.m_z != 0 || !OnPlaneXY()) {
			throw new Error();
		}
		return NearestPoint(p);
	}

	public boolean OnPlaneXY() {
		return (m_v1.m_z == 0 && m_v2.m_z == 0);
	}

	/**
	 * A line already in the XY plane reuses its own endpoint objects. A vertical line collapses to
	 * one point, and NewLine then returns null.
	 */
	public Curve CreateXYProjection() {
		Vector v1, v2;
		if (OnPlaneXY()) {
			v1 = m_v1;
			v2 = m_v2;
		} else {
			v1 = new Vector(m_v1.m_x, m_v1.m_y, 0);
			v2 = new Vector(m_v2.m_x, m_v2.m_y, 0);
		}
		return NewLine(v1, v2);
	}

	public ParametersList ParametersByPoint_XY(Vector p) {
		double t;
		t = ParameterByPoint_XY(p);
		if (Double.isNaN(t)) {
			return null;
		}
		return new ParametersList(t);
	}

	public static Line NewLine(Vector v1, Vector v2) {
		return v1.IsNearlyEqual(v2) ? null : new Line(v1, v2);
	}

	/**
	 * r uses the same six-value layout as GetShape: start x, y, z, then end x, y, z.
	 */
	public static Line NewLine(double[] r) {
		if (r == null || r.length < 6) {
			throw new Error();
		}
		return NewLine(new Vector(r[0], r[1], r[2]), new Vector(r[3], r[4], r[5]));
	}

	/**
	 * Parameters inside 0..m_length, or outside it by no more than epsilon, are contained; beyond
	 * that the answer is the open flag of the side overshot. For example, with m_length 10 and
	 * epsilon 0.001, 10.0005 is contained, and 12 is contained only if the ending is open.
	 */
	public boolean ContainsPoint(double parameter, double epsilon) {
		if (parameter < 0 && Math.abs(parameter) > epsilon) {
			return m_beginingOpen;
		} else if (parameter > m_length && Math.abs(parameter - m_length) > epsilon) {
			return m_endingOpen;
		}
		return true;
	}

	protected int _bCADCreate(long ctx) {
		return bCAD_2.createLine(ctx, m_v1.GetCoordsArray(), m_v2.GetCoordsArray());
	}

	private Line(Vector a, Vector b) {
		m_beginingOpen = false;
		m_endingOpen = false;
		m_v1 = a;
		m_v2 = b;
		m_length = m_v1.Distance(m_v2);
	}

	public boolean EndingOpen() {
		return m_endingOpen;
	}

	public void SetBeginingOpen(boolean isOpen) {
		m_beginingOpen = isOpen;
	}

	public Curve CreateSegment(double t1, double t2) {
		return NewLine(VectorByParameter(t1), VectorByParameter(t2));
	}

	public ParametersList ParametersByProjectionPoint(Vector p) {
		double t = ParameterByProjectionPoint(p);
		if (Double.isNaN(t)) {
			return null;
		}
		return new ParametersList(t);
	}

	public double SignedAngle(Vector p) {
		return Geometry.SignedAngle(p, m_v1, m_v2);
	}

	public double EndPointParameter() {
		return m_length;
	}

	/**
	 * Uses the law of cosines: the foot of r lies L/2 + (d1² - d2²)/(2L) from m_v1, unclamped. For
	 * m_v1 (0,0), m_v2 (4,0) and r (1,3): d1² = 10 and d2² = 18, so 2 - 8/8 = 1. With projection
	 * set, XY distances are used, so the result is an XY length.
	 */
	double NearestPointParameter(Vector r, boolean projection) {
		if (projection) {
			double d1 = m_v1.DistanceXY(r);
			double d2 = m_v2.DistanceXY(r);
			double L = m_v1.DistanceXY(m_v2);
			return L/2 + (d1*d1 - d2*d2)/(2*L);
		}

		double d1 = m_v1.Distance(r);
		double d2 = m_v2.Distance(r);
		double L = m_v1.Distance(m_v2);
		return L/2 + (d1*d1 - d2*d2)/(2*L);
	}

	/**
	 * Exactly 0 or m_length returns the stored endpoint objects. Other values, including ones
	 * outside the range, interpolate along the full 3D segment.
	 */
	private Vector VectorByParameter(double t) {
		if (t == 0) {
			return m_v1;
		} else if (t == m_length) {
			return m_v2;
		} else {
			double x = m_v1.m_x + t*(m_v2.m_x - m_v1.m_x)/m_length;
			double y = m_v1.m_y + t*(m_v2.m_y - m_v1.m_y)/m_length;
			double z = m_v1.m_z + t*(m_v2.m_z - m_v1.m_z)/m_length;
			return new Vector(x, y, z);
		}
	}

	public double ParameterByPoint_XY(Vector r) {
		if (!OnPlaneXY()) {
			throw new Error();
		}

		// Distance honours the open flags, so a point past an open end still gets a parameter.
		if (Distance(r, true) > Geometry.m_epsilon) {
			return Double.NaN;
		}

		double t = NearestPointParameter(r, true);
		if (Math.abs(t) < Geometry.m_epsilon) {
			return 0;
		} else if (Math.abs(t - m_length) < Geometry.m_epsilon) {
			return m_length;
		} else {
			return t;
		}
	}

	/**
	 * Works for lines not in the XY plane: the XY parameter is rescaled by m_length / l to the 3D
	 * parameter. A segment whose projection is shorter than epsilon, such as a vertical one, gives
	 * NaN before any division by l.
	 */
	public double ParameterByProjectionPoint(Vector r) {

		if (m_v1.DistanceXY(m_v2) < Geometry.m_epsilon) {
			return Double.NaN;
		} else if (Distance(r, true) > Geometry.m_epsilon) {
			return Double.NaN;
		}

		double l = m_v1.DistanceXY(m_v2);
		double t = m_length*NearestPointParameter(r, true)/l;
		if (Math.abs(t) < Geometry.m_epsilon) {
			return 0;
		} else if (Math.abs(t - m_length) < Geometry.m_epsilon) {
			return m_length;
		} else if (ContainsPoint(t, Geometry.m_epsilon)){
			return t;
		}
		return Double.NaN;
	}

	/**
	 * Past a closed end the nearest point clamps to that end; past an open end it keeps following
	 * the line.
	 */
	private Vector NearestPoint(Vector r) {
		double t = NearestPointParameter(r, false);
		if (t > m_length && !m_endingOpen) {
			return m_v2;
		} else if (t < 0 && !m_beginingOpen) {
			return m_v1;
		}

		return VectorByParameter(t);
	}

	/**
	 * Returns silently when the element can't be attached or has no body. Otherwise it overwrites
	 * the six body values in GetShape order and applies them.
	 */
	protected void _bCADApply(long ctx, int eid) {
		XPLINE l = (XPLINE)WIRE.attach(ctx, eid, 4);

		if (l == null || l.body == null) {
			return;
		}

		l.body[0] = m_v1.m_x;
		l.body[1] = m_v1.m_y;
		l.body[2] = m_v1.m_z;
		l.body[3] = m_v2.m_x;
		l.body[4] = m_v2.m_y;
		l.body[5] = m_v2.m_z;

		l.apply();
	}

	public Curve CreateCopy() {
		return NewLine(m_v1, m_v2);
	}

	/**
	 * The parameter is ignored because a line has one direction. With end set, the angle is turned
	 * by π, so it points back toward m_v1.
	 */
	public double[] GetDerivatives(double parameter, boolean end) {
		double a = m_v2.m_x - m_v1.m_x;
		double b = m_v2.m_y - m_v1.m_y;
		double angle = Math.atan2(b, a);
		if (end) {
			angle += Math.PI;
		}
		return new double[] {Geometry.RangeAngle(angle)};
	}

	public boolean BeginingOpen() {
		return m_beginingOpen;
	}

	public boolean IsClosed() {
		return false;
	}

	public void SetEndingOpen(boolean isOpen) {
		m_endingOpen = isOpen;
	}

	public Curve Rotate(Tform M, boolean down) {
		return NewLine(m_v1.Transform(M, down), m_v2.Transform(M, down));
	}

	/**
	 * Inside the range, the perpendicular distance follows from Pythagoras as sqrt(d² - t²); for
	 * m_v1 (0,0), m_v2 (4,0) and p (1,3) that is sqrt(10 - 1) = 3. The d < t check returns 0 where
	 * rounding would make d² - t² negative.
	 */
	private double Distance(Vector p, boolean projection) {
		double t = NearestPointParameter(p, projection);
		double l = (projection ? m_v1.DistanceXY(m_v2) : m_v1.Distance(m_v2));

		if (t > l && !m_endingOpen) {
			return projection ? m_v2.DistanceXY(p) : m_v2.Distance(p);
		} else if (t < 0 && !m_beginingOpen) {
			return projection ? m_v1.DistanceXY(p) : m_v1.Distance(p);
		} else {
			double d = projection ? m_v1.DistanceXY(p) : m_v1.Distance(p);
			if (d < t) {
				return 0;
			} else {
				d = Math.sqrt(d*d - t*t);
				return d;
			}
		}
	}
}
