/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.KeyPressEventHandler on Swing: calls the named
 * method of the target with (sender, KeyPressEvent).
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class KeyPressEventHandler extends EventHandler
{
	public KeyPressEventHandler(Object target, String name)
	{
		super(target, name);
	}
}
