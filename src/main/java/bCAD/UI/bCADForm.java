/*
 * Tracks which form is the application's root window through a flag shared by all instances. On
 * its first activation a form becomes top-level and registers its handle with bCAD_2, but only if
 * no form is registered yet. Closing that form unregisters it and clears the flag, so a later form
 * can take over.
 */
package bCAD.UI;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Form;

import unnamed.bCAD_2;

/**
* Class bCADForm specifies whether form is a top-level window or not
*/
public class bCADForm extends Form
{
  private boolean m_topWindow;
  private boolean m_inited = false;

  protected void onClosing(CancelEvent e)
  {
    if (m_topWindow == true)
    {
      if (m_registered == false)
      {
        throw new Error("Error in bCADForm");
      }
      else
      {
        m_registered = false;
        bCAD_2.unregisterRootWindow(this.getHandle());
      }
    }
    super.onClosing(e);
  }

  public static class ClassInfo extends Form.ClassInfo
  {
  }

  private static boolean m_registered=false;

  protected void onActivate(Event e)
  {
    super.onActivate(e); 
    if (m_inited) return;
    m_inited = true; 
    if (m_registered == true)
    {
      m_topWindow = false;
    }
    else
    {
      m_topWindow = true;
      m_registered = true;
      bCAD_2.registerRootWindow(this.getHandle());
    }
  }

}
