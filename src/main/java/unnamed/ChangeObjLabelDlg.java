/*
 * Steps through a list of object ids, showing each object's comment as its label and letting the
 * user set a new label, clear it, skip it or stop. m_table remembers each old-label to new-label
 * choice, so Next applies it to later objects with the same old label without asking again.
 * m_skipped remembers skipped labels so that objects bearing them are passed over. SetLabel,
 * OnClearButton and OnSkipClick each record a choice and call Next. Closing the form by any route
 * runs OnClose, which applies the stored choices to the listed objects not reached before Stop.
 */
package unnamed;

import bCAD.UI.bCADForm;

import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.CancelEventHandler;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyPressEventHandler;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

import java.util.Hashtable;

public class ChangeObjLabelDlg extends bCADForm{
    
    /**
     * Index into m_objs of the object shown; the constructor reads objs[0], so the array must not
     * be empty.
     */
    private int m_currObj = 0;
    int m_objs[];
    long m_ctxt;
    /**
     * Maps an old label to its replacement label, or to "" after Clear; keys are labels, not
     * object ids.
     */
    Hashtable m_table;
    /**
     * Labels the user chose to skip; only the keys are used.
     */
    Hashtable m_skipped;
    String m_newStr = "";
    /**
     * Comment of the current object as read from the drawing, used as the key into both tables.
     */
    String m_oldStr;


    /**
     * Maps the old label to an empty string, so later objects carrying the same old label are
     * cleared too, both in Next and in OnClose.
     */
    private void OnClearButton(Object sender, Event e) {
        bCAD_2.setObjectComment(m_ctxt, m_objs[m_currObj], "");
        m_table.put(m_oldStr, "");
        Next();
    }

    private void OnNextClick(Object sender, Event e) {
        SetLabel();
    }

    /**
     * Marks the label, not just this object, so Next passes over every later object that has it.
     */
    private void OnSkipClick(Object sender, Event e) {  
        m_skipped.put(m_oldStr, new Boolean(true));
        if (m_currObj >= m_objs.length) {
             close();
             return;
        }
        Next();
    }  
    
    private void SetLabel() {
        m_newStr = newLabelEdit.getText();
        // An empty entry does nothing and keeps the object on screen; labels are removed with
        // Clear instead.
        if (m_newStr.compareTo("") == 0) return;
        bCAD_2.setObjectComment(m_ctxt, m_objs[m_currObj], m_newStr );
        m_table.put(m_oldStr, m_newStr);
        Next();
    }
        
    public ChangeObjLabelDlg(long ctxt, int objs[]) {
        initForm();
        m_table = new Hashtable();    
        m_skipped = new Hashtable();
        m_objs = objs; 
        m_ctxt = ctxt;
        m_oldStr = bCAD_2.getObjectComment(ctxt, objs[m_currObj]);
        oldLabelEdit.setText(m_oldStr);
        setActiveControl(newLabelEdit);
        Rectangle r = SystemInformation.getWorkingArea();    
        Point p = getSize();
        setDesktopLocation((r.width - p.x) / 2, (r.height - p.y) / 2);    	    	    	    
    }
    
    private void initForm() {
       setText("Object label Change");
       setAutoScaleBaseSize(new Point(5, 13));
       setClientSize(new Point(305, 128));
       setStartPosition(0);
       // The closing handler is attached here so the mapping is applied whether the form closes
       // from Stop, the last object or the window frame.
       addOnClosing(new CancelEventHandler(this, "OnClose"));

       oldLabelEdit.setLocation( new Point(88, 16) );
       oldLabelEdit.setSize( new Point(200, 20) );
       oldLabelEdit.setTabIndex( 0 );
       oldLabelEdit.setText( "" );
       oldLabelEdit.setReadOnly( true );
       
       nextButton.setLocation(new Point(16, 88));
       nextButton.setSize(new Point(56, 23));
       nextButton.setTabIndex(2);
       nextButton.setText("Next");
       nextButton.addOnClick(new EventHandler(this, "OnNextClick"));
   
       stopButton.setLocation(new Point(232, 88));
       stopButton.setSize(new Point(56, 23));
       stopButton.setTabIndex(3);
       stopButton.setText("Stop");
       stopButton.addOnClick(new EventHandler(this, "OnStopClick"));

       oldLabelStatic.setLocation(new Point(24, 16));
       oldLabelStatic.setSize(new Point(56, 16));
       oldLabelStatic.setTabIndex(4);
       oldLabelStatic.setTabStop(false);
       oldLabelStatic.setText("Old label");
   
       newLabelStatic.setLocation(new Point(24, 48));
       newLabelStatic.setSize(new Point(56, 16));
       newLabelStatic.setTabIndex(5);
       newLabelStatic.setTabStop(false);
       newLabelStatic.setText("New label");
   
       newLabelEdit.setLocation( new Point(88, 48) );
       newLabelEdit.setSize( new Point(200, 20) );
       newLabelEdit.setTabIndex( 1 );
       newLabelEdit.setText( "" );

       newLabelEdit.addOnKeyPress( new KeyPressEventHandler(this, "OnEnterLabel") );

       skipButton.setLocation( new Point(160, 88) );
       skipButton.setSize( new Point(56, 23) );
       skipButton.setTabIndex( 6 );
       skipButton.setText( "Skip" );
       skipButton.addOnClick( new EventHandler(this, "OnSkipClick") );

       clearButton.setLocation( new Point(88, 88) );
       clearButton.setSize( new Point(56, 23) );
       clearButton.setTabIndex( 7 );
       clearButton.setText( "Clear" );
       clearButton.addOnClick( new EventHandler(this, "OnClearButton") );
            
       setNewControls(new Control[] {
                clearButton,
                skipButton,
                newLabelEdit,
                newLabelStatic,
                oldLabelStatic,
                stopButton, 
                nextButton,
                oldLabelEdit });              
   }
   /**
    * Reads the comment of each object after the one shown, still its label from the drawing, and
    * writes the stored replacement when that label is a key in m_table; objects whose label has
    * no entry keep it, and objects already reached are not relabelled again.
    */
   private void OnClose(Object sender, CancelEvent e) {
                
        for (int i = m_currObj + 1; i < m_objs.length; i++) {
            m_oldStr = bCAD_2.getObjectComment(m_ctxt, m_objs[i]   );  
            m_newStr = (String) m_table.get(m_oldStr);
            if (m_newStr != null) {
                bCAD_2.setObjectComment(m_ctxt, m_objs[i], m_newStr);
            }
        }
    }
    
    private void OnEnterLabel(Object sender, com.ms.wfc.ui.KeyPressEvent e) {
        char k = e.getKeyChar();
        if (k != (char)13) {
            return;
        }
        SetLabel();
    }

    public void dispose() {
        super.dispose();
        components.dispose();
    }

    Container components = new Container();
    com.ms.wfc.ui.Edit oldLabelEdit = new com.ms.wfc.ui.Edit();
    com.ms.wfc.ui.Button nextButton = new com.ms.wfc.ui.Button();
    com.ms.wfc.ui.Button stopButton = new com.ms.wfc.ui.Button();
    com.ms.wfc.ui.Label oldLabelStatic = new com.ms.wfc.ui.Label();
    com.ms.wfc.ui.Label newLabelStatic = new com.ms.wfc.ui.Label();
    com.ms.wfc.ui.Edit newLabelEdit = new com.ms.wfc.ui.Edit();
    com.ms.wfc.ui.Button skipButton = new com.ms.wfc.ui.Button();
    com.ms.wfc.ui.Button clearButton = new com.ms.wfc.ui.Button();

    private void OnStopClick(Object sender, Event e) {
        close();
    }

    /**
     * Advances past objects that need no prompt. For example, with labels A, A and B, renaming the
     * first A to X stores A to X. Next then reaches the second object, finds A mapped, writes X
     * and continues, and stops at B to show it. Past the last object it closes the form and leaves
     * the edits unchanged.
     */
    private void Next() {
        do {
            m_currObj ++;
            if (m_currObj >= m_objs.length) {
                close();
                return;
            }
            m_oldStr = bCAD_2.getObjectComment(m_ctxt, m_objs[m_currObj]);
            // Objects whose label was skipped earlier are passed over without a prompt.
            if (m_skipped.get(m_oldStr) != null) continue;
            m_newStr = (String) m_table.get(m_oldStr);
            if (m_newStr != null) {
                bCAD_2.setObjectComment(m_ctxt,m_objs[m_currObj],  m_newStr);
                continue;
            }
            break;
        } while (true);
        
        oldLabelEdit.setText(m_oldStr);
        newLabelEdit.setText("");
    }
}
