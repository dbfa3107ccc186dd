/*
 * Declares the integer ids under which captions and messages are stored in, and read from, a
 * StringTable. Classes implement this interface to use the names without qualification.
 */
package unnamed;

public interface SelectorStrings
{
	public static final int MSG_NO_OBJECT = 0;
	public static final int STR_PLUGIN_NAME = 1;
	public static final int OK_BUTTON = 2;
	public static final int CANCEL_BUTTON = 3;
	public static final int APPLY_BUTTON = 4;
	public static final int MASK_LABEL = 5;
	public static final int IGNORE_GROUPS_BOX = 6;
	public static final int SELECT_BUTTON = 7;
	public static final int DESELECT_BUTTON = 8;
	public static final int SHOW_GROUPS_BUTTON = 9;
	public static final int SHOW_ALL_BUTTON = 10;
	/**
	 * Id 11 is not used, so the numbering skips from 10 to 12.
	 */
	public static final int IDS_ONE_NAME_REQUIRED = 12;
	public static final int IDS_WARNING = 13;
	public static final int IDS_PHANTOM_MOVE = 14;
}
