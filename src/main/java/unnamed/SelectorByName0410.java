/*
 * Fills the same string-table keys with Italian text, so Str returns these wording choices when
 * this set is loaded. Key 0 is again the no-objects message and key 1 its caption, and key 11 is
 * left unset here as well.
 */
package unnamed;

public class SelectorByName0410 implements SelectorStrings {

    public static void init(StringTable stringTable) {
        stringTable.putString(0, "Non ci sono oggetti");
        stringTable.putString(1, "Applicativo seleziona per nome");
        stringTable.putString(2, "&OK");                
        stringTable.putString(3, "&Cancella");
        stringTable.putString(4, "&Applica");                
        stringTable.putString(5, "Maschera etichetta");
        stringTable.putString(6, "Ignora gruppi");
        stringTable.putString(7, "&Selez. per maschera");
        stringTable.putString(8, "&Desel. per maschera");
        stringTable.putString(9, "Mostra solo gruppi");
        stringTable.putString(10, "Mostra tutti gli oggetti");        
        stringTable.putString(12, "Selziona un nume");
        stringTable.putString(13, "Attenzione");        
        stringTable.putString(14, "Seleziona coordinate");        
    }
}
