/*
 * Shows a card's stored statement as a table of date, amount and balance rows, with Help, Back and
 * Update buttons under it. create builds the buttons once, and setCard must run before the screen
 * is shown, since it clears and refills the items and keeps the card for the handlers. Back and
 * the back command return to the card's info screen, Update calls controller.refreshCardPayment
 * with the kept card, and the exit command asks the controller to confirm exit.
 */
package unnamed;

/**
 * Statement of one card: the entries the bank sent, one row per entry with its date, amount and
 * balance.
 */
public class CardEditScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    /**
     * Set by setCard and passed on by every handler, so it must be set before any button is used.
     */
    private Card card;
    /**
     * The controller's select command, used as the default command of all three buttons.
     */
    private ActionCommand style;
    private Button updateButton, backButton, helpButton;
    private ItemGroup2 commandGroup;

    private CardEditScreen(UiController controller) {
        super(Localizer.get("forms.Statement"));
        this.controller = controller;
        style = controller.getSelectCommand();

        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "",
                Styles.itemimage);
        updateButton.setDefaultCommand(style);
        updateButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "",
                Styles.itemimage);
        backButton.setDefaultCommand(style);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "",
                Styles.itemimage);
        helpButton.setDefaultCommand(style);
        helpButton.setListener(this);

        // Built once here in Help, Back, Update order and added again as a side item on each
        // setCard.
        commandGroup = new ItemGroup2(false, Styles.buttoncontainerthree);
        commandGroup.add(helpButton);
        commandGroup.add(backButton);
        commandGroup.add(updateButton);

        // Exit and back commands reach onEvent because this screen is its own listener.
        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static CardEditScreen create(UiController controller) {
        return new CardEditScreen(controller);
    }

    /**
     * Shows the statement stored with the card, or a no-data message when there is none.
     */
    public void setCard(Card card) {
        // Removes the previous card's rows so repeated calls don't stack tables.
        clearItems();
        this.card = card;
        setTitle(CardMasker.maskPan(card.getPan()));
        CardStatementsDto statements = card.getTertiary();
        // A missing statement object, a missing array and an empty array all show the same no-data
        // label.
        if (statements == null || statements.getStatements() == null || statements.getStatements().length == 0) {
            addItem(new LabelItem("", Localizer.get("messages.NoData"), Styles.p));
        } else {
            // One currency from the statement formats every amount and balance in the table.
            String currency = statements.getCurrency();
            ItemGroup2 table = new ItemGroup2(false, Styles.containertableone);
            CardStatementDto[] rows = statements.getStatements();
            for (int i = 0; i < rows.length; i++) {
                ItemGroup2 row = new ItemGroup2(false, Styles.statementtable);
                // Each null field shows an empty string instead of being passed to a formatter.
                row.add(new LabelItem(Localizer.get("labels.Date"),
                        rows[i].getTransactionDate() == null ? "" : DateFormatter.formatDate(rows[i].getTransactionDate())));
                row.add(new LabelItem(Localizer.get("labels.Amount"),
                        rows[i].getAmount() == null ? "" : AmountFormatter.formatCurrency(rows[i].getAmount(), currency)));
                row.add(new LabelItem(Localizer.get("labels.RealBalance"),
                        rows[i].getBalance() == null ? "" : AmountFormatter.formatCurrency(rows[i].getBalance(), currency)));
                table.add(row);
            }
            addItem(table);
        }
        addSide(32, commandGroup);
        // The timer is reset and focus set to Back each time a card is shown.
        MainMidlet.resetTimer();
        moveFocus(backButton, true);
    }

    /**
     * Buttons are told apart by identity, so the item must be one of the three fields.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showCardInfo(card);
        } else if (item == updateButton) {
            controller.refreshCardPayment(card);
        } else if (item == helpButton) {
            controller.showHelp(this, "help.CardStatementUI");
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        // The back command behaves exactly as the Back button.
        if (command == controller.getBackCommand()) {
            controller.showCardInfo(card);
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
