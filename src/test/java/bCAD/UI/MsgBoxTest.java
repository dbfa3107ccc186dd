package bCAD.UI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import unnamed.Dialogs;

class MsgBoxTest
{
	/** Shows the box off Swing's thread, presses the named button and gives the box's answer. */
	private static int answer(int style, String button) throws Exception
	{
		CompletableFuture<Integer> result = CompletableFuture.supplyAsync(() -> MsgBox.show("Go on?", "Question", style));
		Dialogs.click(Dialogs.waitFor("Question"), button);
		return result.get();
	}

	@Test
	void answersOkYesAndNo() throws Exception
	{
		assertEquals(1, answer(MsgBox.OK_STYLE, "OK"));
		assertEquals(6, answer(MsgBox.YESNO_STYLE, "Yes"));
		assertEquals(7, answer(MsgBox.YESNO_STYLE, "No"));
	}
}
