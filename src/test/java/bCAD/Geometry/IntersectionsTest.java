package bCAD.Geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static bCAD.Geometry.CurvesTest.assertPoint;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.Test;

class IntersectionsTest
{
	@Test
	void crossingLinesMeetAtOnePoint()
	{
		Vector[] p = Intersections.Find(Line.NewLine(new Vector(0, 0, 0), new Vector(10, 10, 0)),
				Line.NewLine(new Vector(0, 10, 0), new Vector(10, 0, 0)));
		assertEquals(1, p.length);
		assertEquals(5, p[0].m_x, 1e-9);
		assertEquals(5, p[0].m_y, 1e-9);
	}

	@Test
	void parallelLinesDoNotMeet()
	{
		assertNull(Intersections.Find(Line.NewLine(new Vector(0, 0, 0), new Vector(10, 0, 0)),
				Line.NewLine(new Vector(0, 1, 0), new Vector(10, 1, 0))));
		// On one line, a segment wholly beyond the other's end shares nothing with it.
		assertNull(Intersections.Find(Line.NewLine(new Vector(0, 0, 0), new Vector(10, 0, 0)),
				Line.NewLine(new Vector(15, 0, 0), new Vector(20, 0, 0))));
	}

	private static Vector[] sorted(Vector[] p)
	{
		Arrays.sort(p, Comparator.comparingDouble((Vector v) -> v.m_x));
		return p;
	}

	private static final Elarc UPPER_HALF = Elarc.NewElarc(new Vector(0, 0, 0), new Vector(2, 0, 0), new Vector(0, 1, 0), 0, Math.PI);

	@Test
	void lineMeetsAnArcOnlyWhereTheArcRuns()
	{
		// x^2/4 + 0.25 = 1 at x = -sqrt(3) and sqrt(3); y = -0.5 meets only the lower half.
		Vector[] p = sorted(Intersections.Find(Line.NewLine(new double[] { -5, 0.5, 0, 5, 0.5, 0 }), UPPER_HALF));
		assertEquals(2, p.length);
		assertPoint(-Math.sqrt(3), 0.5, 0, p[0]);
		assertPoint(Math.sqrt(3), 0.5, 0, p[1]);
		Vector[] none = Intersections.Find(UPPER_HALF, Line.NewLine(new double[] { -5, -0.5, 0, 5, -0.5, 0 }));
		assertEquals(0, none == null ? 0 : none.length);
	}

	@Test
	void arcsMeetWhereBothRun()
	{
		// x^2/4 + y^2 = 1 and x^2 + y^2/4 = 1 meet where x^2 = y^2 = 0.8; the upper halves at two points.
		Elarc tall = Elarc.NewElarc(new Vector(0, 0, 0), new Vector(1, 0, 0), new Vector(0, 2, 0), 0, Math.PI);
		Vector[] p = sorted(Intersections.Find(UPPER_HALF, tall));
		assertEquals(2, p.length);
		assertPoint(-Math.sqrt(0.8), Math.sqrt(0.8), 0, p[0]);
		assertPoint(Math.sqrt(0.8), Math.sqrt(0.8), 0, p[1]);
	}

	@Test
	void polylineMeetsAnArcOnEachSegment()
	{
		// y = 1.5 - |x| meets the ellipse at x^2 - 2.4|x| + 1 = 0; the root with y >= 0 is on the arc.
		Polyline roof = Polyline.NewPolyline(new double[] { -3, -1.5, 0, 0, 1.5, 0, 3, -1.5, 0 });
		double x = (2.4 - Math.sqrt(1.76)) / 2;
		Vector[] p = sorted(Intersections.Find(roof, UPPER_HALF));
		assertEquals(2, p.length);
		assertPoint(-x, 1.5 - x, 0, p[0]);
		assertPoint(x, 1.5 - x, 0, p[1]);
	}
}
