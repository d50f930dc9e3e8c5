/*
 * Builds a bill payment screen that collects a bill id and a payment id, pays from either a card
 * or a deposit, and stores the optional phone and email in Settings. A factory method calls the
 * constructor to build the widgets, stores any preset ids and the card and deposit arrays, and
 * then calls initialize. initialize builds the pick lists, lays out the screen and selects the
 * first funding source. The choice group decides whether the card widgets or the deposit widgets
 * are shown, and the selector labels open the pick lists. The OK button checks the ids, then the
 * contacts, and then submits through the controller.
 */
package unnamed;

/**
 * This screen lets customers pay a bill by bill id and payment id
 * from a card or a deposit, optionally providing phone and email.
 */
public class BillPaymentForm extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2 {

    /**
     * Supplies the shared commands, navigation, messages and the final payment calls.
     */
    private UiController controller;
    private TextInput billIdField;
    private TextInput paymentIdField;
    private TextInput phoneField;
    private TextInput emailField;
    private LabelItem cardSelector;
    /**
     * Holds the PAN text shown in cardSelector, which submitCardPayment looks up in CardStore. It
     * is reset to the first card each time the card source is selected.
     */
    private String selectedCard;
    private FilteredList cardList;
    private LabelItem depositSelector;
    /**
     * Holds the deposit number text, which submitDepositPayment looks up in DepositStore.
     */
    private String selectedDeposit;
    private FilteredList depositList;
    private Button okButton;
    private Button backButton;
    private Button helpButton;
    /**
     * Index 0 is card and index 1 is deposit, matching the order of the two appended entries;
     * onCommand and selectPaymentSource rely on this order.
     */
    private ChoiceGroup paymentMethodChoice;
    private ItemGroup2 buttonGroup;
    private ItemGroup2 cardGroup;
    private ItemGroup2 depositGroup;
    private ItemGroup2 contactGroup;

    /**
     * selectPaymentSource reads the length of both arrays, so they must be assigned before it
     * runs.
     */
    private String[] deposits;
    private String[] cards;

    /**
     * An empty string means no preset; initialize copies a non-empty value into the matching
     * field.
     */
    private String presetBillId = "";
    private String presetPaymentId = "";

    /**
     * Phone and email start from the values in Settings, or as empty text when none are stored, so
     * the fields show whatever validateContacts saved last.
     */
    private BillPaymentForm(UiController controller) {
        super(Localizer.localize("forms.BillPayment"));
        this.controller = controller;
        this.centerOnly = true;

        String phone = Settings.getPhoneNumber() != null ? Settings.getPhoneNumber() : "";
        String email = Settings.getEmail() != null ? Settings.getEmail() : "";

        billIdField = new TextInput(Localizer.localize("labels.BillId"), "", 20, 5, Styles.textInput);
        paymentIdField = new TextInput(Localizer.localize("labels.PaymentId"), "", 20, 5, Styles.textInput);
        phoneField = new TextInput(Localizer.localize("labels.PhoneNum"), phone, 12, 5, Styles.textInput);
        emailField = new TextInput(Localizer.localize("labels.email"), email, 30, 0, Styles.textInput);
        
        // Every selector and button shares the controller's select command, so onCommand tells
        // them apart by the widget passed in, not by the command.
        ActionCommand selectCommand = controller.getSelectCommand();
        cardSelector = new LabelItem(null, "", 2, Styles.selectorLabel);
        cardSelector.setDefaultCommand(selectCommand);
        cardSelector.setListener((CommandListener2) this);

        depositSelector = new LabelItem(null, "", 2, Styles.selectorLabel);
        depositSelector.setDefaultCommand(selectCommand);
        depositSelector.setListener((CommandListener2) this);

        okButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.imageButton);
        okButton.setDefaultCommand(selectCommand);
        okButton.setListener((CommandListener2) this);

        backButton = new Button(Localizer.localize("labels.Back"), IconRegistry.getBackImage(), 0, "", Styles.imageButton);
        backButton.setDefaultCommand(selectCommand);
        backButton.setListener((CommandListener2) this);

        helpButton = new Button(Localizer.localize("labels.Help"), IconRegistry.getHelpImage(), 0, "", Styles.imageButton);
        helpButton.setDefaultCommand(selectCommand);
        helpButton.setListener((CommandListener2) this);

        paymentMethodChoice = new ChoiceGroup(Localizer.localize("labels.paymentMethod"), 1, Styles.choiceGroup);
        paymentMethodChoice.setExceptionHandler((NavigationListener) this);
        paymentMethodChoice.append(Localizer.localize("transfer.FromCard"), null, Styles.choiceElement);
        paymentMethodChoice.append(Localizer.localize("transfer.FromDeposit"), null, Styles.choiceElement);
        // Card starts selected, which matches the selectPaymentSource(0) call in initialize.
        paymentMethodChoice.setSelectedIndex(0, true);

        cardGroup = new ItemGroup2(false, Styles.itemGroup);
        depositGroup = new ItemGroup2(false, Styles.itemGroup);
        contactGroup = new ItemGroup2(false, Styles.itemGroup);
        // Buttons are added in the order help, back, ok, and that order is their order in the bar.
        buttonGroup = new ItemGroup2(false, Styles.buttonBar);
        buttonGroup.add(helpButton);
        buttonGroup.add(backButton);
        buttonGroup.add(okButton);
    }

    /**
     * Creates a new bill payment form.
     * @param controller UI controller
     */
    public static BillPaymentForm create(UiController controller, String[] cardNumbers, String[] depositNumbers) {
        // deposits is assigned here and again inside initialize from the same array.
        BillPaymentForm form = new BillPaymentForm(controller);
        form.deposits = depositNumbers;
        form.initialize(cardNumbers, depositNumbers);
        return form;
    }

    /**
     * Works like create, but stores the bill and payment ids first so that initialize can copy
     * them into the fields.
     */
    public static BillPaymentForm createWithPresets(UiController controller, String billId, String paymentId,
                                                    String[] cardNumbers, String[] depositNumbers) {
        BillPaymentForm form = new BillPaymentForm(controller);
        form.deposits = depositNumbers;
        form.presetBillId = billId;
        form.presetPaymentId = paymentId;
        form.initialize(cardNumbers, depositNumbers);
        return form;
    }

    /**
     * Each call appends widgets to the groups and sides of the panel rather than replacing them,
     * so it runs exactly once, right after the constructor.
     */
    private void initialize(String[] cardNumbers, String[] depositNumbers) {
        cardList = new FilteredList(cardNumbers, this);
        cardList.setShown(false);
        // cards must be set before selectPaymentSource(0) below reads its length.
        this.cards = cardNumbers;
        if (presetBillId.length() != 0) {
            billIdField.setText(presetBillId);
            billIdField.setText(presetBillId);
        }
        if (presetPaymentId.length() != 0) {
            paymentIdField.setText(presetPaymentId);
            paymentIdField.setText(presetPaymentId);
        }

        depositList = new FilteredList(depositNumbers, this);
        depositList.setShown(false);
        this.deposits = depositNumbers;

        contactGroup.add((Widget) phoneField);
        contactGroup.add((Widget) emailField);
        // The contact group stays visible for both sources; only the card and deposit groups are
        // toggled.
        contactGroup.setShown(true);

        cardGroup.add(cardSelector);
        cardGroup.add(cardList);
        cardGroup.setShown(false);

        depositGroup.add(depositSelector);
        depositGroup.add(depositList);
        depositGroup.setShown(false);

        // With at least one card, this shows cardGroup and puts the first card in cardSelector.
        // With no cards, it shows the no-cards message while the screen is still being built and
        // moves on to deposits.
        selectPaymentSource(0);

        // Fields are stacked in this order with side -1; only the button bar uses side 32.
        this.addSide(-1, billIdField);
        this.addSide(-1, paymentIdField);
        this.addSide(-1, paymentMethodChoice);
        this.addSide(-1, contactGroup);
        this.addSide(-1, depositGroup);
        this.addSide(-1, cardGroup);
        this.addSide(32, buttonGroup);

        this.addCommand(controller.getExitCommand());
        this.setListener((ActionHandler2) this);

        MainMidlet.resetTimer();
    }

    /**
     * Stores the choice and shows it through the localized selectedCard label, which takes the
     * card text as its single argument.
     */
    private void selectCard(String card) {
        this.selectedCard = card;
        cardSelector.setText(Localizer.localize("labels.selectedCard", new String[]{card}));
    }

    private void selectDeposit(String deposit) {
        this.selectedDeposit = deposit;
        depositSelector.setText(Localizer.localize("labels.selectedDeposit", new String[]{deposit}));
    }

    /**
     * Only changes to the payment method choice are handled. Reading the index back lets
     * selectPaymentSource switch the visible group.
     */
    public void onAction(Widget widget) {
        if (widget == paymentMethodChoice) {
            int index = paymentMethodChoice.getSelectedIndex();
            selectPaymentSource(index);
        }
    }

    /**
     * This method is being called when user select the command from the menu
     *
     * @param command
     * @param item
     */
    public void onCommand(ActionCommand command, Widget item) {
        // The checks stop at the first failure: both ids, then contacts, then the card or deposit
        // submission chosen by the current index. validateContacts also writes to Settings, so it
        // runs only after the ids pass.
        if (item == okButton) {
            if (validateBillIds()) if (validateContacts()) {
                if (paymentMethodChoice.getSelectedIndex() == 0) {
                    submitCardPayment();
                } else if (paymentMethodChoice.getSelectedIndex() == 1) {
                    submitDepositPayment();
                }
            }
        } else if (item == backButton) {
            controller.goBack();
        } else if (item == helpButton) {
            controller.showHelp(this, "help.BillPaymentUI");
        } else if (item == cardSelector) {
            openCardList();
        } else if (item == depositSelector) {
            openDepositList();
        } else if (item instanceof LabelItem) {
            // an entry of the card or deposit list was chosen
            if (paymentMethodChoice.getSelectedIndex() == 0) {
                // The list read here is the one for the current source, so the selected index must
                // match the list the user opened.
                selectCard(((LabelItem) cardList.getSelectedItem()).getText());
                // show() on the open list closes it, after storing the choice.
                openCardList();
            } else {
                selectDeposit(((LabelItem) depositList.getSelectedItem()).getText());
                openDepositList();
            }
            // After a pick, focus returns to the bill id field.
            moveFocus(billIdField, false);
        }
    }

    /**
     * Handles the back and exit commands of this screen.
     *
     * @param command
     * @param displayable
     */
    public void onEvent(ActionCommand command, ResultListener displayable) {
        if (command == controller.getBackCommand()) {
            controller.goBack();
        } else if (command == controller.getExitCommand()) {
            // showScreen() asks to confirm the exit over this screen.
            controller.showScreen(this);
        }
    }


    private void openCardList() {
        cardList.show();
    }

    private void openDepositList(){
        depositList.show();
    }

    private void submitCardPayment() {
        // The stored PAN is turned into a Card object from CardStore, then passed to the
        // controller together with the two field values.
        Card card = CardStore.getInstance().findByPan(selectedCard);
        controller.payWithCard(card, billIdField.getValue(), paymentIdField.getValue());
    }

    private void submitDepositPayment(){
        Account account = DepositStore.getInstance().find(selectedDeposit);
        // The controller receives the account key, not the deposit number text.
        controller.payWithDeposit(account.getKey(), billIdField.getValue(), paymentIdField.getValue());
    }

    /**
     * Validate input fields before sending the payment.
     * The mobile number must have minimum 8 and maximum 14 characters.
     * The email address must contain both '@' and '.' characters.
     * The email address' length must be more than 5 characters.
     *
     * @return
     */
    private boolean validateContacts() {
        // The phone is checked and saved before the email is looked at. An invalid email therefore
        // still leaves a changed phone stored in Settings.
        if (phoneField.getText() != null && phoneField.getText().length() > 0) {
            if (!InputValidator.isValidPhoneLength(phoneField.getText())) {
                controller.showError("", Localizer.localize("validation.phoneNumberIsNotValid"), this);
                return false;
            }
            // addPhoneNumber is used when no number is stored yet, and setPhoneNumber otherwise.
            // The comparison uses the untrimmed text, while the trimmed text is what gets saved.
            if (Settings.getPhoneNumber() == null) {
                Settings.addPhoneNumber(phoneField.getText().trim());
            } else if (!Settings.getPhoneNumber().equals(phoneField.getText())) {
                Settings.setPhoneNumber(phoneField.getText().trim());
            }
        } else {
            // Emptying the field also clears a stored non-empty number, so the next form opens
            // with an empty phone field.
            if (Settings.getPhoneNumber() != null && Settings.getPhoneNumber().length() > 0) {
                Settings.setPhoneNumber("");
            }
        }

        if (emailField.getText() != null && emailField.getText().length() > 0) {
            if (!InputValidator.isValidEmail(emailField.getText())) {
                controller.showError("", Localizer.localize("validation.emailIsNotValid"), this);
                return false;
            }
            if (Settings.getEmail() == null) {
                Settings.addEmail(emailField.getText().trim());
            } else if (!Settings.getEmail().equals(emailField.getText())) {
                Settings.setEmail(emailField.getText().trim());
            }
        } else {
            if (Settings.getEmail() != null && Settings.getEmail().length() > 0) {
                Settings.setEmail("");
            }
        }
        return true;
    }

    private boolean validateBillIds() {
        // requireNonEmpty returns true when the text is blank, after it has already shown the
        // error, so true here means failure. Checking the bill id first means only one error
        // appears at a time.
        if (InputValidator.requireNonEmpty(billIdField.getText(), Localizer.localize("validation.BillIdIsRequired")))
            return false;
        else if (InputValidator.requireNonEmpty(paymentIdField.getText(), Localizer.localize("validation.PaymentIdIsRequired")))
            return false;
        return true;
    }

    /**
     * Select the payment source. 0 is card and 1 is deposit.
     *
     * @param source
     */
    private void selectPaymentSource(int source) {
        // If the chosen source has no entries, a message is shown and the other source is
        // selected. With no cards and no deposits the switching stops at deposit.
        if (source == 1){
            // select deposit
            if (deposits.length == 0){               
                controller.showMessage(Localizer.localize("messages.NoDeposits"), this);
                // With no cards either, nothing more changes, so at start-up both groups stay
                // hidden after two messages.
                if (cards.length != 0) {
                    paymentMethodChoice.setSelectedIndex(0, true);
                    selectPaymentSource(paymentMethodChoice.getSelectedIndex());
                }
            } else {
                // Selecting the deposit source always resets the selection to the first deposit,
                // replacing any earlier pick.
                selectDeposit(deposits[0]);
                // Note the visibility: choosing deposit shows depositGroup and hides cardGroup,
                // and choosing card does the reverse.
                cardGroup.setShown(false);
                depositGroup.setShown(true);
            }
        } else if (source == 0) {
            // select card
            if (cards.length == 0) {
                controller.showMessage(Localizer.localize("messages.NoCards"), this);
                // The index is set and then read back before recursing, so the deposit branch
                // applies its own empty check.
                paymentMethodChoice.setSelectedIndex(1, true);
                selectPaymentSource(paymentMethodChoice.getSelectedIndex());
            } else {
                selectCard(cards[0]);
                depositGroup.setShown(false);
                cardGroup.setShown(true);
            }
        }
    }

}
