/*
 * Replacement for Microsoft WFC's com.ms.wfc.app.SystemInformation on Swing: the screen area that
 * windows may take.
 */
package com.ms.wfc.app;

import com.ms.wfc.ui.Rectangle;

public class SystemInformation
{
	public static Rectangle getWorkingArea()
	{
		return new Rectangle(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
	}
}
