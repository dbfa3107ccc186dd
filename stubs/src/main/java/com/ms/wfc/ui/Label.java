/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Label on Swing: static text, broken into lines at
 * spaces when it is wider than the label. A label one line high keeps its text on that line, as
 * Swing's font is a little wider than the one the forms were laid out for.
 */
package com.ms.wfc.ui;

import javax.swing.JTextArea;

public class Label extends Control
{
	public Label()
	{
		super(new JTextArea(), null);
		JTextArea area = (JTextArea)m_peer;
		area.setEditable(false);
		area.setFocusable(false);
		area.setOpaque(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
	}

	public void setSize(Point size)
	{
		super.setSize(size);
		((JTextArea)m_peer).setLineWrap(size.y >= 2 * m_peer.getFontMetrics(FONT).getHeight());
	}
}
