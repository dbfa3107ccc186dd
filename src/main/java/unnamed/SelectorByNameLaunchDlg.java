/*
 * Shows a small dialog that asks whether to list all objects or to use the groups option, and
 * reports the choice as its dialog result. The result is 6 when showAllButton is checked, 7 when
 * it is not, and 2 on cancel. The OK button, Enter through the accept button, and the space key
 * all go through OK, so the result is computed in one place.
 */
package unnamed;

import bCAD.UI.bCADForm;

import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Button;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyPressEvent;
import com.ms.wfc.ui.KeyPressEventHandler;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.RadioButton;
import com.ms.wfc.ui.Rectangle;

public class SelectorByNameLaunchDlg extends bCADForm implements
SelectorStrings
{
	Container components = new Container();
	RadioButton showAllButton = new RadioButton();
	RadioButton showGroupsButton = new RadioButton();
	Button okButton = new Button();
	Button cancelButton = new Button();

	private void KeysHandler(Object sender, KeyPressEvent e)
	{
		// Space confirms the current choice; setKeyPreview(true) in initForm lets the form see the
		// key even while a radio button has focus.
		if(e.getKeyChar() == ' ')
			OK();
	}

	void OK()
	{
		// showGroupsButton starts checked, so confirming without any change returns 7.
		if(showAllButton.getChecked())
			setDialogResult(6);
		else
			setDialogResult(7);
	}

	public SelectorByNameLaunchDlg()
	{
		super();
		initForm();
		setText(Str(STR_PLUGIN_NAME));
		showAllButton.setText(Str(SHOW_ALL_BUTTON));
		showGroupsButton.setText(Str(SHOW_GROUPS_BUTTON));
		okButton.setText(Str(OK_BUTTON));
		cancelButton.setText(Str(CANCEL_BUTTON));

		Rectangle work = SystemInformation.getWorkingArea();
		Point size = getSize();

		// Centers the form within the desktop working area, using the same arithmetic as the
		// selection dialog.
		setDesktopLocation((work.width - size.x) / 2, (work.height - size.y) / 2);
		
		addOnKeyPress(new KeyPressEventHandler(this, "KeysHandler"));
	}

	private void initForm()
	{
		showAllButton.setLocation(new Point(24, 40));
		showAllButton.setSize(new Point(176, 23));
		showAllButton.setTabIndex(1);
		showAllButton.setText("Show all objects");
		showGroupsButton.setLocation(new Point(24, 16));
		showGroupsButton.setSize(new Point(176, 23));
		showGroupsButton.setTabIndex(0);
		showGroupsButton.setTabStop(true);
		showGroupsButton.setText("Don't show objects in groups");
		showGroupsButton.setChecked(true);
		okButton.setLocation(new Point(16, 72));
		okButton.setSize(new Point(75, 23));
		okButton.setTabIndex(2);
		okButton.setText("OK");
		okButton.addOnClick(new EventHandler(this, "okButton_click"));
		cancelButton.setLocation(new Point(112, 72));
		cancelButton.setSize(new Point(75, 23));
		cancelButton.setTabIndex(3);
		cancelButton.setText("Cancel");
		cancelButton.addOnClick(new EventHandler(this, "cancelButton_click"));
		this.setText("Select by name plugin");
		setAcceptButton(okButton);
		this.setAutoScaleBaseSize(new Point(5, 13));
		this.setBorderStyle(5);
		setCancelButton(cancelButton);
		this.setClientSize(new Point(210, 108));
		// Needed so KeysHandler receives key presses before the focused control does.
		setKeyPreview(true);
		this.setMaximizeBox(false);
		this.setMinimizeBox(false);
		this.setStartPosition(0);
		setNewControls(new Control[] {
				cancelButton,
				okButton,
				showGroupsButton,
				showAllButton});
	}

	public void dispose()
	{
		super.dispose();
		this.components.dispose();
	}

	private String Str(int id)
	{
		return bCAD_2.stringTable.getString(id);
	}

	private void okButton_click(Object sender, Event e)
	{
		OK();
	}

	private void cancelButton_click(Object sender, Event e)
	{
		Cancel();
	}

	void Cancel()
	{
		setDialogResult(2);
	}
}
