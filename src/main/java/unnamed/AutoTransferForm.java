/*
 * Menu screen with three localized entries that sends the user's choice to the UiController. The
 * constructor fills the list and wires the select command, the exit command and itself as
 * listener. onEvent maps each command, and the chosen entry's text, to a navigation call. Entries
 * are told apart by comparing their text with the static labels, which are read from Localizer
 * once, when the class loads.
 */
package unnamed;

public class AutoTransferForm extends ListPanel implements ActionHandler2 {
    private static final String LIST_LABEL;
    private static final String DESTINATION_LIST_LABEL;
    private static final String BACK_LABEL;
    private UiController navigator;

    static {
        LIST_LABEL = Localizer.get("autoTransfer.List");
        DESTINATION_LIST_LABEL = Localizer.get("autoTransfer.DestinationList");
        BACK_LABEL = Localizer.get("labels.Back");
    }

    private AutoTransferForm(final UiController navigator) {
        super(Localizer.get("forms.AutoTransfer"), 3, Styles.mainmenulist);
        this.navigator = navigator;
        final ActionCommand selectCommand = navigator.getSelectCommand();
        this.append(AutoTransferForm.LIST_LABEL, IconRegistry.getListImage(), Styles.mainmenuitemlist);
        this.append(AutoTransferForm.DESTINATION_LIST_LABEL, IconRegistry.getDestListImage(), Styles.mainmenuitemlist);
        this.append(AutoTransferForm.BACK_LABEL, IconRegistry.getBackMenuImage(), Styles.mainmenuitemlist);
        // Preselecting the first entry gives the select command an item to act on from the start.
        this.setSelected(0, true);
        // The default command is the controller's select command, and onEvent recognizes it by
        // identity.
        this.setDefaultCommand(selectCommand);
        this.addCommand(navigator.getExitCommand());
        this.setListener(this);
    }

    public static AutoTransferForm create(final UiController appNavigator) {
        // Each new screen resets the app timer before it is built.
        MainMidlet.resetTimer();
        return new AutoTransferForm(appNavigator);
    }

    /**
     * Exit asks to confirm leaving the app. The Back command and the back entry both lead to
     * currency rates.
     */
    public void onEvent(final ActionCommand component, final ResultListener event) {
        if (component == this.navigator.getExitCommand()) {
            this.navigator.confirmExit(this);
        } else if (component == this.navigator.getBackCommand()) {
            this.navigator.showCurrencyRates();
        } else if (component == this.navigator.getSelectCommand()) {
            // Matching is by text, so two labels that localize to the same string both land in the
            // first matching branch; text that matches no label does nothing.
            final String itemText = this.getItemText(this.getSelectedIndex());
            if (itemText.equals(AutoTransferForm.LIST_LABEL)) {
                this.navigator.showDestinationAutoTransfers();
            } else if (itemText.equals(AutoTransferForm.DESTINATION_LIST_LABEL)) {
                this.navigator.showDestAutoTransferScreen();
            } else if (itemText.equals(AutoTransferForm.BACK_LABEL)) {
                this.navigator.showCurrencyRates();
            }
        }
    }
}
