package bCAD.Geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
	}
}
