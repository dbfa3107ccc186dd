/*
 * Shows a modal message dialog sized to its text. The static show replaces null text with empty
 * strings and an unknown style with OK_STYLE. It then builds the box, centres it on the working
 * area, waits in showDialog, disposes it and returns the result set by the clicked button: 1 for
 * OK, 6 for Yes, 7 for No. The constructor starts from the layout in initForm, then resizes the
 * form and moves the label and buttons to fit the measured text.
 */
package bCAD.UI;

import com.ms.wfc.app.SystemInformation;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Button;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Graphics;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.Rectangle;

/**
* Class MsgBox.
* MsgBox presents wrapper for MessageBox
*/
public class MsgBox extends bCADForm
{

  private static int capDelta = 20;
  private static int delta = 10;
  /**
   * kx and ky set the width-to-height proportion of the text block when the constructor picks the
   * dialog width.
   */
  private static int kx = 15;
  private static int ky = 1;
/*
 Defines that user can select only an OK button
*/
  public static final int OK_STYLE = 0;

/*
 Defined whether user can select either or both of a Yes button 
and No button
*/
  public static final int YESNO_STYLE = 1;


  private void noButton_click(Object source, Event e)
  {
    setDialogResult(7);
 }

/**
* Ctor
* By default buttons "Yes" and "No" is invisible 
* @param message the text to display in the dialog box 
* @param caption  the text to display in the title bar of the dialog box
* @param style buttons style (OK_STYLE or YESNO_STYLE)
*/
  private MsgBox(String message, String caption, int style)
  {
     super();
    // initForm must run first, because the label and button positions read next are its layout and
    // serve as the reference for resizing.
    initForm();
    Graphics gr = msgLabel.createGraphics();
    Rectangle  wa = SystemInformation.getWorkingArea();
    int msgHPos,buttonHPos,buttonWidth,oldHeight,oldMsgHeight,maxWidth,minWidth;
    msgHPos = msgLabel.getLocation().y;
    buttonHPos = okButton.getLocation().y;
    buttonWidth = okButton.getBounds().width;
    Point sz;
//** compute dialog size
    oldHeight = getHeight();
    oldMsgHeight = msgLabel.getHeight();
    maxWidth = wa.width*3/4;
    minWidth = style == OK_STYLE ? 2*delta+buttonWidth : 3*delta+2*buttonWidth;
    sz = gr.getTextSize(message);
    // The width gives a text block with the single-line text's area and sides in ratio kx:ky; a
    // 300 by 13 line gives sqrt(58500)≈241, plus 20 margin, 261. It is then clamped between the
    // button minimum and three quarters of the working area, and the maximum wins if they
    // conflict.
    int width = 2*delta+(int)Math.sqrt(sz.x*sz.y*kx/ky);
    width = Math.max(width, minWidth);
    width = Math.min(maxWidth, width);
    // 16 = word break
    sz = gr.getTextSize(message,width-2*delta, 16);
    gr.dispose();
    // Keeps the form's original margins and changes the height only by the change in label height;
    // the buttons move by the same amount below.
    int height = oldHeight-oldMsgHeight+sz.y;
    setText(caption);
    setSize(width, height);
    Rectangle r = getClientRect();
//*** reshape dialog and its subelements
    msgLabel.setText(message);
    msgLabel.setSize(sz);
    msgLabel.setLocation((r.width-sz.x)/2, msgHPos);
    buttonHPos = buttonHPos-oldMsgHeight+sz.y;
    // All three buttons are hidden first so that only those of the chosen style show.
    okButton.setVisible(false);
    noButton.setVisible(false);
    yesButton.setVisible(false);
//*** now we correctly readjust size of dialog box: reposition buttons ***
    if (style == OK_STYLE)
    {
      okButton.setVisible(true);
      okButton.setLocation((r.width-buttonWidth)/2, buttonHPos);
    }
    else //buttons = YESNO_STYLE
    {
      yesButton.setVisible(true); noButton.setVisible(true);
      // The Yes and No pair, two button widths plus a delta gap, is centred: Yes ends at
      // (width-delta)/2 and No starts at (width+delta)/2.
      yesButton.setLocation((r.width-(delta+2*buttonWidth))/2, buttonHPos);
      noButton.setLocation((r.width+delta)/2, buttonHPos);
    }
  }

  private void initForm()
  {
    setText("MsgBox");
    setAutoScaleBaseSize(new Point(5, 13));
    setBorderStyle(5);
    setClientSize(new Point(184, 64));
    setMaximizeBox(false);
    setMinimizeBox(false);
    setShowInTaskbar(false);
    setStartPosition(0);
    msgLabel.setLocation(new Point(56, 8));
    msgLabel.setSize(new Point(88, 16));
    msgLabel.setTabIndex(0);
    msgLabel.setTabStop(false);
    msgLabel.setText("message");
    yesButton.setLocation(new Point(8, 32));
    yesButton.setSize(new Point(75, 23));
    yesButton.setTabIndex(3);
    yesButton.setText("Yes");
    yesButton.addOnClick(new EventHandler(this, "yesButton_click"));

    okButton.setLocation(new Point(56, 32));
    okButton.setSize(new Point(75, 23));
    okButton.setTabIndex(2);
    okButton.setText("OK");
    okButton.addOnClick(new EventHandler(this, "okButton_click"));

    noButton.setLocation(new Point(96, 32));
    noButton.setSize(new Point(75, 23));
    noButton.setTabIndex(1);
    noButton.setText("No");
    noButton.addOnClick(new EventHandler(this, "noButton_click")); 

    setNewControls(new Control[] {okButton, yesButton, noButton, msgLabel});
  }

/**
* Displays a message box with specified text with OK button. 
* @param msg string for mesaage 
*/
  public static int show(String msg)
  {
    return show(msg,"", OK_STYLE);
  }

/**
* Displays a message box with specified text and caption with OK button. 
* @param msg string for mesaage 
* @param cap string for caption
*/
  public static int show(String msg, String cap)
  {
    return show(msg,cap, OK_STYLE);
  }

/**
* Displays a message box with specified text and caption. 
* @param msg string for mesaage 
* @param cap string for caption
* @param buttons buttons style (can be OK_STYLE or YESNO_STYLE)
*/
  public static int show(String msg, String cap, int buttons)
  {
    if (msg == null) msg = new String("");
    if (cap == null) cap = new String("");
    if (!(buttons == OK_STYLE || buttons == YESNO_STYLE)) buttons = OK_STYLE;
    MsgBox box = new MsgBox(msg, cap,buttons);
    Rectangle scr = SystemInformation.getWorkingArea();
    Rectangle rc = box.getBounds();
    box.setLocation((scr.width-rc.width)/2,(scr.height-rc.height)/2);
    // showDialog blocks until the dialog ends, so dispose runs only after the user answers.
    int ret = box.showDialog();
    box.dispose();
    return ret;
  }


  Container components = new Container();
  /**
  * Dispose dialog box 
  */
  public void dispose()
  {
    super.dispose();
    // The component container is disposed after the form itself.
    components.dispose();
  }


/**
* Label with a message in dialog box  
*/
  Label msgLabel = new Label();
/**
* Yes button  
*/
  Button yesButton = new Button();
/**
* Ok button
*/
  Button okButton = new Button();
/**
* No button  
*/
  Button noButton = new Button();

  private void okButton_click(Object source, Event e)
  {
    setDialogResult(1);
  }

  private void yesButton_click(Object source, Event e)
  {
    setDialogResult(6);
  }
}
