package bCAD.UI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MsgBoxTest
{
	/** Shows the box off Swing's thread, presses the named button and gives the box's answer. */
	private static int answer(int style, String button) throws Exception
	{
		CompletableFuture<Integer> result = CompletableFuture.supplyAsync(() -> MsgBox.show("Go on?", "Question", style));
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && "Question".equals(((Dialog)w).getTitle()))
				{
					AbstractButton b = find(w, button);
					SwingUtilities.invokeAndWait(b::doClick);
					return result.get();
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box");
	}

	private static AbstractButton find(Container c, String text)
	{
		for (Component x : c.getComponents())
		{
			if (x instanceof AbstractButton && x.isVisible() && ((AbstractButton)x).getText().equals(text))
				return (AbstractButton)x;
			AbstractButton inside = x instanceof Container ? find((Container)x, text) : null;
			if (inside != null)
				return inside;
		}
		return null;
	}

	@Test
	void answersOkYesAndNo() throws Exception
	{
		assertEquals(1, answer(MsgBox.OK_STYLE, "OK"));
		assertEquals(6, answer(MsgBox.YESNO_STYLE, "Yes"));
		assertEquals(7, answer(MsgBox.YESNO_STYLE, "No"));
	}
}
