/*
 * Finds real roots of cubic, quadratic and quartic polynomials in closed form, with tolerances
 * taken from Geometry.m_epsilon. The public entry points divide by the leading coefficient and
 * hand the result to monic solvers. The quartic solver takes one root of a resolvent cubic, splits
 * the quartic into two quadratics and joins their roots. Results come as unsorted arrays; the
 * quadratic and quartic solvers return null when they find no root.
 */
package bCAD.Geometry;

public class Algebra{

    private static final double m_epsilon = Geometry.m_epsilon;

    private static double cube_root( double x ){
        // Math.pow gives NaN for a negative base with a fractional exponent, so the root is taken
        // of the magnitude and the sign is restored.
        return ((x>0)?1:-1)*Math.pow(Math.abs(x),(1./3.));
    }

    private static double EvaluateCubic( double x, double b, double c, double d )
    {
        return x*x*x + b*x*x + c*x + d;
    }

    public static double[] RootsOfCubic( double a, double b, double c, double d )
    {
       return RootsOfCubic( b/a, c/a, d/a );
    }

    private static double cube( double v )
    { return v*v*v; }

    private static double[] RootsOfCubic( double a, double b, double c )
    {
        // Substituting x = t - a/3 gives t^3 + q t + r. Then d = (q/3)^3 + (r/2)^2 picks the case:
        // below zero gives three real roots, near zero gives a repeated root, above zero gives one
        // root.
        double q = -a*a/3+b;
        double r = 2*cube(a/3)-a*b/3+c;
        double d = cube(q/3) + r*r/4;
        double[] res;
        if( d < 0 )
        {
            // th is clamped to [-1, 1] because rounding can push it outside the domain of acos.
            // Example: x^3 - 6x^2 + 11x - 6 gives q = -1, r = 0, d = -1/27 and th = 0, and yields
            // the roots 3, 2, 1 in that order.
            double th = -r/(2*Math.sqrt(-cube(q/3)));
            if( th > 1 )
            th=1;
            if( th < -1 )
            th=-1;

            double angle = Math.acos( th );
            res=new double[3];
            res[0] = 2*Math.sqrt(-q/3)*Math.cos(angle/3)-a/3;
            res[1] = -2*Math.sqrt(-q/3)*Math.cos(angle/3+Math.PI/3)-a/3;
            res[2] = -2*Math.sqrt(-q/3)*Math.cos(angle/3-Math.PI/3)-a/3;
        } else {
            // d counts as zero when it is small relative to its two terms, or small in absolute
            // value. The result then lists the single root first and the double root once.
            if( Math.abs(d/(Math.abs(cube(q/3))+r*r/4)) < m_epsilon || Math.abs(d) < m_epsilon )
            d = 0;

        if( d == 0 )
        {
            double r13 = cube_root( -r/2 );
        res = new double[2];
        res[0] = 2*r13-a/3;
        res[1] = -r13-a/3;
        } else
        {
            double sq = Math.sqrt( d );
            double r13 = cube_root( -r/2 + sq ) + cube_root( -r/2 - sq );
            res= new double[1];
            res[0] = r13-a/3;
        }
        }
        return res;
    }

    private static boolean IsRootOfCubic( double root, double a, double b, double c )
    {
        if( Math.abs(root*root*root + a*root*root + b*root + c) <  Geometry.m_epsilon)
            return true;
       
        return false;
    }

    private static double EvaluateQuadratic( double x, double a, double b, double c )
    {
        return a*x*x + b*x + c;
    }

    public static double[] RootsOfQuadratic( double a, double b, double c )
    {
        double d = b*b - 4*a*c;
        double[] res;
        if(d > 0.)
        {
            d = Math.sqrt( d );
            double q = -b + d;
            double r = -b - d;
            q = q / (2*a);
            r = r / (2*a);

            // Two roots closer than the tolerance are merged: if the polynomial is within epsilon
            // of zero at their midpoint, only the midpoint is returned.
            if( Math.abs(EvaluateQuadratic( (q+r)/2, a, b, c )) < m_epsilon )
            {
            res=new double[1];
            res[0]=(q+r)/2;
            } else
            {
            res=new double[2];
            res[0] = q;
            res[1] = r;
            }
        } else {
            double s = b*b + Math.abs(4*a*c);
            if( d<m_epsilon || Math.abs(d/s) < m_epsilon )
            d = 0;

            if( d < 0 )
            {
                res=null;
            } else
            {
                // The vertex -b/2a is the only candidate and is kept only if the polynomial there
                // is within epsilon of zero: x^2 - 2x + 1 gives [1], and x^2 + 1 gives null.
                double q = -b / (2*a);
                if( Math.abs(a*q*q + b*q + c) < Geometry.m_epsilon )
                {
                    res=new double[1];
                    res[0] = q;
                } else
                res = null;
            }
        }
        return res;
    }

    public static double[] RootsOfQuartic( double a, double b, double c, double d, double e )
    {
        return RootsOfQuartic( b/a, c/a, d/a, e/a );
    }

    private static double[] RootsOfQuartic(double a, double b, double c, double d)
    {
        // Ferrari's method: r is the first root found for the resolvent cubic, and s and q make
        // x^2 + (a/2 ± s)x + (r/2 ± q) the two quadratic factors. Example: x^4 - 5x^2 + 4 gives r
        // = 4, s = 3, q = 0, the factors x^2 + 3x + 2 and x^2 - 3x + 2, and the result [-1, -2, 2,
        // 1].
        double r= RootsOfCubic( -b, a*c-4*d, 4*b*d-a*a*d-c*c )[0];
        double s = Math.sqrt(a*a/4-b+r);
        double q = 0;
        // With s at zero the usual formula for q would divide by zero, so q comes from r^2/4 - d
        // instead.
        if(s == 0)
        q = Math.sqrt(r*r/4-d);
        else
        q = (a*r/4-c/2)/s;
        double[] h1 = RootsOfQuadratic( 1, a/2+s, r/2+q );
        double[] h2 = RootsOfQuadratic( 1, a/2-s, r/2-q );

        int h1nmb = (h1==null) ? 0 : h1.length;
        int h2nmb = (h2==null) ? 0 : h2.length;

        int rootsNmb = h1nmb + h2nmb;
        if(rootsNmb == 0)
            return null;

        int r_ind = 0;
        double[] roots = new double[rootsNmb];

        int ind;
        for(ind=0;;ind++){
            if(ind>=h1nmb)
                break;
            roots[r_ind++] = h1[ind];
        }
        for(ind=0;;ind++){
            if(ind>=h2nmb)
                break;
            roots[r_ind++] = h2[ind];
        }
        return roots;
    }


}
