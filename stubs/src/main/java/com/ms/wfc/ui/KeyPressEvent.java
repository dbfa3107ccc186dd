/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.KeyPressEvent on Swing: the character typed,
 * with Enter given as character 13 as Windows gives it.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class KeyPressEvent extends Event
{
	private final char m_keyChar;

	public KeyPressEvent(char keyChar)
	{
		m_keyChar = keyChar == '\n' ? (char)13 : keyChar;
	}

	public char getKeyChar()
	{
		return m_keyChar;
	}
}
