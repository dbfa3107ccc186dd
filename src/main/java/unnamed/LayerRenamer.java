/*
 * Plugin entry that finds layers whose names contain Cyrillic characters and, after the user
 * confirms, opens ChangeLayNameDlg on them. bcadmain passes both the filtered list and the full
 * layer list, so the dialog can refuse names already in use.
 */
package unnamed;

import bCAD.UI.MsgBox;

public class  LayerRenamer extends bCAD_2{

    public long getVersion() {
             return 429396249L;
    }    

    /**
     * Keeps names that have at least one character in U+0400–U+04FF (masking with 0xFF00 leaves
     * the high byte), in their original order; returns null when none match. found[i] flags each
     * hit and n counts them, so the result is sized exactly.
     */
    protected String [] GetCyrillicLayers(String str[]) {
        int n = 0;
        boolean found[] = new boolean[str.length];
        int j, i;
        for (i = 0; i < found.length; i++) found[i] = false;
        if (str == null) return null;    
        for (i = 0; i < str.length; i++) {
            for (j = 0; j < str[i].length(); j++) {
                if ((str[i].charAt(j) & 0xFF00) == 0x0400) {
                    n ++;
                    found[i] = true;
                    break;
                }
            }
        }
        if (n == 0) return null;
        String res[] = new String[n];
        j = 0;
        for (i = 0; i < str.length; i++){
            if (found[i] == true) {
                res[j] = str[i];
                j ++;
            }
        }
        return res;
    }
    
    public void bcadmain(long ctxt) {
        String layers[] = bCAD_2.getLayers(ctxt);
        if (layers == null) {
            MsgBox.show("Layer was not found", "Name changer");
            return;
        }
        String str[] = GetCyrillicLayers(layers);
        if (str == null) {
            MsgBox.show("Cyrillic name was not found", "Name Changer");
            return;
        }
        // The dialog opens only when the message box returns 6; any other answer ends the plugin.
        if (
            MsgBox.show(""+str.length + 
            " cyrillic labels was found.\n Would you like change them?", 
            "Name Changer",
             1) == 
             6
        ) {
            ChangeLayNameDlg dlg = new ChangeLayNameDlg(ctxt, str, layers);
            dlg.showDialog();
            dlg.dispose();
        }           
    }         
}
