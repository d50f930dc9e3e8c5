/*
 * Mobile top-up form with a phone number field, a choice of amounts taken from operator charge
 * lists, a card selector with a popup list, and navigation buttons. create builds the widgets and
 * then runs init, which stores the operator dtos, fills in the phone number, runs updateAmounts,
 * builds the card list and docks the card group. updateAmounts compares three digits from the
 * normalized phone number with the last three characters of each operator's charge names, and
 * loads the matching operator's amounts into amountChoice and amounts. OK checks the form and
 * invalidPrefix, saves the phone number to Settings and passes phone, amount and selected card to
 * host.submitTopup.
 */
package unnamed;

import java.util.Vector;

public class TopupForm extends DockPanel implements CommandListener2, NavigationListener, ActionHandler2 {
    private static final Logger log = DebugSupport.createText("TopupUI");

    private Button okButton;
    private Button backButton;
    private Button helpButton;
    private TextInput phoneField;
    private UiController host;
    private FilteredList cardList;
    private LabelItem cardSelector;
    private ItemGroup2 cardGroup;
    private ChoiceGroup amountChoice;
    /**
     * Charge entries backing the rows of amountChoice, row for row, so getSelectedAmount can index
     * this array with the selected row.
     */
    private ChargeInfo[] amounts;
    /**
     * Row of cardList holding the chosen card, used to look the card up on submit.
     */
    private int selectedIndex = 0;
    /**
     * Vector of Topup elements. Its first element supplies the default amounts.
     */
    private Vector dtos;
    /**
     * Title of the operator whose prefix matched the phone number in updateAmounts.
     */
    private String selectedCard;
    /**
     * Set once the number has a recognised prefix.
     */
    boolean numberNormalized = false;
    /**
     * Set when updateAmounts compares a charge name that does not match. OK then shows an error
     * instead of submitting.
     */
    boolean invalidPrefix = false;

    public void setSelectedCard(String selectedCard) {

        this.selectedCard = selectedCard;
    }

    /**
     * The selector first shows the first card. init later replaces cardList with a popup-styled
     * list built from the same card numbers.
     */
    private TopupForm(UiController host, String[] cardPans) {
        super(Localizer.localize("labels.charge"));
        log.info("constructor initializing");
        this.host = host;
        this.centerOnly = true;
        ActionCommand selectCommand = host.getSelectCommand();

        cardList = new FilteredList(cardPans, this);
        cardSelector = new LabelItem(null, Localizer.localize("loan.card", new String[]{cardList.getItem(0)}),
                2, Styles.selectorLabel);
        cardSelector.setDefaultCommand(selectCommand);
        cardSelector.setListener(this);

        okButton = new Button(Localizer.localize("labels.Ok"), IconRegistry.getOkImage(), 0, "", Styles.navButton);
        okButton.setDefaultCommand(selectCommand);
        okButton.setListener(this);

        backButton = new Button(Localizer.localize("labels.Back"),
                IconRegistry.getBackImage(), 0, "", Styles.navButton);
        backButton.setDefaultCommand(selectCommand);
        backButton.setListener(this);

        helpButton = new Button(Localizer.localize("labels.Help"),
                IconRegistry.getHelpImage(), 0, "", Styles.navButton);
        helpButton.setDefaultCommand(selectCommand);
        helpButton.setListener(this);

        amountChoice = new ChoiceGroup(Localizer.localize("labels.chargeAmount"), 1,
                Styles.choiceGroup);
        amountChoice.setListener(this);

        // Prefilled with the saved phone number, or empty when none is stored.
        String initialPhone = Settings.getPhoneNumber() != null ? Settings.getPhoneNumber() : "";
        phoneField = new TextInput(Localizer.localize("labels.PhoneNumTopup"),
                initialPhone,
                14, 3, Styles.phoneInput);

        cardGroup = new ItemGroup2(false, Styles.cardGroup);

        addSide(-1, phoneField);
        addSide(-1, amountChoice);
        ItemGroup2 navPane = new ItemGroup2(false, Styles.navBar);
        navPane.add(helpButton);
        navPane.add(backButton);
        navPane.add(okButton);
        log.info("append container");

        addSide(32, navPane);

        addCommand(host.getExitCommand());
        setListener(this);
        setActionHandler(this);
    }

    /**
     * init must follow the constructor, because updateAmounts reads dtos, which only init sets.
     */
    public static TopupForm create(UiController host, String[] cardPans, Vector dtos, String phoneNumber) {

        TopupForm ui = new TopupForm(host, cardPans);
        ui.init(cardPans, dtos, phoneNumber);
        return ui;
    }

    /**
     * Re-applies the selection when the amount choice changes. When the phone text changes and is
     * not null, the amount list is recomputed.
     */
    public void onAction(Widget changedItem) {
        if (changedItem == amountChoice) {
            amountChoice.setSelectedIndex(amountChoice.getSelectedIndex(), true);
        } else {

            if (changedItem == phoneField) {
                if (phoneField.getText() != null) {
                    log.info("change txtphonnumber");
                    updateAmounts(phoneField.getText());
                }

            }
        }
    }

    /**
     * Strips a known prefix before matching: "09" drops one character, "0098" drops four, "+98"
     * drops three, and a leading "9" is kept. For example, "09121234567" becomes "9121234567",
     * giving "912". Input too short for its prefix returns early with the list unchanged. Any
     * other start is used as-is, with numberNormalized set to false.
     */
    private void updateAmounts(String nummbers) {
        String s = "";
        log.info("s  " + nummbers + "length   " + +nummbers.length());

        if (nummbers.startsWith("09")) {

            if (nummbers.length() <= 3)
                return;
            else
                s = nummbers.substring(1);
            numberNormalized = true;
        } else if (nummbers.startsWith("0098")) {

            if (nummbers.length() <= 6)
                return;
            else
                s = nummbers.substring(4);
            numberNormalized = true;
        } else if (nummbers.startsWith("+98")) {
            if (nummbers.length() <= 6)
                return;

            else
                s = nummbers.substring(3);
            numberNormalized = true;
        } else if (nummbers.startsWith("9")) {
            if (nummbers.length() < 3) {
                numberNormalized = false;
                return;
            }

            else {
                numberNormalized = true;
                s = nummbers;
            }
        } else {
            s = nummbers;
            numberNormalized = false;


        }

        // With fewer than three characters left, amountChoice and amounts stay as they were.
        if (s.length() >= 3) {
            String pre = s.substring(0, 3);
            log.info("pre   " + pre);

            // Scans operators and their charge names in order. The first name whose last three
            // characters equal pre loads that operator's charges, saves the number and returns.
            for (int i = 0; i < dtos.size(); i++) {
                TopupInfoDto d = ((Topup) dtos.elementAt(i)).getRecord();
                for (int j = 0; j < d.getChargeNames().length; j++) {

                    if (lastChars(d.getChargeNames()[j], 3).equals(pre)) {
                        invalidPrefix = false;
                        log.info("prefix in dto" + invalidPrefix);
                        setSelectedCard(d.getTitle());
                        ChargeInfo[] charg = d.getCharges();
                        amountChoice.reset();

                        // Each charge amount becomes a localized row label formatted by
                        // AmountFormatter. The first row is selected, and amounts points to this
                        // operator's array.
                        for (int m = 0; m < charg.length; m++) {
                            int x = charg[m].getAmount();
                            amountChoice.setListener(this);
                            amountChoice.append(Localizer.localize("labels.xRial",
                                            new String[]{AmountFormatter.formatAmount(Double.parseDouble(String.valueOf(x)), false, true)}),
                                    null, Styles.choiceItem);
                            amountChoice.setSelectedIndex(0, true);
                            amounts = charg;
                        }

                        // A match with the first operator's first prefix clears numberNormalized.
                        if (pre.equals(lastChars((((Topup) dtos.firstElement()).getRecord()).getChargeNames()[0], 3)))
                            numberNormalized = false;
                        setActionHandler(this);
                        Settings.addPhoneNumber(nummbers);
                        return;
                    } else {
                        // Each non-matching name sets invalidPrefix, clears the saved phone number
                        // and reloads the first operator's amounts. If no name matches, the form
                        // ends with the default amounts and invalidPrefix set to true.
                        invalidPrefix = true;
                        numberNormalized = false;
                    }
                    Settings.addPhoneNumber("");
                    amountChoice.reset();
                    ChargeInfo[] charg = (((Topup) dtos.firstElement()).getRecord()).getCharges();


                    for (int m = 0; m < charg.length; m++) {
                        amountChoice.setListener(this);
                        amountChoice.append(Localizer.localize("labels.xRial",
                                        new String[]{AmountFormatter.formatAmount(Double.parseDouble(String.valueOf(charg[m].getAmount())), false, true)}),
                                null, Styles.choiceItem);
                        amountChoice.setSelectedIndex(0, true);
                        amounts = charg;
                    }
                }
            }
        }
    }


    /**
     * Runs after construction. It sets dtos, fills in the phone number and lets updateAmounts pick
     * the amounts, then fills in default amounts when the phone number is empty. Finally it swaps
     * in the popup card list, hides it and docks the card group last.
     */
    private void init(String[] cardPans, Vector dtos, String nummbers) {
        log.info("start init");
        this.dtos = dtos;
        if (nummbers != "" || nummbers.length() != 0) {
            phoneField.setText(nummbers);
            phoneField.setText(nummbers);
        }
        updateAmounts(phoneField.getText());

        ChargeInfo[] charg = (((Topup) dtos.firstElement()).getRecord()).getCharges();

        // An empty phone number means updateAmounts left the choice unfilled, so the first
        // operator's amounts fill it here.
        if (phoneField.getText().equals("") || phoneField.getText().length() == 0) {
            for (int i = 0; i < charg.length; i++) {
                amountChoice.append(Localizer.localize("labels.xRial",
                                new String[]{AmountFormatter.formatAmount(
                                        Double.parseDouble(String.valueOf(charg[i].getAmount())), false, true)}),
                        null, Styles.choiceItem);
            }
            amountChoice.setSelectedIndex(0, true);
            amounts = charg;
        }

        moveFocus(phoneField, false);
        // Runs against the constructor's list. The replacement below uses the same card numbers,
        // so row 0 names the same card.
        selectCard(0);

        cardList = new FilteredList(cardPans, this, Styles.listPopup);
        cardList.setShown(false);

        cardGroup.add(cardSelector);
        cardGroup.add(cardList);

        moveFocus(amountChoice, false);
        addSide(-1, cardGroup);
    }

    public void goBack() {
        moveFocus(backButton, true);
    }

    /**
     * Returns the last n characters; for example, lastChars("abc912", 3) gives "912". A string
     * shorter than n throws StringIndexOutOfBoundsException.
     */
    public String lastChars(String str, int n) {
        return str.substring(str.length() - n, str.length());
    }


    /**
     * The back command is routed through onCommand with the back button, so it also saves the
     * phone number.
     */
    public void onEvent(ActionCommand cmd, ResultListener listener) {
        if (cmd == host.getBackCommand()) {
            onCommand(cmd, backButton);
        } else if (cmd == host.getExitCommand()) {
            host.showScreen(this);

        }
    }

    /**
     * Returns the trimmed phone number with Western digits, or null when requireNonEmpty reports
     * true.
     */
    public String getPhoneNumber() {
        String phoneNumber = AmountFormatter.toWesternDigits(phoneField.getText().trim());
        if (InputValidator.requireNonEmpty(phoneNumber, Localizer.localize("validation.PhoneIsRequired"))) {
            return null;
        }
        return phoneNumber;
    }

    /**
     * Reads the amounts entry at the selected row, which relies on amounts and amountChoice having
     * been filled together.
     */
    public String getSelectedAmount() {
        return String.valueOf(amounts[amountChoice.getSelectedIndex()].getAmount());
    }

    /**
     * When nothing is stored yet, the trimmed text is added. Otherwise setPhoneNumber runs only
     * when the stored value differs from the untrimmed text.
     */
    private void savePhoneNumber() {
        if (Settings.getPhoneNumber() == null) {
            Settings.addPhoneNumber(phoneField.getText().trim());
        } else if (!Settings.getPhoneNumber().equals(phoneField.getText())) {
            Settings.setPhoneNumber(phoneField.getText().trim());
        }

    }

    /**
     * OK with invalidPrefix set shows the localized error through the host. Otherwise it saves the
     * phone number, reads phone and amount, finds the card by the number at selectedIndex in
     * CardStore and submits.
     */
    public void onCommand(ActionCommand command, Widget item) {
        if (item == okButton) {
            if (isFormValid()) {
                if (invalidPrefix) {

                    host.showError(Localizer.localize("labels.phoneNumberInvalid"), this);

                } else {
                    savePhoneNumber();
                    String phoneNumber = getPhoneNumber();
                    String selectedAmount = getSelectedAmount();
                    Card card = CardStore.getInstance().findByPan(cardList.getItem(selectedIndex));
                    host.submitTopup(phoneNumber, selectedAmount, card);
                }
            }
        } else if (item == backButton) {

            savePhoneNumber();
            host.showPreviousScreen();

        } else if (item == helpButton) {
            host.showHelp(this, "help.popup");

        } else if (item == cardSelector) {
            cardList.showAt(selectedIndex);
        } else if (item instanceof LabelItem) {
            selectCard(cardList.getSelectedIndex());
            cardList.showAt(selectedIndex);
            moveFocus(cardSelector, false);
        }
    }

    /**
     * Updates selectedIndex and the selector label from the card number at that row.
     */
    public void selectCard(int index) {
        selectedIndex = index;
        cardSelector.setText(Localizer.localize(
                "loan.card", new String[]{cardList.getItem(index)}));
    }

    /**
     * Checks only that the phone number is present and passes isPhoneTooShort. Whether the prefix
     * is valid is decided by invalidPrefix in onCommand.
     */
    private boolean isFormValid() {
        log.info("check form is valid");
        if (InputValidator.requireNonEmpty(phoneField.getText(), Localizer.localize("validation.PhoneIsRequired"))) {
            return false;
        }
        if (InputValidator.isPhoneTooShort(phoneField.getText())) {
            return false;
        }
        return true;
    }
}
