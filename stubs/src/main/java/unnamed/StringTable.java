/*
 * Stand-in for the CAD host's API: the table of a plug-in's captions, filled by the plug-in's
 * SelectorByName04xx.init and read by id. Not the host's own code.
 */
package unnamed;

import java.util.HashMap;

public class StringTable
{
	private final HashMap<Integer, String> m_strings = new HashMap<Integer, String>();

	public void putString(int id, String text)
	{
		m_strings.put(id, text);
	}

	public String getString(int id)
	{
		return m_strings.get(id);
	}
}
