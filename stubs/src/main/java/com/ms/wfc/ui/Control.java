/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Control on Swing: a control placed by its
 * location and size in a form's client area. m_peer is the placed Swing component, m_inner the
 * one that takes the focus, keys and text (they differ only for a list in its scroll pane; null
 * inner means the same component).
 */
package com.ms.wfc.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

public class Control
{
	protected final Component m_peer;
	protected final Component m_inner;
	int m_tabIndex;
	/** The dialog font, as near as Swing has it to the 5 by 13 base size the forms were laid out for. */
	static final Font FONT = new Font(Font.DIALOG, Font.PLAIN, 10);

	protected Control(Component peer, Component inner)
	{
		m_peer = peer;
		m_inner = inner == null ? peer : inner;
		m_inner.setFont(FONT);
	}

	public void setLocation(Point p)
	{
		m_peer.setLocation(p.x, p.y);
	}

	public void setLocation(int x, int y)
	{
		m_peer.setLocation(x, y);
	}

	public Point getLocation()
	{
		return new Point(m_peer.getX(), m_peer.getY());
	}

	public void setSize(Point p)
	{
		m_peer.setSize(p.x, p.y);
	}

	public void setSize(int width, int height)
	{
		m_peer.setSize(width, height);
	}

	public Point getSize()
	{
		return new Point(m_peer.getWidth(), m_peer.getHeight());
	}

	public int getHeight()
	{
		return m_peer.getHeight();
	}

	public Rectangle getBounds()
	{
		return new Rectangle(m_peer.getBounds());
	}

	public void setVisible(boolean visible)
	{
		m_peer.setVisible(visible);
	}

	public void setTabIndex(int index)
	{
		m_tabIndex = index;
	}

	public void setTabStop(boolean tabStop)
	{
		m_inner.setFocusable(tabStop);
	}

	/** A '&' marks the next letter as the control's mnemonic and isn't shown. */
	public void setText(String text)
	{
		if (m_peer instanceof Dialog)
			((Dialog)m_peer).setTitle(text);
		else if (m_inner instanceof JTextComponent)
			((JTextComponent)m_inner).setText(text);
		else if (m_inner instanceof AbstractButton)
		{
			int i = text.indexOf('&');
			if (i >= 0 && i + 1 < text.length())
			{
				((AbstractButton)m_inner).setMnemonic(Character.toUpperCase(text.charAt(i + 1)));
				text = text.substring(0, i) + text.substring(i + 1);
			}
			((AbstractButton)m_inner).setText(text);
		}
	}

	public String getText()
	{
		if (m_peer instanceof Dialog)
			return ((Dialog)m_peer).getTitle();
		if (m_inner instanceof JTextComponent)
			return ((JTextComponent)m_inner).getText();
		if (m_inner instanceof AbstractButton)
			return ((AbstractButton)m_inner).getText();
		return "";
	}

	public void addOnKeyPress(KeyPressEventHandler handler)
	{
		m_inner.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				handler.invoke(Control.this, new KeyPressEvent(e.getKeyChar()));
			}
		});
	}

	public Graphics createGraphics()
	{
		return new Graphics(m_peer.getFontMetrics(m_inner.getFont()));
	}
}
