/*
 * Builds a dialog that lists the distinct comment names of the given drawing objects as a sorted
 * checked list. The user checks or unchecks entries whose name matches a wildcard mask, and Apply
 * or OK passes every object whose name is checked to bCAD_2.addToMarked. The constructor reads
 * each object's comment once into m_allObjsNames, parallel to m_objs, then copies the list box
 * items into m_objNames, which shares indices with the list box. Select and deselect walk
 * m_objNames with IsMaskMatching, which cuts the mask into Token pieces. OK applies and then sets
 * result 1; Cancel sets result 2.
 */
package unnamed;

import bCAD.UI.bCADForm;

import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Button;
import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.CheckedListBox;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

import java.util.Hashtable;

public class SelectorByNameDlg extends bCADForm implements SelectorStrings
{
	/**
	 * Context handle passed back unchanged to every bCAD_2 call.
	 */
	private long m_ctxt;
	/**
	 * Objects supplied by the caller; index i here matches m_allObjsNames[i].
	 */
	private int m_objs[];
	private String m_allObjsNames[] = null;
	/**
	 * Distinct names in list box order, so index i here is also the list index that setItemCheck
	 * expects.
	 */
	private String m_objNames[] = null;
	
	Container components = new Container();
	Edit maskEdit = new Edit();
	Label maskStatic = new Label();
	CheckedListBox labelsListBox = new CheckedListBox();
	Button selectButton = new Button();
	Button deselectButton = new Button();
	Button cancelButton = new Button();
	Button okButton = new Button();
	Button applyButton = new Button();
	CheckBox ignGrpCheckBox = new CheckBox();

	private void applyButton_click(Object sender, Event e)
	{
		Apply();
	}

	private void deselectButton_click(Object sender, Event e)
	{
		String mask = maskEdit.getText();
		
		for(int i = 0; i < m_objNames.length; i++)
		{
			if(IsMaskMatching(m_objNames[i], mask))
				labelsListBox.setItemCheck(i, false);
		}
	}

	public SelectorByNameDlg(long ctxt, int objs[])
	{
		super();

		// initForm runs first because it sets English default captions, which the localized
		// strings below then override.
		initForm();
		
		setText(Str(STR_PLUGIN_NAME));
		maskStatic.setText(Str(MASK_LABEL));
		selectButton.setText(Str(SELECT_BUTTON));
		deselectButton.setText(Str(DESELECT_BUTTON));
		cancelButton.setText(Str(CANCEL_BUTTON));
		okButton.setText(Str(OK_BUTTON));
		applyButton.setText(Str(APPLY_BUTTON));
		ignGrpCheckBox.setText(Str(IGNORE_GROUPS_BOX));

		m_ctxt = ctxt;
		m_objs = objs;

		// Records names already added, so each name appears once in the list even when several
		// objects share it; for example, objects named A, B, A yield the two items A and B.
		Hashtable labelsTable = new Hashtable();

		m_allObjsNames = new String[m_objs.length];
		
		for(int i = 0; i < m_objs.length; i++)
		{
			m_allObjsNames[i] = bCAD_2.getObjectComment(m_ctxt, m_objs[i]);
		
			if(!labelsTable.containsKey(m_allObjsNames[i]))
			{
				labelsTable.put(m_allObjsNames[i], new Boolean(true));
				labelsListBox.addItem(m_allObjsNames[i], false);
			}
		}

		// Items are read back only after all additions because the list box is sorted (setSorted
		// in initForm), so its order can differ from insertion order.
		Object l[] = labelsListBox.getItems();
		
		if(l != null)
		{
			m_objNames = new String[l.length];
		
			for(int i = 0; i < l.length; i++)
				m_objNames[i] = (String)l[i];
		}

		Rectangle work = SystemInformation.getWorkingArea();
		Point size = getSize();
	
		// Centers the form in the working area; for example, a 1024x738 area and a 405x380 form
		// give the location (309, 179).
		setDesktopLocation((work.width - size.x) / 2, (work.height - size.y) / 2);
	}

	// Wildcard match: '*' matches any substring, '?' matches any single character
	private boolean IsMaskMatching(String str, String mask)
	{
		if(str == null || mask == null)
			throw new Error("IsMaskMatching: null argument");
			
		// str_pos counts how much of str is consumed, and mask_pos is where the next token starts
		// in mask; an empty mask yields END_OF_STRING at once and so matches only an empty name.
		int str_pos = 0;
		int mask_pos = 0;
		
		Token token = Token.GetToken(mask, mask_pos);

		while(token.GetType() != Token.END_OF_STRING)
		{
			int token_len = token.GetString().length();
			
			// Advancing by the token text skips a whole run of '*' at once, because GetToken
			// merges the run into one token.
			mask_pos += token_len;

			// A '*' ends this loop. With nothing after it, the rest of str matches; otherwise each
			// place where the next token occurs is tried recursively against the remaining mask.
			if(token.GetType() == Token.ANY_SUBSTRING)
			{
				Token nextToken = Token.GetToken(mask, mask_pos);
				
				if(nextToken.GetType() == Token.END_OF_STRING)
					return true;
				
				// The search passes match_begin false, so the next token may start anywhere from
				// str_pos on. For mask a*c on abc, 'a' consumes index 0, then 'c' is found at 2,
				// and the recursion matches c against c.
				int pos = nextToken.FindToken(str, str_pos, false);

				while(pos != -1)
				{
					if(IsMaskMatching(str.substring(pos), mask.substring(mask_pos)))
						return true;
					
					pos = nextToken.FindToken(str, pos + 1, false);
				}

				return false;
			}
			
			// Other tokens must match exactly at str_pos. A '?' token has length 1, and FindToken
			// returns str_pos while a character remains, so it consumes one character.
			int found =  token.FindToken(str, str_pos, true);
			
			if(found == -1)
				return false;
			
			str_pos = found + token_len;
			
			token = Token.GetToken(mask, mask_pos);
		}
		
		// All mask tokens are consumed, so the match holds only if str is fully consumed too; for
		// example, ab against mask a fails.
		if(str_pos == str.length())
			return true;

		return false;
	}

	/**
	 * Sets positions, sizes, tab order and English default captions, and binds each button's click
	 * to a handler method by its name through EventHandler.
	 */
	private void initForm()
	{
		maskEdit.setLocation(new Point(104, 16));
		maskEdit.setSize(new Point(144, 20));
		maskEdit.setTabIndex(0);
		maskEdit.setText("");
		maskStatic.setLocation(new Point(16, 16));
		maskStatic.setSize(new Point(80, 16));
		maskStatic.setTabIndex(1);
		maskStatic.setTabStop(false);
		maskStatic.setText("Label mask");
		labelsListBox.setLocation(new Point(16, 48));
		labelsListBox.setSize(new Point(232, 292));
		labelsListBox.setTabIndex(2);
		labelsListBox.setText("checkedListBox1");
		labelsListBox.setIntegralHeight(true);
		labelsListBox.setSorted(true);
		labelsListBox.setItems(new Object[0]);
		selectButton.setLocation(new Point(264, 48));
		selectButton.setSize(new Point(120, 32));
		selectButton.setTabIndex(3);
		selectButton.setText("&Select by mask");
		selectButton.addOnClick(new EventHandler(this, "selectButton_click"));
		deselectButton.setLocation(new Point(264, 96));
		deselectButton.setSize(new Point(120, 32));
		deselectButton.setTabIndex(4);
		deselectButton.setText("&Deselect by mask");
		deselectButton.addOnClick(new EventHandler(this, "deselectButton_click"));
		cancelButton.setLocation(new Point(264, 304));
		cancelButton.setSize(new Point(120, 32));
		cancelButton.setTabIndex(5);
		cancelButton.setText("&Cancel");
		cancelButton.addOnClick(new EventHandler(this, "cancelButton_click"));
		this.setText("Select object by name");
		this.setAutoScaleBaseSize(new Point(5, 13));
		this.setBorderStyle(5);
		setCancelButton(cancelButton);
		this.setClientSize(new Point(399, 354));
		this.setMaximizeBox(false);
		this.setMinimizeBox(false);
		this.setStartPosition(0);
		okButton.setLocation(new Point(264, 208));
		okButton.setSize(new Point(120, 32));
		okButton.setTabIndex(6);
		okButton.setText("&OK");
		okButton.addOnClick(new EventHandler(this, "okButton_click"));
		applyButton.setLocation(new Point(264, 256));
		applyButton.setSize(new Point(120, 32));
		applyButton.setTabIndex(7);
		applyButton.setText("&Apply");
		applyButton.addOnClick(new EventHandler(this, "applyButton_click"));
		ignGrpCheckBox.setLocation(new Point(272, 16));
		ignGrpCheckBox.setSize(new Point(112, 23));
		ignGrpCheckBox.setTabIndex(8);
		ignGrpCheckBox.setText("Ignore groups");
		// Ignore groups starts checked; Apply passes its state as the last argument to
		// addToMarked.
		ignGrpCheckBox.setChecked(true);
		ignGrpCheckBox.setCheckState(1);
		setNewControls(new Control[] {
				ignGrpCheckBox,
				applyButton,
				okButton,
				cancelButton,
				deselectButton,
				selectButton,
				labelsListBox,
				maskStatic,
				maskEdit});
	}

	private void selectButton_click(Object sender, Event e)
	{
		String mask = maskEdit.getText();
		for(int i = 0; i < m_objNames.length; i++)
		{
			if(IsMaskMatching(m_objNames[i], mask))
				labelsListBox.setItemCheck(i, true);
		}
	}

	/**
	 * Puts the checked names into a table, then flags every object whose name is in it. Two passes
	 * over m_objs are needed because the result array must be sized to the exact count first. For
	 * objects 10, 11, 12 named A, B, A with only A checked, res becomes {10, 12}. Nothing is sent
	 * when no entry is checked or no object matches.
	 */
	private void Apply()
	{
		int sel_idx[] = labelsListBox.getCheckedIndices();
		
		if(sel_idx == null)
			return;
		
		Hashtable t = new Hashtable();
		
		for(int i = 0; i < sel_idx.length; i++)
			t.put(labelsListBox.getItem(sel_idx[i]), new Boolean(true));

		int objCount = 0;
		boolean marked[] = new boolean[m_objs.length];
		
		for(int i = 0; i < m_objs.length; i++)
		{
			if(t.containsKey(m_allObjsNames[i]))
			{
				marked[i] = true;
				objCount++;
			}
			else
				marked[i] = false;
		}
		
		if(objCount == 0)
			return;

		int idx = 0;
		int res[] = new int[objCount];
		
		for(int i = 0; i < m_objs.length; i++)
		{
			if(marked[i])
				res[idx++] = m_objs[i];
		}
		
		bCAD_2.addToMarked(m_ctxt, res, ignGrpCheckBox.getChecked());
	}

	/**
	 * Releases the form first, then its component container.
	 */
	public void dispose()
	{
		super.dispose();
		this.components.dispose();
	}

	/**
	 * Looks up a caption by SelectorStrings id in the string table held by bCAD_2.
	 */
	private String Str(int id)
	{
		return bCAD_2.stringTable.getString(id);
	}

	private void cancelButton_click(Object sender, Event e)
	{
		Cancel();
	}

	private void okButton_click(Object sender, Event e)
	{
		// Applies before closing, so OK marks exactly what Apply would; result 1 tells the caller
		// it differs from Cancel's 2.
		Apply();
		setDialogResult(1);
	}

	void Cancel()
	{
		setDialogResult(2);
	}
}
