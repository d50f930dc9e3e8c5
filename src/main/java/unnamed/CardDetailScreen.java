package unnamed;

public class CardDetailScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    private Card _statementData;
    private ImageTextItem updateButton;
    private ImageTextItem statementButton;
    private ImageTextItem deleteButton;
    private ImageTextItem backButton;
    private ImageTextItem holdButton;
    private ImageTextItem changePasswordButton;
    private ImageTextItem helpButton;
    /**
     * Every button shares the select command and this listener. The grid holds hold, change
     * password, statement and update; the bottom bar holds help, back and delete.
     */
    private CardDetailScreen(UiController uiController) {
        super("");
        controller = uiController;
        ActionCommand command = controller.getSelectCommand();
        updateButton = new ImageTextItem(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.button);
        updateButton.setCommand(command);
        updateButton.setListener(this);
        statementButton = new ImageTextItem(Localizer.get("forms.Statement"), IconRegistry.getStatementImage(), 0, "", Styles.button);
        statementButton.setCommand(command);
        statementButton.setListener(this);
        holdButton = new ImageTextItem(Localizer.get("ChequeStatus.HOLD"), IconRegistry.getHotCardImage(), 0, "", Styles.button);
        holdButton.setCommand(command);
        holdButton.setListener(this);
        changePasswordButton = new ImageTextItem(Localizer.get("labels.ChangePassword"), IconRegistry.getPassImage(), 0, "", Styles.button);
        changePasswordButton.setCommand(command);
        changePasswordButton.setListener(this);
        deleteButton = new ImageTextItem(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.button);
        deleteButton.setCommand(command);
        deleteButton.setListener(this);
        backButton = new ImageTextItem(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.button);
        backButton.setCommand(command);
        backButton.setListener(this);
        helpButton = new ImageTextItem(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.button);
        helpButton.setCommand(command);
        helpButton.setListener(this);
        ItemGroup2 centerMenu = new ItemGroup2(false, Styles.menuGrid);
        centerMenu.add(holdButton);
        centerMenu.add(changePasswordButton);
        centerMenu.add(statementButton);
        centerMenu.add(updateButton);
        ItemGroup2 sideMenu = new ItemGroup2(false, Styles.bottomMenu);
        sideMenu.add(helpButton);
        sideMenu.add(backButton);
        sideMenu.add(deleteButton);
        addSide(32, centerMenu);
        addSide(32, sideMenu);
        addCommand(controller.getExitCommand());
        setActionHandler(this);
    }

    /**
     * showDetails must run before initLayout, because it sets the title and adds the content that
     * precedes the menus, and focus is then moved onto the back button.
     */
    public static CardDetailScreen create(UiController o, Card cardData) {
        CardDetailScreen _form = new CardDetailScreen(o);
        _form.showDetails(cardData);
        _form.initLayout();
        return _form;
    }

    /**
     * cardData must be non-null: getPan is read before any check. The card stored here is the one
     * passed to every controller action from this screen.
     */
    private void showDetails(Card cardData) {
        _statementData = cardData;
        setTitle(cardData.getPan());
        // With no secondary data, only a message is added and the method returns before
        // resetTimer; the timer is reset only when the table is shown.
        if (cardData.getSecondary() == null) {
            append(new LabelItem("", Localizer.get("messages.NoData"), Styles.message));
            return;
        } else {
            // Column 1 holds the labels and column 0 the values, one row each for date, real
            // balance, available amount and currency.
            DetailTable table = new DetailTable(2, 4, Styles.table);
            table.setSelectedIndex(0);
            table.setSpacing(2, 0);
            table.setCell(1, 0, Localizer.get("labels.Date"), Styles.tableLabel);
            table.setCell(1, 1, Localizer.get("labels.RealBalance"), Styles.tableLabel);
            table.setCell(1, 2, Localizer.get("labels.AvailableAmount"), Styles.tableLabel);
            table.setCell(1, 3, Localizer.get("labels.CurrencyTypes"), Styles.tableLabel);
            // A null date, balance or amount shows an empty cell instead of failing in the
            // formatter.
            table.setCell(0, 0, cardData.getSecondary().getDate()==null?"" : DateFormatter.format(cardData.getSecondary().getDate()), Styles.tableValue);
            table.setCell(0, 1, cardData.getSecondary().getRealBalance()==null?"" : AmountFormatter.format(cardData.getSecondary().getRealBalance(), cardData.getSecondary().getCurrency()), Styles.tableValue);
            table.setCell(0, 2, cardData.getSecondary().getAvailableAmount()==null?"" : AmountFormatter.format(cardData.getSecondary().getAvailableAmount(), cardData.getSecondary().getCurrency()), Styles.tableValue);
            // The currency row shows a fixed localized label, not a value taken from cardData.
            table.setCell(0, 3, Localizer.get("currencyType.IRR"), Styles.tableValue);
            append(table);
        }
        MainMidlet.resetTimer();
    }

    private void initLayout() {
        moveFocus(backButton, true);
    }

    /**
     * Each action receives the card this screen was built with; change password also gets this
     * screen so the controller can come back to it.
     */
    public void onCommand(ActionCommand command, Widget event) {
        if (event == backButton) {
            controller.showCards();
        } else if (event == updateButton) {
            controller.refreshCard(_statementData);
        } else if (event == statementButton) {
            controller.showCardStatement(_statementData);
        } else if (event == deleteButton) {
            controller.deleteCard(_statementData);
        } else if (event == holdButton) {
            controller.holdCard(_statementData);
        } else if (event == changePasswordButton) {
            controller.changeCardPassword(_statementData, this);
        } else if (event == helpButton) {
            controller.showHelp(this, "help.CardDetailUI");
        }
    }

    public void onStateChange(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.showCards();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
