/*
 * Builds the screen for paying a loan. The user pays either the loan's total matured unpaid
 * amount, penalty included, or an amount they type. The money comes from a card or a deposit, each
 * picked from a pop-up list. create runs the constructor, which builds the widgets that do not
 * depend on the loan, and then populate, which fills the lists and sets the first state. On OK the
 * amount is checked and passed with the chosen source to navigator.confirmPayment. In methodGroup,
 * index 0 means card and index 1 means deposit. In payAmountGroup, index 1 means the total matured
 * amount.
 */
package unnamed;

/**
 * This class represents a page for paying a loan.
 */
public class LoanPaymentPage
        extends DockPanel
        implements CommandListener2, NavigationListener, ActionHandler2
{
    private static final Logger LOG = DebugSupport.createText("LoanPaymentUI");

    private Button confirmButton;
    private Button backButton;
    private ChoiceGroup payAmountGroup;
    private ItemGroup2 contentPanel;
    private LabelItem amountLabel;
    private TextInput amountInput;
    private DepositItem paymentRequest;
    private LabelItem depositLabel;
    /**
     * Position in depositNames. When hasAutoPaymentAccount is true, entry 0 is the loan's default
     * deposit, not a named account.
     */
    private int depositIndex = 0;
    private FilteredList depositCombo;
    /**
     * Set in populate when the loan has a non-empty automatic payment account number, which adds
     * the extra first entry to depositNames.
     */
    private boolean hasAutoPaymentAccount = false;
    private int cardIndex = 0;
    /**
     * Matured unpaid amount plus penalty, worked out in populate. It is used only when the total
     * option is chosen.
     */
    private double totalMatured = 0.0;
    private ChoiceGroup methodGroup;
    private LabelItem cardLabel;
    private FilteredList cardCombo;
    private ItemGroup2 cardPanel;
    private ItemGroup2 depositPanel;
    private String[] depositNames;
    private String[] cardNumbers;
    private UiController navigator;

    /**
     * Sets up only the widgets that need no loan data. The lists and the amount display are filled
     * later by populate, so this is private and reached through create.
     */
    private LoanPaymentPage(UiController navigator)
    {
        super(Localizer.localize("loan.confirmPay"));
        this.navigator = navigator;
        centerOnly = true;

        ActionCommand selectCommand = navigator.getSelectCommand();

        depositLabel = new LabelItem(null, "", 2, Styles.titleoflist);
        depositLabel.setDefaultCommand(selectCommand);
        depositLabel.setListener(this);

        cardLabel = new LabelItem(null, "", 2, Styles.titleoflist);
        cardLabel.setDefaultCommand(selectCommand);
        cardLabel.setListener(this);

        confirmButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        confirmButton.setDefaultCommand(selectCommand);
        confirmButton.setListener(this);

        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectCommand);
        backButton.setListener(this);

        amountInput = new TextInput(null, "", 15, 20, Styles.txtfieldframetop);
        ViewBridge.setIndex(amountInput, 0);

        payAmountGroup = new ChoiceGroup(null,
                1,
                Styles.settingschoice);
        payAmountGroup.append(Localizer.localize("loan.amountPay"),
                null,
                Styles.choiceItemStyle);
        payAmountGroup.append(Localizer.localize("loan.totalMaturedUnpaidAmount"),
                null,
                Styles.choiceItemStyle);

        contentPanel = new ItemGroup2(true);
        cardPanel = new ItemGroup2(false, Styles.containertable);
        depositPanel = new ItemGroup2(false, Styles.containertable);

        methodGroup = new ChoiceGroup(
                Localizer.localize("labels.paymentMethod"),
                1,
                Styles.settingschoice);
        methodGroup.append(Localizer.localize("transfer.FromCard"), null, Styles.choiceItemStyle);
        methodGroup.append(Localizer.localize("transfer.FromDeposit"), null, Styles.choiceItemStyle);
        methodGroup.setListener(this);
        methodGroup.setSelectedIndex(1, true);

        ItemGroup2 buttonRow = new ItemGroup2(false, Styles.buttoncontainertwo);
        buttonRow.add(backButton);
        buttonRow.add(confirmButton);
        addSide(32, buttonRow);

        addCommand(navigator.getExitCommand());

        setListener(this);
        setActionHandler(this);
    }

    /**
     * populate must run straight after construction: depositNames, cardNumbers and both combos
     * stay null until it does.
     */
    public static LoanPaymentPage create(UiController navigator, DepositItem paymentRequest, String[] cardNumbers, String[] deposits)
    {
        LoanPaymentPage page = new LoanPaymentPage(navigator);
        page.populate(paymentRequest, cardNumbers, deposits);
        return page;
    }

    private void populate(DepositItem paymentRequest, String[] cardNumbers, String[] deposits)
    {
        this.paymentRequest = paymentRequest;
        // A payable loan shows the fixed total and preselects it. For any other loan the choice is
        // hidden and only the typed amount is offered. amountLabel is therefore created only for
        // payable loans.
        if (paymentRequest.getPayload().isPayable()) {
            // For example, 1000 matured unpaid plus a penalty of 50 gives a total of 1050.
            totalMatured = paymentRequest.getPayload().getTotalMaturedUnpaidAmount() + paymentRequest.getPayload().getPenalty();
            amountLabel = new LabelItem(null,
                    AmountFormatter.formatCurrency(totalMatured, paymentRequest.getPayload().getCurrency()),
                    Styles.amountStyle);
            contentPanel.add(amountLabel);
            payAmountGroup.setSelectedIndex(1, true);
        } else {
            payAmountGroup.setShown(false);
            amountInput.setLabel(Localizer.localize("loan.amountPay"));
            contentPanel.add(amountInput);
        }

        this.cardNumbers = cardNumbers;
        int depositNameOffset = 0;
        // Update deposit accounts table
        LOG.debug("Loan:'" + paymentRequest.getPayload().getLoanNumber() +
                "', AutomaticPaymentAccountNumber = '" +
                paymentRequest.getPayload().getAutomaticPaymentAccountNumber() + "'");
        // A loan with an automatic payment account puts a default entry in front of the deposits.
        // For example, deposits {A, B} become {default, A, B}, and the copy below starts at offset
        // 1.
        if (!paymentRequest.getPayload().getAutomaticPaymentAccountNumber().equals("")) {
            depositNames = new String[deposits.length + 1];
            depositNames[0] = Localizer.localize("loan.defaultDeposit");
            depositNameOffset = 1;
            hasAutoPaymentAccount = true;
        } else {
            depositNames = new String[deposits.length];
        }

        if (deposits.length > 0) {
            System.arraycopy(deposits, 0, depositNames, depositNameOffset, deposits.length);
        }

        depositCombo = new FilteredList(depositNames, this);
        depositCombo.setShown(false);

        cardCombo = new FilteredList(cardNumbers, this);
        cardCombo.setShown(false);

        cardPanel.add(cardLabel);
        cardPanel.add(cardCombo);
        cardPanel.setShown(false);

        depositPanel.add(depositLabel);
        depositPanel.add(depositCombo);
        depositPanel.setShown(false);

        // The deposit method is tried first. updatePaymentMethod switches to cards when there are
        // no deposits.
        updatePaymentMethod(1);

        addSide(-1, new LabelItem("",
                Localizer.localize("loan.paySentence",
                        new String[]{paymentRequest.getPayload().getLoanNumber()})));
        addSide(-1, payAmountGroup);
        addSide(-1, contentPanel);
        addSide(-1, methodGroup);
        addSide(-1, cardPanel);
        addSide(-1, depositPanel);

        moveFocus(amountInput, true);
        MainMidlet.resetTimer();
    }

    /**
     * Entry 0 with an automatic payment account shows the default-deposit text. Any other index
     * shows the deposit name taken from the combo.
     */
    public void selectDeposit(int n)
    {
        depositIndex = n;
        if (n > 0 || !hasAutoPaymentAccount) {
            depositLabel.setLabel(Localizer.localize("loan.deposit",
                    new String[]{depositCombo.getItem(n)}));
        } else {
            depositLabel.setLabel(Localizer.localize("loan.defaultDeposit"));
        }
    }

    public void selectCard(int n)
    {
        cardIndex = n;
        cardLabel.setLabel(Localizer.localize("loan.card",
                new String[]{cardCombo.getItem(n)}));
    }

    /**
     * Switching the amount option swaps the single child of contentPanel between the fixed total
     * and the input field. Switching the payment method redraws the card and deposit panels.
     */
    public void onAction(Widget widget)
    {
        if (widget == payAmountGroup) {
            contentPanel.reset();
            if (payAmountGroup.getSelectedIndex() == 1) {
                contentPanel.add(amountLabel);
            } else {
                contentPanel.add(amountInput);
            }
        } else if (widget == methodGroup) {
            updatePaymentMethod(methodGroup.getSelectedIndex());
        }
    }

    /**
     * OK first checks the amount; a null result stops the payment. For deposits, entry 0 with an
     * automatic payment account sends EscapeUtil.defaultSerial() in place of a deposit name. For
     * cards, the shown number is resolved through CardStore.findByPan. The deposit and card labels
     * open their lists at the current index. Any other LabelItem event is taken as a pick from the
     * list of the current method: it updates the index, shows the list and moves focus back to
     * that label.
     */
    public void onCommand(ActionCommand command, Widget widget)
    {
        if (widget == confirmButton) {
            String validatedAmount = validateAmount();
            if (validatedAmount != null) {
                if ((methodGroup.getSelectedIndex() == 1)) {
                    LOG.debug("isAutoPaymentDeposit is '" + hasAutoPaymentAccount + "'");
                    // The first entry stands for the loan's automatic payment deposit.
                    navigator.confirmPayment(paymentRequest, validatedAmount,
                            (depositIndex == 0 && hasAutoPaymentAccount)
                                    ? EscapeUtil.defaultSerial()
                                    : depositCombo.getItem(depositIndex));
                } else {
                    navigator.confirmPayment(paymentRequest, validatedAmount,
                            CardStore.getInstance().findByPan(cardCombo.getItem(cardIndex)));
                }
            }
        } else if (widget == backButton) {
            navigator.showPaymentRequest(paymentRequest);
        } else if (widget == depositLabel) {
            depositCombo.showAt(depositIndex);
        } else if (widget == cardLabel) {
            cardCombo.showAt(cardIndex);
        } else if (widget instanceof LabelItem) {
            if (methodGroup.getSelectedIndex() == 1) {
                selectDeposit(depositCombo.getSelectedIndex());
                depositCombo.showAt(depositIndex);
                moveFocus(depositLabel, false);
            } else {
                selectCard(cardCombo.getSelectedIndex());
                cardCombo.showAt(cardIndex);
                moveFocus(cardLabel, false);
            }
        }
    }

    /**
     * Back returns to the loan's payment request screen. Exit is passed to navigator.showScreen
     * with this page.
     */
    public void onEvent(ActionCommand command, ResultListener event)
    {
        if (command == navigator.getBackCommand()) {
            navigator.showPaymentRequest(paymentRequest);
        } else if (command == navigator.getExitCommand()) {
            navigator.showScreen(this);
        }
    }

    /**
     * With the total option the amount is String.valueOf(totalMatured), for example 1050.0 becomes
     * "1050.0". Otherwise the typed text is trimmed and passed through
     * AmountFormatter.toWesternDigits. A null result means one of the two InputValidator checks
     * refused the amount. Otherwise the amount string is returned for confirmation.
     */
    private String validateAmount()
    {
        String amount;
        if (payAmountGroup.getSelectedIndex() == 1) {
            amount = String.valueOf(totalMatured);
        } else {
            amount = AmountFormatter.toWesternDigits(amountInput.getValue().trim());
        }
        if (InputValidator.requireNonEmpty(amount, Localizer.localize("validation.AmountIsRequired"))) {
            return null;
        }
        if (!InputValidator.requirePositive(amount, Localizer.localize("validation.PositiveAmount"))) {
            return null;
        }
        return amount;
    }

    /**
     * Shows the panel for the chosen method and selects its first entry. If that method has no
     * entries, it shows a message and falls back to the other method. With no deposits, method 1
     * falls back to 0. Method 0 with no cards goes back to 1 only if deposits exist, so the calls
     * go at most two levels deep. With neither cards nor deposits, both messages appear and both
     * panels stay hidden.
     */
    private void updatePaymentMethod(int method)
    {
        if (method == 1) {
            if (depositNames.length == 0) {
                navigator.showMessage(Localizer.localize("messages.NoDeposits"), this);
                methodGroup.setSelectedIndex(0, true);
                // When there are neither deposits nor cards, the card branch does not switch back.
                updatePaymentMethod(methodGroup.getSelectedIndex());
            } else {
                selectDeposit(0);
                cardPanel.setShown(false);
                depositPanel.setShown(true);
            }
        } else if (method == 0) {
            if (cardNumbers.length == 0) {
                navigator.showMessage(Localizer.localize("messages.NoCards"), this);
                if (depositNames.length > 0) {
                    methodGroup.setSelectedIndex(1, true);
                    updatePaymentMethod(methodGroup.getSelectedIndex());
                }
            } else {
                selectCard(0);
                depositPanel.setShown(false);
                cardPanel.setShown(true);
            }
        }
    }
}
