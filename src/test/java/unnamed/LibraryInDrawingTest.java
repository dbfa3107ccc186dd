/*
 * Runs the geometry library against the sample drawing, which is reloaded before each test. Curves
 * attached by object number read back their shapes and points. They write back over their own
 * objects, and curves the library makes are added as new objects. A region built partly from
 * drawing objects is hatched with its hole, and the checks run on the hatch object appended last.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bCAD.Geometry.Curve;
import bCAD.Geometry.Elarc;
import bCAD.Geometry.Line;
import bCAD.Geometry.Polyline;
import bCAD.Geometry.Vector;
import bCAD.Region.Contour;
import bCAD.Region.Region;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LibraryInDrawingTest
{
	@BeforeEach
	void load() throws Exception
	{
		bCAD_2.load("stubs/sample-drawing.txt");
	}

	@Test
	void curvesAreAttachedFromAndAppliedToTheDrawing()
	{
		Curve line = Curve.bCADAttach(1L, 1), poly = Curve.bCADAttach(1L, 4), arc = Curve.bCADAttach(1L, 6);
		assertTrue(line instanceof Line && poly instanceof Polyline && arc instanceof Elarc);
		assertArrayEquals(new double[] { 0, 0, 0, 100, 0, 0 }, line.GetShape());
		// hypot(40,60) is the first segment's length, so this parameter lands halfway along
		// (40,60)-(80,20), at (60,40).
		assertEquals(40, poly.PointByParameter(Math.hypot(40, 60) + 0.5 * Math.hypot(40, 40)).m_y, 1e-9);
		assertEquals(50, arc.PointByParameter(Math.PI / 2).m_y, 1e-9);
		assertNull(Curve.bCADAttach(1L, 9));
		// An attached curve writes back into its own object, the circle with its type 3 again.
		double[] circle = bCAD_2.find(6).data.clone();
		// Both objects' data are overwritten first, so the equality checks below can pass only
		// through bCADApply.
		bCAD_2.find(1).data = new double[6];
		Arrays.fill(bCAD_2.find(6).data, 9, 12, 1);
		line.bCADApply(1L);
		arc.bCADApply(1L);
		assertArrayEquals(new double[] { 0, 0, 0, 100, 0, 0 }, bCAD_2.find(1).data);
		assertArrayEquals(circle, bCAD_2.find(6).data, 1e-9);
		// A curve made by the library is added as a new object.
		Curve[] pieces = poly.Split(new bCAD.Geometry.ParametersList(Math.hypot(40, 60)));
		for (Curve c : pieces)
			c.bCADApply(1L);
		assertEquals(11, pieces[1].GetId());
		assertArrayEquals(new double[] { 40, 60, 0, 80, 20, 0, 120, 60, 0 }, bCAD_2.find(11).data, 1e-9);
	}

	@Test
	void regionIsHatchedWithItsHole()
	{
		Region r = new Region();
		r.AddContour(new Contour(new Curve[] { Curve.bCADAttach(1L, 1), Curve.bCADAttach(1L, 2),
			Line.NewLine(new double[] { 100, 80, 0, 0, 80, 0 }), Line.NewLine(new double[] { 0, 80, 0, 0, 0, 0 }) }), new Vector(5, 5, 0));
		r.AddContour(new Contour(new Curve[] { Curve.bCADAttach(1L, 5), Line.NewLine(new double[] { 20, 40, 0, 80, 40, 0 }) }), new Vector(5, 5, 0));
		r.CreateHatch(1L, new Tform(), false, "ANSI31");
		bCAD_2.Obj hatch = bCAD_2.drawing.get(bCAD_2.drawing.size() - 1);
		assertEquals(bCAD_2.HATCH_TYPE, hatch.type);
		// The outer data has five points, not eight, because each corner shared by adjacent curves
		// appears once.
		assertArrayEquals(new double[] { 0, 0, 0, 100, 0, 0, 100, 80, 0, 0, 80, 0, 0, 0, 0 }, hatch.data);
		// The hole runs along the arc from (80,40) over (50,60) and back along the chord.
		double[] hole = hatch.holes.get(0);
		assertEquals(1, hatch.holes.size());
		assertArrayEquals(new double[] { 80, 40, 0 }, Arrays.copyOf(hole, 3), 1e-9);
		// Offset 54 is point 18 of the sampled arc, halfway along the half ellipse, at its top.
		assertArrayEquals(new double[] { 50, 60, 0 }, Arrays.copyOfRange(hole, 54, 57), 1e-9);
		assertArrayEquals(new double[] { 80, 40, 0 }, Arrays.copyOfRange(hole, hole.length - 3, hole.length), 1e-9);
	}
}
