/*
 * Replacement for Microsoft WFC's com.ms.wfc.ui.Graphics on Swing: measures text in a control's
 * font.
 */
package com.ms.wfc.ui;

import java.awt.FontMetrics;

public class Graphics
{
	private final FontMetrics m_metrics;

	Graphics(FontMetrics metrics)
	{
		m_metrics = metrics;
	}

	public Point getTextSize(String text)
	{
		return new Point(m_metrics.stringWidth(text), m_metrics.getHeight());
	}

	/** With format 16 (word break) the text is broken into lines at spaces to fit width. */
	public Point getTextSize(String text, int width, int format)
	{
		if ((format & 16) == 0)
			return getTextSize(text);
		int lines = 0;
		int widest = 0;
		for (String paragraph : text.split("\n", -1))
		{
			String line = "";
			String[] words = paragraph.split(" ", -1);
			for (int i = 0; i < words.length; i++)
			{
				String word = words[i];
				String longer = i == 0 ? word : line + " " + word;
				if (i > 0 && !line.isEmpty() && m_metrics.stringWidth(longer) > width)
				{
					widest = Math.max(widest, m_metrics.stringWidth(line));
					lines++;
					line = word;
				}
				else
					line = longer;
			}
			widest = Math.max(widest, m_metrics.stringWidth(line));
			lines++;
		}
		// A Swing label wraps a line that fills its width exactly, so it is given one pixel more.
		return new Point(widest + 1, lines * m_metrics.getHeight());
	}

	/** Releases the measuring context; font metrics hold no native handle, so nothing is left to free. */
	public void dispose()
	{
	}
}
