/*
 * One shared form showing a title, a chosen-deposit label and an OK button. show fills it and
 * records a screen stack, and OK removes this form from that stack and displays the stack's first
 * element. copy builds a separate form with the same title, label text and stack contents.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

import java.util.Vector;

public class DepositSelectScreen extends BaseForm implements CommandListener2
{
	private Vector screenStack;
	private LabelItem okButton;
	int selectedIndex;

	private static DepositSelectScreen instance;
	
	private DepositSelectScreen() {
		super("", Styles.SELECT_SCREEN);
		ActionCommand cmd = new ActionCommand(Localizer.getString("labels.Select"), 8, 1);
		okButton = new LabelItem(null, Localizer.getString("labels.Ok"), 2, Styles.SELECT_OK_LABEL);
	    okButton.setDefaultCommand(cmd);
	    okButton.setListener(this);
	    // The label slot's index is kept so that show and copy can replace that label in place.
	    selectedIndex = appendLabel("");
	    addItem(okButton);
	}
	
	public static DepositSelectScreen getInstance() {
		if (instance == null) {
			instance = new DepositSelectScreen();
		}
		return instance;
	}
	
	public void show(String title, String selected, AlertType nav, Vector stack){
		setTitle(title);
		LabelItem selectedLabel = new LabelItem("", selected);
		
		setItem(selectedIndex, selectedLabel);
		screenStack = stack;
		ViewBridge.setListener(this, okButton);
	}
	
	public void onCommand(ActionCommand cmd, Widget item)
	{
		if (item == okButton) {
			// After the removal, element 0 must exist and be a ResultListener, or elementAt or the
			// cast throws.
			screenStack.removeElement(this);
			MainMidlet.getDisplay().setCurrent((ResultListener)screenStack.elementAt(0));
		}
	}
	
	public DepositSelectScreen copy() {
		DepositSelectScreen newScreen = new DepositSelectScreen();

		newScreen.setTitle(getTitle());
   
		Widget label = getItem(selectedIndex);
	    LabelItem selectedLabel = new LabelItem("", ((LabelItem)label).getText());
	    
	    newScreen.setItem(newScreen.selectedIndex, selectedLabel);
	    
	    // A new Vector, so removing the copy from its own stack leaves this form's stack
	    // unchanged, though both hold the same screen objects.
	    newScreen.screenStack = new Vector(screenStack.size());
	    for (int i=0; i < screenStack.size(); i++)
	    {
	    	newScreen.screenStack.addElement(screenStack.elementAt(i));
	    }
	    
		ViewBridge.setListener(this, okButton);
	    return newScreen;
	}

}
