/*
 * Walks the user through a list of layer names one at a time, letting each one be renamed or
 * skipped, or the walk stopped. The constructor fills m_table with every existing layer name and
 * shows the first entry. The OK button and an Enter press in the new-name box both go through
 * SetLabel, which checks the name, renames through bCAD_2.renameLayer and then advances with Next.
 * Next closes the form once the index passes the last entry, so the caller's showDialog returns
 * after the final layer or after Stop.
 */
package unnamed;

import bCAD.UI.MsgBox;
import bCAD.UI.bCADForm;

import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.KeyPressEventHandler;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

import java.util.Hashtable;

public class  ChangeLayNameDlg extends bCADForm{

    /**
     * Index into m_layers of the layer now shown; it starts at 0 because the constructor displays
     * str[0].
     */
    private int m_currLayer = 0;
    private String []m_layers;
    private long m_ctxt;
    /**
     * Set of layer names in use, where only the keys matter and every value is Boolean true. It is
     * updated after each rename, so a later rename in the same session can't take a name given
     * earlier.
     */
    private Hashtable m_table;
    
    
    private void OnNextClick(Object sender, Event e) {
        SetLabel();
    }
    
    private void OnSkipClick(Object sender, Event e) {
       Next();
    }  
        
    private void SetLabel() {
        String s = newNameEdit.getText();    
            // An empty name is refused and the same layer stays on screen for another try.
            if (s.compareTo("") == 0) {
                MsgBox.show("Layer name can't be empty", "Layer renamer");
                return;
            }
            // The old name is still a key here, so typing the unchanged name is refused as a
            // duplicate as well.
            if (m_table.get(s) != null) {
                MsgBox.show("Another layer has this name", "Layer renamer");
                return;
            }
            bCAD_2.renameLayer(m_ctxt, m_layers[m_currLayer], s );
            // oldNameEdit shows m_layers[m_currLayer], so this drops the name just replaced before
            // adding the new one, which frees it for later layers.
            m_table.remove(oldNameEdit.getText());
            m_table.put(s, new Boolean(true));
            Next();
    }

    /**
     * str is the list of layers to walk and needs at least one entry because str[0] is read; names
     * holds every layer name and is used only for the duplicate check.
     */
    public ChangeLayNameDlg(long ctxt, String str[], String names[]) {
        initForm();
        m_table = new Hashtable();
        for (int i = 0; i < names.length; i++) {
            m_table.put(names[i], new Boolean(true));
        }
        m_layers = str;
        m_ctxt = ctxt;
        oldNameEdit.setText(str[0]);
        setActiveControl(newNameEdit);
        // Centres the form in the desktop working area; for example, a 1024-wide area and a
        // 300-wide form give x = (1024 - 300) / 2 = 362.
        Rectangle r = SystemInformation.getWorkingArea();    
        Point p = getSize();
        setDesktopLocation((r.width - p.x) / 2, (r.height - p.y) / 2);    	    
    }

    private void initForm() {
       setText("Layer label change");
       setAutoScaleBaseSize(new Point(5, 13));
       setClientSize(new Point(305, 128));
       setStartPosition(0);
       
       oldNameEdit.setLocation( new Point(112, 16) );
       oldNameEdit.setSize( new Point(176, 20) );
       oldNameEdit.setTabIndex( 0 );
       oldNameEdit.setText( "" );
       oldNameEdit.setReadOnly( true );
       
       nextButton.setLocation(new Point(24, 88));
       nextButton.setSize(new Point(72, 23));
       nextButton.setTabIndex(2);
       nextButton.setText("OK");
       nextButton.addOnClick(new EventHandler(this, "OnNextClick"));
   
       stopButton.setLocation(new Point(200, 88));
       stopButton.setSize(new Point(80, 23));
       stopButton.setTabIndex(3);
       stopButton.setText("Stop");
       stopButton.addOnClick(new EventHandler(this, "OnStopClick"));
   
       oldLayerNameStatic.setLocation(new Point(24, 16));
       oldLayerNameStatic.setSize(new Point(72, 16));
       oldLayerNameStatic.setTabIndex(4);
       oldLayerNameStatic.setTabStop(false);
       oldLayerNameStatic.setText("Old layer name");
   
       newLayerNameStatic.setLocation(new Point(24, 48));
       newLayerNameStatic.setSize(new Point(88, 16));
       newLayerNameStatic.setTabIndex(5);
       newLayerNameStatic.setTabStop(false);
       newLayerNameStatic.setText("New layer name");
   
       newNameEdit.setLocation( new Point(112, 48) );
       newNameEdit.setSize( new Point(176, 20) );
       newNameEdit.setTabIndex( 1 );
       newNameEdit.setText( "" );
       newNameEdit.addOnKeyPress( new KeyPressEventHandler(this, "OnEnterLabel") );

       skipButton.setLocation( new Point(112, 88) );
       skipButton.setSize( new Point(72, 23) );
       skipButton.setTabIndex( 6 );
       skipButton.setText( "Skip" );
       skipButton.addOnClick( new EventHandler(this, "OnSkipClick") );

       setNewControls(new Control[] {
                skipButton,
                newNameEdit,
                newLayerNameStatic,
                oldLayerNameStatic,
                stopButton, 
                nextButton,
                oldNameEdit });
   }
    
    private void OnEnterLabel(Object sender, com.ms.wfc.ui.KeyPressEvent e) {
        char k = e.getKeyChar();
        // Only character 13 (Enter) submits; any other key returns here and is handled by the edit
        // box as usual.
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

    com.ms.wfc.ui.Edit oldNameEdit = new com.ms.wfc.ui.Edit();

    com.ms.wfc.ui.Button nextButton = new com.ms.wfc.ui.Button();
    com.ms.wfc.ui.Button stopButton = new com.ms.wfc.ui.Button();
    com.ms.wfc.ui.Label oldLayerNameStatic = new com.ms.wfc.ui.Label();
    com.ms.wfc.ui.Label newLayerNameStatic = new com.ms.wfc.ui.Label();
    com.ms.wfc.ui.Edit newNameEdit = new com.ms.wfc.ui.Edit();
    com.ms.wfc.ui.Button skipButton = new com.ms.wfc.ui.Button();

    private void OnStopClick(Object sender, Event e) {
        close();
    }
    
    /**
     * Also reached from Skip, which moves on without renaming. With 3 layers the index goes 0, 1,
     * 2, and the third call makes it 3 and closes the form.
     */
    private void Next() {
        m_currLayer ++;
        if (m_currLayer >= m_layers.length) {
            close();
            return;
        }
        oldNameEdit.setText(m_layers[m_currLayer]);
        newNameEdit.setText("");
    }
}
