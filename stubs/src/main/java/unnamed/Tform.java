/*
 * Stand-in for the CAD host's API: a transformation held as two 4x4 matrices, dir and its inverse
 * inv, in the layout of Geometry.VectMatrix (a point is a row vector multiplied from the left,
 * the translation in [12..14]).
 */
package unnamed;

public class Tform
{
	public double[] dir = identity();
	public double[] inv = identity();

	private static double[] identity()
	{
		double[] m = new double[16];
		m[0] = m[5] = m[10] = m[15] = 1.;
		return m;
	}

	/** dst = src transformed by inv when down is set, else by dir; dst may be src. */
	public void tform_Vector(double[] src, double[] dst, boolean down)
	{
		double[] a = down ? inv : dir;
		double x = src[0]*a[0] + src[1]*a[4] + src[2]*a[8] + a[12];
		double y = src[0]*a[1] + src[1]*a[5] + src[2]*a[9] + a[13];
		double z = src[0]*a[2] + src[1]*a[6] + src[2]*a[10] + a[14];
		dst[0] = x;
		dst[1] = y;
		dst[2] = z;
	}

	/** res = a * b, so a point is moved first by a, then by b; res may be a or b. */
	public static void matr_matrix(double[] res, double[] a, double[] b)
	{
		double[] r = new double[16];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				for (int k = 0; k < 4; k++)
					r[i*4+j] += a[i*4+k] * b[k*4+j];
		System.arraycopy(r, 0, res, 0, 16);
	}

	/** m = counter-clockwise rotation by angle about the axis (ax, ay, az) through point. */
	public static void matrRotate(double[] m, double[] point, double ax, double ay, double az, double angle)
	{
		double l = Math.sqrt(ax*ax + ay*ay + az*az);
		double[] k = {ax/l, ay/l, az/l};
		double c = Math.cos(angle), s = Math.sin(angle);
		// Rodrigues' rotation c·I + s·[k]x + (1 - c)·k·kT, transposed for row vectors.
		double[] cross = {0, -k[2], k[1], k[2], 0, -k[0], -k[1], k[0], 0};
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				m[i*4+j] = (i == j ? c : 0) + s*cross[j*3+i] + (1 - c)*k[i]*k[j];
		m[3] = m[7] = m[11] = 0;
		m[15] = 1;
		for (int j = 0; j < 3; j++)
			m[12+j] = point[j] - point[0]*m[j] - point[1]*m[4+j] - point[2]*m[8+j];
	}

	/**
	 * m = change into the frame at point whose Z axis is the normal (nx, ny, nz) when dir is set,
	 * else the change back from that frame.
	 */
	public static void matrNmatr(double[] m, double[] point, double nx, double ny, double nz, boolean dir)
	{
		double l = Math.sqrt(nx*nx + ny*ny + nz*nz);
		double[] ez = {nx/l, ny/l, nz/l};
		double[] ex = Math.abs(ez[2]) > 0.9 ? cross(new double[]{0, 1, 0}, ez) : cross(new double[]{0, 0, 1}, ez);
		l = Math.sqrt(ex[0]*ex[0] + ex[1]*ex[1] + ex[2]*ex[2]);
		ex = new double[]{ex[0]/l, ex[1]/l, ex[2]/l};
		double[][] e = {ex, cross(ez, ex), ez};
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
				m[i*4+j] = dir ? e[j][i] : e[i][j];
			m[i*4+3] = 0;
			m[12+i] = dir ? -(point[0]*e[i][0] + point[1]*e[i][1] + point[2]*e[i][2]) : point[i];
		}
		m[15] = 1;
	}

	private static double[] cross(double[] a, double[] b)
	{
		return new double[]{a[1]*b[2] - a[2]*b[1], a[2]*b[0] - a[0]*b[2], a[0]*b[1] - a[1]*b[0]};
	}
}
