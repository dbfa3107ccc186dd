/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.RadioButton on Swing; the form joins the radio
 * buttons it holds into one group.
 */
package com.ms.wfc.ui;

import javax.swing.JRadioButton;

public class RadioButton extends Control
{
	public RadioButton()
	{
		super(new JRadioButton(), null);
	}

	public void setChecked(boolean checked)
	{
		((JRadioButton)m_peer).setSelected(checked);
	}

	public boolean getChecked()
	{
		return ((JRadioButton)m_peer).isSelected();
	}
}
