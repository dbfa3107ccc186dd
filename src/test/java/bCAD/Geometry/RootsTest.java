package bCAD.Geometry;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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

	@Test
	void quarticHasAllFourRoots()
	{
		// (x - 1)(x - 2)(x - 3)(x - 4)
		double[] r = Algebra.RootsOfQuartic(1, -10, 35, -50, 24);
		Arrays.sort(r);
		assertArrayEquals(new double[] {1, 2, 3, 4}, r, 1e-6);
	}

	@Test
	void polyRootsBoundsTheRootsEitherWay()
	{
		// Constant term first. The leading coefficient outweighs the constant in 2t^2 - 1 and
		// is outweighed in t^3 - 6t^2 + 11t - 6, which is solved through its reversed polynomial.
		assertArrayEquals(new double[] {-Math.sqrt(0.5), Math.sqrt(0.5)}, PolyRoots.GetAllRoots(9, 1e-12, new double[] {-1, 0, 2}), 1e-8);
		assertArrayEquals(new double[] {1, 2, 3}, PolyRoots.GetAllRoots(9, 1e-12, new double[] {-6, 11, -6, 1}), 1e-8);
		assertNull(PolyRoots.GetAllRoots(9, 1e-12, new double[] {1, 0, 1}));
	}
}
