/*
 * Models an elliptical arc given by a center, two semi-axis vectors measured from that center, and
 * start and end polar angles measured in the ellipse plane from axis A. Equal start and end angles
 * mean the whole ellipse. Curve parameters are angles counted from the start angle, so
 * PointByParameter adds m_fromAngle and PointByAngle turns the polar angle into a point. XY work
 * (projection, nearest point, intersections, implicit coefficients) happens in the frame of the
 * two axes, where dot products divided by axis lengths give coordinates along the unit axes. New
 * arcs come from NewElarc, which returns null for a degenerate axis, so copies, rotations,
 * segments and projections may be null.
 */
package bCAD.Geometry;

import unnamed.ELARC;
import unnamed.OBJECT;
import unnamed.Tform;
import unnamed.bCAD_2;

/**
 * <p>
 * Класс представляет эллиптическую дугу
 * </p>
 * 
 */

public class Elarc extends Curve {

	// угловой шаг, с которым дуга аппроксимируется точками при построении изображений
	private static final double m_shapeAngStep=Math.PI/36;
	
	/**
	 * Semi-axis vectors are offsets from m_center, not end points; the frame math below uses them
	 * as the two in-plane axes.
	 */
	protected final Vector m_center ;			//центр дуги эллипс
	protected final Vector m_aAxis ;				//вектор полуоси А
	protected final Vector m_bAxis ;				//вектор полуоси В	

	/**
	 * Cached lengths of the axis vectors; NewElarc keeps both at least Geometry.m_epsilon, so the
	 * many divisions by them are defined.
	 */
	protected final double m_a ;				//длина полуоси А
	protected final double m_b ;				//длина полуоси В

	/**
	 * Both angles pass through RangeAngle in the constructor; equal values mark a closed ellipse
	 * (IsClosed), not an empty arc.
	 */
	protected double m_fromAngle;	//параметр (полярный угол) начальной точки
	protected double m_toAngle;	//параметр (полярный угол) конечной точки
	
	/**
	 * When either flag is set, ContainsPoint accepts every parameter and NearestPointByAngle stops
	 * snapping to the ends.
	 */
	private boolean m_beginingOpen = false;//признак разомкнутости в начале
	private boolean m_endingOpen = false;//признак разомкнутости в конце
	
	/**
	 * Keeps Z; the argument is a polar angle from axis A, not a curve parameter.
	 */
	private Vector PointByAngle(double angle) {
		return PointByAngle(angle,false);
	}
	

	@Override
	public Vector PointByParameter(double param) {
		// Parameter 0 is the start point; e.g. start π/2 with parameter π/2 gives polar angle π,
		// the point center − A.
		return PointByAngle(Geometry.RangeAngle(param+m_fromAngle));
	}
	
	/**
	 * Implicit value for frame coordinates: 1 on the ellipse, below 1 inside, above 1 outside;
	 * e.g. a=2, b=1 at (2, 0) gives 1.
	 */
	private double EllFunction(double x, double y) {
    	return (x/m_a)*(x/m_a)+(y/m_b)*(y/m_b);
    }
	

	@Override
	public boolean OnPlaneXY() {
		// Exact comparison with zero, so a tilt from rounding counts as off the plane and
		// GetCoefficients_XY then throws.
		if(m_center.m_z==0. && m_aAxis.m_z==0. && m_bAxis.m_z==0.) return true;
		return false;
	}
	
	@Override
	public boolean ContainsPoint(double pointParam, double eps) {
		if(IsClosed() || BeginingOpen() || EndingOpen()) return true;
		// A parameter just before the start, normalized to just below 2π, counts as the start.
		if(Math.abs(2*Math.PI-pointParam)<=eps) return true;
		// Otherwise the parameter must lie in [0, end] widened by eps at each side; e.g. end π/2 ≈
		// 1.5708 with eps 0.001 rejects 1.6, which overshoots by 0.029.
		if(pointParam<0 && Math.abs(pointParam)>eps) return false;
		double endPar = EndPointParameter();
		if(pointParam > endPar && Math.abs(endPar-pointParam)>eps) return false;
		return true;
	}
	
	@Override
	protected int _bCADCreate(long docID)
    {
		// The native call takes absolute axis end points, so the offset arrays are shifted by the
		// center below.
		double[] center = m_center.GetCoordsArray();
		double[] xAxis = m_aAxis.GetCoordsArray();
		double[] yAxis = m_bAxis.GetCoordsArray();
		xAxis[0] += center[0];
		xAxis[1] += center[1];
		xAxis[2] += center[2];
		yAxis[0] += center[0];
		yAxis[1] += center[1];
		yAxis[2] += center[2];
		return bCAD_2.createElarc(docID, center, xAxis, yAxis, m_fromAngle, m_toAngle);
    }	

	/**
	 * Builds the XY projection of a tilted arc as a new ellipse arc: the planar mapping of the
	 * ellipse frame into XY is applied to the ellipse matrix, the eigenvalues of its 2×2 block
	 * give the new semi-axes and their direction, and the end directions are mapped the same way
	 * for the new end angles.
	 */
	private Curve ProjectToElarc() {

		// Unit directions of the end points in the ellipse frame; only the directions of their
		// projections are used.
		double[] pmin = {Math.cos(m_fromAngle),Math.sin(m_fromAngle),0.};
		double[] pmax = {Math.cos(m_toAngle),Math.sin(m_toAngle),0.};
		Vector normal = m_aAxis.VectorProduct(m_bAxis);
		
		//полная матрица преобразования
        Tform form = ElarcMatrix(normal, m_aAxis);		
		//очистка матрицы
        form.inv[2]=form.inv[6]=form.inv[8]=form.inv[9]=0.0;
        // With the line above, this keeps only elements 0, 1, 4 and 5 of the inverse and sets 10
        // and 15 to 1, so Z and translation are dropped; the center is projected separately below.
        form.inv[3]=form.inv[7]=form.inv[11]=0.0;
        form.inv[12]=form.inv[13]=form.inv[14]=0.0;
        form.inv[10]=form.inv[15]=1.0;
		
		//матрица перехода
        Geometry.TranspositionMatrix_4x4(form.inv, form.dir);                        
        // эллипс в единичном кругу:
        double[] matr = Geometry.IdentityMatrix_4x4();
        // Diagonal form diag(a², b², −1, 1), carried through the mapping and its transpose; the
        // eigenvalues of the resulting upper 2×2 block serve below as squared semi-axes.
        matr[0] = m_a*m_a;
        matr[1]=matr[4]=matr[2]=matr[8]=matr[3]=matr[12]=0.; 
        matr[5] = m_b*m_b; 
        matr[6]=matr[9]=matr[7]=matr[13]=0.; 
        matr[10] = -1.; 
        matr[11]=matr[14]=0.; 
        matr[15]=1.;
                
        Tform.matr_matrix(matr, matr, form.inv);
        Tform.matr_matrix(matr, form.dir, matr);          
        Geometry.VectMatrix(pmin,pmin, form.inv);
        Geometry.VectMatrix(pmax,pmax, form.inv);
        
        // The matrix stays block-diagonal, so d = −s1·s2 and f1, f2 reduce to s2 and s1; e.g. a=2,
        // b=1 in a plane parallel to XY gives block diag(4, 1), s=5, f=3, s1=1, s2=4, d=−4, f1=4,
        // f2=1, semi-axes 2 and 1.
        double d = Geometry.Det_4x4(matr);
        double s = matr[0]+matr[5];
        double f = s*s - 4*(matr[0]*matr[5]-matr[1]*matr[4]);
        // A discriminant below m_epsilon is clamped to 0, which means equal eigenvalues, a circle.
        if(f<Geometry.m_epsilon) f = 0.; else f = Math.sqrt(f);
        double s1 = (matr[0]+matr[5] - f)/2;
        double s2 = (matr[0]+matr[5]  + f)/2;
        double f1 = -s1*s2*s2/d;
        double f2 = -s2*s1*s1/d;
        
        if(f1<Geometry.m_epsilon) f1 = 0.; else f1 = Math.sqrt(f1);
        if(f2<Geometry.m_epsilon) f2 = 0.; else f2 = Math.sqrt(f2);
        
        double[] aAxis = {f1,0.,0.};
        double[] bAxis = {0.,f2,0.};       
        //если эллипс не повернут, то поворот не нужен:
        if(Math.abs(f1-f2)>Geometry.m_epsilon){
        	double ang;
        	double tmp = matr[0] - matr[5];
        	if(Math.abs(tmp)>Geometry.m_epsilon) 
        		ang = Math.atan2(2*matr[1], tmp)/2;
        	else
        		ang = (matr[1]>0.)?Math.PI/4:-Math.PI/4;
        	Tform.matrRotate(matr, new double[]{0.,0.,0.}, 0.,0.,1., ang);
        	Geometry.VectMatrix(aAxis, aAxis, matr);
        	Geometry.VectMatrix(bAxis, bAxis, matr);
        }
        // End directions mapped into XY give the projected start and end polar angles.
        double fa = Math.atan2(pmin[1],pmin[0]);
        double fb = Math.atan2(pmax[1],pmax[0]);
        fa = Geometry.RangeAngle(fa);
        fb = Geometry.RangeAngle(fb);
        if(IsClosed()){
        	fa = fb= 0.;
        }else{
	        // A normal with negative Z means the plane is seen from below, where counter-clockwise
	        // order turns clockwise in XY, so the ends trade places.
	        if(normal.m_z<0.){
	        	double f0 = fa;
	        	fa = fb;
	        	fb = f0;
	        }
        }
        Vector xa = new Vector(aAxis);
        Vector yb = new Vector(bAxis);
        Vector c = new Vector(m_center.m_x,m_center.m_y,0.);
        // New angles are made relative to the XY direction of the new A axis.
        f = Math.atan2(xa.m_y,xa.m_x);
        fa = Geometry.RangeAngle(fa-f);
        fb = Geometry.RangeAngle(fb-f);        
        return NewElarc(c, xa, yb, fa, fb);
	}

	/**
	 * Gives the polar angle, in a vertical ellipse plane, that ProjectToLine uses as one end of
	 * the projected segment, with the angle π later as the other end. A horizontal A axis gives 0
	 * and a vertical one π/2. Otherwise the angle comes from the axis lengths and the slope xy/z
	 * of A, and its sign from whether A and B point up or down together.
	 */
	private double EndOfLineAngle() {
		double xy=m_aAxis.Abs_XY();
		double z=Math.abs(m_aAxis.m_z);        
        double a;
        if(z==0.) return 0.;	//XY
        if(xy==0.) return Math.PI/2;
        a= Math.atan(m_b*m_b/(m_a*m_a*(xy/z)));
        boolean p = m_aAxis.m_z>0.;
        boolean p1 = m_bAxis.m_z>0.;
        if(p&&p1 || (!p)&&(!p1)) return Geometry.RangeAngle(-a);
        return a;
	}
	

	@Override
	public double SignedAngle(Vector p) {
		// A full ellipse has no chord, so the result is 0.
		if(IsClosed()) return 0.;
		
		double range = EndPointParameter();
		Vector pointA = PointByParameter(0.);
		Vector pointB = PointByParameter(range);
        double a12,a1;    
        // Angle that the chord from start to end subtends, seen from p.
        a12 = Geometry.SignedAngle(p, pointA,pointB);
        double r = EllFunction(p);
        // Points within m_epsilon of the ellipse itself give NaN.
        if(Math.abs(1-r)<Geometry.m_epsilon) return Double.NaN;
        // For a point inside the ellipse, the chord angle a1 seen from mid-arc is the reference: a
        // result with the same sign is shifted by 2π to the other sign, and NaN becomes −π or π
        // with the sign opposite to a1.
        if(r<1.){
        	a1 = Geometry.SignedAngle(PointByParameter(range/2), pointA,pointB);
        	if(Double.isNaN(a12)){
        		if(a1>0.) a12 = -Math.PI;
        		else a12=Math.PI;
        	} else
        	if(a12*a1>0.)
        		if(a12>0.) a12 = a12-2*Math.PI;
        		else a12= a12+2*Math.PI;
        }
        return a12;
	}	

	protected double ParameterByPoint_XY(Vector point, boolean onCurve){
		// Full 3D dot products, so Z also counts; u and v are coordinates along the unit axes.
		Vector tmp = point.Subtract(m_center);
		double u = tmp.ScalarProduct(m_aAxis)/m_a;
		double v = tmp.ScalarProduct(m_bAxis)/m_b;
		
		// With onCurve set, the point must meet the implicit equation within m_epsilon, else NaN;
		// the result is the polar angle made relative to the start.
		if(onCurve && Math.abs(1.-EllFunction(u,v))>Geometry.m_epsilon)
			return Double.NaN;
        return Geometry.RangeAngle(Math.atan2(v, u)-m_fromAngle);
	}

    /**
     * Projection of an arc whose plane is vertical: the result is a segment between XY points with
     * Z dropped.
     */
    private Curve ProjectToLine(){
        double a0 = EndOfLineAngle();
        double al = Geometry.RangeAngle(a0+Math.PI);
        Vector pa=null,pb=null;
        // A full ellipse covers the whole segment between the two extreme angles.
        if(IsClosed())
        {
            pa = PointByAngle(a0,true);
            pb = PointByAngle(al,true);
        }else if(Geometry.IsSequenciallyAngles(a0,m_fromAngle, al)^Geometry.IsSequenciallyAngles(a0,m_toAngle,al) == false)
        {
            // Java binds == before ^, so the test reads A ^ !B, true when both end angles fall on
            // the same side of the a0…al split. With both ends on one side, a span under π holds
            // neither extreme, so the ends bound the segment; a longer span wraps past both
            // extremes.
            if(Geometry.RangeAngle(m_toAngle-m_fromAngle)<Math.PI)
            {
                pa = PointByAngle(m_fromAngle,true);
                pb = PointByAngle(m_toAngle,true);
            }else 
            {
                pa = PointByAngle(a0,true);
                pb = PointByAngle(al,true);                
            }
        }else 
        {
            // Ends on different sides: the arc passes one extreme, chosen by whether a0 lies
            // between start and end, and the segment runs from it to whichever arc end is farther
            // in XY.
            double fa;
            if(Geometry.IsSequenciallyAngles(m_fromAngle,a0,m_toAngle)) fa = a0;
            else fa = al;
            pa = PointByAngle(fa,true);
            Vector vb = PointByAngle(m_fromAngle,true);
            Vector vc = PointByAngle(m_toAngle,true);
            pb = (pa.DistanceXY(vb)>pa.DistanceXY(vc))?vb:vc;           
        }
        return Line.NewLine(pa, pb);
	}
	
	/**
	 * A normal within m_angEpsilon of the XY plane means a vertical ellipse plane that projects to
	 * a segment; otherwise the projection is again an ellipse arc.
	 */
	public Curve CreateXYProjection() {
		Vector normal = m_aAxis.VectorProduct(m_bAxis);
		if(Math.atan2(Math.abs(normal.m_z),normal.Abs_XY())<Geometry.m_angEpsilon) return ProjectToLine();
		return ProjectToElarc();
	}
	 
	@Override
	protected void _bCADApply(long docID,int index){
		ELARC arc = (ELARC)OBJECT.attach(docID,index);
        m_center.GetCoordsArray(arc.center);
        m_aAxis.GetCoordsArray(arc.X_axis);
        m_bAxis.GetCoordsArray(arc.Y_axis);
        
        // Native fields hold absolute axis end points, as in _bCADCreate.
        arc.X_axis[0] += arc.center[0];
        arc.X_axis[1] += arc.center[1];
        arc.X_axis[2] += arc.center[2];
        arc.Y_axis[0] += arc.center[0];
        arc.Y_axis[1] += arc.center[1];
        arc.Y_axis[2] += arc.center[2];
        
        arc.b_angle = m_fromAngle;
        arc.e_angle = m_toAngle;
        // 1 - окружность, 2 - замкнутая дуга
        int type = 0;
        // Bit 1 marks a circle by an absolute tolerance of 0.0001 on the axis lengths, and bit 2
        // marks a closed arc, so a full circle gets 3.
        if(Math.abs(m_a-m_b) <0.0001) type=1;
        if(m_fromAngle==m_toAngle) type |= 2;
        arc.ela_type = type;
        arc.apply();
	}	


	/**
	 * Возвращает вектор производных
	 * @param param -  входноной параметр кривой
	 * @param invert - признак инвертирования направления (для расчета касательной к параллельной кривой)
	 * @return массив из двух значений: угола касательной и кривизны
	 */
	public double[] GetDerivatives(double param, boolean invert) {
		// r is the polar radius, so (x, y) lies on x²/a² + y²/b² = 1; unlike PointByAngle these
		// are frame distances, not axis fractions.
		double ang = Geometry.RangeAngle(param+m_fromAngle);
        double c = Math.cos(ang);
        double s = Math.sin(ang);
        double r = 1/ Math.sqrt((c/m_a)*(c/m_a) + (s/m_b)*(s/m_b));
        double x = r*c;
        double y = r*s;
        double a;
        r= Curvature(x,y);
        a= TangentAngle(x,y);
        // Inverting flips the curvature sign and reverses the tangent.
        if(invert){
        	r=-r;
        	a = Geometry.RangeAngle(a+Math.PI);
        }
        // The frame tangent angle is turned by the XY direction of axis A to express it in XY.
        a = a+Math.atan2(m_aAxis.m_y, m_aAxis.m_x);
        a = Geometry.RangeAngle(a);
		double[] ret = {a,r};
		return ret;
	}
    
	
	@Override
	public double EndPointParameter() {
		// Parameter of the end point: the normalized span from the start angle to the end angle.
		return Geometry.RangeAngle(m_toAngle-m_fromAngle);
	}

    public boolean IsClosed(){
    	// Exact equality; angles differing only by rounding give a short arc, not a closed one.
    	if(m_fromAngle==m_toAngle) return true;
        return false;
    }//IsClosed

	public ParametersList ParametersByPoint_XY(Vector point) {
		// Only points on the ellipse yield a parameter; otherwise null, not an empty list.
		double param = ParameterByPoint_XY(point, true);
		if(Double.isNaN(param)) return null;
		return new ParametersList(param);
	}

	@Override
	public ParametersList ParametersByProjectionPoint(Vector point) {
		Vector normal = m_aAxis.VectorProduct(m_bAxis);
		// Vertical plane: a vertical line through the point, its second point 100 units higher in
		// Z, is put into the ellipse frame and intersected with the ellipse, giving up to two
		// parameters.
		if(Math.atan2(Math.abs(normal.m_z),normal.Abs_XY())<Geometry.m_angEpsilon){
			Vector o = m_center;
			Vector a = m_aAxis;
			Vector b = m_bAxis;
	        double dx = point.m_x - o.m_x;
	        double dy = point.m_y - o.m_y;
	        double dz = point.m_z - o.m_z;
	        double ua  = a.ScalarProduct(dx, dy, dz)/m_a;
	        double va  = b.ScalarProduct(dx, dy, dz)/m_b;
	        double ub  = a.ScalarProduct(dx, dy, dz+100)/m_a;
	        double vb  = b.ScalarProduct(dx, dy, dz+100)/m_b;
			return IntersectionsWithLine(ua, va, ub, vb);
		}else{
			Vector a = m_aAxis;
			Vector b = m_bAxis;
	        // Otherwise u0 is the Z offset that puts (dx, dy, u0) on the ellipse plane: solving
	        // dx, dy = α·A + β·B by Cramer's rule and taking α·Az + β·Bz gives this sum over the
	        // determinant below, which is the normal's Z, kept from zero by the test above.
	        double u0 = a.m_x *(point.m_y-m_center.m_y)*b.m_z;
	        u0       += b.m_y*(point.m_x-m_center.m_x)*a.m_z;
	        u0       -= b.m_x * (point.m_y-m_center.m_y)*a.m_z;
	        u0       -= a.m_y*(point.m_x-m_center.m_x)*b.m_z;
	        u0       /= a.m_x*b.m_y-b.m_x*a.m_y;
	        Vector p = new Vector(point.m_x-m_center.m_x,point.m_y-m_center.m_y,u0);
	        u0 = p.ScalarProduct(a)/m_a;
	        double v0 = p.ScalarProduct(b)/m_b;
	        // The polar angle of that plane point is the only parameter, even when the point is
	        // off the ellipse.
	        double ang = Math.atan2(v0, u0);
	        ang = Geometry.RangeAngle(ang-m_fromAngle);
			return new ParametersList(ang);
		}
	}
    
	public double[] GetCoefficients_XY(double xref, double yref) {
		// Works only for an arc lying exactly in the XY plane; otherwise throws Error.
		if(!OnPlaneXY()) throw new Error();
		double[] m = Geometry.IdentityMatrix_4x4();
        // Conic matrix diag(1/a², 1/b², −1, 1) of the ellipse in its own frame centered at the
        // origin, then turned into XY by the rotation from ElarcMatrix.
        m[0] = 1./(m_a*m_a);
        m[1]=m[4]=m[2]=m[8]=m[3]=m[9]=0.; 
        m[5] = 1./(m_b*m_b); 
        m[6]=m[7]=m[10]=m[11]=m[12]=m[13]=0.; 
        m[10] = -1.; 
        m[14]=0.; 
        
        Tform form = ElarcMatrix(m_aAxis.VectorProduct(m_bAxis), m_aAxis);		
        
        Geometry.TranspositionMatrix_4x4(form.inv, form.dir);                                
        Tform.matr_matrix(m, m, form.inv);
        Tform.matr_matrix(m, form.dir, m);
        // Coefficients are rewritten for coordinates measured from (xref, yref) by substituting x
        // − dx, y − dy; e.g. a unit circle centered at (2, 0) with the reference at the origin
        // gives 1, 0, 1, −4, 0, 3, i.e. (x−2)² + y² − 1.
        double dx = m_center.m_x-xref;
        double dy = m_center.m_y-yref;
        double a = m[0];//x^2
        double b=m[1]+m[4];//x*y
        double c = m[5];//y^2
        double d = m[2]+m[8];//x
        double e = m[6]+m[9];//y
        double f = m[10];//free
        return new double[]{a,b,c,d-b*dy-2*a*dx,e-b*dx-2*c*dy,f+a*dx*dx+b*dx*dy+c*dy*dy-d*dx-e*dy};
	}
	
	
	/**
	 * Конструктор эллипсовой дуги
	 * @param pos - центр эллипса
	 * @param a - радиус-вектор полуоси А
	 * @param b - радиус-вектор полуоси В
	 * @param fA   - полярный угол начальной точки
	 * @param fB   - полярный угол конечной точки
	 */
	private Elarc(Vector pos, Vector a, Vector b,double fA, double fB) {
		// Vectors are stored as given, not copied.
		m_center = pos;
		m_aAxis = a;
		m_bAxis = b;
		m_fromAngle = Geometry.RangeAngle(fA);
		m_toAngle = Geometry.RangeAngle(fB);
		m_a = m_aAxis.Abs();
		m_b = m_bAxis.Abs();
	}//Elarc
	
	public boolean EndingOpen() {
		return m_endingOpen;
	}

	public void SetEndingOpen(boolean open) {
		m_endingOpen = open;
	}

	public boolean BeginingOpen() {
		return m_beginingOpen;
	}

	public void SetBeginingOpen(boolean m_beginingOpen) {
		this.m_beginingOpen = m_beginingOpen;
	}

	@Override
	public Curve CreateSegment(double fA, double fB) {
		// Parameters are relative to this arc's start. When they lie within m_angEpsilon of each
		// other, the IsSequenciallyAngles test chooses between returning null and building a
		// closed ellipse that starts at this arc's start.
		double f = Geometry.AngleDistance(fA,fB);
		if(f<Geometry.m_angEpsilon &&
				Geometry.IsSequenciallyAngles(fA,fB,fA+Math.PI)) return null;
		if(f<Geometry.m_angEpsilon){
			fA = fB= 0.;
		}
		// Converts back to polar angles; the new arc shares this arc's center and axes.
		fA = Geometry.RangeAngle(m_fromAngle+fA);
		fB = Geometry.RangeAngle(m_fromAngle+fB);
		return NewElarc(m_center, m_aAxis, m_bAxis, fA, fB);
	}
	
	/**
	 * Статический конструктор класса
	 * @param pos - центр эллипса
	 * @param a - радиус-вектор полуоси А
	 * @param b - радиус-вектор полуоси В
	 * @param fA   - полярный угол начальной точки
	 * @param fB   - полярный угол конечной точки
	 * @return новая дуга или null, если одна из полуосей вырождена
	 */
	public static Elarc NewElarc(Vector pos, Vector a, Vector b,double fA, double fB){
		// Rejects near-zero axes, so any method that builds arcs through here can return null.
		if(a.Abs()<Geometry.m_epsilon || b.Abs()<Geometry.m_epsilon) return null;
		return new Elarc(pos,a,b,fA,fB);
	}

	
	/**
	 * Возвращает точку кривой, ближайшую к заданной точке
	 * @param point - заданная точка 
	 * @return ближайшая точка кривой
	 */
	public Vector NearestPoint_XY(Vector point)
    {   
		// Z is dropped from the offset; u and v are coordinates along the unit axes.
		Vector p = new Vector(point.m_x-m_center.m_x,point.m_y-m_center.m_y,0.);
		double u = p.ScalarProduct(m_aAxis)/m_a;
		double v = p.ScalarProduct(m_bAxis)/m_b;
        double[] rts;
        Vector ret = null;
        double ang;
        double l = Double.MAX_VALUE;
        double dis = l;  
        double a2 = m_a*m_a;
        double b2 = m_b*m_b;
        double x2 = u*u;
        double y2 = v*v;
        double ax2 = a2-b2;
        // Near-circle case with a relative axis difference under 0.0001: the nearest point lies
        // along the point's own direction, then it is clamped to the arc.
        if(Math.abs(ax2/a2)<0.0001){
        	dis = Math.sqrt(u*u+v*v);
        	ret =NearestPointByAngle(Math.atan2(v*m_a/dis,u*m_a/dis));
        	return ret;
        }
        // Quartic in the x coordinate of the foot point, from requiring the offset to the point to
        // lie along the ellipse normal; its roots are filtered below.
        rts = Algebra.RootsOfQuartic(1, -2*a2*u/ax2, (a2/(ax2*ax2))*(a2*x2+b2*y2-ax2*ax2), 2*a2*a2*u/ax2, -Math.pow(m_a, 6)*x2/(ax2*ax2));
        for (int i = 0; i < rts.length; i++) {
			// A foot point must share the sign of u and satisfy |x| ≤ a; y then follows from the
			// ellipse equation, taking the sign of v.
			if(u*rts[i]<0)continue;
			if(rts[i]*rts[i]>a2) continue;
			double rr = m_b/m_a*Math.sqrt(a2-rts[i]*rts[i]);
			if(v<0) rr = -rr;
	        ang =Math.atan2(rr, rts[i]);
	        // Each candidate is clamped to the arc before the XY distances are compared.
	        p = NearestPointByAngle(ang);
	        dis = p.DistanceXY(point);
	        if(dis<l){
	        	ret = p;
	        	l = dis;
	        }
		}
        return ret;
    }
	
    	
	
	/**
	 * Возвращает ближайшую точку дуги по полярному углу
	 * @param a - полярный угол, измеренный в радианах от оси А против часовой стрелки 
	 * @return - ближайшая точка на дуге
	 */
	private Vector NearestPointByAngle(double a)
    {
		// A parameter inside the arc, or any parameter for a closed or open-ended arc, maps
		// straight to a point.
		a = Geometry.RangeAngle(a-m_fromAngle);
        if(IsClosed()||ContainsPoint(a, Geometry.m_epsilon)||BeginingOpen()||EndingOpen()) 
			return PointByParameter(a);
		double endPoint = EndPointParameter();
		// Outside the arc, the point snaps to whichever end is nearer in angle.
		double distToBegining = Geometry.AngleDistance(a, 0.);
		double distToEnd = Geometry.AngleDistance(a, endPoint);
        if (distToBegining < distToEnd)
            a = 0;
        else
            a = endPoint;
        return PointByParameter(a);
    }//NearestPointByAngle
    
    
	/**
	 * Возвращает вектор точек, аппроксимирующих дугу
	 * @return вектор точек
	 */
    public double[] GetShape() {
        double[] ret;
        Vector v;
        double a,b,angle;
        a = IsClosed() ? 2*Math.PI : Geometry.RangeAngle(m_toAngle-m_fromAngle);
        // One sample per π/36 step from the start, then the exact end point; e.g. a span of π/2
        // gives 18 steps and 19 points, stored as x, y, z triples.
        int num = (int) Math.round(Math.ceil(a/m_shapeAngStep));
        ret = new double[(num+1)*3];
        angle=0.;
        int idx = 0;
        for (int i = 0; i < num; i++) {
            v=PointByParameter(angle);
            ret[idx++]=v.m_x;
            ret[idx++]=v.m_y;
            ret[idx++]=v.m_z;
            angle +=m_shapeAngStep;
        }
        b=EndPointParameter();
        v = PointByParameter(b);
        ret[idx++] = v.m_x;
        ret[idx++] = v.m_y;
        ret[idx] = v.m_z;
        return ret;
    }
   
    
	
	
	@Override
	public Curve Rotate(Tform form, boolean isTransposed) {
		Vector a = m_aAxis.Transform(form,isTransposed);
		Vector b = m_bAxis.Transform(form,isTransposed);
		Vector p = m_center.Transform(form,isTransposed);
		return NewElarc(p, a, b, m_fromAngle, m_toAngle);		
	}
		

	@Override
	public Curve CreateCopy() {
		// The copy shares this arc's Vector objects.
		return NewElarc(m_center, m_aAxis, m_bAxis, m_fromAngle, m_toAngle);
	}


	
    
    /**
     * Вычисляет кривизну в точке
     * @param x, y - координаты точки в плоской системе эллипса. Не валидируются
     * @return - кривизна в точке
     */
	private double Curvature(double x, double y)
	{
		double a2 = m_a*m_a;
		double b2 = m_b*m_b;        
        // Curvature ab/(b²x²/a² + a²y²/b²)^1.5; at (a, 0) it is a/b², e.g. 2 for a=2, b=1.
        return m_a*m_b/Math.pow((x*x*b2/(a2) + y*y*a2/b2), 1.5);
	} 
   
	
    
	/**
	 * Рассчитывает касательную к точке
	 * @param x, y - координаты точки в плоской системе эллипса. Не валидируются
	 * @return - угол касательной
	 */
    private double TangentAngle(double x, double y)
    {
       double tangentAngle;       
       // a is the tangent angle folded into the first quadrant, and the branches place it by the
       // point's quadrant for counter-clockwise travel; e.g. at (a, 0) the result is π/2.
       double a = Math.atan2(m_b*m_b*Math.abs(x), m_a*m_a*Math.abs(y));
       if (x>0 && y>0) tangentAngle = Math.PI - a;
       else if(x<0 && y>0) tangentAngle = Math.PI + a;
       else if(x<0 && y<0)tangentAngle = Math.PI*2 - a;
       else tangentAngle = a;       
       tangentAngle = Geometry.RangeAngle(tangentAngle);
       return tangentAngle;
    }//TangentAngle

    
    
    /**
     * Возвращает матрицу перехода к системе эллипса
     * @param normal - вектор нормали к плоскости эллипса
     * @param xaxis - радиус-вектор полуоси А
     * @return - матрица перехода
     */
    private Tform ElarcMatrix(Vector normal, Vector xaxis){
        double[] d = {0.,0.,0.};        
        Tform form;
        form =new Tform();
        // dir maps into a frame whose Z is the normal and inv maps back, both with zero
        // translation, so the frame is centered at the origin.
        Tform.matrNmatr(form.dir, d, normal.m_x, normal.m_y, normal.m_z, true);
        Tform.matrNmatr(form.inv, d, normal.m_x, normal.m_y, normal.m_z, false);
        Vector v = xaxis.Transform(form,false);
        double[] m = new double[16];
        // The A axis direction in that frame is then turned onto X: dir gets a rotation by −a, and
        // inv the inverse rotation by a.
        double a = Math.atan2(v.m_y, v.m_x);
        Tform.matrRotate(m, d, 0,0,1, -a);
        Tform.matr_matrix(form.dir, form.dir, m);
        Tform.matrRotate(m, d, 0,0,1, a);
        Tform.matr_matrix(form.inv, m, form.inv);
        return form;
    }

    /**
     * Возвращает пересечения дуги с заданным отрезком
     * @param p1 - начало отрезка
     * @param p2 - конец отрезка
     * @return массив точек пересечения
     */
	protected  Vector[] IntersectionsWithLine(Vector p1, Vector p2) {
		double u,u1,v,v1;
		// End points become coordinates along the unit axes, as the private overload expects.
		Vector t = p1.Subtract(m_center);
		u = t.ScalarProduct(m_aAxis)/m_a;
		v = t.ScalarProduct(m_bAxis)/m_b;
		t = p2.Subtract(m_center);
		u1 = t.ScalarProduct(m_aAxis)/m_a;
		v1 = t.ScalarProduct(m_bAxis)/m_b;
		
		ParametersList plist = IntersectionsWithLine(u, v, u1, v1);
		if(plist == null) return null;
		int i=0;
		Vector[] vect = new Vector[plist.ItemsNumber()];
		ParametersList.Iterator it = plist.GetIterator();
		double d = it.GetFirst();		
		// The iterator marks the end with NaN.
		while(!Double.isNaN(d)) {
			vect[i++] = PointByParameter(d);
			d = it.GetNext();
		}
		it.Free();
		return vect;
	}
	

	/**
	 * Возвращает пересечения дуги с отрезком
	 * @param x1, y1, x2, y2 - концевые точки заданного отрезка в системе координат эллипса
	 * @return массив параметров
	 */
	private ParametersList IntersectionsWithLine(double x1, double y1,
			double x2, double y2) {
		double a2= m_a*m_a;
		double b2 = m_b*m_b;		
		double u2=x2-x1;
		double v2=y2-y1;
		double k,b;
		// The line through the two points is written as y = kx + b, or as x = ky + b when it is
		// steeper, so |k| ≤ 1; b here is the intercept, not the B semi-axis.
		if(Math.abs(u2)>Math.abs(v2)){
			k = v2/u2;
			b=y1-k*x1;
			// Substituting into x²/a² + y²/b² = 1 gives this quadratic; each root becomes a polar
			// angle relative to the start and is kept only if it lies on the arc.
			double[] rt = Algebra.RootsOfQuadratic(1/a2+(k*k)/b2, (2*k*b)/b2, (b*b)/b2-1);
			if(rt == null) return null;
			ParametersList ret = new ParametersList();
			for (int i = 0; i < rt.length; i++) {
				double ang = Geometry.RangeAngle(Math.atan2(k*rt[i]+b, rt[i])-m_fromAngle);
				if(ContainsPoint(ang,Geometry.m_epsilon))
					ret.Add(ang);
			}
			// No intersection on the arc gives null, not an empty list.
			if(ret.IsEmpty()) return null;
			return ret;
		}else{
			k = u2/v2;
			b=x1-k*y1;
			double[] rt = Algebra.RootsOfQuadratic(1/b2+(k*k)/a2, (2*k*b)/a2, (b*b)/a2-1);
			if(rt == null) return null;
			ParametersList ret = new ParametersList();
			for (int i = 0; i < rt.length; i++) {
				double ang = Geometry.RangeAngle(Math.atan2(rt[i],k*rt[i]+b)-m_fromAngle);
				if(ContainsPoint(ang,Geometry.m_epsilon))
					ret.Add(ang);
			}
			if(ret.IsEmpty()) return null;
			return ret;
		}
	}


	/**
     * Возвращает точку по углу от оси А
     * @param angle - входной параметр измеренный в радианах от оси А против часовой стрелки 
     * @param project - признак проекции на плоскость XY (координата Z обнуляется)
     * @return - искомую точку
     */
	private Vector PointByAngle(double angle, boolean project) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        // r is the polar radius at this angle, and dividing by a and b turns the frame distances
        // into fractions of the axis vectors; e.g. a=2, b=1: angle 0 gives r=2 and center + A, and
        // π/2 gives r=1 and center + B.
        double r  = 1/ Math.sqrt((c/m_a)*(c/m_a) + (s/m_b)*(s/m_b));
        double x = r*c/m_a;
        double y = r*s/m_b;
        double px = m_center.m_x+x*m_aAxis.m_x+y*m_bAxis.m_x;
        double py = m_center.m_y+x*m_aAxis.m_y+y*m_bAxis.m_y;
        double pz = m_center.m_z+x*m_aAxis.m_z+y*m_bAxis.m_z;
        if(project)pz=0.;
        return new Vector(px, py, pz);        
    }//PointByAngle
    


	private double EllFunction(Vector v) {
		// Maps a world point to unit-axis coordinates, then to the implicit value; SignedAngle
		// uses it to tell inside from outside.
		Vector p = v.Subtract(m_center);
    	double x = p.ScalarProduct(m_aAxis)/m_a;
    	double y = p.ScalarProduct(m_bAxis)/m_b;
    	return EllFunction(x, y);
    }
	
}
