/*
 * Checks Region's point classification on a 100 x 80 rectangle that holds a half-ellipse hole
 * closed by its chord. It also checks that AddContour throws an Error for a second outer
 * rectangle, or for a hole whose reference point lies on the hole's boundary.
 */
package bCAD.Region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import bCAD.Geometry.Curve;
import bCAD.Geometry.Elarc;
import bCAD.Geometry.Line;
import bCAD.Geometry.Polyline;
import bCAD.Geometry.Vector;

import org.junit.jupiter.api.Test;

class RegionTest
{
	private static final Vector INSIDE = new Vector(5, 5, 0);

	/** The rectangle 100 x 80 as one closed polyline. */
	private static Contour outer()
	{
		return new Contour(new Curve[] { Polyline.NewPolyline(new double[] { 0, 0, 0, 100, 0, 0, 100, 80, 0, 0, 80, 0, 0, 0, 0 }) });
	}

	/** The upper half of the ellipse about (50,40) with half axes 30 and 20, closed by its chord. */
	private static Contour hole()
	{
		return new Contour(new Curve[] {
			Elarc.NewElarc(new Vector(50, 40, 0), new Vector(30, 0, 0), new Vector(0, 20, 0), 0, Math.PI),
			Line.NewLine(new double[] { 20, 40, 0, 80, 40, 0 }) });
	}

	@Test
	void pointSiteTellsInsideOutsideAndBoundary()
	{
		Region r = new Region();
		r.AddContour(hole(), INSIDE);
		r.AddContour(outer(), INSIDE);
		assertEquals(Region.m_inside, r.PointSite(INSIDE));
		// (50,30) lies below the chord at y = 40, so it is inside the rectangle but outside the
		// hole.
		assertEquals(Region.m_inside, r.PointSite(new Vector(50, 30, 0)));
		assertEquals(Region.m_outside, r.PointSite(new Vector(50, 50, 0)));
		assertEquals(Region.m_outside, r.PointSite(new Vector(150, 40, 0)));
		// (100,40) is on the rectangle's right side, (50,60) is the top of the arc at 40 + 20, and
		// (50,40) is on the chord.
		assertEquals(Region.m_boundary, r.PointSite(new Vector(100, 40, 0)));
		assertEquals(Region.m_boundary, r.PointSite(new Vector(50, 60, 0)));
		assertEquals(Region.m_boundary, r.PointSite(new Vector(50, 40, 0)));
	}

	@Test
	void aSecondOuterContourOrAPointOnTheBoundaryIsRefused()
	{
		Region r = new Region();
		r.AddContour(outer(), INSIDE);
		assertThrows(Error.class, () -> r.AddContour(outer(), INSIDE));
		// The reference point (50,40) lies on the hole's chord.
		assertThrows(Error.class, () -> r.AddContour(hole(), new Vector(50, 40, 0)));
	}
}
