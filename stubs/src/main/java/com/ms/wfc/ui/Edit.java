/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Edit on Swing: a one-line text box.
 */
package com.ms.wfc.ui;

import javax.swing.JTextField;

public class Edit extends Control
{
	public Edit()
	{
		super(new JTextField(), null);
	}

	public void setReadOnly(boolean readOnly)
	{
		((JTextField)m_peer).setEditable(!readOnly);
	}
}
