/*
 * Replacement for Microsoft WFC's com.ms.wfc.util.List: a growable list of objects and its
 * enumerator.
 */
package com.ms.wfc.util;

import java.util.ArrayList;

public class List
{
	private final ArrayList<Object> m_items = new ArrayList<Object>();

	public void addItem(Object item)
	{
		m_items.add(item);
	}

	public boolean getEmpty()
	{
		return m_items.isEmpty();
	}

	public int getSize()
	{
		return m_items.size();
	}

	public IEnumerator getItemEnumerator()
	{
		return new IEnumerator()
		{
			private int m_next = 0;

			public void reset()
			{
				m_next = 0;
			}

			public boolean hasMoreItems()
			{
				return m_next < m_items.size();
			}

			public Object nextItem()
			{
				return m_items.get(m_next++);
			}
		};
	}
}
