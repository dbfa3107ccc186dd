/*
 * Plugin entry that first asks, through SelectorByNameLaunchDlg, whether to list every object
 * including group members or only top-level objects. It then opens either XYTableDlg or
 * SelectorByNameDlg on that list. The nested list is built in two passes, CountObjects to size the
 * array and AddGroupInList to fill it, with the same filter. CheckFlag reads the plugin argument
 * string to choose the dialog, and Str fetches messages from the shared string table.
 */
package unnamed;

import bCAD.UI.MsgBox;

public class SelectorByName extends bCAD_2 implements SelectorStrings {
    private int CountObjects(long ctxt) {
        int t[] = bCAD_2.getAllObjects(ctxt);
        int n = 0;
        if (t != null) {
            n = t.length;
            for (int i = 0; i < t.length; i++) {
                    n+= RecursiveCount(ctxt, t[i]);
            }
            return n;
        }
        return n;
    }

    public long getVersion() {
             return 429396249L;
    }              
       
    private int AddGroupInList(long ctxt, int obj, int objs[], int idx) {
        int[] g = bCAD_2.analyseGroup(ctxt, obj);
        int i;
        if (g == null) return idx;
        for (i = 0; i < g.length; i++) {
            if (g[i] != obj) {
                objs[idx] = g[i];
                idx ++;
            }    
        }
        for (i = 0; i < g.length; i++) {
            if (g[i] != obj) {
                idx = AddGroupInList(ctxt, g[i], objs,  idx);
            }    
        }
        return idx;
    }
    
    /**
     * Finds name s in the lowercased argument string, then expects '=' and returns true only when
     * the value starts with "1". Any other value gives false, and b is returned when the arguments
     * or name are missing, the name ends the string, or no '=' follows. For example, "T = 1"
     * becomes "t = 1", the name is found at 0, the rest "= 1" reduces to "1", giving true; "t=0"
     * gives false. The first match anywhere counts, even inside a longer word.
     */
    private boolean CheckFlag(String s, boolean b) {
        String s1 = bCAD_2.getArguments();
        if (s1 == null) {
            return b;
        }
        if (s == null) {
            return b;
        }
        s1 = s1.trim();
        s1 = s1.toLowerCase();
        s = s.toLowerCase();
        int n = s1.indexOf(s);
        if (n == -1) {
            return b;
        }
        if (n + s.length() >= s1.length()) {
            return b;
        }
        s1 = s1.substring(n + s.length());
        s1 = s1.trim();
        if (s1.charAt(0) != '=') {
            return b;
        }
        s1 = s1.substring(1);
        s1 = s1.trim();
        if (s1.indexOf("1") == 0) {
            return true;
        }
        return false;    
    }
    
    /**
     * Text for key n from the string table filled by the init methods of the string classes.
     */
    private String Str(int n){
         return bCAD_2.stringTable.getString(n);
    }

    private int [] GetAbsolutelyAllObjects(long ctxt) {
        int n = CountObjects(ctxt);
        if ( n == 0) return null;
        int objs[] = new int[n];
        int i, idx = 0;
        int t[] = bCAD_2.getAllObjects(ctxt);
        for (i = 0; i < t.length; i++) {
            objs[idx] = t[i];
            idx ++;
        }
        for (i = 0; i < t.length; i++) {
            idx = AddGroupInList(ctxt, t[i], objs,  idx);
        }    
        return objs;
    }
        
    public void bcadmain(long ctxt) {
        int n;
        SelectorByNameLaunchDlg dlg1 = new SelectorByNameLaunchDlg();
        n = dlg1.showDialog();
        dlg1.dispose();
        int objs[];
        // A launch result of 6 builds the nested list and 7 takes top-level objects only; any
        // other result ends the plugin with nothing shown.
        if (n == 6) {
            objs = GetAbsolutelyAllObjects(ctxt);
        }else 
        if (n == 7) {
            objs = bCAD_2.getAllObjects(ctxt);
        } else {
            return;
        }
                
        if (objs == null) {
            MsgBox.show(Str(MSG_NO_OBJECT), Str(STR_PLUGIN_NAME));
            return;            
        }              
        // The argument t=1 selects the coordinate table dialog; without it, or with any other
        // value, the name selector opens.
        if (CheckFlag("t", false)) {
            XYTableDlg dlg = new XYTableDlg(ctxt, objs);
            dlg.showDialog();
            dlg.dispose();
            return;
        }
        SelectorByNameDlg dlg = new SelectorByNameDlg(ctxt, objs);
        dlg.showDialog();
        dlg.dispose();
    }         
      
    private int RecursiveCount(long ctxt, int obj) {
        int[] g = bCAD_2.analyseGroup(ctxt, obj);
        int n = 0;
        if (g == null) return n;
        for (int i = 0; i < g.length; i++) {
            if (g[i] != obj) {
                n ++;
                n += RecursiveCount(ctxt, g[i]);
            }    
        }
        return n;
    }
}
