package bCAD.SolidLib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Object3DTest
{
	private static final double[][] Z = Object3D.AxisToZ(new double[] { 0, 0, 1 })[0];

	/** The cube [0,2]^3, two triangles a side, vertex i at 2 * (i & 1, i >> 1 & 1, i >> 2 & 1). */
	private static Object3D cube(byte property)
	{
		double[] v = new double[24];
		for (int i = 0; i < 8; i++)
		{
			v[3*i] = 2 * (i & 1);
			v[3*i+1] = 2 * (i >> 1 & 1);
			v[3*i+2] = 2 * (i >> 2 & 1);
		}
		return new Object3D(v, new int[] { 0,2,3, 0,3,1, 4,5,7, 4,7,6, 0,1,5, 0,5,4,
			2,6,7, 2,7,3, 0,4,6, 0,6,2, 1,3,7, 1,7,5 }, property);
	}

	@Test
	void cubeVolumeCentreAndMoments()
	{
		Object3D c = cube(SolidProperties.solid);
		double[] centre = new double[3];
		assertEquals(8, c.VolumeAndCenterOfMass(centre), 1e-9);
		assertArrayEquals(new double[] { 1, 1, 1 }, centre, 1e-9);
		// About the z axis: the integral of x^2 + y^2 over the cube, 2 * 4 * 8/3.
		assertEquals(64. / 3, c.MomentInertiaOfSolid(Z), 1e-9);
		assertEquals(64. / 3, c.MomentInertiaOfSolid(Object3D.AxisToZ(new double[] { 1, 0, 0 })[0]), 1e-9);
		// Through the centre a cube's moment is 8 * (4 + 4) / 12 about every axis.
		c.MoveCoordinateSystem(centre);
		assertEquals(16. / 3, c.MomentInertiaOfSolid(Z), 1e-9);
		assertEquals(16. / 3, c.MomentInertiaOfSolid(Object3D.AxisToZ(new double[] { 1, 1, 1 })[0]), 1e-9);
	}

	@Test
	void pocketGivesNegativeVolumeAndMoment()
	{
		Object3D c = cube(SolidProperties.pocket);
		assertEquals(-8, c.VolumeAndCenterOfMass(null), 1e-9);
		assertEquals(-64. / 3, c.MomentInertiaOfSolid(Z), 1e-9);
	}
}
