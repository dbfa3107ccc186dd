/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Point on Swing: a position or a size.
 */
package com.ms.wfc.ui;

public class Point
{
	public int x;
	public int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
