/*
 * Computes the points where two curves lying in the XY plane cross, and returns them as an array,
 * or null when there are none. Find is the entry point. It sends polylines to a per-segment loop
 * that calls Find again for each segment, and sends line and elliptic-arc pairs to dedicated
 * solvers. Line pairs are solved in arc-length parameters, with a separate overlap routine for
 * near-parallel segments. Elliptic-arc pairs are solved by eliminating one coordinate from the two
 * conic equations to get a quartic. A candidate point is kept only if both curves contain its
 * parameter within m_epsilon, so open line ends widen the accepted range.
 */
package bCAD.Geometry;

import bCAD.Containers.ArraySorter;

import com.ms.wfc.util.IEnumerator;
import com.ms.wfc.util.List;

public class Intersections {

	/**
	 * Tolerance handed to the curves' ContainsPoint checks; it is read from Geometry.m_epsilon
	 * once, when the class is initialised.
	 */
	public static double m_epsilon = Geometry.m_epsilon;

	private static void AddCommonRoots(List list, double y, double a1, double b1, double c1, double a2, double b2, double c2) {
		double A = a1*b2 - a2*b1;
		double x = (a2*c1 - a1*c2) / A;

		if (IsRootOfQuadratic(x, a1, b1, c1) && IsRootOfQuadratic(x, a2, b2, c2)) {
			list.addItem(new Vector(x, y, 0));
		}

		double D;
		D = (b1*c2 - b2*c1) / A;
		if (D == 0 && IsRootOfQuadratic(0, a1, b1, c1) && IsRootOfQuadratic(0, a2, b2, c2)) {
			list.addItem(new Vector(0, y, 0));
		} else if (D > 0) {
			x = Math.sqrt(D);
			if (IsRootOfQuadratic(x, a1, b1, c1) && IsRootOfQuadratic(x, a2, b2, c2)) {
				list.addItem(new Vector(x, y, 0));
			}
			x = -x;
			if (IsRootOfQuadratic(x, a1, b1, c1) && IsRootOfQuadratic(x, a2, b2, c2)) {
				list.addItem(new Vector(x, y, 0));
			}
		}
	}

	/**
	 * Both conics are expressed relative to the midpoint of the two centres, and the coordinates
	 * found are shifted back by (x0, y0). Passing the same arc twice yields null rather than its
	 * whole length.
	 */
	private static Vector[] ElarcElarcIntersections_XY(Elarc elarc1, Elarc elarc2) {
		if (elarc1 == elarc2) {
			return null;
		}
		double x0 = (elarc1.m_center.m_x + elarc2.m_center.m_x) / 2;
		double y0 = (elarc1.m_center.m_y + elarc2.m_center.m_y) / 2;
		double[] A = elarc1.GetCoefficients_XY(x0, y0);
		double[] B = elarc2.GetCoefficients_XY(x0, y0);
		// GetRoots eliminates x and returns the candidate y values; a null result ends the search
		// for this pair.
		double[] y_roots = GetRoots(A, B);

		if (y_roots == null) {
			return null;
		}
		// Swapping the x and y coefficients lets the same solver produce the x candidates. The
		// swap is undone afterwards because EllFunc below must see the original orientation.
		SwapXYcoefs(A);
		SwapXYcoefs(B);
		double[] x_roots = GetRoots(A, B);

		if (x_roots == null) {
			return null;
		}
		SwapXYcoefs(A);
		SwapXYcoefs(B);

		List list = new List();// Vector
		// Every x candidate is paired with every y candidate, and a pair survives only if it
		// satisfies both conic equations within Geometry.m_epsilon and lies inside both arcs'
		// parameter ranges.
		for (int i = 0; i < x_roots.length; i++) {
			for (int k = 0; k < y_roots.length; k++) {
				double f1 = Math.abs(EllFunc(x_roots[i], y_roots[k], A));
				double f2 = Math.abs(EllFunc(x_roots[i], y_roots[k], B));
				if (f1 < Geometry.m_epsilon && f2 < Geometry.m_epsilon) {
					Vector vector = new Vector(x_roots[i] + x0, y_roots[k] + y0, 0);
					double p1 = elarc1.ParameterByPoint_XY(vector, false);
					double p2 = elarc2.ParameterByPoint_XY(vector, false);
					if (elarc1.ContainsPoint(p1, m_epsilon) && elarc2.ContainsPoint(p2, m_epsilon)) {
						list.addItem(new Vector(x_roots[i] + x0, y_roots[k] + y0, 0));
					}
				}
			}
		}

		if (list.getEmpty()) {
			return null;
		}

		int i = 0;
		Vector[] ret = new Vector[list.getSize()];
		IEnumerator enumerator = list.getItemEnumerator();
		enumerator.reset();
		while (enumerator.hasMoreItems()) {
			ret[i++] = (Vector)enumerator.nextItem();
		}

		return ret;
	}

	/**
	 * The arc supplies its hits for the line through the segment's two endpoints. Each hit is then
	 * tested against the segment's own parameter range, and rejected entries are nulled in place
	 * in that array before the array is compacted.
	 */
	private static Vector[] LineEllarcIntersections_XY(Line line, Elarc elarc) {
		Vector[] v = elarc.IntersectionsWithLine(line.m_v1, line.m_v2);
		if (v == null) {
			return  null;
		}

		int n = 0;
		for (int i = 0; i < v.length; i++) {
			if (line.ContainsPoint(line.NearestPointParameter(v[i], true), m_epsilon)) {
				n++;
			} else {
				v[i] = null;
			}
		}

		if (n == 0) {
			return null;
		} else if (n == v.length) {
			return v;
		}

		int j = 0;
		Vector[] ret = new Vector[n];
		for (int i = 0; i < v.length; i++) {
			if (v[i] != null) {
				ret[j++] = v[i];
			}
		}

		return ret;
	}

	/**
	 * Each segment is intersected with the other curve through Find, so any curve type Find
	 * supports works here. A polyline passed as both arguments is tested against itself instead.
	 */
	private static Vector[] PolylineIntersections_XY(Polyline pline, Curve other) {
		if (pline == other) {
			return PolylineItselfIntersections_XY(pline);
		}

		Line[] lines = pline.m_lines;
		Vector[][] hits = new Vector[lines.length][];
		int counter = 0;
		for (int i = 0; i < lines.length; i++) {
			hits[i] = Intersections.Find(lines[i], other);
			if (hits[i] != null) {
				counter += hits[i].length;
			}
		}

		// A hit at a shared vertex is reported by both neighbouring segments. It is dropped from
		// the later segment when it equals the previous segment's end point, which keeps counter
		// equal to the number of non-null hits.
		for (int i = 1; i < hits.length; i++) {
			if (hits[i] != null) {
				for (int k = 0; k < hits[i].length; k++) {
					if (hits[i][k].IsEqual(lines[i-1].m_v2)) {
						counter--;
						hits[i][k] = null;
					}
				}
			}
		}

		// On a closed polyline the first segment's start meets the last segment's end, so the same
		// duplicate check applies across that seam.
		if (pline.IsClosed() && hits[0] != null) {
			for (int k = 0; k < hits[0].length; k++) {
				if (hits[0][k].IsEqual(lines[lines.length-1].m_v2)) {
					counter--;
					hits[0][k] = null;
				}
			}
		}

		if (counter == 0) {
			return null;
		}

		Vector[] ret = new Vector[counter];

		counter = 0;
		for (int i = 0; i < hits.length; i++) {
			if (hits[i] != null) {
				for (int j = 0; j < hits[i].length; j++) {
					if (hits[i][j] != null) {
						ret[counter++] = hits[i][j];
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Only pairs of segments at least two apart are tested, since neighbours meet at their shared
	 * vertex. With fewer than three segments, or three forming a closed triangle, no such
	 * non-adjacent pair exists.
	 */
	private static Vector[] PolylineItselfIntersections_XY(Polyline pline) {
		int n = pline.m_lines.length;
		if (n < 3 || (n == 3 && pline.IsClosed())) {
			return null;
		}
		Line[] lines = pline.m_lines;

		int index = 0;
		// One slot per tested pair: (n-2)(n-1)/2. For example, 4 segments give the pairs (0,2),
		// (0,3) and (1,3), which is 3 slots.
		Vector[] hits = new Vector[(n-2)*(n-1)/2];

		int counter = 0;
		for (int i = 0; i < lines.length; i++) {
			for (int k = i+2; k < lines.length; k++) {
				Vector[] v = LineLineIntersections_XY(lines[i], lines[k]);
				if (v == null) {
					hits[index] = null;
				} else {
					// Only the first point of a hit is kept, so for overlapping collinear segments
					// just one end of the overlap is recorded.
					hits[index] = v[0];
					counter++;
				}
				index++;
			}
		}

		// the first and the last segments of a closed polyline are adjacent
		if (pline.IsClosed() && hits[n-3] != null) {
			// Slot n-3 is the last pair of row i = 0, namely segments 0 and n-1; for n = 4 that is
			// index 1, the pair (0,3).
			hits[n-3] = null;
			counter--;
		}

		if (counter == 0) {
			return null;
		}

		Vector[] ret = new Vector[counter];

		counter = 0;
		for (int i = 0; i < hits.length; i++) {
			if (hits[i] != null) {
				ret[counter++] = hits[i];
			}
		}

		return ret;
	}

	private static boolean IsRootOfQuadratic(double x, double a, double b, double c) {
		double y = a*x*x + b*x + c;
		if (Math.abs(y) < Math.sqrt(Geometry.m_epsilon)) {
			return true;
		}

		return false;
	}

	private static void SwapXYcoefs(double[] coefs) {
		double tmp = coefs[0];
		coefs[0] = coefs[2];
		coefs[2] = tmp;
		tmp = coefs[3];
		coefs[3] = coefs[4];
		coefs[4] = tmp;
	}

	/**
	 * Directions are divided by segment length, so t1 and t2 are distances from each line's first
	 * end, the scale that ContainsPoint and EndPointParameter use. D is the sine of the angle
	 * between the lines; below Geometry.m_angEpsilon the lines are treated as parallel.
	 */
	private static Vector[] LineLineIntersections_XY(Line line1, Line line2) {

		if (line1 == line2) {
			return null;
		}

		double l1 = line1.m_v1.Distance(line1.m_v2);
		double l2 = line2.m_v1.Distance(line2.m_v2);
		double x11 = line1.m_v1.m_x;
		double y11 = line1.m_v1.m_y;
		double x21 = line2.m_v1.m_x;
		double y21 = line2.m_v1.m_y;
		double a1 = (line1.m_v2.m_x - line1.m_v1.m_x)/l1;
		double b1 = (line1.m_v2.m_y - line1.m_v1.m_y)/l1;
		double a2 = (line2.m_v2.m_x - line2.m_v1.m_x)/l2;
		double b2 = (line2.m_v2.m_y - line2.m_v1.m_y)/l2;
		double D = a1*b2 - a2*b1;

		if (Math.abs(D) < Geometry.m_angEpsilon) {
			return ParallelLinesIntersections_XY(line1, line2);
		}

		// Cramer's rule on x11 + t1*a1 = x21 + t2*a2 and the matching y equation. For example,
		// line1 (0,0)-(2,0) and line2 (1,-1)-(1,1) give D = 1, t1 = 1 and t2 = 1, so the point is
		// (1,0).
		double t1 = (a2*(y11 - y21) + b2*(x21 - x11))/D;
		double t2 = (a1*(y11 - y21) + b1*(x21 - x11))/D;

		if (Double.isInfinite(t1) || Double.isInfinite(t2)) {
			return null;
		}

		if (!line1.ContainsPoint(t1, m_epsilon) || !line2.ContainsPoint(t2, m_epsilon)) {
			return null;
		}

		// Hits within epsilon of an end return that stored end vertex itself rather than a new
		// Vector, so vertex comparisons such as the duplicate check in PolylineIntersections_XY
		// see exactly the endpoint coordinates.
		if (Math.abs(t1) < Geometry.m_epsilon) {
			return new Vector[] {line1.m_v1};
		} else if (Math.abs(t2) < Geometry.m_epsilon) {
			return new Vector[] {line2.m_v1};
		} else if (Math.abs(t1 - line1.EndPointParameter()) < Geometry.m_epsilon) {
			return new Vector[] {line1.m_v2};
		} else if (Math.abs(t2 - line2.EndPointParameter()) < Geometry.m_epsilon) {
			return new Vector[] {line2.m_v2};
		}

		return new Vector[] {new Vector(x11 + t1*a1, y11 + t1*b1, 0)};
	}

	private static double EllFunc(double x, double y, double[] A) {
		return A[0]*x*x + A[1]*x*y + A[2]*y*y + A[3]*x + A[4]*y + A[5];
	}

	/**
	 * Both ends of line2 are projected onto line1's parameter. If line2's start is farther than
	 * epsilon from its foot, the lines are parallel but not collinear and share nothing.
	 */
	private static Vector[] ParallelLinesIntersections_XY(Line line1, Line line2) {
		double t11 = 0;
		double t12 = line1.EndPointParameter();
		double t21 = line1.NearestPointParameter(line2.m_v1, true);
		double t22 = line1.NearestPointParameter(line2.m_v2, true);
		if (line2.m_v1.DistanceXY(line1.PointByParameter(t21)) > Geometry.m_epsilon) {
			return null;
		}

		double[] t = new double[] {t11, t12, t21, t22};
		// After sorting, the two middle parameters bound the overlap. For example, line1 over
		// 0..10 and line2 projecting to 5..15 sort to 0, 5, 10, 15 and yield the points at 5 and
		// 10. Equal middle values mean the segments touch at one point.
		ArraySorter.SortDoubles(t);

		if (t[1] == t[2]) {
			return new Vector[] {line1.PointByParameter(t[1])};
		} else if (line1.ContainsPoint(t[1], m_epsilon) && line1.ContainsPoint(t[2], m_epsilon)) {
			return new Vector[] {line1.PointByParameter(t[1]), line1.PointByParameter(t[2])};
		} else {
			return null;
		}
	}

	/**
	 * Treats A and B as conics a*x² + b*x*y + c*y² + d*x + e*y + f, the layout EllFunc reads, and
	 * eliminates x between them. This leaves a quartic in y, built from the 2×2 cross products
	 * below, whose real roots are the y values the two conics could share.
	 */
	private static double[] GetRoots(double A[], double B[]) {
		double a1 = A[0];
		double b1 = A[1];
		double c1 = A[2];
		double d1 = A[3];
		double e1 = A[4];
		double f1 = A[5];

		double a2 = B[0];
		double b2 = B[1];
		double c2 = B[2];
		double d2 = B[3];
		double e2 = B[4];
		double f2 = B[5];

		double AB = a1*b2 - a2*b1;
		double AC = a1*c2 - a2*c1;
		double AD = a1*d2 - a2*d1;
		double AE = a1*e2 - a2*e1;
		double AF = a1*f2 - a2*f1;
		double BC = b1*c2 - b2*c1;
		double BE = b1*e2 - b2*e1;
		double BF = b1*f2 - b2*f1;
		double CD = c1*d2 - c2*d1;
		double DE = d1*e2 - d2*e1;
		double DF = d1*f2 - d2*f1;

		double[] ret = Algebra.RootsOfQuartic(AB*BC - AC*AC,
											  AB*(BE - CD) + AD*BC - 2*AC*AE,
										      AB*(BF + DE) + AD*(BE - CD) - AE*AE - 2*AC*AF,
										      AB*DF + AD*(BF + DE) - 2*AE*AF,
										      AD*DF - AF*AF);
		return ret;
	}

	/**
	 * Both curves must have z = 0 throughout, or an Error is thrown. Polylines are checked first
	 * on either side. Type pairs not handled here fall through to null, the same value as no
	 * intersection.
	 */
	public static Vector[] Find(Curve curve1, Curve curve2) {
		if (!curve1.OnPlaneXY() || !curve2.OnPlaneXY()) {
			throw new Error();
		}

		if (curve1 instanceof Polyline) {
			return PolylineIntersections_XY((Polyline)curve1, curve2);
		} else if (curve2 instanceof Polyline) {
			return PolylineIntersections_XY((Polyline)curve2, curve1);
		} else if (curve1 instanceof Line) {
			if (curve2 instanceof Line) {
				return LineLineIntersections_XY((Line)curve1, (Line)curve2);
			} else if (curve2 instanceof Elarc) {
				return LineEllarcIntersections_XY((Line)curve1, (Elarc)curve2);
			}
		} else if (curve1 instanceof Elarc) {
			if (curve2 instanceof Line) {
				return LineEllarcIntersections_XY((Line)curve2, (Elarc)curve1);
			} else if (curve2 instanceof Elarc) {
				return ElarcElarcIntersections_XY((Elarc)curve1, (Elarc)curve2);
			}
		}
		return null;
	}
}
