/*
 * Shows one card's balance details and offers actions on it, forwarded to the UiController
 * together with the card kept in _statementData. The constructor builds seven buttons that share
 * the select command. It puts hold, change password, statement and update in a grid menu and help,
 * back and delete in a bottom menu, then docks both menus. create fills the title and content from
 * the Card through showDetails and then focuses the back button. onCommand dispatches by the
 * pressed widget, and onEvent handles the back and exit commands.
 */
package unnamed;

public class CardInfoScreen extends DockPanel implements CommandListener2, ActionHandler2 {
    private UiController controller;
    /**
     * The card passed to create. The update, statement, delete, hold and change-password buttons
     * hand it to the controller, so showDetails must have set it before any press is handled.
     */
    private Card _statementData;
    private Button updateButton;
    private Button statementButton;
    private Button deleteButton;
    private Button backButton;
    private Button holdButton;
    private Button changePasswordButton;
    private Button helpButton;
    private CardInfoScreen(UiController uiController) {
        super("");
        controller = uiController;
        ActionCommand command = controller.getSelectCommand();
        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "", Styles.button);
        updateButton.setDefaultCommand(command);
        updateButton.setListener(this);
        statementButton = new Button(Localizer.get("forms.Statement"), IconRegistry.getStatementImage(), 0, "", Styles.button);
        statementButton.setDefaultCommand(command);
        statementButton.setListener(this);
        holdButton = new Button(Localizer.get("ChequeStatus.HOLD"), IconRegistry.getHotCardImage(), 0, "", Styles.button);
        holdButton.setDefaultCommand(command);
        holdButton.setListener(this);
        changePasswordButton = new Button(Localizer.get("labels.ChangePassword"), IconRegistry.getPassImage(), 0, "", Styles.button);
        changePasswordButton.setDefaultCommand(command);
        changePasswordButton.setListener(this);
        deleteButton = new Button(Localizer.get("labels.Delete"), IconRegistry.getDeleteImage(), 0, "", Styles.button);
        deleteButton.setDefaultCommand(command);
        deleteButton.setListener(this);
        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.button);
        backButton.setDefaultCommand(command);
        backButton.setListener(this);
        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.button);
        helpButton.setDefaultCommand(command);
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
        setListener(this);
    }

    public static CardInfoScreen create(UiController o, Card cardData) {
        CardInfoScreen _form = new CardInfoScreen(o);
        _form.showDetails(cardData);
        _form.initLayout();
        return _form;
    }

    /**
     * The title is the masked PAN. When the card has no secondary data, a no-data message stands
     * in place of the table, and the method returns before MainMidlet.resetTimer runs.
     */
    private void showDetails(Card cardData) {
        _statementData = cardData;
        setTitle(CardMasker.maskPan(cardData.getPan()));
        if (cardData.getSecondary() == null) {
            addItem(new LabelItem("", Localizer.get("messages.NoData"), Styles.message));
            return;
        } else {
            // This is a two-by-four table. Cells with first index 1 hold the column labels, and
            // cells with first index 0 hold the matching values from the secondary data. A null
            // date, balance or available balance shows as an empty cell. Both amounts are
            // formatted with the secondary data's currency, while the currency cell always shows
            // the localized IRR label.
            GridPanel table = new GridPanel(2, 4, Styles.table);
            table.setWrapMode(0);
            table.setSpacing(2, 0);
            table.setCell(1, 0, Localizer.get("labels.Date"), Styles.tableLabel);
            table.setCell(1, 1, Localizer.get("labels.RealBalance"), Styles.tableLabel);
            table.setCell(1, 2, Localizer.get("labels.AvailableAmount"), Styles.tableLabel);
            table.setCell(1, 3, Localizer.get("labels.CurrencyTypes"), Styles.tableLabel);
            table.setCell(0, 0, cardData.getSecondary().getTransactionDate()==null?"" : DateFormatter.formatDate(cardData.getSecondary().getTransactionDate()), Styles.tableValue);
            table.setCell(0, 1, cardData.getSecondary().getBalance()==null?"" : AmountFormatter.format(cardData.getSecondary().getBalance(), cardData.getSecondary().getCurrency()), Styles.tableValue);
            table.setCell(0, 2, cardData.getSecondary().getAvailableBalance()==null?"" : AmountFormatter.format(cardData.getSecondary().getAvailableBalance(), cardData.getSecondary().getCurrency()), Styles.tableValue);
            table.setCell(0, 3, Localizer.get("currencyType.IRR"), Styles.tableValue);
            addItem(table);
        }
        MainMidlet.resetTimer();
    }

    /**
     * Only sets the initial focus on the back button, since showDetails has already added the
     * content.
     */
    private void initLayout() {
        moveFocus(backButton, true);
    }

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
            // Unlike the other actions, the password change also passes this screen to the
            // controller.
            controller.changeCardPassword(_statementData, this);
        } else if (event == helpButton) {
            controller.showHelp(this, "help.CardDetailUI");
        }
    }

    /**
     * Back here goes to the card list, the same as the back button, while exit asks for
     * confirmation first.
     */
    public void onEvent(ActionCommand command, ResultListener event) {
        if (command == controller.getBackCommand()) {
            controller.showCards();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
