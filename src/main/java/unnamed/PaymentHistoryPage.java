/*
 * Shows past payments as a table of date and source account, with help, back and update buttons
 * docked below it. create runs the constructor, which builds the buttons, and then populate, which
 * builds the rows from the payments array. Rows are added in array order, so a row's index in
 * listPanel is the index of its payment. onCommand uses that index to open the payment's details.
 */
package unnamed;

/**
 * This class has buttons and a list of payment history.
 */

public class PaymentHistoryPage
        extends DockPanel
        implements CommandListener2, ActionHandler2
{
    private UiController navigator;
    private PaymentParametersDto2[] payments;
    /**
     * After populate this holds the last row's source account. Each row selection overwrites it.
     */
    private String selectedTitle;
    /**
     * Built only when there is at least one payment. For a null or empty array it stays null.
     */
    private ItemGroup2 listPanel;
    private ItemGroup2 buttonPanel;
    private Button backButton;
    private Button helpButton;
    private Button updateButton;

    private PaymentHistoryPage(UiController navigator)
    {
        super(Localizer.localize("forms.PaymentHistory"));

        this.navigator = navigator;

        ActionCommand selectCommand = navigator.getSelectCommand();

        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(),
                0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectCommand);
        backButton.setListener(this);

        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(),
                0, "", Styles.buttonStyle);
        helpButton.setDefaultCommand(selectCommand);
        helpButton.setListener(this);

        updateButton = new Button(Localizer.localize("labels.Update1"), IconRegistry.getRefreshImage(),
                0, "", Styles.buttonStyle);
        updateButton.setDefaultCommand(selectCommand);
        updateButton.setListener(this);

        buttonPanel = new ItemGroup2(false, Styles.buttoncontainerthree);
        buttonPanel.add(helpButton);
        buttonPanel.add(backButton);
        buttonPanel.add(updateButton);

        addCommand(navigator.getExitCommand());

        setListener(this);
    }

    /**
     * Creates a new payment history page.
     *
     * @param navigator the navigation controller of this page
     */
    public static PaymentHistoryPage create(UiController navigator, PaymentParametersDto2[] payments)
    {
        PaymentHistoryPage page = new PaymentHistoryPage(navigator);
        page.populate(payments);
        return page;
    }

    /**
     * Populates fields of the page from the payment list.
     */
    private void populate(PaymentParametersDto2[] payments)
    {
        this.payments = payments;
        // A null or empty array gives a single message label in place of the table. The button
        // panel is still docked below.
        if (this.payments != null && this.payments.length != 0) {
            LabelItem label;
            listPanel = new ItemGroup2(false, Styles.listPanelStyle);

            // Create table header.
            ItemGroup2 header = new ItemGroup2(false, Styles.headerRowStyle);
            label = new LabelItem(Localizer.localize("labels.Date"), null, 0);
            header.addStyled(label, Styles.headerLabelStyle);
            label = new LabelItem(Localizer.localize("labels.Title"), null, 0);
            header.addStyled(label, Styles.headerLabelStyle);
            addSide(16, header);

            ItemGroup2 row;
            ItemGroup2 subRow;
            boolean odd = false;
            for (int i = 0; i < this.payments.length; i++) {
                // The first row is odd, so the row styles alternate odd, even, odd.
                odd = !odd; // toggle state.
                selectedTitle = payments[i].getSourceAccount();
                subRow = new ItemGroup2(false, Styles.rowContentStyle);
                // The date comes from the first PaymentParameters entry of each payment. A payment
                // with no entries makes this line throw, and populate fails.
                label = new LabelItem("", DateFormatter.formatDate(this.payments[i].getPaymentParameters()[0].getDate()), 0);
                subRow.add(label);
                label = new LabelItem("", selectedTitle, 0);
                subRow.add(label);

                if (odd) {
                    row = new ItemGroup2(false, Styles.oddRowStyle);
                } else {
                    row = new ItemGroup2(false, Styles.evenRowStyle);
                }
                row.add(subRow);
                row.setDefaultCommand(navigator.getSelectCommand());
                row.setListener(this);
                listPanel.add(row);
            }

            addItem(listPanel);
        } else {
            addItem(new LabelItem("", Localizer.localize("message.PaymentHistoryEmpty"), Styles.emptyMessageStyle));
        }
        // The button panel is docked whether or not there are payments. The inactivity timer is
        // reset once the page is filled.
        addSide(32, buttonPanel);
        MainMidlet.resetTimer();
    }

    /**
     * Lets a caller put focus on the back button after the page is shown.
     */
    public void focusBackButton()
    {
        moveFocus(backButton, true);
    }

    public void onCommand(ActionCommand command, Widget widget)
    {
        // On back button, go back to previous screen.
        if (widget == backButton) {
            navigator.showPreviousScreen();
        } else if (widget == helpButton) {
            navigator.showHelp(this, "help.PaymentServiceHistory");
        } else if (widget == updateButton) {
            // The update button calls navigator.loadBranches.
            navigator.loadBranches();
        } else {
            // Any other widget is treated as a table row. Its index in listPanel picks the payment
            // and its source account title. Any exception from this lookup, for example when
            // listPanel was never built, is caught and only printed, so the page stays where it
            // is.
            try {
                int selectedIndex;
                selectedIndex = listPanel.getSelectedIndex();
                selectedTitle = payments[selectedIndex].getSourceAccount();
                navigator.showPaymentDetails(payments[selectedIndex], selectedTitle, true);


            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The back command behaves like the back button. Exit is passed to navigator.showScreen with
     * this page.
     */
    public void onEvent(ActionCommand command, ResultListener event)
    {
        if (command == navigator.getBackCommand()) {
            navigator.showPreviousScreen();
        } else if (command == navigator.getExitCommand()) {
            navigator.showScreen(this);
        }
    }
}
