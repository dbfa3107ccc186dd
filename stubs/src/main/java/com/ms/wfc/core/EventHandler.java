/*
 * Replacement for Microsoft WFC's com.ms.wfc.core.EventHandler on Swing: calls the method of the
 * target named in the constructor with (sender, event), whatever its access.
 */
package com.ms.wfc.core;

import java.lang.reflect.Method;

public class EventHandler
{
	private final Object m_target;
	private final Method m_method;

	public EventHandler(Object target, String name)
	{
		m_target = target;
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterCount() == 2)
				{
					m.setAccessible(true);
					m_method = m;
					return;
				}
		throw new IllegalArgumentException("No handler " + name);
	}

	public void invoke(Object sender, Event e)
	{
		try
		{
			m_method.invoke(m_target, sender, e);
		}
		catch (java.lang.reflect.InvocationTargetException x)
		{
			throw new RuntimeException(x.getCause());
		}
		catch (IllegalAccessException x)
		{
			throw new RuntimeException(x);
		}
	}
}
