/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.ListBox on Swing: a list in a scroll pane whose
 * items may be kept sorted.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListBox extends Control
{
	protected final DefaultListModel<Object> m_model;
	protected final JList<Object> m_list;
	private boolean m_sorted = false;

	public ListBox()
	{
		this(new DefaultListModel<Object>());
	}

	private ListBox(DefaultListModel<Object> model)
	{
		this(model, new JList<Object>(model));
	}

	private ListBox(DefaultListModel<Object> model, JList<Object> list)
	{
		super(new JScrollPane(list), list);
		m_model = model;
		m_list = list;
	}

	/** Returns the index the item got, which differs from the end in a sorted list. */
	public int addItem(Object item)
	{
		int i = m_model.getSize();
		if (m_sorted)
			while (i > 0 && String.valueOf(m_model.get(i - 1)).compareToIgnoreCase(String.valueOf(item)) > 0)
				i--;
		m_model.add(i, item);
		return i;
	}

	public void setItems(Object[] items)
	{
		m_model.clear();
		for (Object item : items)
			addItem(item);
	}

	public Object[] getItems()
	{
		return m_model.toArray();
	}

	public Object getItem(int index)
	{
		return m_model.get(index);
	}

	public void setSorted(boolean sorted)
	{
		m_sorted = sorted;
	}

	public void setSelectedIndex(int index)
	{
		m_list.setSelectedIndex(index);
	}

	public Object getSelectedItem()
	{
		return m_list.getSelectedValue();
	}

	/** Only the look of tabs in items, which these lists don't hold. */
	public void setUseTabStops(boolean useTabStops)
	{
	}

	/** Only whether a partly shown last item is cut off. */
	public void setIntegralHeight(boolean integralHeight)
	{
	}

	public void addOnDoubleClick(EventHandler handler)
	{
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					handler.invoke(ListBox.this, new Event());
			}
		});
	}
}
