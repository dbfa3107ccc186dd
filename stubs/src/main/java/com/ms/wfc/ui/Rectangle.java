/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Rectangle on Swing.
 */
package com.ms.wfc.ui;

public class Rectangle
{
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(java.awt.Rectangle r)
	{
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}
}
