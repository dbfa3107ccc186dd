package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.concurrent.CompletableFuture;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectorByNameTest
{
	@BeforeEach
	void load() throws Exception
	{
		bCAD_2.load("stubs/sample-drawing.txt");
		SelectorByName0409.init(bCAD_2.stringTable);
		bCAD_2.arguments = null;
	}

	private static int[] marked()
	{
		return bCAD_2.drawing.stream().filter(o -> o.marked).mapToInt(o -> o.id).toArray();
	}

	/** Starts the plug-in and answers its first dialog with the given choice. */
	private static CompletableFuture<Void> launch(String choice) throws Exception
	{
		CompletableFuture<Void> run = Dialogs.start(new SelectorByName());
		Window w = Dialogs.waitFor("Show all objects");
		Dialogs.click(w, choice);
		Dialogs.click(w, "OK");
		return run;
	}

	@Test
	void marksTheObjectsWhoseNameMatchesTheMask() throws Exception
	{
		CompletableFuture<Void> run = launch("Show all objects");
		Window w = Dialogs.waitFor("Select by mask");
		Dialogs.type(w, "Ст*");
		Dialogs.click(w, "Select by mask");
		Dialogs.click(w, "OK");
		run.get(10, SECONDS);
		// Object 8 lies in group 9 and is listed only when all objects are shown.
		assertArrayEquals(new int[] { 1, 2, 8 }, marked());
	}

	@Test
	void deselectsByMaskAndAppliesTopLevelNames() throws Exception
	{
		CompletableFuture<Void> run = launch("Show only groups");
		Window w = Dialogs.waitFor("Select by mask");
		Dialogs.type(w, "*");
		Dialogs.click(w, "Select by mask");
		// '?' takes one letter: Контур and Post lose their check, Окно keeps it.
		Dialogs.type(w, "?о*");
		Dialogs.click(w, "Deselect by mask");
		Dialogs.click(w, "Apply");
		Dialogs.click(w, "Cancel");
		run.get(10, SECONDS);
		assertArrayEquals(new int[] { 1, 2, 3, 5, 6, 9 }, marked());
	}

	@Test
	void tellsWhenThereAreNoObjects() throws Exception
	{
		bCAD_2.drawing.clear();
		CompletableFuture<Void> run = launch("Show all objects");
		Dialogs.click(Dialogs.waitFor("There are no objects"), "OK");
		run.get(10, SECONDS);
	}

	private static double[] textAt(String text)
	{
		return bCAD_2.drawing.stream().filter(o -> o.type == bCAD_2.TEXT_TYPE && text.equals(o.text)).findFirst().get().data;
	}

	@Test
	void drawsTheXYTableAndMovesItToTheGivenPoint() throws Exception
	{
		bCAD_2.arguments = "t=1";
		// The first placement goes to (200,300); the second is cancelled with an empty line.
		System.setIn(new ByteArrayInputStream("200 300 0\n\n".getBytes()));
		CompletableFuture<Void> run = launch("Show only groups");
		Window w = Dialogs.waitFor("XY Table");
		JList<?> list = Dialogs.find(w, JList.class, x -> true);
		Runnable doubleClick = () -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		// The first name, Стена, is on the lines 1 and 2, whose centres are (50,0) and (100,40).
		SwingUtilities.invokeAndWait(doubleClick);
		int size = bCAD_2.drawing.size();
		// Rows 19.5 apart, the data area's top (0,43.5) moved to (200,300), texts 4.5 from the left.
		assertArrayEquals(new double[] { 204.5, 280.5 }, new double[] { textAt("50")[0], textAt("50")[1] });
		assertEquals(261, textAt("100")[1]);
		assertEquals(304.5, textAt("x")[1]);
		SwingUtilities.invokeAndWait(doubleClick);
		assertEquals(size, bCAD_2.drawing.size());
		Dialogs.close(w);
		run.get(10, SECONDS);
	}
}
