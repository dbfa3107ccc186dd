/*
 * Replacement for Microsoft WFC's com.ms.wfc.core.CancelEvent on Swing: a handler that sets
 * cancel keeps the form from closing.
 */
package com.ms.wfc.core;

public class CancelEvent extends Event
{
	public boolean cancel = false;
}
