/*
 * Lists the distinct comments of a set of drawing objects and turns a chosen comment into an x/y
 * table in the drawing. The constructor stores the context and object ids and fills the list.
 * Enter or a double-click in the list calls DrawTable. DrawTable gets bounding-box centres from
 * GetCoordinates and builds lines and texts. It then groups them and hides the dialog while the
 * user places the group as a phantom.
 */
package unnamed;

import bCAD.UI.bCADForm;

import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyPressEvent;
import com.ms.wfc.ui.KeyPressEventHandler;
import com.ms.wfc.ui.ListBox;
import com.ms.wfc.ui.Point;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

public class XYTableDlg extends bCADForm implements SelectorStrings
{
    private long m_ctxt;
    private int[] m_objs;
    /**
     * Parallel to m_objs: m_names[i] holds the comment of m_objs[i], and GetCoordinates matches on
     * it by index.
     */
    private String[] m_names;
    Container components = new Container();
    ListBox namesBox = new ListBox();
    
    private void KeysHandler(Object sender, KeyPressEvent e)
    {
	switch (e.getKeyChar())
	{
	// Escape closes the dialog with the cancel result; because key preview is on, this works
	// whichever control has focus.
	case (char)27:
	    Cancel();
	    break;
	}       
    }

    private void namesBox_keyPress(Object sender, KeyPressEvent e)
    {
	// Key code 13 is Enter, which acts the same as a double-click on the selected comment.
	if ( e.getKeyChar() == 13 )
	{
	    DrawTable((String)namesBox.getSelectedItem());
	}
    }

    public XYTableDlg(long ctxt, int[] objs)
    {
	//
	// Required for Windows Form Designer support
	//
	initForm();

	// add our own methods to events
	this.addOnKeyPress(new KeyPressEventHandler(this, "KeysHandler"));
  
	m_ctxt = ctxt;
	m_objs = objs;
	m_names = new String[objs.length];

	// Used only as a set, so each comment appears once in the list, in first-seen order, while
	// m_names keeps every duplicate.
	Hashtable names = new Hashtable();
 
	for (int i = 0; i < m_objs.length; i++)
	{
	    String comment = bCAD_2.getObjectComment(m_ctxt, m_objs[i]);
	    m_names[i] = comment;
	    if (!names.containsKey(comment))
	    {
		names.put(comment, new Boolean(true));
		namesBox.addItem(comment);
	    }
	}
	namesBox.setSelectedIndex(0);
    }

    /**
     * Sets up all the controls of this form, as the form designer maintains them; not to be edited
     * by hand.
     */
    private void initForm()
    {
	this.setText("XY Table");
	this.setAutoScale(false);
	this.setAutoScaleBaseSize(new Point(5, 13));
	this.setBorderStyle(5);
	this.setClientSize(new Point(184, 256));
	// Lets KeysHandler see keys before the list box does, which is what makes Escape work from the
	// list.
	this.setKeyPreview(true);
	this.setMaximizeBox(false);
	this.setMinimizeBox(false);
	this.setStartPosition(1);

	namesBox.setLocation(new Point(8, 8));
	namesBox.setSize(new Point(168, 238));
	namesBox.setTabIndex(0);
	namesBox.setText("listBox1");
	namesBox.setUseTabStops(true);
	namesBox.addOnDoubleClick(new EventHandler(this, "namesBox_doubleClick"));
	namesBox.addOnKeyPress(new KeyPressEventHandler(this, "namesBox_keyPress"));

	this.setNewControls(new Control[]{ namesBox });
    }

    private String[] GetCoordinates(String name)
    {
	// The first pass marks matching objects and counts them, so the result array can be sized
	// exactly before any bounds are fetched.
	boolean[] show = new boolean[m_objs.length];
	int count = 0;

	for (int i = 0; i < m_objs.length; i++)
	{
	    if (name.equals(m_names[i]))
	    {
		show[i] = true;
		count++;
	    }
	    else show[i] = false;
	}
	int u = 0;
	if (count == 0) return null;
	NumberFormat nf = NumberFormat.getInstance(Locale.US);
	nf.setGroupingUsed(false);
	// Formats with a US decimal point, no grouping and at most one decimal: 12.345 becomes "12.3"
	// and 4.0 becomes "4".
	nf.setMaximumFractionDigits(1);
	nf.setMinimumFractionDigits(0);
	nf.setMaximumIntegerDigits(50);
	nf.setMinimumIntegerDigits(1);
	// Flat pairs: res[2k] is the x and res[2k+1] the y of the k-th matching object.
	String[] res = new String[count*2];
	double[] from = new double[3];
	double[] to = new double[3];
	int[] obj = new int[1];
	for (int i = 0; i < m_objs.length; i++)
	{
	    if (show[i])
	    {
		// getObjectBound takes an array of ids, so a one-element array is reused to get each
		// object's own box.
		obj[0] = m_objs[i];
		bCAD_2.getObjectBound(m_ctxt, obj, from, to);
		// The result is the centre of the bounding box in x and y; z is ignored.
		double x = (from[0] + to[0]) / 2;
		double y = (from[1] + to[1]) / 2;
		res[u++] = nf.format(x);
		res[u++] = nf.format(y);
	    }
	}
	return res;
    }

    private void namesBox_doubleClick(Object sender, Event e)
    {
	DrawTable((String)namesBox.getSelectedItem());
    }

    /**
    * Releases all resources in use.
    */
    public void dispose()
    {
	super.dispose();
	
	components.dispose(); 
    }

    private String Str(int id)
    {
	return bCAD_2.stringTable.getString(id);
    }

    private void Cancel()
    {
	// 2 = cancel dialog result
	this.setDialogResult(2);
    }

    private void DrawTable(String name)
    {
	String[] coords = GetCoordinates(name);
	if (coords == null) return;

	// Layout drawn
	String font = "DEFAULT";
	double tsize = 9.0;
	double theight = 15.0;
	double yspace = 0.3 * theight;
	double border = 0.5;

	double xres1 = 0.0;
	double xres2 = 0.0;

	// Finds the widest x text and the widest y text, so each column fits its longest entry.
	for (int i = 0; i < (coords.length / 2); i++)
	{
	    double w = bCAD_2.textLength(m_ctxt, coords[2*i], font, tsize);
	    if (w > xres1) xres1 = w;
	    w = bCAD_2.textLength(m_ctxt, coords[2*i+1], font, tsize);
	    if (w > xres2) xres2 = w;
	}
	double x0 = 0.0;
	// Each column adds half a text size of padding on both sides: with xres1 = 30 and tsize 9, x1
	// = 0 + 9 + 30 = 39.
	double x1 = x0 + 2.0 * border * tsize + xres1;
	double x2 = x1 + 2.0 * border * tsize + xres2;

	double y0 = 0.0;
	// y1 is the line under the header, with rows stacked down to y0: for two points, 4.5 + 2 *
	// 19.5 = 43.5, and y2 = 43.5 + 4.5 + 15 = 63.
	double y1 = y0 + yspace + (coords.length / 2) * (theight + yspace);
	double y2 = y1 + yspace + theight;

	double[] from = new double[3];
	double[] to = new double[3];

	int c = 0;
	// Sized for three vertical and three horizontal lines, two texts per row and two header texts,
	// so c ends exactly at objs.length.
	int[] objs = new int[2 + 6 + coords.length];

	from[1] = y0;
	to[1] = y2;
	from[0] = to[0] = x0;
	objs[c++] = bCAD_2.createLine(m_ctxt, from, to);
	from[0] = to[0] = x1;
	objs[c++] = bCAD_2.createLine(m_ctxt, from, to);
	from[0] = to[0] = x2;
	objs[c++] = bCAD_2.createLine(m_ctxt, from, to);
		
	from[0] = x0;
	to[0] = x2;
	from[1] = to[1] = y0;
	objs[c++] = bCAD_2.createLine(m_ctxt, from, to);
	from[1] = to[1] = y1;
	objs[c++] = bCAD_2.createLine(m_ctxt, from, to);
	from[1] = to[1] = y2;
	objs[c++] = bCAD_2.createLine(m_ctxt, from, to);

	double[] pos = new double[3];
	for (int i = 0; i < (coords.length / 2); i++)
	{
	    // Row i sits one row pitch (theight + yspace) further below the header line than row i -
	    // 1.
	    pos[1] = y1 - (i+1) * (theight + yspace);
	    pos[0] = x0 + border * tsize;
	    objs[c++] = bCAD_2.createText2D(m_ctxt, pos, coords[2*i], tsize, theight, 0.0, 0.0, font);
	    pos[0] = x1 + border * tsize;
	    objs[c++] = bCAD_2.createText2D(m_ctxt, pos, coords[2*i+1], tsize, theight, 0.0, 0.0, font);		
	}
	pos[1] = y2 - theight;
	pos[0] = x0 + border * tsize;
	objs[c++] = bCAD_2.createText2D(m_ctxt, pos, "x", tsize, theight, 0.0, 0.0, font);
	pos[0] = x1 + border * tsize;
	objs[c++] = bCAD_2.createText2D(m_ctxt, pos, "y", tsize, theight, 0.0, 0.0, font);

	this.setVisible(false);
	double[] start = new double[3];
	start[0] = x0;
	start[1] = y1;
	double[] pTransferVec = new double[3];
	int group = bCAD_2.makeGroup(m_ctxt, objs);
	int[] groups = new int[1];
	groups[0] = group;
	// The phantom is anchored at the top-left of the data area, the point (x0, y1).
	bCAD_2.setFantom(m_ctxt, start, groups);

	// On a zero result the group is translated using start and the vector filled in by getCoord.
	if (bCAD_2.getCoord(m_ctxt, Str(IDS_PHANTOM_MOVE), pTransferVec, 0) == 0)
	{
	    bCAD_2.translate(m_ctxt, groups, false, start, pTransferVec);
	}
	else
	{
	    // placement cancelled: remove the table again
	    bCAD_2.deleteObject(m_ctxt, group);
	}
	this.setVisible(true);
    }
}
