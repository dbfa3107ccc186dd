/*
 * Stand-in for the CAD host's API: an object of the drawing attached for reading and writing.
 * attach copies the object's fields out of the stand-in's drawing, apply writes them back.
 */
package unnamed;

public class OBJECT
{
	protected bCAD_2.Obj m_obj;

	/** An ELARC for an elliptic arc, an XPLINE for a wire, else a plain OBJECT; null for no object. */
	public static OBJECT attach(long ctxt, int id)
	{
		bCAD_2.Obj o = bCAD_2.find(id);
		if (o == null) return null;
		OBJECT res = o.type == bCAD_2.ELARC_TYPE ? new ELARC(o) : o.type == bCAD_2.WIRE_TYPE ? new XPLINE(o) : new OBJECT();
		res.m_obj = o;
		return res;
	}

	public void apply()
	{
	}
}
