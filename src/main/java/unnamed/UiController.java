/*
 * Screen controller for the banking client: each public method either builds a screen, fills it
 * from a local store and makes it current on the shared display, or starts a worker thread behind
 * the shared progress screen. The worker's reply later arrives through a save or show method,
 * which updates the stores and picks the next screen. One instance is reached through
 * getInstance(); the constructor creates the three action commands, but initialize() must run
 * before anything that uses the main menu, confirm or progress screens, because those fields are
 * assigned only there. Deletions and other risky actions first pass through the shared confirm
 * screen under a string key, and failures end in alerts built by createAlert over a parent screen
 * to return to. Many later methods carry other names that screens and workers call, and each
 * simply hands on to the method that does the work.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Implements ActionHandler2 through onEvent, which reacts only to this controller's own exit
 * command object and ignores every other command.
 */
public class UiController implements ActionHandler2 {

    /**
     * One text logger for the whole class; getLogger lets other code in the package log under the
     * same name.
     */
    private static final Logger logger = DebugSupport.createText("UIController");

    /**
     * Package-level access to the class logger, so helpers outside this class write under the same
     * logger name.
     */
    static Logger getLogger() {
        return logger;
    }

    /**
     * Read from MainMidlet when the instance is built, so every screen change in this class goes
     * through this one display reference for the controller's whole life.
     */
    private MainCanvas display = MainMidlet.getDisplay();
    /**
     * The three commands are created in initButtons; onEvent compares incoming commands by
     * identity with exitCommand, so screens must use the objects handed out by the getters rather
     * than building their own.
     */
    private ActionCommand exitCommand;
    private ActionCommand selectCommand;
    private ActionCommand backCommand;
    /**
     * Main menu screen, also the return point for "no data received" messages and for errors while
     * logged in; it stays null until initialize() runs.
     */
    private MainMenuScreen mainScreen;
    /**
     * Shared confirm screen: each confirm method reloads it with an action key, title, question,
     * the screen to return to and a payload, then makes it current.
     */
    private ConfirmUI confirmScreen;
    /**
     * Shared progress screen shown while a worker thread runs; initProgress records the screen it
     * should lead back to.
     */
    private ProgressScreen progressScreen;

    public void initialize() {
        // Must run before any method that uses mainScreen, confirmScreen or progressScreen, since
        // those fields get their values only here.
        logger.debug("init method");
        // Login state is reset before the main menu is built, so the menu does not start on stale
        // login data.
        LoginScreen.reset();
        // The argument 4 is the same index that showMainScreen later marks as selected, so the
        // menu opens and returns on one item.
        mainScreen = MainMenuScreen.show(4);
        // Both shared screens receive this controller, so their commands report back here.
        confirmScreen = ConfirmUI.getInstance(this);
        progressScreen = ProgressScreen.getInstance(this);
    }

    public void showMainScreen() {
        // Re-selects index 4, the item chosen when the menu was built in initialize(), before
        // making the menu current.
        mainScreen.setSelected(4, true);
        display.setCurrent(mainScreen);
    }

    public void showDeposits() {
        // Builds the list from the stored deposits, refreshes it, then shows it; removeDeposit
        // reuses the same builder but wraps the list in a transition instead of refreshing it.
        DepositListScreen list = buildDepositList();
        list.refresh();
        display.setCurrent(list);
    }

    /**
     * Public form of the builder that takes any Vector of deposits, so callers can show a list
     * that does not come from the store.
     */
    public DepositListScreen buildDepositList(Vector deposits) {
        DepositListScreen list = DepositListScreen.create(this);
        list.populate(deposits);
        return list;
    }

    private DepositListScreen buildDepositList() {
        // Reads the deposits fresh from DepositStore on each call, so the list reflects the latest
        // save, sync or delete.
        return buildDepositList(DepositStore.getInstance().loadDeposits());
    }

    public void showTransfers() {
        // Opens AddDepositForm; the number entered there comes back to addDeposit, which checks it
        // for duplicates before any request is sent.
        AddDepositForm form = AddDepositForm.create(this);
        display.setCurrent(form);
    }

    public void showDepositDetails(Account account) {
        // The screen is populated with the account and refreshed before it is made current, so it
        // appears already filled.
        DepositDetailScreen details = DepositDetailScreen.create(this);
        details.populate(account);
        details.refresh();
        display.setCurrent(details);
    }

    public void showDepositEditor(Account account) {
        // Same order as the detail screen: set the deposit, refresh, then show;
        // saveDepositStatements returns here once a statement is attached.
        DepositEditScreen editor = DepositEditScreen.create(this);
        editor.setDeposit(account);
        editor.refresh();
        display.setCurrent(editor);

    }

    public void showDepositActions(Account account) {
        // ErrorListener is built per account both here and in loadStatement, where it becomes the
        // target of the statement thread.
        ErrorListener form = ErrorListener.create(this, account);
        display.setCurrent(form);
    }

    public void deleteDeposit(Account account) {
        // The key "DeleteDeposit" tells the confirm screen which action to run on yes; the screen
        // current now is where it returns on no, and the account rides along as payload.
        confirmScreen.showConfirm("DeleteDeposit", "",
                Localizer.localize("labels.AreYouSure"), MainMidlet.getDisplay().getCurrentScreen(), account);
        display.setCurrent(confirmScreen);
    }

    public void cancelPeriodicService(final PeriodicRequest request) {
        // Same confirm pattern as the delete methods, with the periodic request as the payload and
        // the current screen as the return point.
        confirmScreen.showConfirm("cancelPeriodicService", "", Localizer.localize("labels.AreYouSure"),
                MainMidlet.getDisplay().getCurrentScreen(), request);
        display.setCurrent(confirmScreen);
    }

    public void showCards() {
        // Builds the card list from the store, refreshes it and shows it; saveCards and addCard
        // both end here.
        CardListScreen cardListScreen = buildCardList();
        cardListScreen.refresh();
        display.setCurrent(cardListScreen);
    }

    private CardListScreen buildCardList() {
        // Cards are loaded from CardStore on each call, so removeCard's rebuilt list already lacks
        // the deleted card.
        Vector cards = CardStore.getInstance().loadCards();
        CardListScreen cardListScreen = CardListScreen.create(this);
        cardListScreen.populate(cards);
        return cardListScreen;
    }

    public void showCardStatements() {
        // Opens AddCardForm; addCard later refuses a card already present in CardStore.
        AddCardForm addCardForm = AddCardForm.create(this);
        display.setCurrent(addCardForm);
    }

    /**
     * Overload taking a Callback to resume after the card operation; the new CardOperationForm
     * receives the card, the callback and the screen to return to, and is shown.
     */
    public void executeCardAction(Card card, Callback callback, ResultListener parent) {
        CardOperationForm form = CardOperationForm.create(this);
        form.execute(card, callback, parent);
        display.setCurrent(form);
    }

    /**
     * Used by the card flows below when a card is not active: the form receives the task to run
     * afterward and the screen to return to.
     */
    public void executeCardAction(Card card, ResultListener parent, ResultListener current) {
        CardOperationForm form = CardOperationForm.create(this);
        form.execute(card, parent, current);
        display.setCurrent(form);
    }

    public void showCardInfo(Card card) {
        // A fresh CardInfoScreen is created for the card on each call, so it shows the card's
        // current state.
        CardInfoScreen infoScreen = CardInfoScreen.create(this, card);
        display.setCurrent(infoScreen);
    }

    public void showCardEdit(Card card) {
        // Set the card, refresh, then show; saveCardStatements ends here after attaching
        // statements.
        CardEditScreen editScreen = CardEditScreen.create(this);
        editScreen.setCard(card);
        editScreen.refresh();
        display.setCurrent(editScreen);
    }

    public void changePin(Card card, CardInfoScreen infoScreen) {
        // The pin form is built and loaded with the card in both branches below.
        ChangePin2Form pinForm = ChangePin2Form.create(this);
        pinForm.load(card);
        // An inactive card first goes through the card operation form, with the pin form as the
        // next step and the info screen as the return point; an active card opens the pin form
        // directly.
        if (!card.isActive()) {
            executeCardAction(card, pinForm, infoScreen);
        } else {
            display.setCurrent(pinForm);
        }
    }

    public void deleteCard(Card card) {
        // Same confirm pattern with the key "DeleteCard" and the card as payload.
        confirmScreen.showConfirm("DeleteCard", "", Localizer.localize("labels.AreYouSure"),
                MainMidlet.getDisplay().getCurrentScreen(), card);
        display.setCurrent(confirmScreen);
    }

    public void hotCard(Card card) {
        // Unlike the other confirms, this one has a localized title and returns to a fresh
        // CardInfoScreen for the card instead of the current screen.
        confirmScreen.showConfirm("HotCard", Localizer.localize("forms.HotCard"),
                Localizer.localize("labels.AreYouSure"), CardInfoScreen.create(this, card), card);
        display.setCurrent(confirmScreen);
    }

    public void showLoans() {
        // The loan list is built and prepared by buildLoanList before it becomes current.
        SelectLoanForm loanListScreen = buildLoanList();
        display.setCurrent(loanListScreen);
    }

    private SelectLoanForm buildLoanList() {
        // Loans come from UserLoanDao; onShow runs before the form is returned, so each caller
        // gets a prepared screen.
        Vector loans = UserLoanDao.getInstance().getLoans();
        SelectLoanForm loanListScreen = SelectLoanForm.create(this);
        loanListScreen.setLoans(loans);
        loanListScreen.onShow();
        return loanListScreen;
    }

    public void showAddLoan() {
        AddLoanForm addLoanForm = AddLoanForm.create(this);
        // Input is cleared each time the form opens, so an earlier entry does not reappear.
        addLoanForm.clearInput();
        display.setCurrent(addLoanForm);
    }

    public void showLoanDetails(DepositItem loan) {
        // A new details form is created for the loan on each call; refreshLoan and
        // showPaymentRequest also end here.
        LoanDetailsForm detailsForm = LoanDetailsForm.create(this, loan);
        display.setCurrent(detailsForm);
    }

    public void deleteLoan(DepositItem loan) {
        // Same confirm pattern with the key "DeleteLoan" and the loan as payload.
        confirmScreen.showConfirm("DeleteLoan", "",
                Localizer.localize("labels.AreYouSure"), MainMidlet.getDisplay().getCurrentScreen(), loan);
        display.setCurrent(confirmScreen);
    }

    public void payLoan(DepositItem loan) {
        // Deposit labels and card numbers are read first, because the payment page needs both as
        // source choices.
        String[] ds = DepositStore.getInstance().getDepositLabels();
        String[] cs = CardStore.getInstance().getCardNumbers();
        // The page opens when the loan's payload has a non-empty currency or at least one card or
        // deposit is stored; only when all three are missing does the "no cards or deposit" error
        // appear. Example: no cards, one deposit, empty currency gives true, so the page opens
        // with an empty card array.
        if (!(loan.getPayload().getCurrency().equals("")) || cs.length > 0 || ds.length > 0) {
            LoanPaymentPage paymentPage = LoanPaymentPage.create(this, loan, cs, ds);
            display.setCurrent(paymentPage);
        } else {
            showErrorMessage(Localizer.localize("message.noCardsOrDeposit"));
        }
    }

    public void showCheques() {
        SelectChequeForm chequeMenu = SelectChequeForm.create(this);
        // The default command is set before the cheque menu is shown; removeCheque and saveCheques
        // return here.
        chequeMenu.setDefaultCommand();
        display.setCurrent(chequeMenu);
    }

    public void showChequeAdd() {
        String[] depositLabels = DepositStore.getInstance().getDepositLabels();
        // Cheques are tied to deposits, so with no deposit labels an error alert is shown over the
        // current screen instead of the add form.
        if (depositLabels.length == 0) {
            display.setCurrent(createAlert("", Localizer.localize("messages.NoDeposits"),
                    null, AlertType.ERROR));
        } else {
            ChequeAddScreen addChequesForm = ChequeAddScreen.create(this, depositLabels);
            display.setCurrent(addChequesForm);
        }
    }

    public void showChequeUpdate() {
        String[] depositLabels = DepositStore.getInstance().getDepositLabels();
        // Same deposit check as showChequeAdd before the update screen is offered the labels.
        if (depositLabels.length == 0) {
            display.setCurrent(createAlert("", Localizer.localize("messages.NoDeposits"),
                    null, AlertType.ERROR));
        } else {
            display.setCurrent(ChequeUpdateScreen.create(this, depositLabels));
        }
    }

    public void showCheque(DatedEntry cheque) {
        ChequeDetailScreen chequeDetails = ChequeDetailScreen.create(this);
        // The cheque is loaded and the back command focused before the detail screen is shown.
        chequeDetails.showCheque(cheque);
        chequeDetails.focusBackCommand();
        display.setCurrent(chequeDetails);
    }

    public void deleteCheque(DatedEntry cheque) {
        // Same confirm pattern with the key "DeleteCheque" and the cheque as payload.
        confirmScreen.showConfirm("DeleteCheque", "",
                Localizer.localize("labels.AreYouSure"), MainMidlet.getDisplay().getCurrentScreen(), cheque);
        display.setCurrent(confirmScreen);

    }

    public void showBills() {
        SelectBillForm billMenu = SelectBillForm.create(this);
        // Bills are loaded into the menu and the payment item focused before it becomes current;
        // removeBill returns here.
        billMenu.loadBills();
        billMenu.focusPayment();
        display.setCurrent(billMenu);
    }

    public void showBillPayment() {
        String[] cs = CardStore.getInstance().getCardNumbers();
        String[] ds = DepositStore.getInstance().getDepositLabels();
        // The form opens when at least one card or one deposit exists; with both arrays empty the
        // shared error appears over the main menu or the login screen.
        if ((ds.length == 0) && (cs.length == 0)) {
            showErrorMessage(Localizer.localize("message.noCardsOrDeposit"));
        } else {
            BillPaymentForm form = BillPaymentForm.create(this, cs, ds);
            display.setCurrent(form);
        }
    }

    public void showBillPaymentPreset(String payerId, String paymentId) {
        String[] cs = CardStore.getInstance().getCardNumbers();
        String[] ds = DepositStore.getInstance().getDepositLabels();
        // Same source check as showBillPayment, but the form is prefilled with the payer and
        // payment ids.
        if ((ds.length == 0) && (cs.length == 0)) {
            showErrorMessage(Localizer.localize("message.noCardsOrDeposit"));
        } else {
            BillPaymentForm form = BillPaymentForm.createWithPresets(this, payerId, paymentId, cs, ds);
            display.setCurrent(form);
        }
    }

    public void showBill(BillInfo bill) {
        BillDetailScreen billDetail = BillDetailScreen.create(this);
        // The bill is loaded and the back command selected before showing; saveBill ends here with
        // the newly added bill.
        billDetail.showBill(bill);
        billDetail.selectBackCommand();
        display.setCurrent(billDetail);
    }

    public void deleteBill(BillInfo bill) {
        // Same confirm pattern with the key "DeleteBill" and the bill as payload.
        confirmScreen.showConfirm("DeleteBill", "",
                Localizer.localize("labels.AreYouSure"), MainMidlet.getDisplay().getCurrentScreen(), bill);
        display.setCurrent(confirmScreen);
    }

    public void showBranches() {
        // Opens BillPaymentReportScreen; showBillReport hands on to this method.
        BillPaymentReportScreen branchList = BillPaymentReportScreen.create(this);
        display.setCurrent(branchList);
    }

    public void showCurrencyRates() {
        // Opens TransferMenuScreen; several transfer flows below also use a fresh
        // TransferMenuScreen as the screen their progress display leads back to.
        TransferMenuScreen menu = TransferMenuScreen.create(this);
        display.setCurrent(menu);
    }

    public void showSettings() {
        // TransferHistoryScreen is refreshed and opened before showing; removeTransfer returns
        // here after a delete.
        TransferHistoryScreen menu = TransferHistoryScreen.create(this);
        menu.refresh();
        menu.onOpen();
        display.setCurrent(menu);
    }

    public void showTimeoutScreen() {
        // Passes the fixed service id 48 to showTransferConstraints.
        showTransferConstraints(48L);
    }

    public void showTransferConstraints(long serviceId) {
        TransferConstraintScreen screen = TransferConstraintScreen.create(this);
        // The service id picks which constraint the screen shows; saveConstraint returns here with
        // the id carried in the saved dto.
        screen.selectService(serviceId);
        screen.refreshBack();
        display.setCurrent(screen);

    }

    public void showTransfer(StoredRecord transaction) {
        // A new detail form is built for the record; saveTransferResult ends here after updating
        // the stored record.
        TransferDetailForm form = TransferDetailForm.create(this, transaction);
        display.setCurrent(form);

    }

    public void openTransfer(StoredRecord transfer) {
        // The card is looked up by the transfer's label as a PAN.
        Card card = CardStore.getInstance().findByPan(transfer.getLabel());
        // An inactive card runs the ControllerAction through the card operation form with the
        // current screen as return point; an active card invokes it at once.
        if (!card.isActive()) {
            executeCardAction(card, new ControllerAction(this, card, transfer), display.getCurrentScreen());
        } else {
            new ControllerAction(this, card, transfer).invoke();
        }
    }

    public void deleteTransfer(StoredRecord transaction) {
        // Same confirm pattern with the key "DeleteTransfer" and the record as payload.
        confirmScreen.showConfirm("DeleteTransfer", "",
                Localizer.localize("labels.AreYouSure"), MainMidlet.getDisplay().getCurrentScreen(), transaction);
        display.setCurrent(confirmScreen);

    }

    public void cancelIbanTransfer(StoredRecord transaction) {
        // The transfer's label and code fill the two placeholders of the localized cancel
        // question, in that order.
        String message = Localizer.localize("transfer.ibanCancelConfirm",
                new String[]{transaction.getLabel(), transaction.getCode()});

        confirmScreen.showConfirm("CancelIbanTransfer", "", message,
                MainMidlet.getDisplay().getCurrentScreen(), transaction);
        display.setCurrent(confirmScreen);

    }

    public void showAutoTransfers() {
        // A new AutoTransferForm is made current with no data loaded here.
        AutoTransferForm screen = AutoTransferForm.create(this);
        display.setCurrent(screen);
    }

    public void showDestinationAutoTransfers() {
        // A new destination auto-transfer screen; removeAutoTransfer and saveAutoTransfers return
        // here.
        DestAutoTransfersScreen screen = DestAutoTransfersScreen.create(this);
        display.setCurrent(screen);
    }

    public void showAutoTransferList() {
        Vector accounts = DepositStore.getInstance().loadDeposits();
        // With no stored deposits an error alert appears whose return point is a fresh destination
        // auto-transfer screen, not the current one; otherwise the deposits go to the add-list
        // form.
        if (accounts.isEmpty()) {
            display.setCurrent(createAlert("", Localizer.localize("messages.NoDeposits"),
                    null, AlertType.ERROR, DestAutoTransfersScreen.create(this)));
        } else {
            AutoTransferAddListForm select = AutoTransferAddListForm.create(this, accounts);
            display.setCurrent(select);
        }
    }

    public void showAutoTransferDetail(final TransactionDto original) {
        AutoTransferDetailForm form = AutoTransferDetailForm.create(this, original);
        display.setCurrent(form);
    }

    public void showDestAutoTransferList() {
        Vector accounts = DepositStore.getInstance().loadDeposits();
        // Same deposit check, but the error returns to a fresh DestinationListScreen and the
        // deposits go to AutoTransferAddScreen.
        if (accounts.isEmpty()) {
            display.setCurrent(createAlert("", Localizer.localize("messages.NoDeposits"),
                    null, AlertType.ERROR, DestinationListScreen.create(this)));
        } else {
            AutoTransferAddScreen depositSelect = AutoTransferAddScreen.create(this, accounts);
            display.setCurrent(depositSelect);
        }
    }

    public void showDestAutoTransferDetail(final OrderedItem item) {
        // A new detail screen is built for the ordered item on each call.
        AutoTransferDestDetailScreen screen = AutoTransferDestDetailScreen.create(this, item);
        display.setCurrent(screen);
    }

    public void showAutoTransferEdit(final TransactionDto original) {
        // AutoTransferReportScreen2 is built for the transaction; saveAutoTransferDetails returns
        // here once details are stored.
        AutoTransferReportScreen2 screen = AutoTransferReportScreen2.create(this, original);
        display.setCurrent(screen);
    }

    public void showAutoTransferReport(final TransactionDto original, final PaymentDto modified) {
        // The report screen receives both the original transaction and the payment dto.
        AutoTransferReportScreen screen = AutoTransferReportScreen.create(this, original, modified);
        display.setCurrent(screen);
    }

    public void showDestAutoTransferScreen() {
        // A new DestinationListScreen; removeDestAutoTransfer and saveDestAutoTransferDetails end
        // here.
        DestinationListScreen screen = DestinationListScreen.create(this);
        display.setCurrent(screen);
    }

    public void cancelAutoTransfer(final TransactionDto transaction) {
        //open confirm window
        String message = Localizer.localize("autoTransfer.cancelConfirm",
                new String[]{transaction.getHeader().getSourceDepositNumber()});
        // The question names the source deposit number from the transaction header; the
        // transaction is the payload.
        confirmScreen.showConfirm("cancelAutoTransfer", "", message,
                MainMidlet.getDisplay().getCurrentScreen(), transaction);
        display.setCurrent(confirmScreen);
    }

    public void showTransferScreen() {
        // Opens MainMenuPage; goBack from GetIbanScreen and showCounterMenu both land here.
        MainMenuPage menu = MainMenuPage.create(this);
        display.setCurrent(menu);
    }

    public void showHome() {
        // Shows the interest group "AL", the same group used as return point when interests come
        // back empty outside the news flow.
        showDepositInterestGroup("AL");
    }

    public void showDepositInterestGroup(String group) {
        // A new interest screen is built for the given group on each call.
        DepositInterestScreen list = DepositInterestScreen.create(this, group);
        display.setCurrent(list);
    }

    public void showNews() {
        AddDepositInterestUI screen = AddDepositInterestUI.create(this);
        // onShow runs before the screen is made current.
        screen.onShow();
        display.setCurrent(screen);
    }

    public ResultListener getNewsScreen() {
        // Shows the screen first and then reads it back from the display, so the caller gets the
        // screen now current and can make it the parent of the next alert; the other get...Screen
        // methods below follow the same pattern.
        showNews();
        return display.getCurrentScreen();
    }

    public void showDepositInterest(final DepositInterest depositInterest) {
        // Passes null as the type to the two-argument form.
        showDepositInterest(depositInterest, null);
    }

    public void showDepositInterest(final DepositInterest depositInterest, String type) {
        // A new detail screen receives the interest and its type.
        DepositInterestDetailScreen screen = DepositInterestDetailScreen.create(this, depositInterest, type);
        display.setCurrent(screen);
    }

    public void showCurrencyList() {
        // Rates come from CurrencyRateStore; the list is filled and its back command selected
        // before it becomes current.
        Vector currencies = CurrencyRateStore.getInstance().getCurrencies();
        CurrencyRateForm2 rateForm = CurrencyRateForm2.create(this);
        rateForm.showRates(currencies);
        rateForm.selectBack();
        display.setCurrent(rateForm);
    }

    public ResultListener getCurrencyListScreen() {
        // Shows the rate list, then returns the screen now current for use as an alert parent.
        showCurrencyList();
        return display.getCurrentScreen();
    }

    public void showAddCurrencyRate() {
        AddCurrencyRateForm addCurrencyRateForm = AddCurrencyRateForm.create(this);
        // onShow runs before the form is made current.
        addCurrencyRateForm.onShow();
        display.setCurrent(addCurrencyRateForm);
    }

    public ResultListener getAddCurrencyRateScreen() {
        // Shows the add-rate form and returns it as the current screen.
        showAddCurrencyRate();
        return display.getCurrentScreen();
    }

    public void showCurrencyRate(final CurrencyRateDto2 currencyRateDto) {
        CurrencyRateForm rateForm = CurrencyRateForm.create(this);
        // The rate is loaded and onBack called before the form is shown.
        rateForm.populate(currencyRateDto);
        rateForm.onBack();
        display.setCurrent(rateForm);
    }

    public ResultListener getCurrencyRateScreen(final CurrencyRateDto2 currencyRateDto) {
        // Shows the single rate and returns it as the current screen, for use as the parent of a
        // "no data" message.
        showCurrencyRate(currencyRateDto);
        return display.getCurrentScreen();
    }

    public void showLoanScreen() {
        LoanScreen screen = LoanScreen.create(this);
        // Bank loans come from BankLoanDao, kept apart from the user loans in UserLoanDao.
        Vector loans = BankLoanDao.getInstance().getBankLoans();
        screen.showLoans(loans);
        screen.selectBackCommand();
        display.setCurrent(screen);
    }

    public ResultListener getLoanScreen() {
        // Shows the bank loan list and returns it as the current screen.
        showLoanScreen();
        return display.getCurrentScreen();
    }

    public void showGetIban() {
        GetIbanScreen screen = GetIbanScreen.create(this);
        // initUi runs before the screen becomes current; showIban later builds its own screen with
        // the fetched number.
        screen.initUi();
        display.setCurrent(screen);
    }

    public ResultListener getGetIbanScreen() {
        // Shows the IBAN screen and returns it as the current screen.
        showGetIban();
        return display.getCurrentScreen();
    }

    public void showAddBankLoanCode() {
        AddBankLoanCodeForm form = AddBankLoanCodeForm.create(this);
        // The form is reset so a previous code does not reappear.
        form.resetForm();
        display.setCurrent(form);
    }

    public ResultListener getAddBankLoanCodeScreen() {
        // Shows the add-code form and returns it; saveBankLoans uses it as the return point for an
        // empty reply.
        showAddBankLoanCode();
        return display.getCurrentScreen();
    }

    public void showBankLoan(final LoanEntry Loan) {
        BankLoanForm screen = BankLoanForm.create(this);
        // Details are filled and the default command set before the form is shown.
        screen.showDetails(Loan);
        screen.setDefaultCommand();
        display.setCurrent(screen);
    }

    public ResultListener getBankLoanScreen(final LoanEntry Loan) {
        // Shows one bank loan and returns its screen for use as an alert parent.
        showBankLoan(Loan);
        return display.getCurrentScreen();
    }

    public void showBranchInfo() {
        BranchInfoScreen screen = BranchInfoScreen.create(this);
        // Branches come from BranchStore; the buttons are shown once the list is set.
        Vector branches = BranchStore.getInstance().getBranches();
        screen.setBranches(branches);
        screen.showButtons();
        display.setCurrent(screen);
    }

    public void showBranchDetail(final DepositRecord branch) {
        BranchInfoForm screen = BranchInfoForm.create(this);
        // A new form is built and given the branch on each call.
        screen.setBranch(branch);
        display.setCurrent(screen);
    }

    public ResultListener getSearchScreen() {
        // Unlike the other get...Screen methods, this builds a search form without showing it or
        // calling onShow; saveBranches and getErrorCommand use it only as an alert parent.
        return SearchForm.create(this);
    }

    public void showSearch() {
        SearchForm form = SearchForm.create(this);
        // onShow runs before the search form becomes current.
        form.onShow();
        display.setCurrent(form);
    }

    public void showAboutInfo() {
        // Reads two application properties, the version and the screen size, and passes them in
        // that order as the placeholders of the about text; the info alert returns to a fresh
        // MainMenuPage.
        final String screenSize = MainMidlet.getInstance().getAppProperty("Screen-size");
        final String msg = Localizer.localize("labels.aboutSentence",
                new String[]{MainMidlet.getInstance().getAppProperty("MIDlet-Version"), screenSize});
        display.setCurrent(createAlert(Localizer.localize("labels.about"), msg,
                null, AlertType.INFO, MainMenuPage.create(this)));
    }

    public void showPeriodicServices() {
        // The services form is fully prepared by buildPeriodicServices before it becomes current.
        PeriodicServicesForm services = buildPeriodicServices();
        display.setCurrent(services);
    }

    private PeriodicServicesForm buildPeriodicServices() {
        // Filled from PeriodicServicesDao with the back button focused; also used as the return
        // point for the no-deposit error, empty replies and the cancel progress screen.
        PeriodicServicesForm services = PeriodicServicesForm.create(this);
        services.setServices(PeriodicServicesDao.getInstance().getServices());
        services.focusBackButton();
        return services;
    }

    public void showDepositPicker() {
        String[] labels = DepositStore.getInstance().getDepositLabels();
        // With no deposit labels an error returns to a fresh periodic services form; otherwise the
        // labels are offered on the activation view.
        if (labels.length == 0) {
            MainMenuPage.create(this);
            display.setCurrent(createAlert("", Localizer.localize("messages.NoDeposits"),
                    null, AlertType.ERROR, buildPeriodicServices()));
        } else {
            ActivateServiceView depositPicker = ActivateServiceView.create(this, labels);
            display.setCurrent(depositPicker);
        }
    }

    public void showPeriodicServiceDetail(final PeriodicRequest request) {
        // A new detail screen is built for the request on each call.
        PeriodicServiceDetailScreen detailScreen = PeriodicServiceDetailScreen.create(this, request);
        display.setCurrent(detailScreen);
    }

    public void showChangeUsername(final boolean firstOfSeries) {
        // The firstOfSeries flag is passed through unchanged; handleLogin uses a three-argument
        // form of the same create call.
        ChangeUsernameForm screen = ChangeUsernameForm.create(this, firstOfSeries);
        display.setCurrent(screen);
    }

    public void showChangePassword(final boolean firstOfSeries) {
        // Same pass-through of firstOfSeries for the password form.
        ChangePassForm screen = ChangePassForm.create(this, firstOfSeries);
        display.setCurrent(screen);
    }

    public void showChangePassSecond() {
        ChangePassSecondForm screen = ChangePassSecondForm.create(this);
        // Fields are cleared before the second-password form is shown.
        screen.clearFields();
        display.setCurrent(screen);
    }

    public void confirmRestoreSettings() {
        // The "RestoreSetting" confirm is the one confirm here with no payload argument.
        confirmScreen.showConfirm("RestoreSetting", "", Localizer.localize("labels.AreYouSure"),
                MainMidlet.getDisplay().getCurrentScreen());
        display.setCurrent(confirmScreen);
    }

    /**
     * Has no body; showPurchase hands on to it, so that command leaves the display as it is.
     */
    public void doNothing() {
    }

    public void showPaymentScreen() {
        // Shows the payment screen without checking for loaded services.
        showPaymentScreen(false);
    }

    public void showPaymentScreen(final boolean cache) {
        PaymentScreen paymentScreen = PaymentScreen.create(this);
        // The payment screen is made current first; with cache true and no payment services in
        // ServiceDirectory yet, a fetch starts and its wait screen replaces it, with the payment
        // screen as its return point.
        display.setCurrent(paymentScreen);
        if (cache) {
            if (null == ServiceDirectory.getInstance().getPaymentServices()) {
                showWaitForServices();
            }
        }
    }

    // *** TOPUP COMMANDS ***

    public void showTopupForm(String[] cards, Vector topups, String categoryId) {
        // A new top-up form receives the card numbers, the top-up list and the category.
        TopupForm form = TopupForm.create(this, cards, topups, categoryId);
        display.setCurrent(form);
    }

    public void loadTopupList() {
        // Same steps as every load method here: create the worker, point the progress screen back
        // at the current screen, show it, and start the thread last, so whatever the worker shows
        // comes after the progress screen.
        Thread background = new TopupListThread(this);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        background.start();
    }

    public void showTopupFor(boolean needUpdate, String categoryId) {
        String[] cs = CardStore.getInstance().getCardNumbers();
        Vector topups = TopupDao.getInstance().getAll();
        // Top-ups need a card: with none stored an error returns to a fresh payment screen and
        // nothing is loaded.
        if (cs.length == 0) {
            logger.info("card is empty");
            showErrorWith(Localizer.localize("messages.NoCards"), PaymentScreen.create(this));
            return;
        }
        // Milliseconds since the epoch, compared with the last update time kept in Settings.
        long now = new Date().getTime();
        // A stored list older than 6*60*60*1000 = 21,600,000 ms, six hours, leads to the update
        // confirm, but only when needUpdate is true; showTopupScreen passes false, so it shows the
        // stored list whatever its age. Example: last update seven hours ago and needUpdate true
        // gives the confirm; three hours ago shows the form.
        if (topups != null && !topups.isEmpty()) {
            if ((now - Settings.getListTopupUpdateTime()) > 6 * 60 * 60 * 1000 && needUpdate) {
                logger.info("it is time to update topup list");
                confirmTopupUpdate(cs, topups, now);
            } else {
                logger.info("dto from record store");
                showTopupForm(cs, topups, categoryId);
            }
        } else {
            // No stored list: the update time is stamped before the download starts, so the next
            // age check measures from this request.
            logger.info("vector topup is null");
            Settings.setListTopupUpdateTime(now);
            loadTopupList();
        }
    }

    public TopupForm buildTopupForm(Vector topups) {
        // Public builder taking any top-up Vector, with the card numbers read from CardStore and
        // an empty category.
        String[] cs = CardStore.getInstance().getCardNumbers();
        return TopupForm.create(this, cs, topups, "");
    }

    private TopupForm buildTopupForm() {
        logger.info("update topup");
        // Reloads the top-ups from TopupDao, so saveTopupList's freshly saved list is what gets
        // shown.
        Vector topups = TopupDao.getInstance().getAll();
        return buildTopupForm(topups);
    }

    public void showTopups() {
        TopupForm form = buildTopupForm();
        // goBack is called on the form before it becomes current.
        form.goBack();
        display.setCurrent(form);
    }

    public void confirmTopupUpdate(final String[] cs, final Vector topups, final long l) {
        // Declining returns to a top-up form on the stored list; the time stamp l is the payload
        // for the "UpdateTopupList" action.
        confirmScreen.showConfirm("UpdateTopupList", "",
                Localizer.localize("labels.AreYouSureUpdate"), TopupForm.create(this, cs, topups, ""), l);
        display.setCurrent(confirmScreen);
    }

    public void showTopupDetail(final TopupDto topup, String categoryId) {
        TopupDetailScreen detailScreen = TopupDetailScreen.create(this);
        // The top-up and category are loaded and the screen refreshed before it is shown.
        detailScreen.showTopupDetail(topup, categoryId);
        detailScreen.refresh();
        display.setCurrent(detailScreen);
    }

    public void saveTopupList(TopupListDto dto) {
        // An empty or missing reply shows a message over the main menu and leaves TopupDao
        // untouched; otherwise the list is saved and the form rebuilt from TopupDao.
        if (dto == null || dto.getTopupInfos().length == 0) {
            logger.debug("topuplist is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            TopupDao.getInstance().save(dto);
            logger.debug("save new topup");
            showTopups();
        }
    }

    public void requestStatement(String from, String to, Card card) {
        // Same card check as the other card flows: inactive cards run the StatementTask through
        // the card operation form, active cards invoke it at once; submitTopup passes its phone
        // and amount here as from and to.
        if (!card.isActive()) {
            executeCardAction(card, new StatementTask(this, from, to, card), display.getCurrentScreen());
        } else {
            new StatementTask(this, from, to, card).invoke();
        }
    }

    public void showTopupReceipt(final TopupDto topupInfo, final Card card, String categoryId) {
        // A new TopupConfirmScreen held in a local variable that shares its name with the
        // confirmScreen field; the shared confirm screen is not touched.
        TopupConfirmScreen confirmScreen = new TopupConfirmScreen(topupInfo, card, categoryId);
        display.setCurrent(confirmScreen);
    }

    public void payWithCard(final String categoryId, final Card card, final String _id) {
        // Starts CardPaymentThread with the category, card and id behind the progress screen.
        Thread thread = new CardPaymentThread(this, categoryId, card, _id);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void showTopupRef(TopupDto topup, String categoryId) {
        // A null top-up is logged and the method returns without changing the screen.
        if (topup == null) {
            logger.debug("topup is null");
            return;
        }
        System.out.println("topup  id ......:  .....   refNum = " + topup.getReferenceNumber());
        showTopupDetail(topup, categoryId);

    }

    // *** PAYMENT COMMANDS ***

    public void showPaymentMethod(final PaymentDetailDto dto) {
        // Card numbers and deposit labels are read because the method screen offers both as
        // payment sources.
        String[] cs = CardStore.getInstance().getCardNumbers();
        String[] ds = DepositStore.getInstance().getDepositLabels();
        // The method screen opens when at least one card or deposit exists; with both empty the
        // shared error is shown.
        if (cs.length == 0 && ds.length == 0) {
            showErrorMessage(Localizer.localize("message.noCardsOrDeposit"));
        } else {
            PaymentMethodScreen methods = PaymentMethodScreen.create(this, dto, cs, ds);
            logger.info("show service (paymentDetailDto.getTitle()): " + dto.getDescription());
            display.setCurrent(methods);
        }
    }

    public void showPaymentConfirm(final PaymentPreviewDto preview, final Card card,
                                   final PaymentDetailDto detail, final TextInput[] _inputFields,
                                   final Account account) {
        // A new PaymentConfirmScreen gets all the payment inputs, with its last argument fixed to
        // false here.
        PaymentConfirmScreen confirmScreen = PaymentConfirmScreen.create(this, preview, card,
                detail, _inputFields, account, false);
        display.setCurrent(confirmScreen);
    }

    public void showPaymentDetail(PaymentParametersDto2 service, String categoryId, boolean refreshServices) {
        // The refreshServices flag is passed through to the detail form unchanged.
        PaymentDetailForm detailForm = PaymentDetailForm.create(this, service, categoryId, refreshServices);
        display.setCurrent(detailForm);
    }

    public void showPaymentHistory() {
        PaymentServiceHistoryStore store = PaymentServiceHistoryStore.getInstance();
        // A store with no services gives an empty array, so the history page is still built when
        // nothing has been saved.
        final PaymentParametersDto2[] services = (store.getServices() != null) ? store.getServices()
                : new PaymentParametersDto2[0];
        showPaymentHistory(services);
    }

    public void showPaymentHistory(PaymentParametersDto2[] services) {
        // The back button is focused before the page is shown; savePaymentHistory also ends here.
        PaymentHistoryPage paymentHistoryPage = PaymentHistoryPage.create(this, services);
        paymentHistoryPage.focusBackButton();
        display.setCurrent(paymentHistoryPage);
    }

    public void loadBranches() {
        // Starts PaymentServicesThread behind the progress screen, returning to the current
        // screen.
        Thread thread = new PaymentServicesThread(this);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();

    }

    public void savePaymentHistory(PaymentParametersDto dto, byte[] sign) {
        // The reply is saved with its signature bytes, and the history is then shown from the
        // reply's parameters rather than from a fresh store read.
        PaymentServiceHistoryStore.getInstance().save(dto, sign);
        PaymentParametersDto2[] services = dto.getParameters();
        showPaymentHistory(services);
    }

    public void loadDeposits() {
        // Starts DepositsThread; its reply comes back through saveDeposits.
        Thread thread = new DepositsThread(this);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveDeposits(DepositsDto dto) {
        // An empty or missing reply shows a message over the main menu; otherwise the store syncs
        // from the dto and the rebuilt list is shown.
        if (dto == null || dto.getDeposits().length == 0) {
            logger.debug("depositsDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            DepositStore.getInstance().syncFrom(dto);
            logger.debug("save new deposits");
            showDeposits();
        }
    }

    public void removeDeposit(Account account) {
        // The delete comes first, so the list rebuilt from the store no longer holds the account;
        // the list is wrapped by Transitions.wrapDeposits before being shown.
        DepositStore.getInstance().delete(account);
        DepositListScreen currentScreen = buildDepositList();
        display.setCurrent(Transitions.wrapDeposits(currentScreen));
    }

    public void loadCardBalance(Card card) {
        // Starts CardBalanceThread for the card; its result arrives through saveCardBalance.
        Thread thread = new CardBalanceThread(this, card);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void addDeposit(String accountNumber) {
        // Only a number not already in DepositStore reaches the server; a stored one gives the
        // duplicate error over a fresh add form.
        Account deposit = DepositStore.getInstance().find(accountNumber);
        if (deposit == null) {
            Thread thread = new AddDepositThread(this, accountNumber);
            progressScreen.initProgress("", display.getCurrentScreen());
            display.setCurrent(progressScreen);
            thread.start();
        } else {
            showErrorWith(Localizer.localize("messages.duplicateDepositInfo"), AddDepositForm.create(this));
        }
    }

    public void syncDeposits(DepositsDto dto) {
        // An empty or missing reply shows the invalid-deposit error over a fresh add form.
        if (dto == null || dto.getDeposits().length == 0) {
            showErrorWith(Localizer.localize("Error.invalidDeposit"), AddDepositForm.create(this));
        } else {
            DepositDto[] deposits = dto.getDeposits();
            // Each returned deposit not already stored is saved as a new Account built with the
            // fixed byte 5; stored ones are left as they are. The loop runs from the last element
            // to the first. Example: reply holds A and B with A stored, so only B is saved.
            for (int i = deposits.length - 1; i >= 0; i--) {
                if (DepositStore.getInstance().find(deposits[i].getNumber()) == null) {
                    DepositStore.getInstance().save(new Account(deposits[i], (byte) 5));
                }
            }
            showDeposits();
        }
    }

    public void deleteDepositAsync(Account account) {
        // Starts DepositDeleteThread for the account; updateDeposit hands on to this method.
        Thread thread = new DepositDeleteThread(this, account);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveDepositBalances(DepositBalancesDto dto) {
        // The dto itself is dereferenced before the checks, so only its balances array may be null
        // or empty.
        DepositBalanceDto[] balanceDtos = dto.getBalances();
        if (balanceDtos == null || balanceDtos.length == 0) {
            logger.debug("depBals is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            // Each balance finds its account by deposit number, is attached through setExtras,
            // stored and shown; with several balances each detail screen replaces the one before,
            // so the last account's details stay current.
            for (int i = 0; i < balanceDtos.length; i++) {
                Account account = DepositStore.getInstance().find(balanceDtos[i].getDepositNumber());
                account.setExtras(balanceDtos[i]);
                DepositStore.getInstance().update(account);
                showDepositDetails(account);
            }

        }
    }

    public void loadDepositStatement(Account account) {
        // Starts DepositStatementThread for the account; the reply comes back through
        // saveDepositStatements.
        Thread thread = new DepositStatementThread(this, account);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveDepositStatements(DepositStatementsDto stmtDto) {
        // An empty or missing reply shows a message over the main menu.
        if (stmtDto == null || stmtDto.getStatements().length == 0) {
            logger.debug("depStatementsDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            Account account = DepositStore.getInstance().find(stmtDto.getDepositNumber());
            // A found account gets the statement attached, is updated in the store and its editor
            // shown; an unknown number is only logged and nothing is shown here.
            if (account != null) {
                account.setAttachment(stmtDto);
                DepositStore.getInstance().update(account);
                showDepositEditor(account);
            } else {
                logger.debug("can not find deposit " + stmtDto.getDepositNumber() + ". Don't save statement");
            }
        }
    }

    public void loadStatement(Account account, String dateFrom, String dateTo) {
        // The ErrorListener for the account is built first and handed to the thread as the screen
        // it works with.
        ErrorListener form = ErrorListener.create(this, account);
        Thread thread = new StatementThread(this, account, dateFrom, dateTo, form);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void loadLoans() {
        // Starts ErrorDisplayThread behind the progress screen.
        Thread thread = new ErrorDisplayThread(this);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveCards(CardsDto dto) {
        // An empty or missing reply shows a message over the main menu; otherwise the cards are
        // imported and the card list rebuilt.
        if (dto == null || dto.getCards().length == 0) {
            logger.debug("cardsDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            logger.debug("receiveUpdateCards");
            CardStore.getInstance().importCards(dto);
            logger.info("save new cards");
            showCards();
        }
    }

    public void removeCard(Card card) {
        // The delete comes first, so the rebuilt list lacks the card; Transitions.wrapCards wraps
        // it before showing.
        CardStore.getInstance().deleteCard(card);
        CardListScreen list = buildCardList();
        display.setCurrent(Transitions.wrapCards(list));
    }

    public void loadCardTransactions(Card card) {
        // Inactive cards run RefreshTask through the card operation form; active cards invoke it
        // directly.
        if (!card.isActive()) {
            executeCardAction(card, new RefreshTask(this, card), display.getCurrentScreen());
        } else {
            new RefreshTask(this, card).invoke();
        }
    }

    public void saveCardBalance(CardBalanceDto dto) {
        // A null reply shows a message over the main menu.
        if (dto == null) {
            logger.debug("cardBalance is null");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            Card card = CardStore.getInstance().findByPan(dto.getPan());
            // A PAN with no stored card returns without any screen change.
            if (card == null) {
                return;
            } else {
                System.out.println("balance of card id ......: " + card.getId() + " .....   pan = " + card.getPan());
                // Marks the card active, attaches the balance, stamps the current time and saves
                // it before the info screen is shown.
                card.setActive(true);
                card.setSecondary(dto);
                card.setCreatedDate(new Date());
                CardStore.getInstance().updateCard(card);
            }
            showCardInfo(card);
        }
    }

    public void refreshCardPayment(final Card card) {
        // Inactive cards run PaymentTask through the card operation form; active cards invoke it
        // directly.
        if (!card.isActive()) {
            executeCardAction(card, new PaymentTask(this, card), display.getCurrentScreen());
        } else {
            new PaymentTask(this, card).invoke();
        }
    }


    public void saveCardStatements(CardStatementsDto statements) {
        // An empty or missing reply shows a message over the main menu; a reply whose PAN has no
        // stored card returns without a screen change.
        if (statements == null || statements.getStatements().length == 0) {
            logger.debug("cardStatementsDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            Card card = CardStore.getInstance().findByPan(statements.getPan());
            if (card == null) {
                return;
            } else {
                // Marks the card active, attaches the statements, stamps the time and saves it,
                // then opens the edit screen.
                card.setActive(true);
                card.setTertiary(statements);
                card.setCreatedDate(new Date());
                CardStore.getInstance().updateCard(card);
                showCardEdit(card);
            }
        }
    }

    public void refreshCardInfo(Card card) {
        // Inactive cards run CardScreen through the card operation form and return to a fresh
        // CardInfoScreen rather than the current screen.
        if (!card.isActive()) {
            executeCardAction(card, new CardScreen(this, card), CardInfoScreen.create(this, card));
        } else {
            new CardScreen(this, card).invoke();
        }
    }

    public void hotCardConfirmed(Dto details, final Card card) {
        // The card is marked active and its info screen shown, then the success message replaces
        // it with a fresh info screen as return point; the card's PAN fills the message
        // placeholder.
        card.setActive(true);
        showCardInfo(card);
        showMessage(Localizer.localize("forms.HotCard"),
                Localizer.localize("messages.SuccessfulHotCard", new String[]{card.getPan()}),
                CardInfoScreen.create(this, card));
    }

    public void requestCard(final Card card, String cardType) {
        // Starts CardRequestThread with the card and type; changePin's two-argument form passes
        // the new pin as the type.
        Thread thread = new CardRequestThread(this, card, cardType);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void showCardSuccess(final Card card) {
        // getInstance() returns this same controller, so the info screen is wired to it.
        CardInfoScreen cardInfoScreen = CardInfoScreen.create(getInstance(), card);
        display.setCurrent(createAlert("", Localizer.localize("messages.successful"),
                null, AlertType.INFO, cardInfoScreen));
        // The card is marked inactive only after the alert is shown, so the next card flow for it
        // goes through the card operation form first.
        card.setActive(false);
    }

    public void loadLoansList() {
        // Starts LoanListThread; its reply comes back through saveLoans.
        Thread thread = new LoanListThread(this);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveLoans(LoansDto loansDto) {
        // An empty or missing reply shows a message over the main menu; otherwise UserLoanDao
        // loads the loans and the list is rebuilt.
        if (loansDto == null || loansDto.getLoans().length == 0) {
            logger.debug("loansDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), mainScreen);
        } else {
            UserLoanDao.getInstance().loadBaseLoans(loansDto);
            logger.debug("save new deposits");
            showLoans();
        }
    }

    public void storeLoan(final DepositItem item) {
        // Removes the loan from UserLoanDao, then rebuilds and shows the loan list from what
        // remains.
        UserLoanDao.getInstance().removeLoan(item);
        SelectLoanForm loanList = buildLoanList();
        display.setCurrent(loanList);

    }

    public void addLoanById(String loanId) {
        // Only a loan id not already stored is requested; a stored one gives the duplicate error
        // over a fresh add form.
        DepositItem deposit = UserLoanDao.getInstance().findLoan(loanId);
        if (deposit == null) {
            Thread thread = new AddLoanThread(this, loanId);
            progressScreen.initProgress("", display.getCurrentScreen());
            display.setCurrent(progressScreen);
            thread.start();
        } else {
            showErrorWith(Localizer.localize("messages.duplicateLoan"), AddLoanForm.create(this));
        }
    }

    public void loadLoanDetail(DepositItem depositItem, final boolean flag) {
        // Starts LoanDetailThread with the loan and flag; showLoanForm passes its pay flag here.
        Thread thread = new LoanDetailThread(this, depositItem, flag);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void refreshLoan(final DepositItem loan) {
        // Reopens the loan's details form; showLoanDetail hands on here.
        showLoanDetails(loan);
    }

    public void payLoan(final DepositItem loan, final String accountNumber, final String code) {
        // Builds ProgressAction with the account number and code and invokes it at once, with no
        // card check.
        ProgressAction loanPayTask = new ProgressAction(this, loan, accountNumber, code);
        loanPayTask.invoke();
    }

    public void payLoanWithCard(final DepositItem loan, final String accountNumber, final Card card) {
        // Inactive cards run the ProgressAction through the card operation form; active cards
        // invoke it directly.
        if (!card.isActive()) {
            executeCardAction(card, new ProgressAction(this, loan, accountNumber, card), display.getCurrentScreen());
        } else {
            new ProgressAction(this, loan, accountNumber, card).invoke();
        }
    }

    private void showLoanPayment(PayLoanDto payLoanDto, DepositItem depositItem, Card card, boolean confirmed) {
        // A new TransferConfirmForm receives the loan payment reply, loan, card and confirmed
        // flag.
        TransferConfirmForm transferConfirmForm = new TransferConfirmForm(payLoanDto, depositItem, card, confirmed);
        display.setCurrent(transferConfirmForm);
    }

    public void payLoanThread(String loanId, String debtor, String loanPenalty,
                              String currency, String operationType, final DepositItem depositItem, final Card card,
                              String tokenId, final PayLoanDto loanDto) {
        // The thread takes card, loanId and tokenId first, an order different from this method's
        // parameters.
        Thread thread = new LoanPaymentThread(this, card, loanId, tokenId, debtor,
                loanPenalty, currency, operationType, loanDto, depositItem);
        // The progress screen leads back to a fresh LoanDetailsForm for the loan rather than to
        // the current screen.
        progressScreen.initProgress("", LoanDetailsForm.create(this, depositItem));
        display.setCurrent(progressScreen);
        thread.start();
    }

    private void showLoanPaid(PayLoanDto payLoanDto) {
        // The document number from the reply fills the success message; the alert returns to a
        // freshly built loan list.
        String message = Localizer.localize("loan.SuccessPay", new String[]{payLoanDto.getDocumentNumber()});
        display.setCurrent(createAlert(Localizer.localize("loan.confirmPay"),
                message, null, AlertType.INFO, buildLoanList()));
    }

    public void removeCheque(DatedEntry cheque) {
        // Deletes the cheque from ChequeDao, then reopens the cheques menu.
        ChequeDao.getInstance().deleteCheque(cheque);
        showCheques();
    }

    public void addCheques(String depositNumber, String from, String to, ResultListener parent) {
        // Starts AddChequeThread; the parent screen travels with it and comes back to saveCheques.
        Thread thread = new AddChequeThread(this, depositNumber, from, to, parent);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveCheques(ChequesDto dto, String depositNumber, ResultListener parent, boolean last) {
        // An empty or missing reply shows a message over the parent given by the caller, not the
        // main menu.
        if (dto == null || dto.getCheques() == null || dto.getCheques().length == 0) {
            logger.debug("chequesDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), parent);
        } else {
            ChequeDto[] cheques = dto.getCheques();
            // last true saves the cheques, false replaces the deposit's cheques; both calls return
            // one entry.
            DatedEntry entry = last ?
                    ChequeDao.getInstance().saveCheques(cheques, depositNumber) :
                    ChequeDao.getInstance().replaceCheques(cheques, depositNumber);
            // A single cheque opens its detail screen; several reopen the cheques menu. Example: a
            // reply of one cheque shows that entry.
            if (cheques.length == 1) {
                showCheque(entry);
            } else {
                showCheques();
            }
        }
    }

    public void loadLastCheques(String number, String time, ResultListener parent) {
        // Starts LastChequesThread with the number, time and parent screen.
        Thread thread = new LastChequesThread(this, number, time, parent);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void payChequeByCard(final Card card, String number, String depositNumber) {
        // Inactive cards run TransferRequestLoader through the card operation form; active cards
        // invoke it directly.
        if (!card.isActive()) {
            executeCardAction(card, new TransferRequestLoader(this, card, number, depositNumber), display.getCurrentScreen());
        } else {
            new TransferRequestLoader(this, card, number, depositNumber).invoke();
        }
    }

    public void payChequeDirect(String accountId, String number, String depositNumber) {
        // The account-id form of TransferRequestLoader is invoked directly, with no card check.
        new TransferRequestLoader(this, accountId, number, depositNumber).invoke();
    }

    public void removeBill(BillInfo bill) {
        // Hands the bill to BillDao.saveBill, then reopens the bills menu.
        BillDao.getInstance().saveBill(bill);
        showBills();
    }

    public void saveBillPayment(CardBillPaymentDto dto, Card card) {
        // The bill is prepared in BillDao under the card's PAN before the confirm form is shown.
        BillDao.getInstance().prepareBill(dto, card.getPan());
        BillPaymentConfirmForm confirm = new BillPaymentConfirmForm(dto, card);
        display.setCurrent(confirm);
    }

    public void saveDepositBill(final DepositBillPaymentDto dto, String depositNumber, final boolean toDeposit) {
        // The deposit reply is turned into the card-style dto that BillDao.prepareBill takes,
        // keyed by the deposit number.
        CardBillPaymentDto amount = AmountFormatter.toDisplayModel(dto);
        BillDao.getInstance().prepareBill(amount, depositNumber);
        TransferConfirmForm form = new TransferConfirmForm(dto, depositNumber, toDeposit);
        display.setCurrent(form);
    }

    public void payBill(String paymentCode, Card card) {
        // Starts BillPaymentThread with the payment code and card.
        Thread thread = new BillPaymentThread(this, paymentCode, card);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void payDepositBill(String categoryId, String pan, String bvn, String paymentCode,
                               String tokenId, final DepositBillPaymentDto dto, String depositNumber) {
        // Starts BillPaymentThread2 with all seven values passed in order.
        Thread thread = new BillPaymentThread2(this, categoryId, pan, bvn,
                paymentCode, tokenId, dto, depositNumber);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveBill(CardBillPaymentDto cardBillPaymentDto, String refNumber) {
        // A null payment is only logged; otherwise the bill is added under the reference number
        // and shown.
        if (cardBillPaymentDto == null) {
            logger.debug("Bill payment is null");
        } else {
            BillInfo info = BillDao.getInstance().addBill(cardBillPaymentDto, refNumber);
            showBill(info);
        }
    }

    public void loadBillsFor(String from, String to) {
        // Starts BillReportThread for the date range.
        Thread thread = new BillReportThread(this, from, to);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();

    }

    public void showBillReport(final BillReportDto dto, String from, String to) {
        // A null report is only logged; otherwise a new report screen shows it with its range.
        if (dto == null) {
            logger.debug("BillReportsDto is null");
        } else {
            display.setCurrent(BillDetailScreen2.create(this, dto, from, to));
        }
    }

    public void transferFromCard(final Card card, final StoredRecord transfer) {
        Thread thread = new CardTransferThread(this, card, transfer);
        // The progress screen leads back to a fresh TransferMenuScreen rather than the current
        // screen.
        TransferMenuScreen screen = TransferMenuScreen.create(this);
        progressScreen.initProgress("", screen);
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveCardTransfer(CardTransactionDto dto, StoredRecord transfer) {
        // The reply is copied into the stored record before the confirm form is built from both.
        transfer.copyFrom(dto);
        TransferConfirmForm form = new TransferConfirmForm(dto, transfer);
        display.setCurrent(form);
    }

    public void saveCardTransferDone(CardTransactionDto dto, StoredRecord transfer) {
        // The reference number becomes text and the currency goes into the extra field; the record
        // is added to TransferDao before the completion screen is built.
        transfer.setReference(dto.getReferenceNumber().toString());
        transfer.setExtra(dto.getCurrency());
        TransferDao.getInstance().addTransfer(transfer);
        // Decides whether the destination is known locally. Status 0 checks the card store and any
        // other status checks the deposit store, each keyed by the transfer's destination.
        final boolean fromCard = transfer.getStatus() == 0 ?
                CardStore.getInstance().findByPan(transfer.getCode()) != null :
                DepositStore.getInstance().find(transfer.getCode()) != null;
        TransferCompleteScreen screen = new TransferCompleteScreen(this, transfer,
                "labels.SuccessTransfer", fromCard);
        display.setCurrent(screen);
    }

    public void transferDirect(StoredRecord transfer) {
        // Starts DirectTransferThread; the progress screen leads back to a fresh
        // TransferMenuScreen.
        Thread thread = new DirectTransferThread(this, transfer);
        TransferMenuScreen screen = TransferMenuScreen.create(this);
        progressScreen.initProgress("", screen);
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void showDepositTransfer(DepositTransferDto2 dto, byte transferMode, StoredRecord transaction, final boolean fromDeposit) {
        // Logs the destination deposit, then copies the reply into the record before building the
        // confirm form.
        logger.debug("depTransferDto.getDestinationDeposit()........: " + dto.getDestinationDeposit());
        transaction.copyFrom(dto);
        TransferConfirmForm form = new TransferConfirmForm(dto, transaction, fromDeposit);
        display.setCurrent(form);
    }

    public void transferRtgs(StoredRecord transfer) {
        RtgsTransferThread thread = new RtgsTransferThread(this);
        thread.setRequest(transfer);
        // The callback page is built by TransferController for this same record and set before
        // start.
        thread.setCallback(TransferController.getInstance(getInstance()).createTransferPage(transfer));
        TransferMenuScreen screen = TransferMenuScreen.create(this);
        progressScreen.initProgress("", screen);
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void transferAch(StoredRecord transfer) {
        AchTransferThread thread = new AchTransferThread(this);
        thread.setRequest(transfer);
        // Same setup as the RTGS path, with AchTransferThread.
        thread.setCallback(TransferController.getInstance(getInstance()).createTransferPage(transfer));
        TransferMenuScreen screen = TransferMenuScreen.create(this);
        progressScreen.initProgress("", screen);
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void transferDirectNow(StoredRecord transfer) {
        // Starts DirectTransferThread2; progress leads back to a fresh TransferMenuScreen.
        Thread thread = new DirectTransferThread2(this, transfer);
        TransferMenuScreen screen = TransferMenuScreen.create(this);
        progressScreen.initProgress("", screen);
        display.setCurrent(progressScreen);
        thread.start();
    }

    private void showIbanTransfer(IbanTransfer transfer, StoredRecord record) {
        // A new confirm form built from the IBAN transfer and its record.
        TransferConfirmForm confirm = new TransferConfirmForm(transfer, record);
        display.setCurrent(confirm);
    }

    public void saveIbanTransfer(IbanTransfer transfer, StoredRecord record) {
        // The record takes the reference id, the amount as text, the destination IBAN as code and
        // the currency as extra, is added to TransferDao, and the completion screen gets false for
        // its flag.
        record.setReference(transfer.getReferenceId());
        record.setDescription(String.valueOf(transfer.getAmount()));
        record.setCode(transfer.getDestinationIban());
        record.setExtra(transfer.getCurrency());
        TransferDao.getInstance().addTransfer(record);
        display.setCurrent(new TransferCompleteScreen(this, record, "labels.successRegisterInterBank", false));
    }

    public void transferDeposit(String confirmId, String tokenId, String aParam,
                                String oParam, String amount, final StoredRecord ibanTransfer,
                                final DepositTransferDto2 depositTransfer) {
        // Request, five parameters, callback and deposit dto are all set before start(), so they
        // are in place when the thread begins.
        DepositTransferThread thread = new DepositTransferThread(this);
        thread.setRequest(ibanTransfer);
        thread.setParameters(confirmId, tokenId, aParam, oParam, amount);
        thread.setCallback(TransferController.getInstance(getInstance()).createTransferPage(ibanTransfer));
        thread.setDepositTransfer(depositTransfer);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void transferIban(String confirmId, String tokenId, StoredRecord d) {
        // Starts IbanTransferThread with the confirm and token ids.
        Thread thread = new IbanTransferThread(this, confirmId, tokenId, d);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    /**
     * The completion screen's flag is true only when the record's destination is a stored deposit.
     */
    public void saveDepositTransfer(final DepositTransferDto2 dto, final StoredRecord record) {
        // The referral number becomes the reference and the currency goes into extra before the
        // record is added as a new transfer.
        record.setReference(dto.getReferralNumber());
        record.setExtra(dto.getCurrency());
        TransferDao.getInstance().addTransfer(record);
        TransferCompleteScreen screen = new TransferCompleteScreen(this, record,
                "labels.SuccessTransfer",
                DepositStore.getInstance().find(record.getCode()) != null);
        display.setCurrent(screen);
    }

    public void transferStatus(StoredRecord transfer) {
        // The current screen is captured once and used both as the thread's parent and as the
        // progress screen's return point.
        ResultListener r = display.getCurrentScreen();
        Thread thread = new TransferStatusThread(this, transfer, r);
        progressScreen.initProgress("", r);
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveTransferResult(DepositTransferDto2 dto, StoredRecord original) {
        // Overwrites code, description and extra from the reply and updates the existing record in
        // place through updateTransfer, then shows it.
        original.setCode(dto.getDestinationDeposit());
        original.setDescription(String.valueOf(dto.getAmount()));
        original.setExtra(dto.getCurrency());
        TransferDao.getInstance().updateTransfer(original);
        showTransfer(original);
    }

    public void removeTransfer(StoredRecord transfer) {
        // After deleting, showSettings reopens the transfer history screen.
        TransferDao.getInstance().deleteTransfer(transfer);
        showSettings();
    }

    public void refreshTransfers(long from) {
        // Starts TransferInfoThread; showConstraint passes its service id here as from.
        Thread thread = new TransferInfoThread(this, from);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveConstraint(TransferConstraintDto dto) {
        // Saves the constraint, then shows it again using the service id from the same dto.
        TransferConstraintStore.getInstance().saveConstraint(dto);
        showTransferConstraints(dto.getServiceId());
    }

    public void transferCardAsync(StoredRecord transaction, String dest, String type, String currency, String service) {
        // The thread takes currency and service before type, an order different from this method's
        // parameters.
        Thread thread = new TransferCardThread(this, transaction, dest, currency, service, type);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void showTransferConfirm(final DepositTransferDto2 dto, final String confirmId, StoredRecord transaction, String currency, String destinationDeposit, final boolean fromDeposit) {
        // The reply is copied into the record before the confirm form is built.
        transaction.copyFrom(dto);
        TransferConfirmForm form = new TransferConfirmForm(dto, transaction, confirmId, currency, destinationDeposit, fromDeposit);
        display.setCurrent(form);
    }

    public void transferAutoTransfer(String confirmId, String tokenId, String aParam, String oParam,
                                     String dateTime, StoredRecord transaction, final DepositTransferDto2 dto,
                                     String pan, String sourceDeposit, String endDate) {
        // Starts AutoTransferThread with all ten values.
        Thread thread = new AutoTransferThread(this, confirmId, tokenId, aParam, oParam, dateTime, dto, transaction, pan, sourceDeposit, endDate);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveAutoTransfer(DepositTransferDto2 dto, StoredRecord transfer) {
        transfer.setReference(dto.getReferralNumber());
        transfer.setExtra(dto.getCurrency());
        // True when the record's code is a stored deposit number; the record is not added to
        // TransferDao here.
        final boolean fromCard = DepositStore.getInstance().find(transfer.getCode()) != null;
        TransferCompleteScreen screen = new TransferCompleteScreen(this, transfer,
                "labels.SuccessAddAutoTransfer", fromCard);
        display.setCurrent(screen);
    }

    public void loadAutoTransferCancel(final TransactionDto transaction) {
        // Starts AutoTransferCancelThread for the transaction.
        Thread thread = new AutoTransferCancelThread(this, transaction);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void confirmDeleteAutoTransfer(final TransactionDto dto) {
        // Same confirm pattern with the key "DeleteAutoTransfer" and the dto as payload.
        confirmScreen.showConfirm("DeleteAutoTransfer", "",
                Localizer.localize("labels.AreYouSure"), display.getCurrentScreen(), dto);
        display.setCurrent(confirmScreen);

    }

    public void removeAutoTransfer(final TransactionDto autoTransfer) {
        // Deletes from AutoTransferStore, then opens the destination auto-transfer screen.
        AutoTransferStore.getInstance().deleteAutoTransfer(autoTransfer);
        showDestinationAutoTransfers();
    }

    public void addAutoTransfer(String t0, String t1, String t2, String t3, String t4,
                                String t5, String t6, String t7) {
        // Eight text values pass to the thread unchanged and in order.
        Thread thread = new AddAutoTransferThread(this, t0, t1, t2, t3, t4, t5, t6, t7);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveAutoTransfers(AutoTransfersDto dto) {
        // An empty or missing reply shows a message over a fresh add-list form on all stored
        // deposits; otherwise the store is replaced and the destination screen shown.
        if (dto == null || dto.getAutoTransfers() == null || dto.getAutoTransfers().length == 0) {
            logger.debug("autoTransfersDto is null or empty");
            Vector deposits = DepositStore.getInstance().loadDeposits();
            showMessage("", Localizer.localize("messages.NoDataReceived"), AutoTransferAddListForm.create(getInstance(), deposits));
        } else {
            AutoTransferStore.getInstance().replaceAll(dto);
            showDestinationAutoTransfers();
        }
    }

    public void addDestAutoTransfer(final String accountId, final String destinationDeposit, String beneficiary,
                                    String amount, String currency, String minAmount, String type, String periodic) {
        // Starts AddDestAutoTransferThread with the eight values in order.
        Thread thread = new AddDestAutoTransferThread(this, accountId, destinationDeposit, beneficiary, amount, currency, minAmount, type, periodic);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void confirmDeleteDest(final OrderedItem item) {
        // Same confirm pattern with the key "DeleteDestAutoTransfer" and the item as payload.
        confirmScreen.showConfirm("DeleteDestAutoTransfer", "",
                Localizer.localize("labels.AreYouSure"), display.getCurrentScreen(), item);
        display.setCurrent(confirmScreen);
    }

    public void removeDestAutoTransfer(final OrderedItem item) {
        // Deletes from DestAutoTransferDao, then reopens the destination list.
        DestAutoTransferDao.getInstance().delete(item);
        showDestAutoTransferScreen();
    }

    public void saveDestAutoTransferDetails(DestinationAutoTransferDetailsDto dto) {
        // An empty or missing reply shows a message over a fresh AutoTransferAddScreen; otherwise
        // the store is replaced and the destination list shown.
        if (dto == null || dto.getAutoTransferDetails() == null || dto.getAutoTransferDetails().length == 0) {
            logger.debug("destinationAutoTransferDetailsDto is null or empty");
            Vector deposits = DepositStore.getInstance().loadDeposits();
            showMessage("", Localizer.localize("messages.NoDataReceived"), AutoTransferAddScreen.create(getInstance(), deposits));
        } else {
            DestAutoTransferDao.getInstance().replaceAll(dto);
            showDestAutoTransferScreen();
        }
    }

    public void loadAutoTransferDetail(final TransactionDto autoTransfer) {
        // Starts AutoTransferDetailThread; showDetails and refreshAutoTransferReport both come
        // here.
        Thread thread = new AutoTransferDetailThread(this, autoTransfer);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveAutoTransferDetails(AutoTransferDetailsDto dto, final TransactionDto autoTransfer) {
        // An empty or missing reply shows a message over a fresh edit screen for the same
        // transfer; otherwise the details are attached, stored and the edit screen shown.
        if (dto == null || dto.getDetails() == null || dto.getDetails().length == 0) {
            logger.debug("autoTransferDetailsDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"),
                    AutoTransferReportScreen2.create(getInstance(), autoTransfer));
        } else {
            //update autoTransfer
            autoTransfer.setDetail(dto);
            AutoTransferStore.getInstance().updateAutoTransfer(autoTransfer);
            showAutoTransferEdit(autoTransfer);
        }
    }

    public void loadDepositInterest(String type, boolean setLanguage) {
        // Starts DepositInterestThread with the type and language flag.
        Thread thread = new DepositInterestThread(this, type, setLanguage);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveDepositInterests(DepositWithGroupInterestsDto dto, String type, boolean fromNews) {
        // An empty reply deletes only the interests of the given type; the return screen is the
        // news screen, shown first, when fromNews is true, otherwise a fresh group "AL" screen.
        if (dto == null || dto.getDepositInterests() == null || dto.getDepositInterests().length == 0) {
            DepositInterestDao.getInstance().deleteByType(type);
            if (fromNews) {
                showMessage("", Localizer.localize("messages.NoDataReceived"), getNewsScreen());
            } else {
                showMessage("", Localizer.localize("messages.NoDataReceived"), DepositInterestScreen.create(this, "AL"));
            }
        } else {
            // A non-empty reply clears every stored interest, whatever its type, before saving;
            // one interest with a non-null saved entry opens its detail, otherwise the type's
            // group list. Example: three interests show the group list.
            DepositInterestDao.getInstance().deleteAll();
            DepositInterest interest = DepositInterestDao.getInstance().saveInterest(dto);
            DepositInterestDto[] interests = dto.getDepositInterests();
            logger.debug("save new deposit Interest");
            if (interests.length == 1 && interest != null) {
                showDepositInterest(interest);
            } else {
                showDepositInterestGroup(type);
            }
        }
    }

    public void removeDepositInterest(final DepositInterest depositInterest) {
        // Deletes the interest, then returns to the "AL" group through showHome.
        DepositInterestDao.getInstance().deleteInterest(depositInterest);
        showHome();
    }

    public void loadCurrencyRatesFor(String currencyCode) {
        // Wraps one code into a one-element array with no target rate.
        loadCurrencyRates(new String[]{currencyCode}, null);
    }

    public void loadCurrencyRates(String[] currencies, CurrencyRateDto2 forRate) {
        // Starts DepositListThread with the codes and the target rate.
        Thread thread = new DepositListThread(this, currencies, forRate);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveCurrencyRates(CurrencyRatesDto dto, CurrencyRateDto2 forRate) {
        // The rates are read before the null check; the early returns below mean the array is
        // non-null past them.
        CurrencyRateDto[] currencyRateDto = dto == null ? null : dto.getCurrencyRates();
        logger.debug("save new currency rates");
        if (dto == null || dto.getCurrencyRates() == null || dto.getCurrencyRates().length == 0) {
            // Empty reply: with no target rate the whole store is cleared and the list shown; with
            // a target the store is kept and that rate's screen shown.
            if (forRate == null) {
                CurrencyRateStore.getInstance().deleteAll();
                showMessage("", Localizer.localize("messages.NoDataReceived"), getCurrencyListScreen());
                return;
            } else {
                showMessage("", Localizer.localize("messages.NoDataReceived"), getCurrencyRateScreen(forRate));
                return;
            }
        }
        // More than one rate replaces the store; exactly one is saved over the existing entries.
        // Example: a one-code request returning one rate keeps the others and shows that rate when
        // the store returns it.
        if (currencyRateDto.length > 1) {
            CurrencyRateStore.getInstance().deleteAll();
        }
        CurrencyRateDto2 cdto = CurrencyRateStore.getInstance().saveCurrencyRates(dto);
        if (currencyRateDto.length == 1 && cdto != null) {
            showCurrencyRate(cdto);
        } else {
            showCurrencyList();
        }
    }

    public void removeCurrencyRate(final CurrencyRateDto2 currencyRateDto) {
        // Deletes the rate, then reopens the rate list.
        CurrencyRateStore.getInstance().deleteCurrencyRate(currencyRateDto);
        showCurrencyList();
    }

    public void loadBankLoan(String accountNumber) {
        // Passes null as the loan the reply is for.
        loadBankLoan(accountNumber, null);
    }

    public void loadBankLoan(String accountNumber, LoanEntry forLoan) {
        // Starts BankLoanThread with the account number and the loan, if any.
        Thread thread = new BankLoanThread(this, accountNumber, forLoan);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveBankLoans(LoansInfoDto dto, LoanEntry forLoan) {
        // The details are read before the null check; the log prints 0 when there are none.
        LoanDetail[] loanDetails = dto == null ? null : dto.getLoans();
        logger.debug("infoLoans.length = " + (loanDetails == null ? 0 : loanDetails.length));
        if (dto == null || dto.getLoans() == null || dto.getLoans().length == 0) {
            logger.debug("loansInfoDto is null or empty");
            if (loanDetails != null && loanDetails.length == 1) {
                if (forLoan == null) {
                    showMessage("", Localizer.localize("messages.NoDataReceived"), getLoanScreen());
                } else {
                    showMessage("", Localizer.localize("messages.NoDataReceived"), getBankLoanScreen(forLoan));
                }
            } else {
                // An empty or missing loan list ends here, over the add-code form.
                showMessage("", Localizer.localize("messages.NoDataReceived"), getAddBankLoanCodeScreen());
            }
        } else {
            // ldto starts as forLoan and the loop runs from the last detail to the first, so it
            // ends holding the entry made for index 0; one detail opens that loan, several open
            // the full list.
            LoanEntry ldto = forLoan;
            for (int i = loanDetails.length - 1; i >= 0; i--) {
                ldto = BankLoanDao.getInstance().createLoan(loanDetails[i], dto.getDate());
            }
            logger.debug("save new bank loans");
            if (loanDetails.length == 1 && ldto != null) {
                showBankLoan(ldto);
            } else {
                showLoanScreen();
            }

        }
    }

    public void removeBankLoan(final LoanEntry loan) {
        // Deletes the bank loan, then reopens the loan list.
        BankLoanDao.getInstance().deleteLoan(loan);
        showLoanScreen();
    }

    public void loadIban(String accountNumber) {
        // Starts IbanFetchThread for the account number.
        Thread thread = new IbanFetchThread(this, accountNumber);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void showIban(IbanDto dto, String currency) {
        GetIbanScreen screen = GetIbanScreen.create(this);
        // Shows the IBAN from the reply with the caller's currency on a fresh screen.
        screen.showInfo(dto.getIbanNumber(), currency);
        display.setCurrent(screen);
    }

    public void loadAccountDetail(String address) {
        // Starts AccountDetailThread; searchStatement passes its text here as the address.
        Thread thread = new AccountDetailThread(this, address);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void saveBranches(BranchesDto dto) {
        // An empty or missing reply clears every stored branch and shows the message over an
        // unshown search form.
        if (dto == null || dto.getBranches() == null || dto.getBranches().length == 0) {
            logger.debug("branchesDto is null or empty");
            BranchStore.getInstance().deleteAll();
            logger.debug("delete all branches info.");
            showMessage("", Localizer.localize("messages.NoDataReceived"), getSearchScreen());
        } else {
            DepositRecord branch = null;
            BranchDto[] branchDtos = dto.getBranches();
            logger.debug("branchDtos.length" + branchDtos.length);
            // More than one branch replaces the store; a single branch is added to what is stored.
            if (branchDtos.length > 1) {
                BranchStore.getInstance().deleteAll();
                logger.debug("delete all branches info.");
            }
            // Runs from the last branch to the first, so branch ends holding the entry for index
            // 0; one branch opens its detail, several open the list.
            for (int i = branchDtos.length - 1; i >= 0; i--) {
                branch = BranchStore.getInstance().addBranch(branchDtos[i], dto.getDate());
            }
            if (branchDtos.length == 1 && branch != null) {
                showBranchDetail(branch);
            } else {
                showBranchInfo();
            }
        }
    }

    public void removeBranch(final DepositRecord branch) {
        // Deletes the branch, then reopens the branch list.
        BranchStore.getInstance().deleteBranch(branch);
        showBranchInfo();
    }

    public void loadAllDeposits() {
        // Starts AllDepositsThread; loadCurrencyRates() with no arguments hands on here.
        Thread thread = new AllDepositsThread(this);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void savePeriodicServices(PeriodicRequestsDto dto) {
        // An empty or missing reply shows a message over a fresh services form and leaves the
        // store as it was.
        if (dto == null || dto.getPeriodicRequests() == null || dto.getPeriodicRequests().length == 0) {
            showMessage("", Localizer.localize("messages.NoDataReceived"), buildPeriodicServices());
        } else {
            PeriodicServicesDao.getInstance().replaceAll(dto);
            showPeriodicServices();
        }
    }

    public void createPeriodicService(String source, String target, byte nature) {
        // The thread takes the nature byte first, then source and target.
        Thread thread = new AddPeriodicThread(this, nature, source, target);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void refreshPeriodicService(PeriodicRequest request) {
        // Starts CancelPeriodicThread; the progress screen leads back to a freshly built services
        // form.
        Thread thread = new CancelPeriodicThread(this, request);
        progressScreen.initProgress("", buildPeriodicServices());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void confirmChangeUsername(String username, String password, Vector parent) {
        // The payload is the parent Vector followed by the username and password.
        confirmScreen.showConfirm("ChangeUsername", "",
                Localizer.localize("changeUserName.confirm"), display.getCurrentScreen(), parent, username, password);
        display.setCurrent(confirmScreen);
    }

    public void changeUsername(String username, String password, Vector forms, ResultListener parent) {
        // Starts ChangeUsernameThread with the credentials, parent and forms.
        Thread thread = new ChangeUsernameThread(this, username, password, parent, forms);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    private void showChangeResult(Vector forms) {
        // A null forms Vector gives a fresh SettingsForm; otherwise the first element is the
        // return point, and the alert's copy() is what gets shown.
        ResultListener parent = (forms == null) ?
                SettingsForm.create(this) : (ResultListener) forms.elementAt(0);
        display.setCurrent(createAlert("", Localizer.localize("changeUserName.result"),
                null, AlertType.INFO, parent).copy());
    }

    public void changePassword(String password, String newPassword, ResultListener form) {
        // Starts ChangePasswordThread with both passwords and the form.
        Thread thread = new ChangePasswordThread(this, password, newPassword, form);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void changeSecondPassword(String password, String newPassword) {
        // Starts ChangeSecondPasswordThread with both passwords.
        Thread thread = new ChangeSecondPasswordThread(this, password, newPassword);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void exitApplication() {
        // Steps run in order: send pending messages, close record stores, mark logged out, exit;
        // an exception in any step skips the rest and is only logged.
        try {
            clearSettings();
            RecordStoreUtil.closeAll();
            MainMidlet.setLoggedIn(false);
            MainMidlet.exit();
        } catch (Exception e) {
            logger.error("can not restore settings");
        }

    }

    public void showWaitForServices() {
        // The wait message is set through show() rather than initProgress, and the current screen
        // becomes its return point.
        Thread thread = new FetchConfigThread(this);
        String msg = Localizer.localize("messages.WaitForPaymentServices");
        progressScreen.show("", msg, display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    private void savePaymentServices(PaymentServicesDto paymentServicesDto, byte[] sign) {
        // An empty or missing reply shows a message over a fresh payment screen; otherwise the
        // services and signature are saved and the payment screen reopened.
        if (paymentServicesDto == null || paymentServicesDto.getPaymentServices() == null
                || paymentServicesDto.getPaymentServices().length == 0) {
            logger.debug("paymentServicesDto is null or empty");
            showMessage("", Localizer.localize("messages.NoDataReceived"), PaymentScreen.create(this));
        } else {
            ServiceDirectory.getInstance().save(paymentServicesDto, sign);
            showPaymentScreen();
        }
    }

    public void payWithCard(final PaymentDetailDto details, final TextInput[] ipFields, final Card card) {
        // Inactive cards run PaymentRequest through the card operation form; active cards invoke
        // it directly.
        if (!card.isActive()) {
            executeCardAction(card, new PaymentRequest(this, details, ipFields, card), display.getCurrentScreen());
        } else {
            new PaymentRequest(this, details, ipFields, card).invoke();
        }
    }

    public void payWithDepositDirect(final PaymentDetailDto details,
                                     final TextInput[] ipFields, final Account account) {
        // The account form of PaymentRequest is invoked directly, with no card check.
        new PaymentRequest(this, details, ipFields, account).invoke();
    }

    private void reopenPaymentConfirm(final PaymentPreviewDto preview,
                                      final Card card, final PaymentDetailDto details,
                                      final TextInput[] inputFields,
                                      final Account account) {
        // Reopens the payment confirm screen with the same five inputs; processPayment hands on
        // here.
        showPaymentConfirm(preview, card, details, inputFields, account);
    }

    public void confirmPayment(PaymentPreviewDto preview, PaymentDetailDto details,
                               TextInput[] inputFields, Account account, boolean isCardFrom) {
        // A preview needing a fixed amount, input parameters or an amount opens the confirm form;
        // otherwise payment starts at once with EscapeUtil.nullText() for the four text values and
        // no preview.
        if (preview.isFixAmount() || preview.isInputParameters() || preview.isAmount()) {
            TransferConfirmForm confirmForm = new TransferConfirmForm(preview, details, inputFields, account, isCardFrom);
            display.setCurrent(confirmForm);
        } else {
            payAsync(details, inputFields, account, EscapeUtil.nullText(), EscapeUtil.nullText(),
                    EscapeUtil.nullText(), EscapeUtil.nullText(), null);
        }
    }

    public void payWithCardAsync(PaymentDetailDto details, TextInput[] ipFields, Card card) {
        // Starts PaymentThread2 with the card.
        Thread thread = new PaymentThread2(this, details, ipFields, card);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void payAsync(PaymentDetailDto details, TextInput[] inputFields, Account account,
                         String amount, String sign, String fees, String depositNumber,
                         PaymentPreviewDto preview) {
        // Starts OtpPaymentThread with all eight values.
        Thread thread = new OtpPaymentThread(this, details, inputFields, account,
                amount, sign, fees, depositNumber, preview);
        progressScreen.initProgress("", display.getCurrentScreen());
        display.setCurrent(progressScreen);
        thread.start();
    }

    private void showPaymentDetailDefault(PaymentParametersDto2 service, String categoryId) {
        // Passes false for refreshServices; showPaymentResult hands on here.
        showPaymentDetail(service, categoryId, false);
    }

    public void showSuccessMessage() {
        // The success alert returns to the main menu.
        System.out.println("receiveSuccessful");
        ResultListener screen = mainScreen;
        display.setCurrent(createAlert("", Localizer.localize("messages.successful"),
                null, AlertType.INFO, screen));
    }

    public static ResultListener createAlert(String title, String msg, Image image, AlertType kind) {
        // With no parent given, the screen current at call time becomes the return point.
        return createAlert(title, msg, image, kind, MainMidlet.getDisplay().getCurrentScreen());
    }

    public static DepositSelectScreen createAlert(String title, String msg, Image image, AlertType kind, ResultListener parent) {
        // A one-element Vector lets single-parent and multi-parent alerts share one path.
        Vector parents = new Vector(1);
        parents.addElement(parent);
        return createAlert(title, msg, image, kind, parents);
    }

    public static DepositSelectScreen createAlert(String title, String msg, Image image, AlertType kind, Vector parents) {
        // The alert object comes from DepositSelectScreen.getInstance() on each call and is
        // reloaded by show; callers that keep an alert in a list of screens call copy() on the
        // result.
        DepositSelectScreen alert = DepositSelectScreen.getInstance();
        alert.show(title, msg, kind, parents);
        return alert;
    }

    // Init and Singleton
    private static UiController instance;

    /**
     * Private, so instances come only from getInstance; the commands are made here while the
     * screens wait for initialize().
     */
    private UiController() {
        initButtons();
    }

    /**
     * Synchronized, so two threads calling at once cannot both see null and build two controllers.
     */
    public static synchronized UiController getInstance() {
        if (instance == null) {
            instance = new UiController();
        }
        return instance;
    }

    public void initButtons() {
        // Labels are localized when the commands are built; the numeric arguments are passed as
        // they stand. Calling this again replaces the objects, so screens still holding the old
        // exit command would no longer match in onEvent.
        backCommand = new ActionCommand(Localizer.localize("labels.Back"), 2, 1);
        exitCommand = new ActionCommand(Localizer.localize("labels.Exit"), 7, 1);
        selectCommand = new ActionCommand(Localizer.localize("labels.Select"), 8, 1);
    }

    public ActionCommand getExitCommand() {
        return exitCommand;
    }

    public ActionCommand getBackCommand() {
        return backCommand;
    }

    public ActionCommand getSelectCommand() {
        return selectCommand;
    }

    public void onEvent(ActionCommand command, ResultListener parent) {
        // Identity comparison: only the exact exitCommand object opens the exit confirm, with the
        // current screen as return point.
        if (command == exitCommand) {
            confirmExit(display.getCurrentScreen());
        }
    }

    public void showLogout() {
        // Opens a fresh SettingsForm.
        display.setCurrent(SettingsForm.create(this));
    }

    public void login(String username, String password, String captcha, String type) {
        Thread thread = new LoginThread(this, username, password, captcha, type);
        // The current screen is read before the display changes, so the progress screen leads back
        // to the screen the login came from; the thread starts last.
        ResultListener current = display.getCurrentScreen();
        display.setCurrent(confirmScreen);
        progressScreen.initProgress("", current);
        display.setCurrent(progressScreen);
        progressScreen.initProgress("", current);
        display.setCurrent(progressScreen);
        thread.start();
    }

    public void handleLogin(LoginDto dto) {
        // The session id is stored as the pending token before anything else.
        Settings.setPendingToken(dto.getSessionId());
        logger.debug("receive sessionId = " + dto.getSessionId());
        // When no username is set yet: in the "UsernameMayChange" state a cached name that differs
        // from the stored one wipes every store except settings, then the cached name is saved and
        // the state set to "UsernameSave".
        if (Settings.isUsernameUnset()) {
            if (Settings.getUsernameState().equals("UsernameMayChange")) {
                if (!Settings.getCachedUserName().equals(Settings.getUserName())) {
                    RecordStoreUtil.deleteAllExceptSettings();
                }
            }
            Settings.setUserName(Settings.getCachedUserName());
            Settings.setUsernameState("UsernameSave");
        }
        MainMidlet.setLoggedIn();
        // Screens are inserted at index 0, so each later insert goes in front and element 0 is
        // shown first, with the main menu at the end.
        Vector nextScreens = new Vector();
        nextScreens.insertElementAt(mainScreen, 0);
        // Password checks are exclusive: a forced first change, then zero days left for the expire
        // form, then positive days for an alert naming the count; a negative count adds nothing.
        if (dto.isForceChangePasswordInFirstLogin()) {
            nextScreens.insertElementAt(ChangePassForm.create(this, true,
                    Localizer.localize("changePassword.newUser")), 0);
        } else if (dto.getRemainingDaysToExpirePassword() == 0) {
            nextScreens.insertElementAt(ChangePassForm.create(this, true, Localizer.localize("changePassword.expire")), 0);
        } else if (dto.getRemainingDaysToExpirePassword() > 0) {
            nextScreens.insertElementAt(createAlert("", Localizer.localize("changePassword.alert",
                    new String[]{Integer.toString(dto.getRemainingDaysToExpirePassword())}),
                    null, AlertType.INFO, mainScreen).copy(), 0);
        }
        if (dto.isForceChangeUserNameInFirstLogin()) {
            // The username form is put in front and given the same Vector of following screens.
            nextScreens.insertElementAt(ChangeUsernameForm.create(this, true, nextScreens), 0);
        }
        // A version mismatch puts the update notice at the very front, ahead of every other
        // screen.
        if (!isSameVersion(dto)) {
            nextScreens.insertElementAt(buildUpdateNotice(dto.getDownloadLink(), nextScreens), 0);
        }
        // Example: a forced password change and a version mismatch give the update notice, then
        // the password form, then the main menu.
        display.setCurrent((ResultListener) nextScreens.elementAt(0));
    }

    private ResultListener buildUpdateNotice(String link, Vector screens) {
        // A copy of the error alert over the given screens list is returned.
        return createAlert("", Localizer.localize("message.getNewVersion"),
                null, AlertType.ERROR, screens)
                .copy();
    }

    private boolean isSameVersion(LoginDto dto) {
        // Compares the reply's version with the "Version" application property; equal strings mean
        // no update notice.
        return dto.getVersionNumber().equals(MainMidlet.getInstance().getAppProperty("Version"));

    }

    public void openPlatformUrl(String url, Vector alerts) {
        try {
            // Hands the URL to the platform; when logged in and screens are given, the first one
            // is then shown.
            MainMidlet.getInstance().platformRequest(url);
            if (MainMidlet.isLoggedIn() && alerts != null) {
                display.setCurrent((ResultListener) alerts.elementAt(0));
            }
        } catch (Exception e) {
            // Any failure shows an error alert copy over the given screens.
            display.setCurrent(createAlert(Localizer.localize("Error.title"),
                    Localizer.localize("message.UpdateException"), null, AlertType.ERROR, alerts)
                    .copy());
        }
    }

    public void clearSettings() {
        // Sends pending messages through MessageCreator; exitApplication runs this before closing
        // stores.
        MessageCreator.sendPending();
    }

    public void confirmExit(ResultListener parent) {
        // The "Exit" confirm has a localized title and no payload; every exit alias below ends
        // here.
        confirmScreen.showConfirm("Exit", Localizer.localize("labels.ExitConfirm"),
                Localizer.localize("labels.AreYouSure"), parent);
        display.setCurrent(confirmScreen);
    }

    public void showLog(String message, ResultListener parent) {
        // Shows a new LogForm with the message and return screen.
        MainMidlet.getDisplay().setCurrent(new LogForm(message, parent));
    }

    public boolean isLoggedIn() {
        return DebugSupport.isDebugEnabled();
    }

    public HelpForm buildHelp(ResultListener parent, String message) {
        // The HelpForm instance is reloaded with the parent and message before being returned.
        HelpForm helpForm = HelpForm.getInstance();
        helpForm.showHelp(parent, message);
        return helpForm;
    }

    public void showHelp(ResultListener parent, String message) {
        display.setCurrent(buildHelp(parent, message));
    }

    public void showSmsPortError() {
        // The error shows first, then SMS is marked unavailable in Settings.
        showErrorMessage(Localizer.localize("Error.RegisterSmsPort"));
        Settings.setSmsAvailable(false);
    }

    public void showErrorMessage(String error) {
        // Logged in, the error returns to the main menu; otherwise to the login screen built with
        // the current username state.
        if (MainMidlet.isLoggedIn()) {
            showErrorWith(error, mainScreen);
        } else {
            showErrorWith(error, LoginScreen.getInstance(Settings.isUsernameUnset(), false));
        }
    }

    public void showErrorWith(String error, ResultListener parent) {
        // The alert always carries the localized error title.
        display.setCurrent(createAlert(Localizer.localize("Error.title"), error,
                null, AlertType.ERROR, parent));
    }

    public void showMessage(String title, String msg, ResultListener parent) {
        // Info alerts use no image.
        display.setCurrent(createAlert(title, msg, null, AlertType.INFO, parent));
    }

    public void showMessage(String msg, ResultListener parent) {
        showMessage("", msg, parent);
    }

    private ResponseHolder buildErrorMessage(String module, String content) {
        String key;
        String msg = null;
        ResponseHolder dto = new ResponseHolder();
        // The local lookup runs first; only a null from it means the reply is parsed as a server
        // response.
        msg = lookupErrorText(content);
        if (msg == null) {
            try {
                dto.setDto(ReceiveSerializer.deserializeText(content));
                // A successful response leaves msg null; a failed one tries module.code, then
                // ERR_COMMON.code, then the generic text. Example: module "DEP" with code "12"
                // tries "DEP.12" and then "ERR_COMMON.12".
                if (!dto.getDto().isSuccess()) {
                    String code = dto.getDto().getErrorCode();
                    if (Localizer.hasKey(key = module + "." + code)) {
                        msg = Localizer.localize(key);
                    } else if (Localizer.hasKey(key = "ERR_COMMON." + code)) {
                        msg = Localizer.localize(key);
                    } else {
                        msg = Localizer.localize("ERR_COMMON.general_unknown");
                    }
                }
            } catch (Exception e) {
                // A parse failure uses the exception's own message when it has one, otherwise the
                // generic text.
                msg = e.getMessage() != null ? e.getMessage() : Localizer.localize("ERR_COMMON.general_unknown");
            }
        }
        dto.setMessage(msg);
        return dto;
    }

    private String lookupErrorText(String content) {
        String msg = null;
        int code;
        // Empty or null replies, the session-expiry reply and the localized integrity message are
        // matched first.
        if (content == null || content.length() == 0) {
            msg = Localizer.localize("ERR_COMMON.EmptyMessage");
        } else if (content.equals("error=sessionExpire")) {
            msg = Localizer.localize("ERR_COMMON.general_expireSession");
        } else if (content.equals(Localizer.localize("Error.MessageIntegrityProblem"))) {
            msg = content;
        } else {
            try {
                // Numbers 45001 to 45007 map to fixed error keys; any other number, and any
                // non-numeric text, leaves msg null. Example: "45003" gives the HttpSend text;
                // "500" gives null.
                code = Integer.parseInt(content);
                switch (code) {
                    case 45001:
                        msg = Localizer.localize("ERR_COMMON.Cancel");
                        break;
                    case 45002:
                        msg = Localizer.localize("ERR_COMMON.Connection");
                        break;
                    case 45003:
                        msg = Localizer.localize("ERR_COMMON.HttpSend");
                        break;
                    case 45004:
                        msg = Localizer.localize("ERR_COMMON.HttpRead");
                        break;
                    case 45005:
                        msg = Localizer.localize("ERR_COMMON.HttpAfterRead");
                        break;
                    case 45006:
                        msg = Localizer.localize("ERR_COMMON.Https");
                        break;
                    case 45007:
                        msg = Localizer.localize("ERR_COMMON.HttpNotFound");
                        break;
                }
            } catch (NumberFormatException ex) {
                //just continue
            }
        }
        return msg;
    }

    // *** CALLS UNDER OTHER NAMES ***
    // Workers and screens reach the controller under these names; each one hands on to the
    // method that does the job.

    static ResponseHolder sendRequest(UiController controller, String module, String reply) {
        // Both names run the same full error conversion.
        return controller.buildErrorMessage(module, reply);
    }

    static ResponseHolder callServer(UiController controller, String module, String reply) {
        return controller.buildErrorMessage(module, reply);
    }

    /**
     * Only the local lookup: a null result means the reply is a server payload to parse.
     */
    static String sendRaw(UiController controller, String reply) {
        return controller.lookupErrorText(reply);
    }

    /**
     * Gives workers the controller's single display.
     */
    static MainCanvas getDisplay(UiController controller) {
        return controller.display;
    }

    static MainMenuScreen getMainScreen(UiController controller) {
        return controller.mainScreen;
    }

    static ProgressScreen getProgressScreen(UiController controller) {
        // Both this and getContainer return the same shared progress screen.
        return controller.progressScreen;
    }

    static ProgressScreen getContainer(UiController controller) {
        return controller.progressScreen;
    }

    static ResultListener getCurrentScreen(UiController controller) {
        // Reads the current screen from the display at call time.
        return controller.display.getCurrentScreen();
    }

    static PeriodicServicesForm getDepositsErrorCommand(UiController controller) {
        // Builds a fresh periodic services form for use as a return screen.
        return controller.buildPeriodicServices();
    }

    static void showPaymentServices(UiController controller, PaymentServicesDto dto, byte[] sign) {
        // Hands the payment services reply and signature to the private saver.
        controller.savePaymentServices(dto, sign);
    }

    static void showLoanPaymentReceipt(UiController controller, PayLoanDto dto) {
        // Hands the loan payment reply to the private success alert.
        controller.showLoanPaid(dto);
    }

    static void showLoanPaymentConfirm(UiController controller, PayLoanDto dto, DepositItem loan, Card card,
                                       boolean confirmed) {
        // Opens the loan payment confirm form through the private method.
        controller.showLoanPayment(dto, loan, card, confirmed);
    }

    static void showRtgsConfirmation(UiController controller, IbanTransfer transfer, StoredRecord record) {
        // Opens the IBAN transfer confirm form through the private method.
        controller.showIbanTransfer(transfer, record);
    }

    /**
     * An ACH transfer is registered by its one request, so its reply is the result.
     */
    static void showAchResult(UiController controller, IbanTransfer transfer, StoredRecord record) {
        controller.saveIbanTransfer(transfer, record);
    }

    static void showList(UiController controller, Vector forms) {
        // Shows the username change result through the private method.
        controller.showChangeResult(forms);
    }

    static void processPayment(UiController controller, PaymentPreviewDto preview, Card card,
                               PaymentDetailDto details, TextInput[] inputFields, Account account) {
        // Reopens the payment confirm screen.
        controller.reopenPaymentConfirm(preview, card, details, inputFields, account);
    }

    static void showPaymentResult(UiController controller, PaymentParametersDto2 dto, String title) {
        // Opens the payment detail with refreshServices false.
        controller.showPaymentDetailDefault(dto, title);
    }

    // Worker results

    public void showError(String error) {
        // Each error entry point here ends in showErrorWith, which uses the standard error title.
        showErrorMessage(error);
    }

    public void showError(String error, ResultListener parent) {
        showErrorWith(error, parent);
    }

    public void showError(String title, String error, ResultListener parent) {
        showErrorWith(error, parent);
    }

    public void showErrorOnScreen(String error, ResultListener parent) {
        showErrorWith(error, parent);
    }

    public void showErrorScreen(String error, ResultListener parent) {
        showErrorWith(error, parent);
    }

    public void showErrorThen(String error, ResultListener parent) {
        showErrorWith(error, parent);
    }

    public void showTransferError(String error, ResultListener parent) {
        showErrorWith(error, parent);
    }

    public HelpForm helpEvent(ResultListener parent, String message) {
        return buildHelp(parent, message);
    }

    public void onLogin(LoginDto dto) {
        // Login replies from the worker go to handleLogin.
        handleLogin(dto);
    }

    public void onCardRequestDone(Card card) {
        // Hands on to showCardSuccess, which marks the card inactive after the alert.
        showCardSuccess(card);
    }

    public void showCardBalance(CardBalanceDto dto) {
        // Hands the balance reply to saveCardBalance.
        saveCardBalance(dto);
    }

    public void showCardList(Dto details, Card card) {
        // Hands on to hotCardConfirmed.
        hotCardConfirmed(details, card);
    }

    public void showCards(CardsDto dto) {
        // Hands the cards reply to saveCards.
        saveCards(dto);
    }

    public void showLoanList(LoansDto dto) {
        // User loan list reply goes to saveLoans.
        saveLoans(dto);
    }

    public void showLoanList(LoansInfoDto dto, LoanEntry forLoan) {
        // Bank loan reply goes to saveBankLoans.
        saveBankLoans(dto, forLoan);
    }

    public void showLoanDetail(DepositItem loan) {
        // Reopens the loan details form.
        refreshLoan(loan);
    }

    public void showLoanPayment(DepositItem loan) {
        // Opens the loan payment page after its source check.
        payLoan(loan);
    }

    public void showCheques(ChequesDto dto, String depositNumber, ResultListener parent, boolean last) {
        // Hands the cheques reply to saveCheques.
        saveCheques(dto, depositNumber, parent, last);
    }

    public void showStatement(DepositStatementsDto dto) {
        // Hands the statement reply to saveDepositStatements.
        saveDepositStatements(dto);
    }

    public void showAccountDetails(BranchesDto dto) {
        // Hands the branches reply to saveBranches.
        saveBranches(dto);
    }

    public void showPeriodicRequests(PeriodicRequestsDto dto) {
        // Hands the periodic requests reply to savePeriodicServices.
        savePeriodicServices(dto);
    }

    public void showDepositInterests(DepositWithGroupInterestsDto dto, String type, boolean fromNews) {
        // Hands the interests reply to saveDepositInterests.
        saveDepositInterests(dto, type, fromNews);
    }

    public void showDepositListResult(CurrencyRatesDto dto, CurrencyRateDto2 forRate) {
        // Hands the rates reply to saveCurrencyRates.
        saveCurrencyRates(dto, forRate);
    }

    public void showAutoTransferDetails(AutoTransferDetailsDto dto, TransactionDto autoTransfer) {
        // Hands the details reply to saveAutoTransferDetails.
        saveAutoTransferDetails(dto, autoTransfer);
    }

    public void showBillPaymentResult(CardBillPaymentDto dto, String source) {
        // Both this and showPaymentResult hand the reply to saveBill.
        saveBill(dto, source);
    }

    public void showPaymentResult(CardBillPaymentDto dto, String source) {
        saveBill(dto, source);
    }

    public void onBillPaid(CardBillPaymentDto dto, Card card) {
        // Card bill reply goes to saveBillPayment.
        saveBillPayment(dto, card);
    }

    public void onBillPaid(DepositBillPaymentDto dto, String depositNumber, boolean toDeposit) {
        // Deposit bill reply goes to saveDepositBill.
        saveDepositBill(dto, depositNumber, toDeposit);
    }

    public void onResponse(TopupDto topup, Card card, String categoryId) {
        // Opens the top-up receipt screen.
        showTopupReceipt(topup, card, categoryId);
    }

    // Screens that a failed request returns to

    public ResultListener getErrorCommand() {
        // A failed request that returns here lands on a search form built without being shown.
        return getSearchScreen();
    }

    public ResultListener getFilteredDepositCommand() {
        // Shows the rate list and returns it as the return screen.
        return getCurrencyListScreen();
    }

    public ResultListener getDepositListCommand() {
        // Shows the add-rate form and returns it.
        return getAddCurrencyRateScreen();
    }

    public ResultListener getFilteredDepositScreen(CurrencyRateDto2 rate) {
        // Shows one rate and returns its screen.
        return getCurrencyRateScreen(rate);
    }

    public ResultListener getLoanCommand() {
        // Shows the bank loan list and returns it.
        return getLoanScreen();
    }

    public ResultListener getLoanListCommand() {
        // Shows the add-code form and returns it.
        return getAddBankLoanCodeScreen();
    }

    public ResultListener getFilteredLoanCommand(LoanEntry loan) {
        // Shows one bank loan and returns its screen.
        return getBankLoanScreen(loan);
    }

    public ResultListener getIbanBackCommand() {
        // Shows the IBAN screen and returns it.
        return getGetIbanScreen();
    }

    public ResultListener getConfirmScreen() {
        // Shows the news screen and returns it.
        return getNewsScreen();
    }

    // Exit, as the screens' exit commands name it

    public ActionCommand getMenuCommand() {
        // Returns the same exit command object that onEvent checks by identity.
        return getExitCommand();
    }

    public void showScreen(ResultListener parent) {
        // Each of these exit names opens the exit confirm with the given return screen.
        confirmExit(parent);
    }

    public void show(ResultListener parent) {
        confirmExit(parent);
    }

    public void exit(ResultListener parent) {
        confirmExit(parent);
    }

    public void exitForm(ResultListener parent) {
        confirmExit(parent);
    }

    public void handleExit(ResultListener parent) {
        confirmExit(parent);
    }

    public void setCurrent(ResultListener parent) {
        confirmExit(parent);
    }

    public void showForm(ResultListener parent) {
        confirmExit(parent);
    }

    public void showMenu(ResultListener parent) {
        confirmExit(parent);
    }

    /**
     * Back from a screen whose parent is fixed: the screen now current decides where it leads.
     */
    public void goBack() {
        // The screen now current decides the target; anything not matched goes to the main menu.
        ResultListener current = display.getCurrentScreen();
        if (current instanceof ActivateServiceView) {
            showPeriodicServices();
        } else if (current instanceof AddBankLoanCodeForm) {
            showLoanScreen();
        } else if (current instanceof AddDepositInterestUI) {
            showHome();
        } else if (current instanceof GetIbanScreen) {
            showTransferScreen();
        } else if (current instanceof BillPaymentForm) {
            showBills();
        } else if (current instanceof PaymentConfirmScreen) {
            // The payment confirm screen's service is passed back to reopen the method choice.
            showPaymentMethod(((PaymentConfirmScreen) current).getService());
        } else {
            showMainScreen();
        }
    }

    // Main menu

    public void showLoanMenu() {
        // Each main menu entry below hands on to the method that builds its screen.
        showLoans();
    }

    public void showCardMenu() {
        showCards();
    }

    public void showDepositMenu() {
        showDeposits();
    }

    public void showChequeMenu() {
        showCheques();
    }

    public void showTransferMenu() {
        showCurrencyRates();
    }

    public void showBillMenu() {
        showBills();
    }

    public void showCounterMenu() {
        showTransferScreen();
    }

    public void showChargeMenu(boolean cache) {
        // The cache flag decides whether missing payment services are fetched.
        showPaymentScreen(cache);
    }

    // Loans

    public void loadCards() {
        // Starts the loan list download through loadLoansList.
        loadLoansList();
    }

    public void showAboutScreen() {
        // Opens the add-loan form with cleared input.
        showAddLoan();
    }

    public void addLoan(String loanId) {
        // Hands on to addLoanById with its duplicate check.
        addLoanById(loanId);
    }

    public void showLoanForm(DepositItem loan, boolean pay) {
        // Starts the loan detail download with the pay flag.
        loadLoanDetail(loan, pay);
    }

    public void showPaymentRequest(DepositItem loan) {
        // Opens the loan details form.
        showLoanDetails(loan);
    }

    public void confirmPayment(DepositItem loan, String amount, String depositNumber) {
        // Pays from a deposit with no card check.
        payLoan(loan, amount, depositNumber);
    }

    public void confirmPayment(DepositItem loan, String amount, Card card) {
        // Pays with a card, going through the card operation form when inactive.
        payLoanWithCard(loan, amount, card);
    }

    public void payLoan(String requestId, String secondPassword, String otp, String confirmPassword, String ticket,
                        DepositItem loan, Card card, String paymentId, PayLoanDto dto) {
        // Passes its nine arguments in order to payLoanThread.
        payLoanThread(requestId, secondPassword, otp, confirmPassword, ticket, loan, card, paymentId, dto);
    }

    // Cards

    /**
     * A card already stored is refused with a message over the add form; a new one is saved and
     * the card list shown.
     */
    public void addCard(Card card) {
        // Localizer.get is used here instead of localize.
        if (CardStore.getInstance().cardExists(card)) {
            showErrorWith(Localizer.get("messages.duplicateCard"), AddCardForm.create(this));
        } else {
            CardStore.getInstance().saveCard(card);
            showCards();
        }
    }

    public void refreshCard(Card card) {
        // Loads card transactions through RefreshTask.
        loadCardTransactions(card);
    }

    public void showCardStatement(Card card) {
        // Opens the card edit screen.
        showCardEdit(card);
    }

    public void holdCard(Card card) {
        // Opens the confirm for the "HotCard" action.
        hotCard(card);
    }

    public void changeCardPassword(Card card, CardInfoScreen infoScreen) {
        // Goes through changePin with the card check.
        changePin(card, infoScreen);
    }

    public void changePin(Card card, String newPin) {
        // Sends the new pin to requestCard as the type.
        requestCard(card, newPin);
    }

    // Deposits

    public void closeAddDeposit() {
        // Reopens the deposit list.
        showDeposits();
    }

    public void updateDeposit(Account account) {
        // Starts the deposit delete thread.
        deleteDepositAsync(account);
    }

    public void showStatement(Account account) {
        // Opens the deposit editor.
        showDepositEditor(account);
    }

    public void showDeleteConfirm(Account account) {
        // Opens the "DeleteDeposit" confirm.
        deleteDeposit(account);
    }

    public void requestDepositStatement(Account account, String dateFrom, String dateTo) {
        // Starts the statement thread with its ErrorListener.
        loadStatement(account, dateFrom, dateTo);
    }

    // Cheques

    public void showDepositStatements() {
        // Opens the cheque add form after the deposit check.
        showChequeAdd();
    }

    public void showDepositList() {
        // Opens the cheque update form after the deposit check.
        showChequeUpdate();
    }

    public void addCheque(String depositNumber, String from, String to, ResultListener parent) {
        // Both cheque add and update start AddChequeThread.
        addCheques(depositNumber, from, to, parent);
    }

    public void updateCheque(String depositNumber, String from, String to, ResultListener parent) {
        addCheques(depositNumber, from, to, parent);
    }

    public void requestUpdatedCheques(String number, String time, ResultListener parent) {
        // Starts LastChequesThread.
        loadLastCheques(number, time, parent);
    }

    public void showAlert(String title, String msg, ResultListener parent) {
        // Shows an info alert with the given title.
        showMessage(title, msg, parent);
    }

    // Transfers

    public void startCardTransfer(StoredRecord transfer) {
        // Goes through openTransfer and its card check.
        openTransfer(transfer);
    }

    public void startDepositTransfer(StoredRecord transfer) {
        // Starts DirectTransferThread.
        transferDirect(transfer);
    }

    public void startRtgsTransfer(StoredRecord transfer) {
        // Starts the RTGS thread.
        transferRtgs(transfer);
    }

    public void startAchTransfer(StoredRecord transfer) {
        // Starts the ACH thread.
        transferAch(transfer);
    }

    public void confirmCardTransfer(String requestId, String paymentId, StoredRecord transfer) {
        // Starts IbanTransferThread with the two ids.
        transferIban(requestId, paymentId, transfer);
    }

    public void confirmTransfer(String requestId, String secondPassword, String otp, String confirmPassword,
                                String ticket, StoredRecord transfer, DepositTransferDto2 dto) {
        // Passes the seven values to transferDeposit in order.
        transferDeposit(requestId, secondPassword, otp, confirmPassword, ticket, transfer, dto);
    }

    public void confirmAutoTransfer(String requestId, String secondPassword, String otp, String confirmPassword,
                                    String ticket, StoredRecord transfer, DepositTransferDto2 dto,
                                    String partAmount, String partTitle, String partLabelKey) {
        // Passes the ten values to transferAutoTransfer in order.
        transferAutoTransfer(requestId, secondPassword, otp, confirmPassword, ticket, transfer, dto,
                partAmount, partTitle, partLabelKey);
    }

    public void saveAutoTransfer(StoredRecord transfer, String interval, String period, String count,
                                 String startDate) {
        // Passes the five values to transferCardAsync in order.
        transferCardAsync(transfer, interval, period, count, startDate);
    }

    public void showTransferDetail(StoredRecord transfer) {
        // Opens the transfer detail form.
        showTransfer(transfer);
    }

    public void leaveTransferConstraint() {
        // Returns to the transfer menu.
        showCurrencyRates();
    }

    public void showConstraint(long serviceId) {
        // Starts TransferInfoThread with the service id as from.
        refreshTransfers(serviceId);
    }

    // Automatic transfers

    public void submitAutoTransfer(String t0, String t1, String t2, String t3, String t4,
                                   String t5, String t6, String t7) {
        // Passes the eight values to addAutoTransfer.
        addAutoTransfer(t0, t1, t2, t3, t4, t5, t6, t7);
    }

    public void showDetail(OrderedItem item) {
        // Opens the destination auto-transfer detail.
        showDestAutoTransferDetail(item);
    }

    public void showDetails(TransactionDto autoTransfer) {
        // Both this and refreshAutoTransferReport start the details download.
        loadAutoTransferDetail(autoTransfer);
    }

    public void refreshAutoTransferReport(TransactionDto autoTransfer) {
        loadAutoTransferDetail(autoTransfer);
    }

    public void showAutoTransfer(TransactionDto autoTransfer) {
        // Opens the auto-transfer detail form.
        showAutoTransferDetail(autoTransfer);
    }

    public void showTransactionReport(TransactionDto autoTransfer) {
        // Opens the auto-transfer edit screen.
        showAutoTransferEdit(autoTransfer);
    }

    public void showPaymentDetail(TransactionDto autoTransfer, PaymentDto payment) {
        // Opens the report screen with both dtos.
        showAutoTransferReport(autoTransfer, payment);
    }

    public void cancelService(TransactionDto autoTransfer) {
        // Opens the cancel confirm naming the source deposit.
        cancelAutoTransfer(autoTransfer);
    }

    public void deleteTransfer(TransactionDto autoTransfer) {
        // Opens the "DeleteAutoTransfer" confirm.
        confirmDeleteAutoTransfer(autoTransfer);
    }

    public void deleteAutoTransfer(TransactionDto autoTransfer) {
        // Deletes from the store at once, with no confirm.
        removeAutoTransfer(autoTransfer);
    }

    public void deleteDestAutoTransfer(OrderedItem item) {
        // Opens the "DeleteDestAutoTransfer" confirm.
        confirmDeleteDest(item);
    }

    // Bills

    public void showBillReport() {
        // Opens BillPaymentReportScreen.
        showBranches();
    }

    public void requestBillPaymentReport(String from, String to) {
        // Starts BillReportThread for the range.
        loadBillsFor(from, to);
    }

    public void payWithCard(Card card, String number, String depositNumber) {
        // Pays a cheque by card with the card check.
        payChequeByCard(card, number, depositNumber);
    }

    public void payWithDeposit(String accountId, String number, String depositNumber) {
        // Pays a cheque from an account directly.
        payChequeDirect(accountId, number, depositNumber);
    }

    public void confirmBillPayment(String requestId, Card card) {
        // Starts BillPaymentThread.
        payBill(requestId, card);
    }

    public void confirmBillPayment(String requestId, String secondPassword, String otp, String confirmPassword,
                                   String ticket, DepositBillPaymentDto dto, String depositNumber) {
        // Passes the seven values to payDepositBill.
        payDepositBill(requestId, secondPassword, otp, confirmPassword, ticket, dto, depositNumber);
    }

    public void showBillPayment(String payerId, String paymentId) {
        // Opens the prefilled bill payment form.
        showBillPaymentPreset(payerId, paymentId);
    }

    public void showTopupScreen() {
        // Passes needUpdate false, so the stored top-up list is shown whatever its age.
        showTopupFor(false, "");
    }

    // Payments and top-up

    public void showPaymentDetail(PaymentDetailDto dto) {
        // Opens the payment method screen after its source check.
        showPaymentMethod(dto);
    }

    public void confirmTransfer(PaymentDetailDto details, TextInput[] fields, Card card) {
        // Card payment with the card check.
        payWithCard(details, fields, card);
    }

    public void confirmTransfer(PaymentDetailDto details, TextInput[] fields, Account account) {
        // Account payment with no card check.
        payWithDepositDirect(details, fields, account);
    }

    public void submitPayment(PaymentDetailDto details, TextInput[] fields, Card card) {
        // Starts PaymentThread2.
        payWithCardAsync(details, fields, card);
    }

    public void confirmPayment(PaymentDetailDto details, TextInput[] fields, Account account, String secondPassword,
                               String otp, String confirmPassword, String ticket, PaymentPreviewDto preview) {
        // Passes the eight values to payAsync.
        payAsync(details, fields, account, secondPassword, otp, confirmPassword, ticket, preview);
    }

    public void showPaymentForm(PaymentPreviewDto preview, Card card, PaymentDetailDto details,
                                TextInput[] fields, Account account) {
        // Opens the payment confirm screen.
        showPaymentConfirm(preview, card, details, fields, account);
    }

    public void showPaymentServices() {
        // Opens the payment history from the store.
        showPaymentHistory();
    }

    public void showPaymentDetails(PaymentParametersDto2 service, String categoryId, boolean refreshServices) {
        // Opens the payment detail form.
        showPaymentDetail(service, categoryId, refreshServices);
    }

    public void showPaymentMenu() {
        // Both this and showPreviousScreen open the payment screen without a services check.
        showPaymentScreen();
    }

    public void showPreviousScreen() {
        showPaymentScreen();
    }

    public void showCharge(boolean needUpdate, String categoryId) {
        // Both top-up names hand on to showTopupFor with the caller's update flag.
        showTopupFor(needUpdate, categoryId);
    }

    public void showTopup(boolean needUpdate, String categoryId) {
        showTopupFor(needUpdate, categoryId);
    }

    public void submitTopup(String phone, String amount, Card card) {
        // Passes phone and amount as from and to.
        requestStatement(phone, amount, card);
    }

    public void confirmTopup(String transactionId, Card card, String amount) {
        // Passes its three values to the three-argument payWithCard in order.
        payWithCard(transactionId, card, amount);
    }

    public void showUpdateTopupList() {
        // Starts the top-up list download.
        loadTopupList();
    }

    public void showPurchase() {
        // Leaves the display as it is.
        doNothing();
    }

    // Counter

    public void showAbout() {
        // Shows the about alert.
        showAboutInfo();
    }

    public void showBankLoans() {
        // Both bank loan names open the bank loan list.
        showLoanScreen();
    }

    public void showLoanList() {
        showLoanScreen();
    }

    public void showIban() {
        // Opens the IBAN screen.
        showGetIban();
    }

    public void requestIban(String accountNumber) {
        // Starts IbanFetchThread.
        loadIban(accountNumber);
    }

    public void showLoan(LoanEntry loan) {
        // Opens one bank loan.
        showBankLoan(loan);
    }

    public void updateLoans(String loanCode) {
        // Both code names start the bank loan download with no target loan.
        loadBankLoan(loanCode);
    }

    public void submitBankLoanCode(String loanCode) {
        loadBankLoan(loanCode);
    }

    public void updateLoan(String loanCode, LoanEntry loan) {
        // Starts the download for a known loan.
        loadBankLoan(loanCode, loan);
    }

    public void deleteLoan(LoanEntry loan) {
        // Deletes the bank loan at once.
        removeBankLoan(loan);
    }

    public void showBranchSearch() {
        // Opens the search form.
        showSearch();
    }

    public void searchStatement(String text) {
        // Starts AccountDetailThread with the text.
        loadAccountDetail(text);
    }

    public void closeSearch() {
        // Both names reopen the branch list.
        showBranchInfo();
    }

    public void showBranchList() {
        showBranchInfo();
    }

    public void deleteBranch(DepositRecord branch) {
        // Deletes the branch at once.
        removeBranch(branch);
    }

    public void showTransfers(String currencyCode) {
        // Both names fetch rates for one code.
        loadCurrencyRatesFor(currencyCode);
    }

    public void addCurrencyRate(String currencyCode) {
        loadCurrencyRatesFor(currencyCode);
    }

    public void updateCurrencyRates(String[] currencies, CurrencyRateDto2 forRate) {
        // Fetches rates for several codes.
        loadCurrencyRates(currencies, forRate);
    }

    public void deleteCurrencyRate(CurrencyRateDto2 rate) {
        // Deletes the rate at once.
        removeCurrencyRate(rate);
    }

    public void showAddRate() {
        // Opens the add-rate form.
        showAddCurrencyRate();
    }

    public void showRateDetail(CurrencyRateDto2 rate) {
        // Opens one rate.
        showCurrencyRate(rate);
    }

    public void loadDepositInterests(String type, boolean setLanguage) {
        // Both names start the interest download.
        loadDepositInterest(type, setLanguage);
    }

    public void addDepositInterest(String type, boolean setLanguage) {
        loadDepositInterest(type, setLanguage);
    }

    public void showOpenDeposit() {
        // Opens the news screen.
        showNews();
    }

    public void loadCurrencyRates() {
        // Starts AllDepositsThread.
        loadAllDeposits();
    }

    public void showAddPeriodicService() {
        // Opens the deposit picker after the deposit check.
        showDepositPicker();
    }

    public void showPeriodicService(PeriodicRequest request) {
        // Opens the service detail.
        showPeriodicServiceDetail(request);
    }

    public void activateService(String source, String target, byte nature) {
        // Starts AddPeriodicThread.
        createPeriodicService(source, target, nature);
    }

    // Settings and login

    public void showChangeProgPass(boolean firstOfSeries) {
        // Opens the password form.
        showChangePassword(firstOfSeries);
    }

    public void showChangeProgPassSecond() {
        // Opens the second-password form.
        showChangePassSecond();
    }

    public void showRestore() {
        // Opens the "RestoreSetting" confirm.
        confirmRestoreSettings();
    }

    public void changeUsername(String username, String password, Vector parent) {
        // Opens the "ChangeUsername" confirm.
        confirmChangeUsername(username, password, parent);
    }

    public void updateApplication(String url, Vector alerts) {
        // Opens the URL through the platform.
        openPlatformUrl(url, alerts);
    }

    public void showNamedScreen(String message, ResultListener parent) {
        // Shows a LogForm.
        showLog(message, parent);
    }
}
