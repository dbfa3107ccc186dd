/*
 * Fills the same string-table keys with Italian text, so Str returns these wording choices when
 * this set is loaded. Key 0 is again the no-objects message and key 1 its caption, and key 11 is
 * left unset here as well.
 */
package unnamed;

public class SelectorByName0410 implements SelectorStrings {

    public static void init(StringTable stringTable) {
        stringTable.putString(MSG_NO_OBJECT, "Non ci sono oggetti");
        stringTable.putString(STR_PLUGIN_NAME, "Applicativo seleziona per nome");
        stringTable.putString(OK_BUTTON, "&OK");                
        stringTable.putString(CANCEL_BUTTON, "&Cancella");
        stringTable.putString(APPLY_BUTTON, "&Applica");                
        stringTable.putString(MASK_LABEL, "Maschera etichetta");
        stringTable.putString(IGNORE_GROUPS_BOX, "Ignora gruppi");
        stringTable.putString(SELECT_BUTTON, "&Selez. per maschera");
        stringTable.putString(DESELECT_BUTTON, "&Desel. per maschera");
        stringTable.putString(SHOW_GROUPS_BUTTON, "Mostra solo gruppi");
        stringTable.putString(SHOW_ALL_BUTTON, "Mostra tutti gli oggetti");        
        stringTable.putString(IDS_ONE_NAME_REQUIRED, "Selziona un nume");
        stringTable.putString(IDS_WARNING, "Attenzione");        
        stringTable.putString(IDS_PHANTOM_MOVE, "Seleziona coordinate");        
    }
}
