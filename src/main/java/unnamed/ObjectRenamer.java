/*
 * Plugin entry that gathers every object in the drawing, including group members at any depth,
 * keeps those whose comment contains Cyrillic characters and, after the user confirms, opens
 * ChangeObjLabelDlg on them. CountObjects with RecursiveCount and GetAbsolutelyAllObjects with
 * AddGroupInList walk the same analyseGroup tree with the same filter. Because of this, the array
 * sized by the counting pass is filled exactly by the second pass.
 */
package unnamed;

import bCAD.UI.MsgBox;

public class ObjectRenamer extends bCAD_2{
    
    /**
     * Counts top-level objects plus all nested members. For example, with top-level 10 and 20,
     * where 20 groups 21 and 22 and 22 groups 23, the count is 2 + (2 + 1) = 5.
     */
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
       
    /**
     * Writes obj's direct members starting at idx, then recurses into each of them, and returns
     * the next free slot. Entries equal to obj are skipped, and a null result adds nothing. The
     * example tree fills [10, 20, 21, 22, 23].
     */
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
     * Overwrites the caller's array in place, setting each slot to -1 unless that object's comment
     * has a character in U+0400–U+04FF. It then copies the remaining ids, in order, into an array
     * of exactly n entries, or returns null when none match.
     */
    private int [] GetCyrillicObjects(long ctxt, int obj[]) {
        int n = 0;
        if (obj == null) return null;
        for (int i = 0; i < obj.length; i++) {
            int m = obj[i];
            obj[i] = -1;
            String s = bCAD_2.getObjectComment(ctxt, m);
            for (int j = 0; j < s.length(); j++) {
                if ((s.charAt(j) & 0xFF00) == 0x0400) {
                    n ++;
                    obj[i] = m;
                    break;
                }
            }
        }        
        if (n == 0) return null;
        int res[] = new int[n];
        int j = 0;
        for (int i = 0; i < obj.length; i++){
            if (obj[i] != -1) {
                res[j] = obj[i];
                j ++;
            }
        }
        return res;
    }

    /**
     * Lays out top-level objects first and then group members level by level; returns null when
     * nothing exists, so getAllObjects below is reached only when it returned a non-null array.
     */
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
        int objs[] = GetAbsolutelyAllObjects(ctxt);
        if (objs == null) {
            MsgBox.show("There are no objects", "Object Renamer");
            return;
        }
        objs = GetCyrillicObjects(ctxt, objs);
        if (objs == null) {
            MsgBox.show("There are no cyrillic labels", "Object Renamer");
            return;
        }
        if (
            MsgBox.show(
            "There are "+objs.length + 
            " cyrillic labels.\n Would you like change them?", 
            "Object Renamer",
             1) == 
             6
        ) {
            ChangeObjLabelDlg dlg = new ChangeObjLabelDlg(ctxt, objs);
            dlg.showDialog();
            dlg.dispose();
        }
    }

    /**
     * Number of members at every depth below obj, not counting obj itself; a non-group gives 0.
     */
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
