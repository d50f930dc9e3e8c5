/*
 * Builds a payment form for a PaymentDetailDto that pays either from a card or from a deposit,
 * with optional amount inputs and phone and email fields. create runs the constructor, which makes
 * the shared widgets, and then buildForm, which adds the amount rows, the two hidden lists, their
 * groups and the button bar, and finally selects a method. Choice index 0 stands for card and 1
 * for deposit. updateSelection shows the matching group and fills its label with the first entry.
 * On OK the inputs are validated, and the chosen key is resolved through CardStore or DepositStore
 * and handed to the host.
 */
package unnamed;

public class PaymentMethodScreen extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2 {

    private UiController host;

    private PaymentDetailDto transfer;

    private Button okButton;
    private Button backButton;

    private LabelItem cardLabel;
    private String selectedCard;
    private FilteredList cardChoice;

    private LabelItem depositLabel;
    private String selectedDeposit;
    private FilteredList depositChoice;

    private TextInput[] amountFields;

    private TextInput phoneField;
    private TextInput emailField;

    private ItemGroup2 buttonBar;

    private ItemGroup2 cardGroup;
    private ItemGroup2 depositGroup;
    private ItemGroup2 contactGroup;

    private ChoiceGroup paymentMethodChoice;

    /**
     * Display keys for the two lists. updateSelection reads their lengths, so buildForm assigns
     * both before its first call.
     */
    String[] deposits;
    String[] cards;

    private PaymentMethodScreen(UiController host, PaymentDetailDto transfer) {
        super(transfer.getTitle());

        this.host = host;
        this.transfer = transfer;

        centerOnly = true;


        // Prefills the phone and email fields from Settings, or leaves them empty when nothing is
        // stored.
        String phoneNum = Settings.getPhoneNumber() != null ? Settings.getPhoneNumber() : "";
        String email = Settings.getEmail() != null ? Settings.getEmail() : "";

        ActionCommand selectCmd = host.getSelectCommand();



        this.cardLabel = new LabelItem(null, "", 2, Styles.itemStyle);
        cardLabel.setDefaultCommand(selectCmd);
        cardLabel.setListener(this);

        this.depositLabel = new LabelItem(null, "", 2, Styles.itemStyle);
        depositLabel.setDefaultCommand(selectCmd);
        depositLabel.setListener(this);

        //add choices
        paymentMethodChoice = new ChoiceGroup(Localizer.get("labels.paymentMethod"), 1, Styles.settingschoice);
        paymentMethodChoice.setExceptionHandler(this);

        paymentMethodChoice.append(Localizer.get("transfer.FromCard"), null, Styles.choiceStyle);
        paymentMethodChoice.append(Localizer.get("transfer.FromDeposit"), null, Styles.choiceStyle);

        // Card is preselected; updateSelection later moves the choice if there are no cards.
        paymentMethodChoice.setSelectedIndex(0, true);

        cardGroup = new ItemGroup2(false, Styles.panelStyle);
        depositGroup = new ItemGroup2(false, Styles.panelStyle);
        contactGroup = new ItemGroup2(false, Styles.panelStyle);

        okButton = new Button(Localizer.get("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(selectCmd);
        okButton.setListener(this);

        backButton = new Button(Localizer.get("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectCmd);
        backButton.setListener(this);

        phoneField = new TextInput(Localizer.get("labels.PhoneNum"), phoneNum, 12, 5,
                                     Styles.fieldStyle);
        emailField = new TextInput(Localizer.get("labels.email"), email, 30, 0,
                                     Styles.fieldStyle);

        buttonBar = new ItemGroup2(false, Styles.buttoncontainertwo);
        buttonBar.add(backButton);
        buttonBar.add(okButton);

        addCommand(host.getExitCommand());
        setListener(this);
    }

    public static PaymentMethodScreen create(UiController host,PaymentDetailDto transfer, String[] cards, String[] deposits) {
        PaymentMethodScreen screen = new PaymentMethodScreen(host, transfer);
        screen.buildForm(cards, deposits);
        return screen;
    }

    private void buildForm(String[] cards, String[] deposits) {

        // The fixed amount appears as a read-only label only when it is set and positive,
        // formatted for the transfer's currency.
        if (transfer.getFixAmount() != null && transfer.getFixAmount() > 0) {
            addSide(-1, new LabelItem(Localizer.get("labels.Amount"),
                    AmountFormatter.formatCurrency(transfer.getFixAmount(), transfer.getCurrency()),
                    0, Styles.textfieldnotedit));
        }

        if (transfer.getInputParameters() != null) {
            // Creates one input per input parameter, in the same order, each limited by that
            // parameter's maximum value length. The array is passed to the host with the payment;
            // it stays null when there are no parameters.
            amountFields = new TextInput[transfer.getInputParameters().length];
            for (int i = 0; i < transfer.getInputParameters().length; i++) {
                amountFields[i] = new TextInput(transfer.getInputParameters()[i].getTitle(), "",
                                                  transfer.getInputParameters()[i].getMaxValueLength().shortValue(),
                                                  0, Styles.fieldStyle);
                addSide(-1, amountFields[i]);
            }
        }

        this.cards = cards;
        cardChoice = new FilteredList(cards, this);
        cardChoice.setShown(false);

        this.deposits = deposits;
        depositChoice = new FilteredList(deposits, this);
        depositChoice.setShown(false);

        contactGroup.add((Widget) phoneField);
        contactGroup.add((Widget) emailField);
        contactGroup.setShown(true);

        depositGroup.add(depositLabel);
        depositGroup.add(depositChoice);
        depositGroup.setShown(false);

        cardGroup.add(cardLabel);
        cardGroup.add(cardChoice);
        cardGroup.setShown(false);

        if (transfer.getDescription() != null && transfer.getDescription().length() > 0) {
            attachSide(-1, new LabelItem(null, transfer.getTitle(), 0),
                    Styles.hintStyle);
        }
        // Only one of the deposit and card groups is visible at a time; updateSelection decides
        // which.
        addSide(-1, paymentMethodChoice);

        addSide(-1, contactGroup);
        addSide(-1, depositGroup);
        addSide(-1, cardGroup);

        addSide(32, buttonBar);

        // Selects the first card, or switches to deposits when there are no cards.
        updateSelection(0);

        addCommand(host.getExitCommand());
        setListener(host);
        MainMidlet.resetTimer();

    }



    public void onCommand(ActionCommand source, Widget item) {

        if (item == okButton) {
            // Amounts are checked before the contact fields, because validateContactFields stores
            // a valid phone and email in Settings; an empty amount therefore saves nothing.
            if (hasValidAmounts() && validateContactFields()) {
                if (paymentMethodChoice.getSelectedIndex() == 0) {
                    submitCardTransfer();
                } else if (paymentMethodChoice.getSelectedIndex() == 1) {
                    submitDepositTransfer();
                }
            }
        } else if (item == backButton) {
            host.showPaymentScreen();
        } else if (item == cardLabel) {
            cardChoice.show();
        } else if (item == depositLabel) {
            depositChoice.show();
        } else if (item instanceof LabelItem) {
            if(paymentMethodChoice.getSelectedIndex() == 0) {
                showCard(((LabelItem) cardChoice.getSelectedItem()).getText());
                cardChoice.setShown(false);
            } else {
                showDeposit(((LabelItem) depositChoice.getSelectedItem()).getText());
                depositChoice.setShown(false);
            }
        }

    }

    public void onEvent(ActionCommand source, ResultListener payload) {
        if (source == host.getBackCommand()) {
            host.showPaymentScreen();
        } else if (source == host.getExitCommand()) {
            host.confirmExit(this);
        }
    }

    public void onAction(Widget item){
        if(item == paymentMethodChoice) {
            // Runs again on every change of the method choice, so the label resets to the first
            // entry of the newly chosen list.
            updateSelection(paymentMethodChoice.getSelectedIndex());
        }
    }


    private void showCard(String cardPan){
        selectedCard = cardPan;
        cardLabel.setLabel(Localizer.get("labels.selectedCard", new String[]{cardPan}));
    }

    private void showDeposit(String depositSerial){
        selectedDeposit = depositSerial;
        depositLabel.setLabel(Localizer.get("labels.selectedDeposit", new String[]{depositSerial}));
    }

    private boolean hasValidAmounts() {
        if (amountFields != null) {
            for (int i = 0; i < amountFields.length; i++) {
                // A true result from requireNonEmpty for any field fails the whole check; with no
                // input parameters the check passes.
                if (InputValidator
                        .requireNonEmpty(amountFields[i].getText(), Localizer.get("validation.EmptyField"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With both cards and deposits empty, the messages are shown and the selection stays on
     * cards.
     */
    private void updateSelection(int selectedIndex){

        if (selectedIndex == 1) {
            //Deposit
            if (deposits.length == 0) {
                // With no deposits the choice falls back to cards. The recursion ends because
                // index 1 is re-entered only when deposits exist and index 0 only when none exist,
                // so with both lists empty nothing loops.
                host.showMessage(Localizer.get("messages.NoDeposits"), this);
                paymentMethodChoice.setSelectedIndex(0, true);
                updateSelection(paymentMethodChoice.getSelectedIndex());
            } else {
                // Switching to deposits always resets the pick to the first deposit.
                showDeposit(deposits[0]);
                // Shows the group whose choice is active and hides the other.
                cardGroup.setShown(false);
                depositGroup.setShown(true);
            }
        } else if (selectedIndex == 0) {
            //Card
            if (cards.length == 0) {
                host.showMessage(Localizer.get("messages.NoCards"), this);
                if (deposits.length > 0) {
                    paymentMethodChoice.setSelectedIndex(1, true);
                    updateSelection(paymentMethodChoice.getSelectedIndex());
                }
            } else {
                showCard(cards[0]);
                depositGroup.setShown(false);
                cardGroup.setShown(true);
            }
        }
    }


    private void submitCardTransfer() {
        // The card is looked up by the text last picked, or by the first card when nothing was
        // picked. The transfer, the amount inputs and the card go to the host.
        Card card = CardStore.getInstance().findByPan(selectedCard);
        host.payWithCard(transfer, amountFields, card);
    }

    private void submitDepositTransfer(){
        // The deposit is found by the serial last picked, or by the first deposit, and is passed
        // on with the transfer and the amount inputs.
        Account account = DepositStore.getInstance().find(selectedDeposit);
        host.payWithDepositDirect(transfer, amountFields, account);
    }

    /**
     * Empty fields pass; a valid entry is saved to Settings, added when none exists and
     * replaced when it differs.
     */
    private boolean validateContactFields() {
        if (phoneField.getText() != null && phoneField.getText().length() > 0) {
            if (!InputValidator.isValidPhoneLength(phoneField.getText())) {
                host.showMessage("", Localizer.get("validation.phoneNumberIsNotValid"), this);
                return false;
            }
            if (Settings.getPhoneNumber() == null) {
                Settings.addPhoneNumber(phoneField.getText().trim());
            } else if (!Settings.getPhoneNumber().equals(phoneField.getText())) {
                Settings.setPhoneNumber(phoneField.getText().trim());
            }
        }
        if (emailField.getText() != null && emailField.getText().length() > 0) {
            if (emailField.getText() == null || emailField.getText().length() <= 0 ||
                    !InputValidator.isValidEmail(emailField.getText())) {
                host.showMessage("", Localizer.get("validation.emailIsNotValid"), this);
                return false;
            }
            if (Settings.getEmail() == null) {
                Settings.addEmail(emailField.getText().trim());
            } else if (!Settings.getEmail().equals(emailField.getText())) {
                Settings.setEmail(emailField.getText().trim());
            }
        }
        return true;
    }


}
