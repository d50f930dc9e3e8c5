package unnamed;

/**
 * Menu with three entries: transfer list, destination list and back. A selection is dispatched by
 * comparing the item text with the localized labels.
 */
public class AutoTransferForm extends MenuPage implements EventListener {
    private static final String LIST_LABEL;
    private static final String DESTINATION_LIST_LABEL;
    private static final String BACK_LABEL;
    private AppNavigator navigator;

    static {
        LIST_LABEL = Messages.get("autoTransfer.List");
        DESTINATION_LIST_LABEL = Messages.get("autoTransfer.DestinationList");
        BACK_LABEL = Messages.get("labels.Back");
    }

    private AutoTransferForm(final AppNavigator navigator) {
        super(Messages.get("forms.AutoTransfer"), 3, Styles.style42);
        this.navigator = navigator;
        final Component selectCommand = navigator.getSelectCommand();
        this.addItem(AutoTransferForm.LIST_LABEL, Icons.getListImage(), Styles.style215);
        this.addItem(AutoTransferForm.DESTINATION_LIST_LABEL, Icons.getDestListImage(), Styles.style215);
        this.addItem(AutoTransferForm.BACK_LABEL, Icons.getBackMenuImage(), Styles.style215);
        this.setItemEnabled(0, true);
        this.setDefaultCommand(selectCommand);
        this.addCommand(navigator.getExitCommand());
        this.setListener(this);
    }

    /**
     * Resets the session timer before building the form.
     */
    public static AutoTransferForm create(final AppNavigator appNavigator) {
        SessionTimer.resetTimer();
        return new AutoTransferForm(appNavigator);
    }

    /**
     * Exit goes to showScreen with this form. The Back command and the back entry both lead to
     * currency rates.
     */
    public void onCommand(final Component component, final Event event) {
        if (component == this.navigator.getExitCommand()) {
            this.navigator.showScreen(this);
        } else if (component == this.navigator.getBackCommand()) {
            this.navigator.showCurrencyRates();
        } else if (component == this.navigator.getSelectCommand()) {
            final String itemText = this.getItemText(this.getItemCount());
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
