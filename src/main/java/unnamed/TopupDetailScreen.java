/*
 * Shows one top-up's phone number, operator title, amount and reference number in a label/value
 * grid with a Back button. create builds the screen, showTopupDetail fills the grid before
 * display, and the two listener methods route navigation through the UiController.
 */
package unnamed;

public class TopupDetailScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController navigator;
    private TopupDto topupInfo;
    private GridPanel detailTable;
    private Button backCommand;


    private TopupDetailScreen(UiController navigator) {
        super(Localizer.getText("labels.TopupDetail"));
        this.navigator = navigator;
        ActionCommand selectCommand = navigator.getSelectCommand();
        detailTable = new GridPanel(2, 7, Styles.detailTable);
        detailTable.setWrapMode(0);
        detailTable.setSpacing(2, 0);
        backCommand = new Button(Localizer.getText("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.button);
        backCommand.setDefaultCommand(selectCommand);
        backCommand.setListener((CommandListener2) this);
        ItemGroup2 buttonGroup = new ItemGroup2(false, Styles.buttonGroup);
        buttonGroup.add(backCommand);
        addItem(detailTable);
        addSide(32, buttonGroup);
        addCommand(navigator.getExitCommand());
        setListener(this);
    }

    public static TopupDetailScreen create(UiController navigator) {
        return new TopupDetailScreen(navigator);
    }

    public void showTopupDetail(TopupDto topupInfo, String serialNumber) {
        this.topupInfo = topupInfo;
        // Labels go in cells whose first index is 1 and values in those whose first index is 0,
        // rows 0 to 3.
        detailTable.setCell(1, 0, Localizer.getText("labels.PhoneNumTopup"), Styles.labelCell);
        detailTable.setCell(1, 1, Localizer.getText("labels.operatorTitle"), Styles.labelCell);
        detailTable.setCell(1, 2, Localizer.getText("labels.chargeAmount"), Styles.labelCell);
        detailTable.setCell(1, 3, Localizer.getText("labels.RefNum"), Styles.labelCell);

        // If a value lookup throws, the stack trace is printed and the remaining value cells keep
        // their previous contents; the timer is reset either way.
        try {
            detailTable.setCell(0, 0, serialNumber, Styles.valueCell);
            detailTable.setCell(0, 1, topupInfo.getForeignTitle(), Styles.valueCell);
            detailTable.setCell(0, 2, topupInfo.getAmount(), Styles.valueCell);
            detailTable.setCell(0, 3, topupInfo.getReferenceNumber(), Styles.valueCell);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainMidlet.resetTimer();
    }

    public void focusBackCommand() {
        moveFocus(backCommand, true);
    }

    public void onCommand(ActionCommand command, Widget source) {
        // The Back button returns to the main screen, while the back command handled in onEvent
        // goes to the bills list.
        if (source == backCommand)
            navigator.showMainScreen();

    }

    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == navigator.getBackCommand()) {
            navigator.showBills();
        } else if (command == navigator.getExitCommand()) {
            navigator.handleExit(this);
        }
    }
}
