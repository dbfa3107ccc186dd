/*
 * Finds real roots of a polynomial stored as coefficients from the constant term up. GetAllRoots
 * bounds the root magnitudes and hands that interval to GetRootsOnInterval. That method
 * recursively finds the roots of the derivative and uses them to cut the interval into pieces
 * where the polynomial is monotone, and Bisection then looks for one sign change in each piece.
 * When the constant term outweighs the leading coefficient, the reversed polynomial is solved
 * instead and its roots are inverted. Null, not an empty array, means no root was found.
 */
package bCAD.Geometry;

public class PolyRoots{ 
  private static final double ln10 = Math.log( 10);
  private static final double invln2 = (1 / Math.log( 2));

  private static double Evaluate( double[] coef, double x) {
    double f = coef[coef.length - 1];
    for( int i = coef.length - 2; i >= 0; i--) {
      f *= x;
      f += coef[i];
    }
    return f;
  }

  /* 
   * Poly form: $a_0+a_1t+...+a_nt_n$, where a[i] is coefficient near $t_i$. 
   * Finds the roots on the interval [a,b] by splitting it at the roots of the derivative.
   * Returns null when no roots are found.
   */ 
  private static double[] GetRootsOnInterval( int poly_dimension, double epsilon, double a, double b, double[] coef) {
    // a and b - left and right bounds of the interval

    int degree = coef.length - 1;
    // Recursion bottoms out at degree 1, so callers must pass degree at least 1; a line is
    // monotone, so one bisection over [a,b] finds its only root.
    if( degree == 1) {
      double singleRoot = Bisection( poly_dimension, epsilon, a, b, coef);
      if( Double.isNaN( singleRoot)) {
        return null;
      } else {
        return new double[]{ singleRoot};
      }
    }
    // Derivative coefficients d[i] = (i+1)*c[i+1]; t^2-1 as {-1,0,1} gives {0,2}.
    double[] derivative = new double[degree];
    for( int i = 0; i < derivative.length; i++) {
      derivative[i] = (i + 1) * coef[i + 1];
    }

    // The derivative's roots come back left to right and split [a,b] into monotone pieces with at
    // most one root each, which Bisection relies on. For {-1,0,1} on [-2,2] the only critical
    // point is 0, and bisecting [-2,0] and [0,2] gives -1 and 1.
    double[] derivativeRoots = GetRootsOnInterval( poly_dimension, epsilon, a, b, derivative);
    int numberCritPoints = (derivativeRoots == null)? 0: derivativeRoots.length;
    // | ... | number critical points = 2 ==> 3 intervals
    // * | * | number critical points = 1 ==> 2 intervals
    // * | * * | number critical points = 2 ==> 3 intervals
    // * * | * * | number critical points = 3 ==> 4 intervals
    int numberFoundRoots = 0;
    double[] foundRoots = new double[numberCritPoints + 1];
    if( numberCritPoints == 0) {
      double root = Bisection( poly_dimension, epsilon, a, b, coef);
      if( ! Double.isNaN( root)) {
        foundRoots[numberFoundRoots++] = root;
      }
    } else {
      double root = Bisection( poly_dimension, epsilon, a, derivativeRoots[0], coef); // left interval
      if( ! Double.isNaN( root)) {
        foundRoots[numberFoundRoots++] = root;
      }
      for( int i = 0; i <= numberCritPoints - 2; i++) { // middle intervals
        root = Bisection( poly_dimension, epsilon, derivativeRoots[i], derivativeRoots[i + 1], coef);
        if( ! Double.isNaN( root)) {
          foundRoots[numberFoundRoots++] = root;
        }
      }
      root = Bisection( poly_dimension, epsilon, derivativeRoots[numberCritPoints - 1], b, coef); // right interval
      if( ! Double.isNaN( root)) {
        foundRoots[numberFoundRoots++] = root;
      }
    }
    // Pieces without a sign change leave unused slots, which are trimmed here; an empty result
    // becomes null.
    if( numberFoundRoots == 0) {
      return null;
    } else if( numberFoundRoots == foundRoots.length) {
      return foundRoots;
    } else {
      double[] tmp = new double[numberFoundRoots];
      for( int i = 0; i < tmp.length; i++) {
        tmp[i] = foundRoots[i];
      }
      return tmp;
    } 
  }

  // Returns null when no roots.
  public static double[] GetAllRoots( int poly_dimension, double epsilon, double[] coef) {
    // Bound on the absolute value of the roots.
    double max_coef0 = Math.abs( coef[0]);
    // The radius is 1 + max|a_i|/|a_n|, computed as max(|a_0|, |a_i|+|a_n|)/|a_n|; for {-1,0,1} it
    // is (1+1)/1 = 2, so roots are sought in [-2,2].
    double max_coef_n = Math.abs( coef[coef.length - 1]);

    if( max_coef_n >= max_coef0) {
      double max_coef_inv = max_coef0;
      for( int i = 0; i < coef.length - 1; i++) {
        double tmp = Math.abs( coef[i]) + max_coef_n;
        if( max_coef_inv < tmp){
          max_coef_inv = tmp;
        }
      }
      double max_coef = max_coef_inv / max_coef_n;

      return GetRootsOnInterval( poly_dimension, epsilon, -max_coef, max_coef, coef);
    } else {// max_coef0 > max_coef_n
      // The same radius is built around |a_0| for the reversed polynomial. For t^2-2 as {-2,0,1}
      // it is 4/2 = 2, and the reversed 1-2u^2 has roots near -0.707 and 0.707. Reversing and
      // inverting them gives about 1.414 and -1.414, in that order.
      double max_coef_inv = max_coef_n;
      for( int i = 0; i < coef.length - 1; i++) {
        double tmp = Math.abs( coef[i]) + max_coef0;
        if( max_coef_inv < tmp){
          max_coef_inv = tmp;
        }
      }
      double max_coef = max_coef_inv / max_coef0;

      // The roots of the polynomial with reversed coefficients are the reciprocals of the roots.
      double[] inv_coef = new double[coef.length];
      for( int i = 0; i < inv_coef.length; i++) {
        inv_coef[i] = coef[coef.length - 1 - i];
      }
      double[] reciprocalRoots = GetRootsOnInterval( poly_dimension, epsilon, -max_coef, max_coef, inv_coef);
      if( reciprocalRoots == null) {
        return null;
      } else {
        double[] rootsBiggerThanOne = new double[reciprocalRoots.length];
        for( int i = 0; i < rootsBiggerThanOne.length; i++) {
          rootsBiggerThanOne[i] = 1. / reciprocalRoots[reciprocalRoots.length - 1 - i]; // reverse the order and inverse
        }
        return rootsBiggerThanOne;
      }
    }  
  }

  /*
   * 
   * Here polynomial has only one root. The root might be multiple, no matter.
   * 
   * Algorithm:
   * 
   * 						  root
   * 					|			|
   * 		<--left-->				<--right-->	
   * 		f(left)<0				  f(right)>0
   * 
   * at the beginning 	left = interval.left;
   * at the end 		right = interval.right;
   * func_value meens 	f( left) * f( right) <= 0.;// <= because one of the end might be the root
   * 
   * Purpose is to replace an end point on its mid point. 
   * if func_value of mid point is 0, it is possible to replace the both ends. 
   * if func_value of mid point < 0, it is the new left.
   * if func_value of mid point > 0, it is the new right.
   * 
   * Here if there was not defined accuracy, 
   * we could have found the multiple root 
   * as double root on two intervals: the left interval and the right one. 
   */
  private static double Bisection( int poly_dimension, double epsilon, double left, double right, double[] coef) {
    // An end whose value is within epsilon of zero is returned at once, which also catches a root
    // lying on a split point between two pieces.
    double left_value = Evaluate( coef, left  );
    double right_value = Evaluate( coef, right );
    if( Math.abs( left_value) < epsilon) {
      return left;
    }
    if( Math.abs( right_value) < epsilon) {
      return right;
    }
    if( left_value * right_value > 0) {
      return Double.NaN;// no sign change on the interval
    }
    //`log2(delta)` times bisection is needed.
    //```
    //delta * 2^(-x) = eps
    //2^(-x) = eps / delta
    //-x*ln(2) = ln(eps / delta)
    //x*ln(2) = -( ln eps - ln delta) = ln delta - ln eps
    //x = (ln delta - ln eps) / ln2
    //   = (ln delta + ln (1/eps) ) / ln2 
    //```
    //with eps = 10^(-poly_dimension)
    int num_bisections = (int)Math.ceil( invln2 * ( Math.log( right - left) + poly_dimension * ln10)); 

    // Enough halvings are done to shrink the width below 10^-poly_dimension: width 4 with
    // poly_dimension 6 needs ceil(2 + 19.93) = 22, leaving 4/2^22, about 9.5e-7. The value
    // tolerance epsilon is separate and can stop the loop early.
    double midl = (left + right) / 2.;
    for( int i = 0; i < num_bisections; i++) {
      midl = (left + right) / 2.;
      double mid_value = Evaluate( coef, midl);
      if( Math.abs( mid_value) < epsilon) {
        return midl;
      }
      // Keeps the sign change inside [left, right]: if mid and left differ in sign the root lies
      // left of mid, otherwise right of it. A zero product cannot occur here because a near-zero
      // mid_value has already returned.
      if( (mid_value * left_value) < 0) {
        // ends .left .mid .right
        // no need to recalculate the right end
        right = midl;
        right_value = mid_value;
      } else {
        // no need to recalculate the left end
        // ends .left .mid .right
        left = midl;
        left_value = mid_value;
      }
    }
    // After the last halving the midpoint is returned even if its value is not within epsilon.
    return midl;
  }
}
