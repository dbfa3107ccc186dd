package bCAD.Geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CurvesTest
{
	static void assertPoint(double x, double y, double z, Vector p)
	{
		assertArrayEquals(new double[] { x, y, z }, p.GetCoordsArray(), 1e-9);
	}

	static ParametersList cuts(double... t)
	{
		ParametersList l = new ParametersList();
		for (double d : t)
			l.Add(d);
		return l;
	}

	@Test
	void linePointsNearestPointsAndProjection()
	{
		Line l = Line.NewLine(new double[] { 0, 0, 0, 30, 40, 0 });
		assertPoint(15, 20, 0, l.PointByParameter(25));
		// The foot of (30,0) lies 25 + (900 - 1600) / 100 = 18 along the line of length 50.
		assertPoint(10.8, 14.4, 0, l.NearestPoint_XY(new Vector(30, 0, 0)));
		assertPoint(30, 40, 0, l.NearestPoint_XY(new Vector(60, 80, 0)));
		// A line rising to z = 120 is 130 long; its projection's midpoint is its own midpoint.
		Line up = Line.NewLine(new double[] { 0, 0, 0, 30, 40, 120 });
		assertEquals(65, up.ParametersByProjectionPoint(new Vector(15, 20, 0)).GetFirst(), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 0, 30, 40, 0 }, up.CreateXYProjection().GetShape(), 1e-9);
	}

	@Test
	void polylinePointsAndSplit()
	{
		Polyline p = Polyline.NewPolyline(new double[] { 0, 0, 0, 30, 40, 0, 60, 0, 0 });
		assertPoint(45, 20, 0, p.PointByParameter(75));
		assertEquals(75, p.ParametersByPoint_XY(new Vector(45, 20, 0)).GetFirst(), 1e-9);
		Curve[] pieces = p.Split(cuts(25, 75));
		assertEquals(3, pieces.length);
		assertArrayEquals(new double[] { 0, 0, 0, 15, 20, 0 }, pieces[0].GetShape(), 1e-9);
		assertArrayEquals(new double[] { 15, 20, 0, 30, 40, 0, 45, 20, 0 }, pieces[1].GetShape(), 1e-9);
		assertArrayEquals(new double[] { 45, 20, 0, 60, 0, 0 }, pieces[2].GetShape(), 1e-9);
		// A cut within epsilon below another is the same cut.
		assertEquals(3, p.Split(cuts(25, 75, 25 - Geometry.m_epsilon / 2)).length);
		// Past its end a point lies on the last segment's line.
		assertPoint(75, -20, 0, p.PointByParameter(125));
		// Opening the copy's end leaves the original closed.
		p.CreateCopy().SetEndingOpen(true);
		assertFalse(p.EndingOpen());
		// A closed square cut at two inner points gives two pieces, the first through its closing vertex.
		Polyline square = Polyline.NewPolyline(new double[] { 0, 0, 0, 10, 0, 0, 10, 10, 0, 0, 10, 0, 0, 0, 0 });
		Curve[] loop = square.Split(cuts(5, 25));
		assertEquals(2, loop.length);
		assertArrayEquals(new double[] { 5, 10, 0, 0, 10, 0, 0, 0, 0, 5, 0, 0 }, loop[0].GetShape(), 1e-9);
		assertArrayEquals(new double[] { 5, 0, 0, 10, 0, 0, 10, 10, 0, 5, 10, 0 }, loop[1].GetShape(), 1e-9);
	}

	@Test
	void elarcPointsNearestPointsProjectionAndSplit()
	{
		// The upper half of the ellipse x^2/4 + y^2 = 1.
		Elarc e = Elarc.NewElarc(new Vector(0, 0, 0), new Vector(2, 0, 0), new Vector(0, 1, 0), 0, Math.PI);
		assertPoint(0, 1, 0, e.PointByParameter(Math.PI / 2));
		assertPoint(0, 1, 0, e.NearestPoint_XY(new Vector(0, 3, 0)));
		// Nearest on the whole ellipse is below the arc, so the nearer end is taken.
		assertPoint(2, 0, 0, e.NearestPoint_XY(new Vector(1.5, -1, 0)));
		Curve[] halves = e.Split(cuts(Math.PI / 2));
		assertPoint(0, 1, 0, halves[0].PointByParameter(halves[0].EndPointParameter()));
		assertPoint(-2, 0, 0, halves[1].PointByParameter(halves[1].EndPointParameter()));
		// Tilted about the x axis, its projection still reaches (0,1) at the top.
		Curve flat = Elarc.NewElarc(new Vector(0, 0, 0), new Vector(2, 0, 0), new Vector(0, 1, 1), 0, Math.PI).CreateXYProjection();
		assertPoint(0, 1, 0, flat.PointByParameter(Math.PI / 2));
		// A whole ellipse is drawn all round, closing at its start.
		double[] ring = Elarc.NewElarc(new Vector(0, 0, 0), new Vector(2, 0, 0), new Vector(0, 1, 0), 0, 0).GetShape();
		assertArrayEquals(new double[] { -2, 0, 0 }, Arrays.copyOfRange(ring, 36 * 3, 37 * 3), 1e-9);
		assertArrayEquals(new double[] { 2, 0, 0 }, Arrays.copyOfRange(ring, ring.length - 3, ring.length), 1e-9);
		// A rounding residue below zero is still a zero angle.
		assertTrue(Geometry.IsZeroAngle(-1e-12));
	}
}
