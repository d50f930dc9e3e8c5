/*
 * Final screen of a transfer: it shows the result message with the record's reference and an OK
 * button, and offers the transfer as a popular choice through PopularChoice. Unless read-only, an
 * existing choice has execute run at once; otherwise an unticked checkbox is shown, and execute
 * runs only if the box is ticked when OK is pressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TransferCompleteScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController navigator;
    private LabelItem okButton;
    private PopularChoice transferModel;
    private ChoiceGroup addPopularItem;


    public TransferCompleteScreen(UiController navigator, StoredRecord record, String resultKey, boolean readOnly) {
        super(Localizer.get("labels.Transfer"));
        this.navigator = navigator;

        ActionCommand navigatorCommand = navigator.getSelectCommand();
        okButton = new LabelItem(null, Localizer.get("labels.Ok"), 2, Styles.itemok);
        okButton.setDefaultCommand(navigatorCommand);
        okButton.setListener((CommandListener2) this);
        addSide(Graphics.BOTTOM, okButton);
        moveFocus(okButton, true);

        // The result text is resultKey formatted with the record's reference as its single
        // argument.
        addSide(-1, new LabelItem("", Localizer.format(resultKey, new String[]{record.getReference()})));

        transferModel = new PopularChoice(record);
        try {
            if (!readOnly) {
                if (transferModel.exists()) {
                    transferModel.execute();
                } else {
                    addPopularItem = new ChoiceGroup(null, 2, Styles.checkBox);
                    String key = null;
                    // The checkbox label depends on the record status, 0 card, 1 and 2 deposit, 3
                    // and 4 IBAN, and is filled with the record's code.
                    switch (record.getStatus()) {
                        case 0:
                            key = "popular.Add.Card";
                            break;
                        case 1:
                        case 2:
                            key = "popular.Add.Deposit";
                            break;
                        case 3:
                        case 4:
                            key = "popular.Add.Iban";
                            break;
                        default:
                            break;
                    }
                    addPopularItem.append(Localizer.format(key, new String[]{record.getCode()}), null, Styles.checkBoxItem);
                    addPopularItem.setSelectedIndex(0, false);
                    addSide(-1, addPopularItem);
                    // Focus moves to the checkbox, replacing the earlier focus on OK.
                    moveFocus((Widget) addPopularItem, true);
                }
            }
        } catch (Exception ignored) {
        }
        addCommand(navigator.getBackCommand());
        addCommand(navigator.getExitCommand());
        setListener(this);
    }

    public void onCommand(ActionCommand c, Widget item) {
        if (item == okButton) {
            // addPopularItem stays null when read-only, when the choice already existed or when
            // building the checkbox threw, so only a ticked box leads to execute.
            if (addPopularItem != null) {
                if (addPopularItem.isItemSelected(0)) {
                    transferModel.execute();
                }
            }
            navigator.showMainScreen();
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == navigator.getBackCommand()) {
            navigator.showMainScreen();
        } else if (command == navigator.getExitCommand()) {
            navigator.confirmExit(this);
        }
    }
}
