/*
 * Fills the string table with English text under the keys that Str reads; for instance key 0 is
 * the message and key 1 the caption of SelectorByName's no-objects box. Key 11 is left unset.
 */
package unnamed;

public class SelectorByName0409 implements SelectorStrings {

    public static void init(StringTable stringTable) {
        stringTable.putString(MSG_NO_OBJECT, "There are no objects");
        stringTable.putString(STR_PLUGIN_NAME, "Select by name plugin");
        stringTable.putString(OK_BUTTON, "&OK");
        stringTable.putString(CANCEL_BUTTON, "&Cancel");
        stringTable.putString(APPLY_BUTTON, "&Apply");
        stringTable.putString(MASK_LABEL, "Label mask");
        stringTable.putString(IGNORE_GROUPS_BOX, "Ignore groups");
        stringTable.putString(SELECT_BUTTON, "&Select by mask");
        stringTable.putString(DESELECT_BUTTON, "&Deselect by mask");
        stringTable.putString(SHOW_GROUPS_BUTTON, "Show only groups");
        stringTable.putString(SHOW_ALL_BUTTON, "Show all objects");        
        stringTable.putString(IDS_ONE_NAME_REQUIRED, "Select one name");
        stringTable.putString(IDS_WARNING, "Warning");
        stringTable.putString(IDS_PHANTOM_MOVE, "Select coordinates");
    }
}
