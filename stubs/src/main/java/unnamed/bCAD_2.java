/*
 * Stand-in for the CAD host's API: the base class of the plug-ins and the host calls they make,
 * answered from one in-memory drawing. The context handles the calls take are not used, as the
 * stand-in holds a single drawing. An object has an id, a type, a layer, a comment, its numbers
 * (points as x,y,z triples; for an arc the center, the two axis end points, the start and end
 * angles and the arc type; for a text its position, size and height; for a group its member ids)
 * and the marked state. load reads such a drawing from a text file, one object a line, and print
 * writes it out again.
 */
package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

public abstract class bCAD_2
{
	public static final int WIRE_TYPE = 65537;
	public static final int ELARC_TYPE = 65538;
	public static final int TEXT_TYPE = 65539;
	public static final int GROUP_TYPE = 65540;
	public static final int HATCH_TYPE = 65541;
	public static final int SPHERE_TYPE = 65542;
	private static final String[] TYPE_NAMES = {"wire", "arc", "text", "group", "hatch", "sphere"};

	/** One object of the drawing. */
	static class Obj
	{
		int id;
		int type;
		String layer = "0";
		String comment = "";
		double[] data = new double[0];
		int[] members;
		String text;
		ArrayList<double[]> holes = new ArrayList<double[]>();
		boolean marked;
	}

	/** The drawing, in the order the objects were made. */
	static ArrayList<Obj> drawing = new ArrayList<Obj>();
	private static int lastId = 0;

	public static StringTable stringTable = new StringTable();
	/** The argument string the user gave the plug-in. */
	public static String arguments;
	/** Handle of the plug-in's open root dialog, 0 when none. */
	public static int rootWindow;
	/** Ids and base point of the phantom that follows the cursor while a point is asked for. */
	public static int[] fantomIds;
	public static double[] fantomBase;
	private static BufferedReader input;

	public abstract void bcadmain(long ctxt);

	public abstract long getVersion();

	static Obj find(int id)
	{
		for (Obj o : drawing)
			if (o.id == id) return o;
		return null;
	}

	private static Obj add(int type, double[] data)
	{
		Obj o = new Obj();
		o.id = ++lastId;
		o.type = type;
		o.data = data.clone();
		drawing.add(o);
		return o;
	}

	static double[] arcData(double[] center, double[] xAxis, double[] yAxis, double from, double to, int type)
	{
		double[] d = new double[12];
		System.arraycopy(center, 0, d, 0, 3);
		System.arraycopy(xAxis, 0, d, 3, 3);
		System.arraycopy(yAxis, 0, d, 6, 3);
		d[9] = from;
		d[10] = to;
		d[11] = type;
		return d;
	}

	/** Empties the drawing and reads the objects of a drawing file into it; ids count from 1. */
	public static void load(String file) throws IOException
	{
		drawing.clear();
		lastId = 0;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
		{
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			// type; layer; comment; numbers[; text]
			String[] f = line.split(";", -1);
			int type = WIRE_TYPE + Arrays.asList(TYPE_NAMES).indexOf(f[0].trim());
			String[] n = f[3].trim().isEmpty() ? new String[0] : f[3].trim().split("\\s+");
			double[] data = new double[n.length];
			for (int i = 0; i < n.length; i++) data[i] = Double.parseDouble(n[i]);
			Obj o = add(type, type == GROUP_TYPE ? new double[0] : data);
			o.layer = f[1].trim();
			o.comment = f[2].trim();
			if (type == GROUP_TYPE)
			{
				o.members = new int[n.length];
				for (int i = 0; i < n.length; i++) o.members[i] = Integer.parseInt(n[i]);
			}
			if (f.length > 4) o.text = f[4].trim();
		}
	}

	/** Writes each object in the form load reads, after its id, and then the layers. */
	public static void print(PrintStream out)
	{
		for (Obj o : drawing)
		{
			StringBuilder s = new StringBuilder(o.id + ": " + TYPE_NAMES[o.type - WIRE_TYPE] + "; " + o.layer + "; " + o.comment + ";");
			if (o.members != null)
				for (int m : o.members) s.append(" " + m);
			for (double d : o.data) s.append(" " + d);
			if (o.text != null) s.append("; " + o.text);
			for (double[] h : o.holes) s.append("; hole " + Arrays.toString(h));
			out.println(s + (o.marked ? " (marked)" : ""));
		}
		String[] layers = getLayers(0);
		out.println("layers: " + (layers == null ? "" : String.join(", ", layers)));
	}

	public static String getArguments()
	{
		return arguments;
	}

	public static void registerRootWindow(int handle)
	{
		rootWindow = handle;
	}

	public static void unregisterRootWindow(int handle)
	{
		if (rootWindow == handle) rootWindow = 0;
	}

	public static int getObjectType(long ctxt, int id)
	{
		Obj o = find(id);
		return o == null ? 0 : o.type;
	}

	public static String getObjectComment(long ctxt, int id)
	{
		return find(id).comment;
	}

	public static void setObjectComment(long ctxt, int id, String comment)
	{
		find(id).comment = comment;
	}

	/** Ids of the objects that are no group's members, or null when there are none. */
	public static int[] getAllObjects(long ctxt)
	{
		LinkedHashSet<Integer> ids = new LinkedHashSet<Integer>();
		for (Obj o : drawing) ids.add(o.id);
		for (Obj o : drawing)
			if (o.members != null)
				for (int m : o.members) ids.remove(m);
		return ids.isEmpty() ? null : ids.stream().mapToInt(Integer::intValue).toArray();
	}

	/** The group's own id followed by its members, or null when the id is no group. */
	public static int[] analyseGroup(long ctxt, int id)
	{
		Obj o = find(id);
		if (o == null || o.members == null) return null;
		int[] res = new int[o.members.length + 1];
		res[0] = id;
		System.arraycopy(o.members, 0, res, 1, o.members.length);
		return res;
	}

	private static Obj groupOf(int id)
	{
		for (Obj o : drawing)
			if (o.members != null)
				for (int m : o.members)
					if (m == id) return o;
		return null;
	}

	/** Marks the objects; unless groups are ignored, an object in a group marks its outermost group. */
	public static void addToMarked(long ctxt, int[] ids, boolean ignoreGroups)
	{
		for (int id : ids)
		{
			Obj o = find(id);
			for (Obj g = groupOf(id); !ignoreGroups && g != null; g = groupOf(g.id)) o = g;
			o.marked = true;
		}
	}

	/** The layers in use, in the order of their first objects, or null when there are none. */
	public static String[] getLayers(long ctxt)
	{
		LinkedHashSet<String> layers = new LinkedHashSet<String>();
		for (Obj o : drawing) layers.add(o.layer);
		return layers.isEmpty() ? null : layers.toArray(new String[0]);
	}

	public static void renameLayer(long ctxt, String oldName, String newName)
	{
		for (Obj o : drawing)
			if (o.layer.equals(oldName)) o.layer = newName;
	}

	public static int createLine(long ctxt, double[] from, double[] to)
	{
		return add(WIRE_TYPE, new double[]{from[0], from[1], from[2], to[0], to[1], to[2]}).id;
	}

	public static int createPLine(long ctxt, double[] points)
	{
		return add(WIRE_TYPE, points).id;
	}

	/** An arc from its center and the end points of its axes, with the start and end angles. */
	public static int createElarc(long ctxt, double[] center, double[] xAxis, double[] yAxis, double from, double to)
	{
		return add(ELARC_TYPE, arcData(center, xAxis, yAxis, from, to, 0)).id;
	}

	public static int createSphere(long ctxt, double[] center, double diameter, int meridians, int parallels)
	{
		return add(SPHERE_TYPE, new double[]{center[0], center[1], center[2], diameter}).id;
	}

	public static int createText2D(long ctxt, double[] pos, String text, double size, double height, double angle, double slant, String font)
	{
		Obj o = add(TEXT_TYPE, new double[]{pos[0], pos[1], pos[2], size, height, angle, slant});
		o.text = text;
		return o.id;
	}

	/** Width of the text in the font at the given size. */
	public static double textLength(long ctxt, String text, String font, double size)
	{
		Font f = new Font(font.equals("DEFAULT") ? Font.SANS_SERIF : font, Font.PLAIN, 100);
		return f.getStringBounds(text, new FontRenderContext(null, true, true)).getWidth() * size / 100;
	}

	public static int makeGroup(long ctxt, int[] ids)
	{
		Obj o = add(GROUP_TYPE, new double[0]);
		o.members = ids.clone();
		return o.id;
	}

	/** A hatch inside the closed shape given by its x,y,z points, or -1 with fewer than three. */
	public static int createHatch(long ctxt, double[] shape, String type)
	{
		if (shape == null || shape.length < 9) return -1;
		Obj o = add(HATCH_TYPE, shape);
		o.text = type;
		return o.id;
	}

	public static int createHatchHole(long ctxt, double[] shape, int hatch)
	{
		Obj o = find(hatch);
		if (o == null || o.type != HATCH_TYPE || shape == null || shape.length < 9) return -1;
		o.holes.add(shape.clone());
		return 0;
	}

	public static void deleteObject(long ctxt, int id)
	{
		Obj o = find(id);
		if (o == null) return;
		drawing.remove(o);
		if (o.members != null)
			for (int m : o.members) deleteObject(ctxt, m);
	}

	public static void setFantom(long ctxt, double[] base, int[] ids)
	{
		fantomBase = base.clone();
		fantomIds = ids.clone();
	}

	/** Asks for a point: prints the prompt and reads "x y z" from standard input; 0 when one is given. */
	public static int getCoord(long ctxt, String prompt, double[] vec, int mode)
	{
		System.out.print(prompt + ": ");
		System.out.flush();
		try
		{
			if (input == null) input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			String line = input.readLine();
			if (line == null || line.trim().isEmpty()) return 1;
			String[] n = line.trim().split("[\\s,]+");
			for (int i = 0; i < 3; i++) vec[i] = i < n.length ? Double.parseDouble(n[i]) : 0;
			return 0;
		}
		catch (IOException | NumberFormatException e)
		{
			return 1;
		}
	}

	/** The smallest box around the objects' points. */
	public static void getObjectBound(long ctxt, int[] ids, double[] from, double[] to)
	{
		Arrays.fill(from, Double.MAX_VALUE);
		Arrays.fill(to, -Double.MAX_VALUE);
		for (int id : ids) bound(find(id), from, to);
	}

	private static void bound(Obj o, double[] from, double[] to)
	{
		if (o.members != null)
		{
			for (int m : o.members) bound(find(m), from, to);
			return;
		}
		double[] d = o.data;
		ArrayList<double[]> points = new ArrayList<double[]>();
		if (o.type == ELARC_TYPE)
		{
			// Points of the arc at each degree of its polar angle, and its end.
			double[] a = new double[3], b = new double[3];
			for (int i = 0; i < 3; i++) { a[i] = d[3+i] - d[i]; b[i] = d[6+i] - d[i]; }
			double la = Math.sqrt(a[0]*a[0] + a[1]*a[1] + a[2]*a[2]), lb = Math.sqrt(b[0]*b[0] + b[1]*b[1] + b[2]*b[2]);
			double span = (d[10] - d[9]) % (2*Math.PI);
			if (span <= 0) span += 2*Math.PI;
			for (int k = 0; k <= 360; k++)
			{
				double t = d[9] + span*k/360, c = Math.cos(t), s = Math.sin(t);
				double r = la*lb / Math.sqrt(lb*lb*c*c + la*la*s*s);
				points.add(new double[]{d[0] + r*(c*a[0]/la + s*b[0]/lb), d[1] + r*(c*a[1]/la + s*b[1]/lb), d[2] + r*(c*a[2]/la + s*b[2]/lb)});
			}
		}
		else if (o.type == TEXT_TYPE)
		{
			points.add(new double[]{d[0], d[1], d[2]});
			points.add(new double[]{d[0] + textLength(0, o.text, "DEFAULT", d[3]), d[1] + d[4], d[2]});
		}
		else if (o.type == SPHERE_TYPE)
		{
			points.add(new double[]{d[0] - d[3]/2, d[1] - d[3]/2, d[2] - d[3]/2});
			points.add(new double[]{d[0] + d[3]/2, d[1] + d[3]/2, d[2] + d[3]/2});
		}
		else
			for (int i = 0; i + 2 < d.length; i += 3) points.add(new double[]{d[i], d[i+1], d[i+2]});
		for (double[] p : points)
			for (int i = 0; i < 3; i++)
			{
				from[i] = Math.min(from[i], p[i]);
				to[i] = Math.max(to[i], p[i]);
			}
	}

	/** Moves the objects by to - from. */
	public static int translate(long ctxt, int[] ids, boolean copy, double[] from, double[] to)
	{
		return translate(ctxt, ids, null, copy, from, to);
	}

	/** Moves the objects by to - from, or copies them when copy is set, giving the copies' ids in idsOut. */
	public static int translate(long ctxt, int[] ids, int[] idsOut, boolean copy, double[] from, double[] to)
	{
		for (int id : ids)
			if (find(id) == null) return 1;
		for (int i = 0; i < ids.length; i++)
		{
			int id = copy ? copy(find(ids[i])) : ids[i];
			if (idsOut != null) idsOut[i] = id;
			move(find(id), to[0] - from[0], to[1] - from[1], to[2] - from[2]);
		}
		return 0;
	}

	private static int copy(Obj o)
	{
		Obj c = add(o.type, o.data);
		c.layer = o.layer;
		c.comment = o.comment;
		c.text = o.text;
		for (double[] h : o.holes) c.holes.add(h.clone());
		if (o.members != null)
		{
			c.members = new int[o.members.length];
			for (int i = 0; i < o.members.length; i++) c.members[i] = copy(find(o.members[i]));
		}
		return c.id;
	}

	private static void move(Obj o, double dx, double dy, double dz)
	{
		if (o.members != null)
			for (int m : o.members) move(find(m), dx, dy, dz);
		// A wire's and a hatch's numbers are all points, an arc's first three points, other objects' first.
		int n = o.type == ELARC_TYPE ? 9 : o.type == TEXT_TYPE || o.type == SPHERE_TYPE ? 3 : o.data.length;
		ArrayList<double[]> all = new ArrayList<double[]>(o.holes);
		all.add(o.data);
		for (double[] d : all)
			for (int i = 0; i + 2 < (d == o.data ? n : d.length); i += 3)
			{
				d[i] += dx;
				d[i+1] += dy;
				d[i+2] += dz;
			}
	}
}
