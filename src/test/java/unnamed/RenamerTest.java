package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenamerTest
{
	@BeforeEach
	void load() throws Exception
	{
		bCAD_2.load("stubs/sample-drawing.txt");
	}

	@Test
	void renamesCyrillicLayersAndRefusesAnEmptyOrUsedName() throws Exception
	{
		CompletableFuture<Void> run = Dialogs.start(new LayerRenamer());
		Dialogs.click(Dialogs.waitFor("Name Changer"), "Yes");
		Window w = Dialogs.waitFor("Layer label change");
		Dialogs.click(w, "OK");
		Dialogs.click(Dialogs.waitFor("Layer name can't be empty"), "OK");
		Dialogs.type(w, "Walls");
		Dialogs.click(w, "OK");
		Dialogs.click(Dialogs.waitFor("Another layer has this name"), "OK");
		Dialogs.type(w, "Walls 2");
		Dialogs.click(w, "OK");
		Dialogs.click(w, "Skip");
		Dialogs.type(w, "Arcs 2");
		Dialogs.click(w, "OK");
		run.get(10, SECONDS);
		assertArrayEquals(new String[] { "Walls 2", "Walls", "Контур", "Arcs 2", "Arcs", "0" }, bCAD_2.getLayers(0));
	}

	@Test
	void relabelsCyrillicObjectsWithTheSameLabelAtOnce() throws Exception
	{
		CompletableFuture<Void> run = Dialogs.start(new ObjectRenamer());
		Dialogs.click(Dialogs.waitFor("Object Renamer"), "Yes");
		Window w = Dialogs.waitFor("Object label Change");
		// Стена of objects 1 and 2 becomes Wall, Контур is skipped, Окно cleared, and Stop at Блок
		// still relabels object 8, the Стена in group 9.
		Dialogs.type(w, "Wall");
		Dialogs.click(w, "Next");
		Dialogs.click(w, "Skip");
		Dialogs.click(w, "Clear");
		Dialogs.click(w, "Stop");
		run.get(10, SECONDS);
		assertArrayEquals(new String[] { "Wall", "Wall", "Wall", "Контур", "", "Circle", "Post", "Wall", "Блок" },
			bCAD_2.drawing.stream().map(o -> o.comment).toArray());
	}

	@Test
	void closingAppliesALabelChoiceOnlyToObjectsNotReached() throws Exception
	{
		CompletableFuture<Void> run = Dialogs.start(new ObjectRenamer());
		Dialogs.click(Dialogs.waitFor("Object Renamer"), "Yes");
		Window w = Dialogs.waitFor("Object label Change");
		// Стена becomes Контур on objects 1 and 2, then the Контур of object 4 becomes Outline;
		// Stop at Окно leaves 1 and 2 as Контур and gives the Стена of object 8 Контур.
		Dialogs.type(w, "Контур");
		Dialogs.click(w, "Next");
		Dialogs.type(w, "Outline");
		Dialogs.click(w, "Next");
		Dialogs.click(w, "Stop");
		run.get(10, SECONDS);
		assertArrayEquals(new String[] { "Контур", "Контур", "Wall", "Outline", "Окно", "Circle", "Post", "Контур", "Блок" },
			bCAD_2.drawing.stream().map(o -> o.comment).toArray());
	}
}
