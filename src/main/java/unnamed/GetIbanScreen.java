/*
 * Lets the user pick a deposit number from a text field backed by a filtered list of stored
 * deposit labels, request its IBAN, and then see the deposit number next to the IBAN. create only
 * builds the buttons and handlers. initUi must then put the input view in place, and showInfo
 * later replaces it with the result view. OK sends the normalized number to the controller only
 * when the field validates. Pressing a LabelItem copies its text into the field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GetIbanScreen extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2{
    private UiController controller;
    private FilteredList depositChoiceList;
    private DepositLoanTextField depositNumberField;
    private ItemGroup2 commandBar;
    private Button okButton;
    private Button backButton;
    private Button helpButton;

    private GetIbanScreen(UiController controller) {
        super(Localizer.getText("labels.GetIBAN"));
        this.controller = controller;
        this.centerOnly = true;

        ActionCommand cmd = controller.getSelectCommand();
        okButton = new Button(
                Localizer.getText("labels.Ok"),
                IconRegistry.getOkImage(),
                0,
                "",
                Styles.buttonStyle
        );
        okButton.setDefaultCommand(cmd);
        okButton.setListener(this);

        backButton = new Button(
                Localizer.getText("labels.Back"),
                IconRegistry.getBackImage(),
                0,
                "",
                Styles.buttonStyle
        );
        backButton.setDefaultCommand(cmd);
        backButton.setListener(this);

        helpButton = new Button(
                Localizer.getText("labels.Help"),IconRegistry.getHelpImage(),
                0,
                "",
                Styles.buttonStyle
        );
        helpButton.setDefaultCommand(cmd);
        helpButton.setListener(this);

        // The bar is built here but docked only by initUi. showInfo docks Back alone.
        commandBar = new ItemGroup2(false, Styles.commandBarStyle);
        commandBar.add(helpButton);
        commandBar.add(backButton);
        commandBar.add(okButton);

        // The casts select which interface each setter receives, since this class implements both.
        setActionHandler((NavigationListener)this);
        addCommand(controller.getExitCommand());
        setListener((ActionHandler2)this);
    }

    public static GetIbanScreen create(UiController controller) {
        return new GetIbanScreen(controller);
    }

    public void initUi() {
        // The list is rebuilt from DepositStore each time initUi runs, so it reflects the current
        // deposits.
        String[] items = DepositStore.getInstance().getDepositLabels();
        depositChoiceList = new FilteredList(items, this);

        depositNumberField = new DepositLoanTextField(Localizer.getText("labels.DepositNum"), DepositLoanTextField.DEPOSIT, Styles.textFieldStyle);
        depositNumberField.setChoiceList(depositChoiceList);

        // Clears earlier content, so initUi also replaces the result view.
        clearItems();
        addSide(Graphics.TOP, depositNumberField);
        addSide(-1, depositChoiceList);
        addSide(Graphics.BOTTOM, commandBar);

        moveFocus(depositNumberField, true);
        MainMidlet.resetTimer();
    }

    public void showInfo(String ibanNumber, String depositNumber) {
        // The result view shows the deposit and IBAN labels with Back at the bottom. OK and Help
        // are not docked, so only Back and Exit remain.
        clearItems();

        LabelItem iban = new LabelItem(Localizer.getText("labels.IBAN"), ibanNumber,Styles.labelStyle);

        addSide(-1, new LabelItem(Localizer.getText("labels.DepositNum"), depositNumber, Styles.labelStyle) );
        addSide(-1, iban);
        addSide(Graphics.BOTTOM, backButton);

        moveFocus(backButton, true);

        MainMidlet.resetTimer();
    }

    public void onAction(Widget widget){
        if (widget == depositNumberField){
            depositNumberField.getValue();
        } 
    }

    public void onCommand(ActionCommand cmd, Widget wgt) {
    	System.out.println("GetIbanUI.commandAction");
        if (wgt == okButton){
            if (isFormValid()) {
            	
                // The normalized value, not the raw typed text, is sent.
                controller.requestIban(depositNumberField.getNormalizedValue());
            }
        } else if (wgt == helpButton){
            controller.showHelp(this, "help.GetIbanUI");
        } else if (wgt == backButton){
            controller.goBack();
        } else if (wgt instanceof LabelItem){
            depositNumberField.setText(((LabelItem)wgt).getText());
            depositChoiceList.setFilter(((LabelItem)wgt).getText());
            moveFocus(depositNumberField, false);
            depositChoiceList.setShown(false);
        }

    }

    public void onEvent(ActionCommand cmd, ResultListener resultListener) {
        if (cmd == controller.getBackCommand()) {
            controller.goBack();
        } else if (cmd == controller.getExitCommand()) {
            controller.exit(this);
        }
    }

    private boolean isFormValid(){
        return depositNumberField.isValid();
    }
}
