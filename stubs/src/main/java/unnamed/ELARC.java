/*
 * Stand-in for the CAD host's API: an elliptic arc (type 65538) with its center, the end points of
 * its two axes, start and end angles and type; apply writes them back into the drawing.
 */
package unnamed;

public class ELARC extends OBJECT
{
	public double[] center = new double[3];
	public double[] X_axis = new double[3];
	public double[] Y_axis = new double[3];
	public double b_angle, e_angle;
	public int ela_type;

	ELARC(bCAD_2.Obj o)
	{
		System.arraycopy(o.data, 0, center, 0, 3);
		System.arraycopy(o.data, 3, X_axis, 0, 3);
		System.arraycopy(o.data, 6, Y_axis, 0, 3);
		b_angle = o.data[9];
		e_angle = o.data[10];
		ela_type = (int)o.data[11];
	}

	public void apply()
	{
		m_obj.data = bCAD_2.arcData(center, X_axis, Y_axis, b_angle, e_angle, ela_type);
	}
}
