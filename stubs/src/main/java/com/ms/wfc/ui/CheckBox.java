/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.CheckBox on Swing.
 */
package com.ms.wfc.ui;

import javax.swing.JCheckBox;

public class CheckBox extends Control
{
	public CheckBox()
	{
		super(new JCheckBox(), null);
	}

	public void setChecked(boolean checked)
	{
		((JCheckBox)m_peer).setSelected(checked);
	}

	public boolean getChecked()
	{
		return ((JCheckBox)m_peer).isSelected();
	}

	/** 0 unchecked, otherwise checked. */
	public void setCheckState(int state)
	{
		setChecked(state != 0);
	}
}
