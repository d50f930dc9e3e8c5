/*
 * Shows the counter menu as a list of eight fixed entries and turns the selected entry into a
 * navigator call. A selection is matched by comparing the item's text with the same static label
 * strings used to build the list. Those strings are localized once, when the class is loaded. If
 * two labels were to localize to the same text, the first matching branch in onEvent would win.
 */
package unnamed;

/**
 * This class represents the menu of the counter page.
 */
public class MainMenuPage
        extends ListPanel
        implements ActionHandler2
{
    /**
     * These constants both fill the list and identify the selection, so the append calls and the
     * comparisons must use the same fields.
     */
    private static final String depositInterestLabel = Localizer.localize("labels.DepositInterest");
    private static final String currencyRateLabel = Localizer.localize("labels.CurrencyRate");
    private static final String branchInfoLabel = Localizer.localize("labels.BranchInfo");
    private static final String bankLoanLabel = Localizer.localize("labels.BankLoan");
    private static final String periodicServicesLabel = Localizer.localize("labels.PeriodicServices");
    private static final String ibanLabel = Localizer.localize("labels.IBAN");
    private static final String aboutLabel = Localizer.localize("labels.about");
    private static final String backLabel = Localizer.localize("labels.Back");

    /**
     * The navigator associated with this page.
     */
    private UiController navigator;

    private MainMenuPage(UiController navigator)
    {
        super(Localizer.localize("labels.Counter"), 3, Styles.screenStyle);
        this.navigator = navigator;

        ActionCommand selectCommand = navigator.getSelectCommand();

        append(branchInfoLabel, IconRegistry.getBranchInfoImage(), Styles.menuItemStyle);
        append(currencyRateLabel, IconRegistry.getCurrencyRateImage(), Styles.menuItemStyle);
        append(depositInterestLabel, IconRegistry.getDepositInterestImage(), Styles.menuItemStyle);
        append(ibanLabel, IconRegistry.getIbanImage(), Styles.menuItemStyle);
        append(periodicServicesLabel, IconRegistry.getPeriodicServicesImage(), Styles.menuItemStyle);
        append(bankLoanLabel, IconRegistry.getBankLoanImage(), Styles.menuItemStyle);
        append(aboutLabel, IconRegistry.getAboutImage(), Styles.menuItemStyle);
        append(backLabel, IconRegistry.getBackMenuImage(), Styles.menuItemStyle);

        setDefaultCommand(selectCommand);
        setListener(this);
        addCommand(navigator.getExitCommand());

        MainMidlet.resetTimer();
    }

    public static MainMenuPage create(UiController navigator)
    {
        MainMenuPage page = new MainMenuPage(navigator);
        // Index 4 is the fifth item added, so the periodic services entry starts out selected:
        // branch info, currency rate, deposit interest, IBAN, then periodic services.
        page.setSelected(4, true);
        return page;
    }

    /**
     * Exit and Back are handled before Select. The back command and the Back menu entry both lead
     * to navigator.showMainScreen.
     */
    public void onEvent(ActionCommand command, ResultListener event)
    {
        if (command == navigator.getExitCommand()) {
            navigator.showScreen(this);
        } else if (command == navigator.getBackCommand()) {
            navigator.showMainScreen();
        } else if (command == navigator.getSelectCommand()) {
            // The selected item's text, not its position, decides the target, so reordering the
            // append calls does not break dispatch.
            String label = getItemText(getSelectedIndex());

            // The deposit interest entry opens navigator.showHome.
            if (label.equals(depositInterestLabel)) {
                navigator.showHome();
            } else if (label.equals(currencyRateLabel)) {
                navigator.showCurrencyList();
            } else if (label.equals(branchInfoLabel)) {
                navigator.showBranchInfo();
            } else if (label.equals(bankLoanLabel)) {
                navigator.showBankLoans();
            } else if (label.equals(periodicServicesLabel)) {
                navigator.showPeriodicServices();
            } else if (label.equals(ibanLabel)) {
                navigator.showIban();
            } else if (label.equals(aboutLabel)) {
                navigator.showAbout();
            } else if (label.equals(backLabel)) {
                navigator.showMainScreen();
            }
        }
    }
}
