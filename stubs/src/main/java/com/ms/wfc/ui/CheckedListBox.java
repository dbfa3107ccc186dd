/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.CheckedListBox on Swing: a list box whose items
 * each carry a check box, turned over by a click on the item.
 */
package com.ms.wfc.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class CheckedListBox extends ListBox
{
	/** Check state of each item, by the item's index; kept in step with the list's items. */
	private final ArrayList<Boolean> m_checks = new ArrayList<Boolean>();

	public CheckedListBox()
	{
		m_model.addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent e)
			{
				for (int i = e.getIndex0(); i <= e.getIndex1(); i++)
					m_checks.add(i, false);
			}

			public void intervalRemoved(ListDataEvent e)
			{
				for (int i = e.getIndex1(); i >= e.getIndex0(); i--)
					m_checks.remove(i);
			}

			public void contentsChanged(ListDataEvent e)
			{
			}
		});
		JCheckBox box = new JCheckBox();
		m_list.setCellRenderer((list, value, index, selected, focused) ->
		{
			box.setText(String.valueOf(value));
			box.setFont(list.getFont());
			box.setSelected(m_checks.get(index));
			box.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
			box.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
			return box;
		});
		m_list.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				int i = m_list.locationToIndex(e.getPoint());
				if (i >= 0)
					setItemCheck(i, !m_checks.get(i));
			}
		});
	}

	public int addItem(Object item, boolean checked)
	{
		int i = addItem(item);
		setItemCheck(i, checked);
		return i;
	}

	public void setItemCheck(int index, boolean checked)
	{
		m_checks.set(index, checked);
		m_list.repaint();
	}

	public int[] getCheckedIndices()
	{
		return java.util.stream.IntStream.range(0, m_checks.size()).filter(m_checks::get).toArray();
	}
}
