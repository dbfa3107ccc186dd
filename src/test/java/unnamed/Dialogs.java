package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the dialogs as a user does: waits for a window, fills in its field and presses its buttons. */
public final class Dialogs
{
	/** Starts the plug-in as the host does, off Swing's thread, on the drawing loaded last. */
	static CompletableFuture<Void> start(bCAD_2 plugin)
	{
		return CompletableFuture.runAsync(() -> plugin.bcadmain(1L));
	}

	/** The showing window with this title or holding a control with this text, waited for up to ten seconds. */
	public static Window waitFor(String text) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && (w instanceof Dialog && text.equals(((Dialog)w).getTitle()) || find(w, Component.class, x -> text.equals(textOf(x))) != null))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window with " + text);
	}

	private static String textOf(Component x)
	{
		return x instanceof AbstractButton ? ((AbstractButton)x).getText() : x instanceof JTextComponent ? ((JTextComponent)x).getText() : null;
	}

	/** The first visible component of the type in c that passes the test. */
	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
	{
		for (Component x : c.getComponents())
		{
			if (type.isInstance(x) && x.isVisible() && test.test(type.cast(x)))
				return type.cast(x);
			T inside = x instanceof Container ? find((Container)x, type, test) : null;
			if (inside != null)
				return inside;
		}
		return null;
	}

	/** Presses the button and returns once its handler has run or has opened a modal window. */
	public static void click(Window w, String button) throws Exception
	{
		AbstractButton b = find(w, AbstractButton.class, x -> button.equals(x.getText()));
		SwingUtilities.invokeLater(b::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Types the text into the window's editable field. */
	static void type(Window w, String text) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> find(w, JTextField.class, JTextField::isEditable).setText(text));
	}

	/** Closes the window by its close box. */
	static void close(Window w) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}
}
