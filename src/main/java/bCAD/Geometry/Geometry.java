/*
 * Shared tolerances and small numeric helpers for the geometry code. They cover angle
 * normalization and comparison, determinants from 2x2 to 4x4, transforming a point by a 4x4
 * matrix, and the signed planar angle between two directions.
 */
package bCAD.Geometry;

public class Geometry {

    /**
     * Public and not final, so a change affects every later comparison; Algebra keeps its own copy
     * of m_epsilon, taken when it loads.
     */
    public static double m_epsilon = 1.e-4;
    public static double m_angEpsilon = 1.e-4;

    public static
    double RangeAngle(double a)
    {
        final
    double
        C_2PI= 6.2831853071795862;

        // Java's % keeps the sign of a, so negative inputs land in (-2π, 0] and are then shifted
        // up: -π/2 becomes 3π/2.
        a = a%(C_2PI);

    if(a<0.)
        a=a+C_2PI;

    return a;
    }
    public static
    double Det_2x2( double a11, double a12, double a21, double a22 )
    {
    return a11*a22-a12*a21;
    }

    public static boolean IsSequenciallyAngles( double a, double b, double c )
    {
        // True when b is reached no later than c when turning counterclockwise from a: a = 0, b =
        // 1, c = 2 gives true, and b = 3 gives false.
        if(!(Geometry.RangeAngle(b-a)<=Geometry.RangeAngle(c-a)))
            return false;
        return true;
    }
    public static double Det_4x4( double[] matr )
    {
        double a = matr[0];
        double b = matr[1];
        double c = matr[2];
        double d = matr[3];

        double f = matr[4];
        double g = matr[5];
        double h = matr[6];
        double j = matr[7];

        double k = matr[8];
        double l = matr[9];
        double m = matr[10];
        double n = matr[11];

        double o = matr[12];
        double p = matr[13];
        double q = matr[14];
        double r = matr[15];

    // Laplace expansion along matr[0..3]; the arguments of each 3x3 minor are passed column by
    // column, as Det_3x3 expects.
    return    a*Det_3x3(g,l,p,h,m,q,j,n,r)
        - b*Det_3x3(f,k,o,h,m,q,j,n,r)
        + c*Det_3x3(f,k,o,g,l,p,j,n,r)
        - d*Det_3x3(f,k,o,g,l,p,h,m,q);
    }
    public static double Det_3x3 (double a1, double a2, double a3,
                                        double b1, double b2, double b3,
                                        double c1, double c2, double c3)
    {
    return     a1*Det_2x2(b2,b3,c2,c3)
          - b1*Det_2x2(a2,a3,c2,c3)
          + c1*Det_2x2(a2,a3,b2,b3);
    }

    /* res = point m transformed by the 4x4 matrix a */
    public static void VectMatrix (double[] res,
                   double[] m, double[] a)
    {
    int i = 0;
    // Multiplies the row vector (x, y, z, 1) by a, with the translation in a[12..14], and drops
    // the fourth output. The results are held in r1..r3 before storing, so res may be the same
    // array as m.
    double r1 = m[0]*a[0] + m[1]*a[4] + m[2]*a[8] + a[12];
    double r2 = m[0]*a[1] + m[1]*a[5] + m[2]*a[9] + a[13];
    double r3 = m[0]*a[2] + m[1]*a[6] + m[2]*a[10] + a[14];

    res[i++] = r1;
    res[i++] = r2;
    res[i++] = r3;
    }
    public static boolean IsZeroAngle(double angle)
    {
        if(Geometry.AngleDistance(angle,0.)<Geometry.m_angEpsilon)
            return true;
        return false;
    }
    public static double SignedAngle( Vector origin, Vector first, Vector second)
    {
        double x1 = first.m_x - origin.m_x ;
        double y1 = first.m_y - origin.m_y ;
        double x2 = second.m_x - origin.m_x;
        double y2 = second.m_y - origin.m_y;

        double d1 = Math.sqrt(x1*x1+y1*y1);
        double d2 = Math.sqrt(x2*x2+y2*y2);
        // NaN when either vector is shorter than m_epsilon, since it has no direction, and also
        // when the angle is within m_angEpsilon of ±π, where its sign is ambiguous. Example:
        // origin (0,0), first (1,0) and second (0,1) give π/2.
        if(d1<Geometry.m_epsilon || d2 < m_epsilon)
            return Double.NaN;

        double ang_1 = Math.atan2( y1, x1 );
        double ang_2 = Math.atan2( y2, x2 );

        double angle = ang_2 - ang_1;
        // Wraps the difference of the two atan2 values into [-π, π].
        if(angle < -Math.PI)
            angle += 2.*Math.PI;
        if(angle > Math.PI)
            angle -= 2.*Math.PI;
        if(Math.abs(Math.PI-Math.abs(angle))<Geometry.m_angEpsilon)
            return Double.NaN;

        return angle;
    }

    public static double[] IdentityMatrix_4x4()
    {
        double[] matrix = new double[16];
        // Entries not set here keep Java's default of 0.
        matrix[0] = 1.;
        matrix[5] = 1.;
        matrix[10] = 1.;

        matrix[15] = 1.;
        return matrix;
    }

    public static void TranspositionMatrix_4x4( double[] a_src, double[] a_trg )
    {
        int i = 0;
        // a_trg must be a different array from a_src, or entries would be overwritten before they
        // are read.
        do {
            int j = 0;
            do {
                a_trg[i*4+j] = a_src[j*4+i];
            } while( ++j < 4 );
        } while( ++i < 4 );
    }
    public static double AngleDistance(final double a, final double b)
    {
            // The shorter way around the circle, in [0, π]: a = 0.1 and b = 6.2 give about 0.183.
            return Math.min(Geometry.RangeAngle(b-a),Geometry.RangeAngle(a-b));
    }
}
