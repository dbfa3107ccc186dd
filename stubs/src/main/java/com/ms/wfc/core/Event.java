/*
 * Replacement for Microsoft WFC's com.ms.wfc.core.Event on Swing: the argument an event handler
 * receives beside its sender.
 */
package com.ms.wfc.core;

public class Event
{
}
