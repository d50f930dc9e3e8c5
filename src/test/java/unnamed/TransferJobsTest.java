package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TransferJobsTest {
    private static final String CARD = "6037991000000011";
    private static final String DEPOSIT = "1001-10-100001-1";
    private static final String SARA_CARD = "6037992000000022";
    private static final String SARA_DEPOSIT = "1001-10-200001-1";
    /** An IBAN no deposit of the stand-in bank has: a PAYA transfer to it stays registered. */
    private static final String OTHER_BANK_IBAN = "IR820170000000123456789012";

    // The transfer menu's rows.
    private static final int DEPOSIT_TO_DEPOSIT = 0, CARD_TO_CARD = 1, CARD_TO_DEPOSIT = 2, SATNA = 3, PAYA = 4,
            HISTORY = 6, LIMITS = 7;

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        at(MainMenuScreen.class);
        // The transfer pages offer the stored deposits and cards: fetch both from their lists.
        mainMenu(2);
        press(at(DepositListScreen.class), "updateButton");
        for (int i = 0; i < 200 && DepositStore.getInstance().find(DEPOSIT) == null; i++) {
            Thread.sleep(100);
        }
        at(DepositListScreen.class);
        mainMenu(1);
        press(at(CardListScreen.class), "updateButton");
        for (int i = 0; i < 200 && CardStore.getInstance().findByPan(CARD) == null; i++) {
            Thread.sleep(100);
        }
        at(CardListScreen.class);
    }

    /** Waits for the screen; a failure tells the alert shown instead. */
    private static Object at(Class screen) throws Exception {
        try {
            return AppHarness.waitFor(screen);
        } catch (AssertionError e) {
            Object now = AppHarness.current();
            throw now instanceof DepositSelectScreen ? new AssertionError(e.getMessage() + ": "
                    + ((LabelItem) ((DepositSelectScreen) now).getItem(((DepositSelectScreen) now).selectedIndex)).getText()) : e;
        }
    }

    /** Waits for the screen and its first paint, after which the selection of its rows holds. */
    private static Canvas2 shown(Class screen) throws Exception {
        Canvas2 now = (Canvas2) at(screen);
        for (int i = 0; i < 100 && !now.isShown(); i++) {
            Thread.sleep(100);
        }
        return now;
    }

    /** Moves the list's focus to the row, as the arrow keys do. */
    private static void select(ListPanel menu, int row) throws Exception {
        ((ItemGroup2) AppHarness.field(menu, "list")).focusChild(row);
    }

    private static void mainMenu(int row) throws Exception {
        MainMidlet.getUiController().showMainScreen();
        MainMenuScreen menu = (MainMenuScreen) shown(MainMenuScreen.class);
        select(menu, row);
        menu.onEvent(MainMidlet.getUiController().getSelectCommand(), null);
    }

    private static void transferMenu(int row) throws Exception {
        mainMenu(4);
        TransferMenuScreen menu = (TransferMenuScreen) shown(TransferMenuScreen.class);
        select(menu, row);
        menu.onEvent(MainMidlet.getUiController().getSelectCommand(), null);
    }

    private static void press(Object screen, String button) throws Exception {
        ((CommandListener2) screen).onCommand(MainMidlet.getUiController().getSelectCommand(),
                (Control) AppHarness.field(screen, button));
    }

    /** Picks the source and the destination on their pages and types the amount: the amount page is left open. */
    private static TransferAmountForm amountPage(int row, String from, String to, String amount) throws Exception {
        transferMenu(row);
        CardDepositForm source = (CardDepositForm) at(CardDepositForm.class);
        AppHarness.type(source, "accountField", from);
        press(source, "continueCommand");
        TransferConfirmScreen target = (TransferConfirmScreen) at(TransferConfirmScreen.class);
        ((InputField) AppHarness.field(target, "sourceField")).setText(to);
        press(target, "continueButton");
        TransferAmountForm page = (TransferAmountForm) at(TransferAmountForm.class);
        AppHarness.type(page, "amountField", amount);
        return page;
    }

    /** Confirms on the confirm form, with the second password where it asks for one. */
    private static void confirm(String secondPassword) throws Exception {
        TransferConfirmForm form = (TransferConfirmForm) at(TransferConfirmForm.class);
        if (AppHarness.field(form, "secondPasswordField") != null) {
            AppHarness.type(form, "secondPasswordField", secondPassword);
        }
        press(form, "okButton");
    }

    /** The inactive card's PIN2 step. */
    private static void passCardGate() throws Exception {
        CardOperationForm gate = (CardOperationForm) at(CardOperationForm.class);
        AppHarness.type(gate, "pinField", "123456");
        AppHarness.type(gate, "cvvField", "123");
        AppHarness.type(gate, "expYearField", "05");
        AppHarness.type(gate, "expMonthField", "12");
        press(gate, "okButton");
    }

    private static double balance(String deposit) {
        return AppHarness.bank.deposits.get(deposit).balance;
    }

    private static String alertText() throws Exception {
        DepositSelectScreen alert = (DepositSelectScreen) AppHarness.waitFor(DepositSelectScreen.class);
        return ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
    }

    @Test
    public void cardToCardAndCardToDeposit() throws Exception {
        double before = balance(DEPOSIT), sara = balance(SARA_DEPOSIT);
        press(amountPage(CARD_TO_CARD, CARD, SARA_CARD, "10000"), "okButton");
        // The card comes from the bank inactive: its PIN2 step comes first.
        passCardGate();
        confirm(null);
        at(TransferCompleteScreen.class);
        assertEquals(before - 10000, balance(DEPOSIT), 0.001);
        assertEquals(sara + 10000, balance(SARA_DEPOSIT), 0.001);

        press(amountPage(CARD_TO_DEPOSIT, CARD, SARA_DEPOSIT, "15000"), "okButton");
        confirm(null);
        at(TransferCompleteScreen.class);
        assertEquals(before - 25000, balance(DEPOSIT), 0.001);
        assertEquals(sara + 25000, balance(SARA_DEPOSIT), 0.001);
    }

    @Test
    public void depositToDepositRefusingAnEmptyAmountAndOneAboveTheBalance() throws Exception {
        press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, ""), "okButton");
        assertEquals(Localizer.get("validation.AmountRequiredField"), alertText());

        double before = balance(DEPOSIT), sara = balance(SARA_DEPOSIT);
        press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, "900000000"), "okButton");
        assertEquals(Localizer.get("ERR_COMMON." + Bank.NO_MONEY), alertText());

        press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, "20000"), "okButton");
        confirm("222222");
        at(TransferCompleteScreen.class);
        assertEquals(before - 20000, balance(DEPOSIT), 0.001);
        assertEquals(sara + 20000, balance(SARA_DEPOSIT), 0.001);
    }

    /** Sends a SATNA or PAYA transfer from the amount page, with the beneficiary's names. */
    private static void ibanTransfer(int row, String iban, String amount) throws Exception {
        TransferAmountForm page = amountPage(row, DEPOSIT, iban, amount);
        AppHarness.type(page, "nameField", "Reza");
        AppHarness.type(page, "familyField", "Karimi");
        press(page, "okButton");
    }

    @Test
    public void satnaAndPayaToAnIban() throws Exception {
        double before = balance(DEPOSIT), sara = balance(SARA_DEPOSIT);
        ibanTransfer(SATNA, AppHarness.bank.deposits.get(SARA_DEPOSIT).iban(), "30000");
        confirm("222222");
        at(TransferCompleteScreen.class);
        assertEquals(sara + 30000, balance(SARA_DEPOSIT), 0.001);

        ibanTransfer(PAYA, OTHER_BANK_IBAN, "40000");
        AppHarness.waitFor(TransferCompleteScreen.class);
        assertEquals(before - 70000, balance(DEPOSIT), 0.001);
        StoredRecord paya = (StoredRecord) TransferDao.getInstance().getTransfers().lastElement();
        assertEquals(OTHER_BANK_IBAN, paya.getCode());
    }

    @Test
    public void historyInquiresCancelsAndDeletesAPayaTransfer() throws Exception {
        ibanTransfer(PAYA, OTHER_BANK_IBAN, "50000");
        at(TransferCompleteScreen.class);
        double after = balance(DEPOSIT);

        transferMenu(HISTORY);
        TransferHistoryScreen history = (TransferHistoryScreen) shown(TransferHistoryScreen.class);
        ItemGroup2 rows = (ItemGroup2) AppHarness.field(history, "historyList");
        int last = TransferDao.getInstance().getTransfers().size();
        rows.focusChild(last);
        history.onCommand(MainMidlet.getUiController().getSelectCommand(), rows.getChild(last));
        TransferDetailForm detail = (TransferDetailForm) at(TransferDetailForm.class);
        StoredRecord paya = (StoredRecord) AppHarness.field(detail, "transfer");
        assertEquals(OTHER_BANK_IBAN, paya.getCode());

        press(detail, "inquiryButton");
        // The bank's answer is stored and a new detail form shows it.
        for (int i = 0; i < 200 && AppHarness.current() == detail; i++) {
            Thread.sleep(100);
        }
        detail = (TransferDetailForm) at(TransferDetailForm.class);

        press(detail, "cancelButton");
        press(at(ConfirmUI.class), "okButton");
        assertEquals(Localizer.get("messages.successful"), alertText());
        assertEquals(after + 50000, balance(DEPOSIT), 0.001);

        press(detail, "deleteButton");
        press(at(ConfirmUI.class), "okButton");
        at(TransferHistoryScreen.class);
        for (int i = 0; i < TransferDao.getInstance().getTransfers().size(); i++) {
            assertFalse(paya.getReference().equals(((StoredRecord) TransferDao.getInstance().getTransfers().elementAt(i)).getReference()));
        }
    }

    @Test
    public void offersARecentDestinationOnTheNextTransfer() throws Exception {
        press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, "10000"), "okButton");
        confirm("222222");
        TransferCompleteScreen done = (TransferCompleteScreen) at(TransferCompleteScreen.class);
        ChoiceGroup add = (ChoiceGroup) AppHarness.field(done, "addPopularItem");
        add.setSelectedIndex(0, true);
        press(done, "okButton");
        assertNotNull(RecordEnumeratorList.create().findPopularDestination(SARA_DEPOSIT));

        transferMenu(DEPOSIT_TO_DEPOSIT);
        CardDepositForm source = (CardDepositForm) at(CardDepositForm.class);
        AppHarness.type(source, "accountField", DEPOSIT);
        press(source, "continueCommand");
        TransferConfirmScreen target = (TransferConfirmScreen) at(TransferConfirmScreen.class);
        ItemGroup2 offered = (ItemGroup2) AppHarness.field(target, "accountList");
        target.onCommand(MainMidlet.getUiController().getSelectCommand(), offered.getChild(0));
        TransferAmountForm page = (TransferAmountForm) at(TransferAmountForm.class);
        assertEquals(SARA_DEPOSIT, ((StoredRecord) AppHarness.field(page, "transfer")).getCode());
    }

    @Test
    public void transferLimits() throws Exception {
        transferMenu(LIMITS);
        press(at(TransferConstraintScreen.class), "updateCommand");
        for (int i = 0; i < 200 && TransferConstraintStore.getInstance().findById(48L) == null; i++) {
            Thread.sleep(100);
        }
        ListEntry limits = TransferConstraintStore.getInstance().findById(48L);
        assertNotNull(limits);
        assertEquals(Bank.DAILY_TRANSFER_LIMIT, limits.getRecord().getMaxTransferAmountToOtherDeposit(), 0.001);
        assertTrue(AppHarness.field(at(TransferConstraintScreen.class), "constraintList") != null);
    }
}
