/*
 * Stand-in for the CAD host's API: a wire object (type 65537) of the drawing.
 */
package unnamed;

public class WIRE extends OBJECT
{
	/** The wire as an XPLINE, whatever kind is asked for; null when the id is no wire. */
	public static WIRE attach(long ctxt, int id, int kind)
	{
		OBJECT o = OBJECT.attach(ctxt, id);
		return o instanceof WIRE ? (WIRE)o : null;
	}
}
