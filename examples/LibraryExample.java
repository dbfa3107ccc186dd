/*
 * Short example of the geometry library as a caller uses it, through the host stand-in's drawing:
 * curves read from a drawing file, where they cross, a split written back, a region with a hole
 * and its hatch, the mass properties of a triangulated cube and the roots of two polynomials.
 * Started as the README shows; the comments give what a hand calculation finds.
 */
import java.util.Arrays;

import bCAD.Geometry.Algebra;
import bCAD.Geometry.Curve;
import bCAD.Geometry.Intersections;
import bCAD.Geometry.Line;
import bCAD.Geometry.ParametersList;
import bCAD.Geometry.PolyRoots;
import bCAD.Geometry.Vector;
import bCAD.Region.Contour;
import bCAD.Region.Region;
import bCAD.SolidLib.Object3D;
import bCAD.SolidLib.SolidProperties;
import unnamed.Tform;
import unnamed.bCAD_2;

public class LibraryExample
{
	public static void main(String[] args) throws Exception
	{
		bCAD_2.load(args[0]);
		long ctx = 1L;
		// In the sample drawing, object 2 is the line (100,0)-(100,80), 4 the polyline (0,0) (40,60)
		// (80,20) (120,60) and 5 the upper half of the ellipse about (50,40) with half axes 30, 20.
		Curve line = Curve.bCADAttach(ctx, 2), poly = Curve.bCADAttach(ctx, 4), arc = Curve.bCADAttach(ctx, 5);

		// x = 100 meets y = x - 60 at (100,40). On the ellipse, y = 1.5x gives
		// 2425x^2 - 148000x + 2080000 = 0 and y = 100 - x gives 13x^2 - 1480x + 38800 = 0, so
		// (39.086,58.630) and (40.935,59.065); their other roots lie below the arc.
		Vector[] crossings = concat(Intersections.Find(line, poly), Intersections.Find(poly, arc));
		ParametersList cuts = new ParametersList();
		for (Vector v : crossings)
		{
			System.out.printf("crossing (%.3f, %.3f)%n", v.m_x, v.m_y);
			cuts.Add(poly.ParametersByPoint_XY(v));
		}
		// Three cuts give four pieces, written back in place of the polyline.
		Curve[] pieces = poly.Split(cuts);
		System.out.println("polyline split into " + pieces.length + " pieces");
		bCAD_2.deleteObject(ctx, poly.GetId());
		for (Curve c : pieces)
			c.bCADApply(ctx);

		// The rectangle 100 x 80 with the half ellipse closed by its chord (20,40)-(80,40) as a
		// hole: (5,5) is inside (1), (50,50) in the hole and (150,40) outside (-1), (100,40) and
		// (50,40) on the boundary (0).
		Contour outer = new Contour(new Curve[] { Curve.bCADAttach(ctx, 1), line,
			Line.NewLine(new double[] { 100, 80, 0, 0, 80, 0 }), Line.NewLine(new double[] { 0, 80, 0, 0, 0, 0 }) });
		Region region = new Region();
		region.AddContour(outer, new Vector(5, 5, 0));
		region.AddContour(new Contour(new Curve[] { arc, Line.NewLine(new double[] { 20, 40, 0, 80, 40, 0 }) }), new Vector(5, 5, 0));
		for (double[] p : new double[][] { { 5, 5 }, { 50, 50 }, { 150, 40 }, { 100, 40 }, { 50, 40 } })
			System.out.println("point site of (" + p[0] + ", " + p[1] + "): " + region.PointSite(new Vector(p[0], p[1], 0)));
		region.CreateHatch(ctx, new Tform(), false, "ANSI31");

		// The cube [0,2]^3, two triangles a side, vertex i at 2 * (i & 1, i >> 1 & 1, i >> 2 & 1):
		// volume 8, centre (1,1,1); about the Z axis 2 * 32/3 = 21.333, about the parallel axis
		// through the centre 16/3 = 5.333, and the same about the diagonal through the centre.
		double[] verts = new double[24];
		for (int i = 0; i < 8; i++)
		{
			verts[3*i] = 2 * (i & 1);
			verts[3*i+1] = 2 * (i >> 1 & 1);
			verts[3*i+2] = 2 * (i >> 2 & 1);
		}
		Object3D cube = new Object3D(verts, new int[] { 0,2,3, 0,3,1, 4,5,7, 4,7,6, 0,1,5, 0,5,4,
			2,6,7, 2,7,3, 0,4,6, 0,6,2, 1,3,7, 1,7,5 }, SolidProperties.solid);
		double[] centre = new double[3];
		System.out.println("cube volume " + cube.VolumeAndCenterOfMass(centre) + ", centre " + Arrays.toString(centre));
		System.out.printf("moment about Z %.3f%n", cube.MomentInertiaOfSolid(Object3D.AxisToZ(new double[] { 0, 0, 1 })[0]));
		cube.MoveCoordinateSystem(centre);
		System.out.printf("through the centre: about Z %.3f, about the diagonal %.3f%n",
			cube.MomentInertiaOfSolid(Object3D.AxisToZ(new double[] { 0, 0, 1 })[0]),
			cube.MomentInertiaOfSolid(Object3D.AxisToZ(new double[] { 1, 1, 1 })[0]));

		// (t-1)(t-2)(t-3) = t^3 - 6t^2 + 11t - 6, constant term first; (t-1)(t-2)(t-3)(t-4).
		System.out.println("cubic roots " + Arrays.toString(PolyRoots.GetAllRoots(9, 1e-12, new double[] { -6, 11, -6, 1 })));
		System.out.println("quartic roots " + Arrays.toString(Algebra.RootsOfQuartic(1, -10, 35, -50, 24)));

		bCAD_2.print(System.out);
	}

	private static Vector[] concat(Vector[] a, Vector[] b)
	{
		Vector[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
