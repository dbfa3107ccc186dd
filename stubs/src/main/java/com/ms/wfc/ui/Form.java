/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Form on Swing: a dialog window whose client area
 * holds the controls at the positions and sizes they were given. showDialog waits until the form
 * is closed and returns the dialog result, 2 (cancel) when it closes without one. Called from a
 * thread other than Swing's, it waits for the close and the window stays modeless, so the form's
 * own handlers can hide and show it again; called from a handler, the window is modal.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class Form extends Control
{
	public static class ClassInfo
	{
	}

	private final JDialog m_dialog;
	private final JPanel m_client = new JPanel(null);
	private final ArrayList<EventHandler> m_keyPressHandlers = new ArrayList<EventHandler>();
	private final ArrayList<EventHandler> m_closingHandlers = new ArrayList<EventHandler>();
	private boolean m_keyPreview = false;
	private boolean m_shown = false;
	private int m_result;
	private int m_startPosition = 0;
	private Control m_activeControl;

	/** Hands typed keys to the form's own key handlers before the focused control gets them. */
	private final KeyEventDispatcher m_keyPreviewer = e ->
	{
		if (m_keyPreview && e.getID() == KeyEvent.KEY_TYPED
				&& (e.getComponent() == m_peer || SwingUtilities.getWindowAncestor(e.getComponent()) == m_peer))
			for (EventHandler handler : m_keyPressHandlers)
				handler.invoke(this, new KeyPressEvent(e.getKeyChar()));
		return false;
	};

	public Form()
	{
		super(new JDialog(), null);
		m_dialog = (JDialog)m_peer;
		m_dialog.setContentPane(m_client);
		m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		m_dialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				close();
			}

			public void windowOpened(WindowEvent e)
			{
				if (m_activeControl != null)
					m_activeControl.m_inner.requestFocusInWindow();
			}

			public void windowActivated(WindowEvent e)
			{
				onActivate(new Event());
			}
		});
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(m_keyPreviewer);
	}

	public void setClientSize(Point size)
	{
		m_client.setPreferredSize(new Dimension(size.x, size.y));
		m_dialog.pack();
	}

	public Rectangle getClientRect()
	{
		Insets in = m_dialog.getInsets();
		return new Rectangle(new java.awt.Rectangle(0, 0, m_dialog.getWidth() - in.left - in.right,
				m_dialog.getHeight() - in.top - in.bottom));
	}

	public void setDesktopLocation(int x, int y)
	{
		m_dialog.setLocation(x, y);
	}

	/** 0 keeps the location set by the code, 1 centres the form on the screen. */
	public void setStartPosition(int position)
	{
		m_startPosition = position;
	}

	/** The following only change the look of the window frame or its scaling, and are kept as is. */
	public void setAutoScaleBaseSize(Point size)
	{
	}

	public void setAutoScale(boolean autoScale)
	{
	}

	public void setBorderStyle(int style)
	{
	}

	public void setMaximizeBox(boolean box)
	{
	}

	public void setMinimizeBox(boolean box)
	{
	}

	public void setShowInTaskbar(boolean show)
	{
	}

	/** Adds the controls in their tab order, which is then the order of the focus. */
	public void setNewControls(Control[] controls)
	{
		Control[] ordered = controls.clone();
		Arrays.sort(ordered, Comparator.comparingInt(c -> c.m_tabIndex));
		ButtonGroup radioButtons = new ButtonGroup();
		for (Control c : ordered)
		{
			m_client.add(c.m_peer);
			if (c instanceof RadioButton)
				radioButtons.add((javax.swing.AbstractButton)c.m_inner);
		}
		m_dialog.setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy());
	}

	public void setActiveControl(Control control)
	{
		m_activeControl = control;
	}

	/** Enter presses this button. */
	public void setAcceptButton(Button button)
	{
		m_dialog.getRootPane().setDefaultButton((JButton)button.m_peer);
	}

	/** Escape presses this button. */
	public void setCancelButton(Button button)
	{
		m_dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		m_dialog.getRootPane().getActionMap().put("cancel", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				((JButton)button.m_peer).doClick();
			}
		});
	}

	public void setKeyPreview(boolean keyPreview)
	{
		m_keyPreview = keyPreview;
	}

	public void addOnKeyPress(KeyPressEventHandler handler)
	{
		m_keyPressHandlers.add(handler);
	}

	public void addOnClosing(CancelEventHandler handler)
	{
		m_closingHandlers.add(handler);
	}

	protected void onClosing(CancelEvent e)
	{
		for (EventHandler handler : m_closingHandlers)
			handler.invoke(this, e);
	}

	protected void onActivate(Event e)
	{
	}

	public int getHandle()
	{
		return System.identityHashCode(this);
	}

	public int showDialog()
	{
		m_result = 2;
		m_shown = true;
		if (m_startPosition == 1)
			m_dialog.setLocationRelativeTo(null);
		if (EventQueue.isDispatchThread())
		{
			m_dialog.setModal(true);
			m_dialog.setVisible(true);
			return m_result;
		}
		EventQueue.invokeLater(() -> m_dialog.setVisible(true));
		synchronized (this)
		{
			while (m_shown)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					break;
				}
			}
		}
		return m_result;
	}

	/** Sets the result and closes the form. */
	public void setDialogResult(int result)
	{
		m_result = result;
		close();
	}

	/** Closes the shown form unless a closing handler cancels. */
	public void close()
	{
		if (!m_shown)
			return;
		CancelEvent e = new CancelEvent();
		onClosing(e);
		if (e.cancel)
			return;
		m_dialog.setVisible(false);
		synchronized (this)
		{
			m_shown = false;
			notifyAll();
		}
	}

	public void dispose()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(m_keyPreviewer);
		m_dialog.dispose();
	}
}
