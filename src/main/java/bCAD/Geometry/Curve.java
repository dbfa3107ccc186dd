/*
 * Abstract base for curves parameterized from 0 to EndPointParameter. It joins geometric
 * operations supplied by subclasses with bCAD_2 document objects, which are addressed by a context
 * handle and an integer id. bCADAttach builds a Line, Polyline or Elarc from a document object and
 * records its id. bCADApply later writes the curve back, first creating a new object, or one
 * obtained from a pattern, when no id is held. Split cuts a curve at a list of parameters into
 * pieces made by CreateSegment.
 */
package bCAD.Geometry;

import unnamed.ELARC;
import unnamed.OBJECT;
import unnamed.Tform;
import unnamed.WIRE;
import unnamed.XPLINE;
import unnamed.bCAD_2;

public abstract class Curve
{
        /**
         * m_id holds one of two states. A value of 1 or more is a document object id, and -1 means
         * none. A value below -1 stores a pattern id p as -p - 1, so pattern 1 is stored as -2 and
         * GetPatternId reads it back as 1.
         */
        private
    int
        m_id = -1;

    public abstract Vector PointByParameter( double parameter );

    public double NearestEndParameter( Vector a_point )
    {
    // When both ends are equally far from a_point, par_end is returned.
    double par_end = EndPointParameter();

    Vector p1 = PointByParameter(0);
    Vector p2 = PointByParameter(par_end);

    if(a_point.Distance(p1)<a_point.Distance(p2))
        return 0.0;
    else
        return par_end;

    }
    public abstract Curve CreateXYProjection( );
    public abstract boolean OnPlaneXY();
    public abstract Vector NearestPoint_XY( Vector a_point );
    public abstract ParametersList ParametersByPoint_XY( Vector a_pnt );
    public abstract boolean ContainsPoint( double a_x, double a_y );
    protected abstract int _bCADCreate( long ctx );
    public abstract boolean EndingOpen();
    public abstract void SetBeginingOpen( boolean a_open);
    public abstract ParametersList ParametersByProjectionPoint( Vector a_point );
    public abstract Curve CreateSegment( double a_parameter1, double a_parameter2 );
    public abstract double SignedAngle( Vector a_point );
    public final
    boolean SetPatternId( int a_patId )
    {
        // A pattern id below 1 is rejected and m_id is left unchanged; setting a pattern replaces
        // any object id already held.
        if(a_patId < 1)return false;
        m_id = -(a_patId) - 1;
        return true;
    }

    public abstract double EndPointParameter();

     public static
    Curve bCADAttach( long ctx, int i )
    {
        Curve crv = null;
        // Object types other than the two handled here leave crv null, so null is returned.
        switch(bCAD_2.getObjectType(ctx,i))
        {
        case 65538: // elliptic arc
            {
                ELARC arc = (ELARC)OBJECT.attach(ctx,i);

                // The arc stores its axes as end points, so subtracting the center gives the axis
                // vectors.
                Vector c = new Vector( arc.center );
                Vector x = new Vector( arc.X_axis[0]-c.m_x, arc.X_axis[1]-c.m_y, arc.X_axis[2]-c.m_z );
                Vector y = new Vector( arc.Y_axis[0]-c.m_x, arc.Y_axis[1]-c.m_y, arc.Y_axis[2]-c.m_z );
                crv = Elarc.NewElarc(c, x, y, arc.b_angle, arc.e_angle);
            }
            break;
        case 65537: // wire
            {
                XPLINE obj = (XPLINE)WIRE.attach(ctx,i,4);
                if(obj!=null && obj.body!=null)
                {
                    // A body of exactly six values becomes a Line, and a body of any other length
                    // becomes a Polyline.
                    if(obj.body.length==6)
                        crv = Line.NewLine(obj.body);
                    else
                        crv=Polyline.NewPolyline(obj.body);
                }
            }
            break;
        default:
    break;
        }

        if(crv!=null)
        {
            // Only a curve that was actually built keeps the id, so a later bCADApply updates that
            // same object.
            crv.m_id = i;
        }

        return crv;
    }
    protected abstract void _bCADApply( long ctx, int i );

    public abstract Curve CreateCopy();

    public
    void bCADApply( long ctx )
    {

        // Without an object id, a curve with no pattern is created through _bCADCreate and returns
        // at once, skipping _bCADApply. A pattern curve instead passes its pattern id to
        // bCAD_2.translate, with one zero vector for both vector arguments, and takes the id from
        // ids_out. If translate returns a nonzero status, nothing changes.
        if(m_id<1)
        {
            int pat_id = GetPatternId();
            if(pat_id==-1)
            {
                m_id = _bCADCreate( ctx );
                return;
            } else
            {
                double[] mx=new double[3];
                int[] ids_in=new int[1];
                ids_in[0]=pat_id;
                int[] ids_out=new int[1];
                if(bCAD_2.translate(ctx,ids_in,ids_out,true,mx,mx) != 0)
                {
                    return;
                }
                m_id = ids_out[0];
            }
        }

        _bCADApply(ctx,m_id);

    }

    public final
    int GetId(){
        if( m_id < 1 )
            return -1;

        return m_id;
    }
    public final
    int GetPatternId(){
        if(m_id < -1)
            return -(m_id + 1);
        return -1;
    }
        public
    static void DrawSphere (Vector a, double d)
    {
    // Draws through the static context m_ctxt, which starts at 0 and has to be set before this
    // call.
    bCAD_2.createSphere(m_ctxt, a.GetCoordsArray(), d, 8, 8);

    }
        public static
    long m_ctxt = 0L;
    public abstract double[] GetShape();
    public abstract double[] GetDerivatives( double a_parameter, boolean a_leftSide);
    public abstract boolean BeginingOpen();
    public abstract boolean IsClosed();
    public abstract void SetEndingOpen( boolean a_open );

    public abstract Curve Rotate( Tform a_rMatrix, boolean a_refTForm );

    public
    Curve[] Split( ParametersList params_list )
    {
// An empty list yields this curve itself, not a copy. In every other case params_list is changed
// by this method.
if(params_list.IsEmpty())
{
    Curve[] result= new Curve[1];
    result[0] = this;
    return result;
}
    // A closed curve whose cuts miss both 0 and the end parameter gets its end removed. The
    // private Split then leaves slot 0 free, which is filled with CreateSegment(par2, par1),
    // running from the last cut back to the first.
    if(IsClosed())
    {
        double par1 = params_list.GetFirst();
        double par2 = params_list.GetLast();

        if(par1 != 0. && par2 != EndPointParameter())
        {
            params_list.Remove (EndPointParameter());
            Curve result[] = Split( params_list, true );
            result[0] = CreateSegment( par2, par1 );
            return result;
        }
    }
    params_list.Add(0.);
    params_list.Add( EndPointParameter() );
    return Split( params_list, false );
    }

        private
    Curve[] Split( ParametersList params_list, boolean bool )
    {
        // One segment for each pair of neighbouring parameters, plus the reserved first slot when
        // bool is set.
        int nmbOfElementes = params_list.ItemsNumber() - 1;
        int crvInd = 0;
        if(bool)
        {
            crvInd = 1;
            nmbOfElementes++;
        }

        Curve[] res_crv = new Curve[nmbOfElementes];
        ParametersList.Iterator iterator = params_list.GetIterator();
        double par1 = iterator.GetFirst();
        double par2 = iterator.GetNext();
        // The iterator marks its end with NaN, which stops the loop after the last pair.
        while( !Double.isNaN(par1) && !Double.isNaN(par2) )
        {
            res_crv[crvInd++] = CreateSegment (par1, par2);
            par1 = par2;
            par2 = iterator.GetNext();
        }
        iterator.Free();
        return res_crv;
    }
}
