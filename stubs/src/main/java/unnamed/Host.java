/*
 * Stand-in for the CAD host's start of a plug-in: loads the drawing file and the captions in the
 * chosen language, creates the plug-in, calls its bcadmain and then prints the drawing as it now
 * stands, in place of the host's redrawing.
 * Usage: Host <plug-in class> <drawing file> [0409 | 0410 | 0419] [plug-in arguments]
 */
package unnamed;

public class Host
{
	public static void main(String[] args) throws Exception
	{
		bCAD_2.load(args[1]);
		String language = args.length > 2 ? args[2] : "0409";
		Class.forName("unnamed.SelectorByName" + language).getMethod("init", StringTable.class).invoke(null, bCAD_2.stringTable);
		bCAD_2.arguments = args.length > 3 ? args[3] : "";
		String name = args[0].contains(".") ? args[0] : "unnamed." + args[0];
		bCAD_2 plugin = (bCAD_2)Class.forName(name).getDeclaredConstructor().newInstance();
		plugin.bcadmain(1L);
		bCAD_2.print(System.out);
		System.exit(0);
	}
}
