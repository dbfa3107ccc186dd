/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Button on Swing.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import java.awt.Insets;

import javax.swing.JButton;

public class Button extends Control
{
	public Button()
	{
		super(new JButton(), null);
		((JButton)m_peer).setMargin(new Insets(0, 0, 0, 0));
	}

	public void addOnClick(EventHandler handler)
	{
		((JButton)m_peer).addActionListener(e -> handler.invoke(this, new Event()));
	}
}
