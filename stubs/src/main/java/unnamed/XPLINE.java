/*
 * Stand-in for the CAD host's API: a wire's points as x,y,z triples in body; apply writes them back.
 */
package unnamed;

public class XPLINE extends WIRE
{
	public double[] body;

	XPLINE(bCAD_2.Obj o)
	{
		body = o.data.clone();
	}

	public void apply()
	{
		m_obj.data = body.clone();
	}
}
