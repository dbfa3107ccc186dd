package bCAD.Geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RootsTest
{
	@Test
	void quadraticHasBothRoots()
	{
		double[] r = Algebra.RootsOfQuadratic(1, -3, 2);
		Arrays.sort(r);
		assertArrayEquals(new double[] {1, 2}, r, 1e-9);
	}

	@Test
	void cubicHasAllThreeRoots()
	{
		// (x - 1)(x - 2)(x - 3) = x^3 - 6x^2 + 11x - 6
		double[] r = Algebra.RootsOfCubic(1, -6, 11, -6);
		Arrays.sort(r);
		assertArrayEquals(new double[] {1, 2, 3}, r, 1e-6);
	}
}
