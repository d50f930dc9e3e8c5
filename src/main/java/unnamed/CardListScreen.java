/*
 * Lists the given cards by masked number, one selectable row per card, with Help, Back, Add and
 * Update buttons under the list. populate clears and rebuilds the items and keeps the vector,
 * which onCommand later indexes by the selected row to open that card with
 * controller.showCardInfo. Back and the back command go to the main screen, Add calls
 * showCardStatements, Update calls loadLoans, and the exit command asks the controller to confirm
 * exit.
 */
package unnamed;

import java.util.Vector;

/**
 * List of the stored cards, shown by their masked number. A row opens the card's balance screen.
 */
public class CardListScreen extends DockPanel implements CommandListener2, ActionHandler2 {

    private UiController controller;
    /**
     * Vector of Card objects from the last populate; its order matches the row order in cardList.
     */
    private Vector cards;
    private ActionCommand style;
    private Button updateButton, addButton, backButton, helpButton;
    /**
     * cardList is assigned only when populate gets at least one card; until then onCommand skips
     * the row lookup.
     */
    private ItemGroup2 cardList, commandGroup;

    private CardListScreen(UiController controller) {
        super(Localizer.get("labels.Card"));
        this.controller = controller;
        style = controller.getSelectCommand();

        updateButton = new Button(Localizer.get("labels.Update1"), IconRegistry.getRefreshImage(), 0, "",
                Styles.itemimage);
        updateButton.setDefaultCommand(style);
        updateButton.setListener(this);

        addButton = new Button(Localizer.get("labels.Add"), IconRegistry.getOpenDepositImage(), 0, "",
                Styles.itemimage);
        addButton.setDefaultCommand(style);
        addButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "",
                Styles.itemimage);
        backButton.setDefaultCommand(style);
        backButton.setListener(this);

        helpButton = new Button(Localizer.get("labels.Help"), IconRegistry.getHelpImage(), 0, "",
                Styles.itemimage);
        helpButton.setDefaultCommand(style);
        helpButton.setListener(this);

        commandGroup = new ItemGroup2(false, Styles.buttoncontainerfour);
        commandGroup.add(helpButton);
        commandGroup.add(backButton);
        commandGroup.add(addButton);
        commandGroup.add(updateButton);

        addCommand(controller.getExitCommand());
        setListener(this);
    }

    public static CardListScreen create(UiController controller) {
        return new CardListScreen(controller);
    }

    /**
     * Rebuilds the list from the given Card objects; the header row is a fixed side item, so the
     * row index is the index in the vector.
     */
    public void populate(Vector cards) {
        clearItems();
        this.cards = cards;
        // Both a null and an empty vector show the no-data label and add no header or list.
        if (cards == null || cards.isEmpty()) {
            addItem(new LabelItem("", Localizer.get("messages.NoData"), Styles.p));
        } else {
            ItemGroup2 header = new ItemGroup2(false, Styles.autotransferslisthdr);
            header.addStyled(new LabelItem(Localizer.get("labels.Pan"), null, 0), Styles.tblheadercolumn);
            // The column header sits outside cardList, so it never takes a row index.
            addSide(16, header);

            cardList = new ItemGroup2(false, Styles.containertableone);
            // odd flips before first use, so rows 0, 1 and 2 get the even, plain and even border
            // styles in turn.
            boolean odd = false;
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.elementAt(i);
                odd = !odd;
                ItemGroup2 row = new ItemGroup2(false, Styles.autotransferslist);
                row.add(new LabelItem(null, CardMasker.maskPan(card.getPan()), 0));
                // Each row is wrapped in an entry that carries the select command and this
                // listener, so choosing a card reaches onCommand with the entry as item.
                ItemGroup2 entry = new ItemGroup2(false,
                        odd ? Styles.containertableonebordereven : Styles.containertableoneborder);
                entry.add(row);
                entry.setDefaultCommand(style);
                entry.setListener(this);
                cardList.add(entry);
            }
            addItem(cardList);
        }
        addSide(32, commandGroup);
        MainMidlet.resetTimer();
        // Focus starts on Back rather than on the first card.
        moveFocus(backButton, true);
    }

    /**
     * Buttons are checked by identity first; any other item is taken to be a card row.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == backButton) {
            controller.showMainScreen();
        } else if (item == addButton) {
            controller.showCardStatements();
        } else if (item == updateButton) {
            controller.loadLoans();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.SelectCardUI");
        } else if (cardList != null) {
            // The selected index is bounds-checked against the vector: with three cards, index 3
            // or -1 does nothing.
            int row = cardList.getSelectedIndex();
            if (row >= 0 && row < cards.size()) {
                controller.showCardInfo((Card) cards.elementAt(row));
            }
        }
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == controller.getBackCommand()) {
            controller.showMainScreen();
        } else if (command == controller.getExitCommand()) {
            controller.confirmExit(this);
        }
    }
}
