/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Label on Swing: static text, broken into lines at
 * spaces when it is wider than the label.
 */
package com.ms.wfc.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class Label extends Control
{
	public Label()
	{
		super(new JTextArea(), null);
		JTextArea area = (JTextArea)m_peer;
		area.setFont(UIManager.getFont("Label.font"));
		area.setEditable(false);
		area.setFocusable(false);
		area.setOpaque(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
	}
}
