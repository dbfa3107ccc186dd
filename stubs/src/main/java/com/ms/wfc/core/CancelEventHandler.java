/*
 * Replacement for Microsoft WFC's com.ms.wfc.core.CancelEventHandler on Swing: calls the named
 * method of the target with (sender, CancelEvent).
 */
package com.ms.wfc.core;

public class CancelEventHandler extends EventHandler
{
	public CancelEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
