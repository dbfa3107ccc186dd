/*
 * Fills the string table with English text under the keys that Str reads; for instance key 0 is
 * the message and key 1 the caption of SelectorByName's no-objects box. Key 11 is left unset.
 */
package unnamed;

public class SelectorByName0409 implements SelectorStrings {

    public static void init(StringTable stringTable) {
        stringTable.putString(0, "There are no objects");
        stringTable.putString(1, "Select by name plugin");
        stringTable.putString(2, "&OK");
        stringTable.putString(3, "&Cancel");
        stringTable.putString(4, "&Apply");
        stringTable.putString(5, "Label mask");
        stringTable.putString(6, "Ignore groups");
        stringTable.putString(7, "&Select by mask");
        stringTable.putString(8, "&Deselect by mask");
        stringTable.putString(9, "Show only groups");
        stringTable.putString(10, "Show all objects");        
        stringTable.putString(12, "Select one name");
        stringTable.putString(13, "Warning");
        stringTable.putString(14, "Select coordinates");
    }
}
