/*
 * Replacement for Microsoft WFC's com.ms.wfc.core.Container on Swing: the designer's holder of
 * non-visual components; the forms here put none in it, so disposing it frees nothing.
 */
package com.ms.wfc.core;

public class Container
{
	public void dispose()
	{
	}
}
