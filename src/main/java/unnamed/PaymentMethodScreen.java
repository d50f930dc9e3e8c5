package unnamed;

/**
 * Lets the user pick paying from a card or a deposit, fill the transfer's input parameters and
 * optional phone and email, then hands off to confirmation.
 */
public class PaymentMethodScreen extends BaseScreen implements ActionListener, NavigationListener, EventListener {

    private AppNavigator host;

    private PaymentDetailDto transfer;

    private Button okButton;
    private Button backButton;

    private ListItem cardLabel;
    private String selectedCard;
    private ChoiceList cardChoice;

    private ListItem depositLabel;
    private String selectedDeposit;
    private ChoiceList depositChoice;

    private AmountField[] amountFields;

    private AmountField phoneField;
    private AmountField emailField;

    private ButtonPanel buttonBar;

    private ButtonPanel cardGroup;
    private ButtonPanel depositGroup;
    private ButtonPanel contactGroup;

    private RadioGroup paymentMethodChoice;

    String[] deposits;
    String[] cards;

    /**
     * Private; create() must follow with buildForm, which sets the cards and deposits arrays that
     * updateSelection reads.
     */
    private PaymentMethodScreen(AppNavigator host, PaymentDetailDto transfer) {
        super(transfer.getTitle());

        this.host = host;
        this.transfer = transfer;

        centerOnly = true;


        // Stored phone and email prefill the contact fields, with an empty string when none is
        // saved.
        String phoneNum = Preferences.getPhoneNumber() != null ? Preferences.getPhoneNumber() : "";
        String email = Preferences.getEmail() != null ? Preferences.getEmail() : "";

        Command selectCmd = host.getSelectCommand();



        this.cardLabel = new ListItem(null, "", 2, Styles.itemStyle);
        cardLabel.setDefaultCommand(selectCmd);
        cardLabel.setListener(this);

        this.depositLabel = new ListItem(null, "", 2, Styles.itemStyle);
        depositLabel.setDefaultCommand(selectCmd);
        depositLabel.setListener(this);

        //add choices
        paymentMethodChoice = new RadioGroup(Messages.get("labels.paymentMethod"), 1, Styles.labelStyle);
        paymentMethodChoice.setChoiceListener(this);

        paymentMethodChoice.append(Messages.get("transfer.FromCard"), null, Styles.choiceStyle);
        paymentMethodChoice.append(Messages.get("transfer.FromDeposit"), null, Styles.choiceStyle);

        // Card is selected first; buildForm calls updateSelection(0) once the lists exist.
        paymentMethodChoice.setSelectedIndex(0, true);

        cardGroup = new ButtonPanel(false, Styles.panelStyle);
        depositGroup = new ButtonPanel(false, Styles.panelStyle);
        contactGroup = new ButtonPanel(false, Styles.panelStyle);

        okButton = new Button(Messages.get("labels.Ok"), Icons.getOkImage(), 0, "", Styles.buttonStyle);
        okButton.setDefaultCommand(selectCmd);
        okButton.setListener(this);

        backButton = new Button(Messages.get("labels.Back"), Icons.getBackImage(), 0, "", Styles.buttonStyle);
        backButton.setDefaultCommand(selectCmd);
        backButton.setListener(this);

        phoneField = new AmountField(Messages.get("labels.PhoneNum"), phoneNum, 12, 5,
                                     Styles.fieldStyle);
        emailField = new AmountField(Messages.get("labels.email"), email, 30, 0,
                                     Styles.fieldStyle);

        buttonBar = new ButtonPanel(false, Styles.buttonBarStyle);
        buttonBar.add(backButton);
        buttonBar.add(okButton);

        addCommand(host.getExitCommand());
        setEventListener(this);
    }

    public static PaymentMethodScreen create(AppNavigator host,PaymentDetailDto transfer, String[] cards, String[] deposits) {
        PaymentMethodScreen screen = new PaymentMethodScreen(host, transfer);
        screen.buildForm(cards, deposits);
        return screen;
    }

    /**
     * cards and deposits must not be null: both lengths are read in updateSelection.
     */
    private void buildForm(String[] cards, String[] deposits) {

        if (transfer.getFixAmount() != null && transfer.getFixAmount() > 0) {
            addSide(-1, new ListItem(Messages.get("labels.Amount"),
                    AmountFormatter.formatCurrency(transfer.getFixAmount(), transfer.getCurrency()),
                    0, Styles.amountStyle));
        }

        if (transfer.getInputParameters() != null) {
            // One text field per input parameter, limited to that parameter's maxLength.
            amountFields = new AmountField[transfer.getInputParameters().length];
            for (int i = 0; i < transfer.getInputParameters().length; i++) {
                amountFields[i] = new AmountField(transfer.getInputParameters()[i].getName(), "",
                                                  transfer.getInputParameters()[i].getMaxLength().shortValue(),
                                                  0, Styles.fieldStyle);
                addSide(-1, amountFields[i]);
            }
        }

        this.cards = cards;
        cardChoice = new ChoiceList(cards, this);
        cardChoice.setEnabled(false);

        this.deposits = deposits;
        depositChoice = new ChoiceList(deposits, this);
        depositChoice.setEnabled(false);

        contactGroup.add((Control) phoneField);
        contactGroup.add((Control) emailField);
        contactGroup.setHidden(true);

        depositGroup.add(depositLabel);
        depositGroup.add(depositChoice);
        depositGroup.setHidden(false);

        cardGroup.add(cardLabel);
        cardGroup.add(cardChoice);
        cardGroup.setHidden(false);

        // The hint shows the title, although it is shown only when a description is present.
        if (transfer.getDescription() != null && transfer.getDescription().length() > 0) {
            attachSide(-1, new ListItem(null, transfer.getTitle(), 0),
                    Styles.hintStyle);
        }
        addSide(-1, paymentMethodChoice);

        addSide(-1, contactGroup);
        addSide(-1, depositGroup);
        addSide(-1, cardGroup);

        addSide(32, buttonBar);

        // If there are no cards this switches to deposits and shows a message.
        updateSelection(0);

        addCommand(host.getExitCommand());
        setNavigator(host);
        SessionTimer.resetTimer();

    }



    public void onCommand(Command source, Control item) {

        if (item == okButton) {
            if (hasValidAmounts() && validateContactFields()) {
                if (paymentMethodChoice.getSelectedIndex() == 0) {
                    submitCardTransfer();
                } else if (paymentMethodChoice.getSelectedIndex() == 1) {
                    submitDepositTransfer();
                }
            }
        } else if (item == backButton) {
            host.goBack();
        } else if (item == cardLabel) {
            cardChoice.show();
        } else if (item == depositLabel) {
            depositChoice.show();
        } else if (item instanceof ListItem) {
            if(paymentMethodChoice.getSelectedIndex() == 0) {
                showCard(((ListItem) cardChoice.getSelectedItem()).getText());
                cardChoice.setEnabled(false);
            } else {
                showDeposit(((ListItem) depositChoice.getSelectedItem()).getText());
                depositChoice.setEnabled(false);
            }
        }

    }

    public void handleScreenEvent(Command source, Event payload) {
        if (source == host.getBackCommand()) {
            host.goBack();
        } else if (source == host.getExitCommand()) {
            host.showScreen(this);
        }
    }

    public void onAction(Control item){
        if(item == paymentMethodChoice) {
            updateSelection(paymentMethodChoice.getSelectedIndex());
        }
    }


    private void showCard(String cardPan){
        selectedCard = cardPan;
        cardLabel.setLabel(Messages.get("labels.selectedCard", new String[]{cardPan}));
    }

    private void showDeposit(String depositSerial){
        selectedDeposit = depositSerial;
        depositLabel.setLabel(Messages.get("labels.selectedDeposit", new String[]{depositSerial}));
    }

    /**
     * Stops at the first empty field; the result of requireNonEmpty is used directly as the
     * failure flag.
     */
    private boolean hasValidAmounts() {
        if (amountFields != null) {
            for (int i = 0; i < amountFields.length; i++) {
                if (Validator
                        .requireNonEmpty(amountFields[i].getText(), Messages.get("validation.EmptyField"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With both cards and deposits empty, the two branches call each other and recurse without
     * end.
     */
    private void updateSelection(int selectedIndex){

        if (selectedIndex == 1) {
            //Deposit
            if (deposits.length == 0) {
                host.showMessage(Messages.get("messages.NoDeposits"), this);
                paymentMethodChoice.setSelectedIndex(0, true);
                updateSelection(paymentMethodChoice.getSelectedIndex());
            } else {
                showDeposit(deposits[0]);
                // Hides the group whose choice is active and shows the other.
                cardGroup.setHidden(false);
                depositGroup.setHidden(true);
            }
        } else if (selectedIndex == 0) {
            //Card
            if (cards.length == 0) {
                host.showMessage(Messages.get("messages.NoCards"), this);
                paymentMethodChoice.setSelectedIndex(1, true);
                updateSelection(paymentMethodChoice.getSelectedIndex());
            } else {
                showCard(cards[0]);
                depositGroup.setHidden(false);
                cardGroup.setHidden(true);
            }
        }
    }


    private void submitCardTransfer() {
        Card card = Services.getInstance().findByPan(selectedCard);
        host.confirmTransfer(transfer, amountFields, card);
    }

    private void submitDepositTransfer(){
        Account account = Settings.getInstance().find(selectedDeposit);
        host.confirmTransfer(transfer, amountFields, account);
    }

    /**
     * Empty fields pass; a valid entry is saved to Preferences, added when none exists and
     * replaced when it differs.
     */
    private boolean validateContactFields() {
        if (phoneField.getText() != null && phoneField.getText().length() > 0) {
            if (!Validator.isValidPhoneLength(phoneField.getText())) {
                host.showAlert("", Messages.get("validation.phoneNumberIsNotValid"), this);
                return false;
            }
            if (Preferences.getPhoneNumber() == null) {
                Preferences.addPhoneNumber(phoneField.getText().trim());
            } else if (!Preferences.getPhoneNumber().equals(phoneField.getText())) {
                Preferences.setPhoneNumber(phoneField.getText().trim());
            }
        }
        if (emailField.getText() != null && emailField.getText().length() > 0) {
            if (emailField.getText() == null || emailField.getText().length() <= 0 ||
                    !Validator.isValidEmail(emailField.getText())) {
                host.showAlert("", Messages.get("validation.emailIsNotValid"), this);
                return false;
            }
            if (Preferences.getEmail() == null) {
                Preferences.addEmail(emailField.getText().trim());
            } else if (!Preferences.getEmail().equals(emailField.getText())) {
                Preferences.setEmail(emailField.getText().trim());
            }
        }
        return true;
    }


}
