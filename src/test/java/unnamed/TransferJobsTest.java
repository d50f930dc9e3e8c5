/*
 * Drives the app's transfer screens end to end through AppHarness and checks the bank's balances
 * after each transfer. Setup logs in and refreshes the deposit and card lists, because the
 * transfer pages offer only stored accounts. The helpers chain together: transferMenu opens a row,
 * amountPage fills in the source, destination and amount, the test presses OK, confirm answers the
 * confirm form, and a TransferCompleteScreen ends the flow. Every test shares one login and one
 * bank state. For that reason each test reads balances at its start and asserts differences, not
 * absolute amounts. Tests that use the history rely on the newest transfer being the last stored
 * one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TransferJobsTest {
    /**
     * Ali's card and deposit; the card tests expect a card debit to show on DEPOSIT's balance.
     */
    private static final String CARD = "6037991000000011";
    private static final String DEPOSIT = "1001-10-100001-1";
    /**
     * Sara's side, which receives the transfers.
     */
    private static final String SARA_CARD = "6037992000000022";
    private static final String SARA_DEPOSIT = "1001-10-200001-1";
    /** An IBAN no deposit of the stand-in bank has: a PAYA transfer to it stays registered. */
    private static final String OTHER_BANK_IBAN = "IR820170000000123456789012";

    // The transfer menu's rows.
    private static final int DEPOSIT_TO_DEPOSIT = 0, CARD_TO_CARD = 1, CARD_TO_DEPOSIT = 2, SATNA = 3, PAYA = 4,
            HISTORY = 6, LIMITS = 7, BACK = 8;

    @BeforeClass
    public static void startApp() throws Exception {
        // Every test runs as this one logged-in user.
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
        // The transfer pages offer the stored deposits and cards: fetch both from their lists.
        AppHarness.menu(2);
        // Pressing the list's update button fetches the deposits from the bank in the background.
        AppHarness.select((Widget) AppHarness.field(AppHarness.waitFor(DepositListScreen.class), "updateButton"));
        // Polls for up to 200 × 100 ms = 20 s until the deposit is stored; on timeout the loop
        // ends quietly and later steps fail instead.
        for (int i = 0; i < 200 && DepositStore.getInstance().find(DEPOSIT) == null; i++) {
            Thread.sleep(100);
        }
        // Waits for the list screen again once the update has finished.
        AppHarness.waitFor(DepositListScreen.class);
        AppHarness.menu(1);
        // The same refresh for cards, polled by PAN with the same 20 s bound.
        AppHarness.select((Widget) AppHarness.field(AppHarness.waitFor(CardListScreen.class), "updateButton"));
        for (int i = 0; i < 200 && CardStore.getInstance().findByPan(CARD) == null; i++) {
            Thread.sleep(100);
        }
        AppHarness.waitFor(CardListScreen.class);
    }

    /** Waits for the screen and its first paint, after which the selection of its rows holds. */
    private static Canvas2 shown(Class screen) throws Exception {
        // Polls isShown for up to 100 × 100 ms = 10 s; it returns the screen even if no paint
        // happened by then.
        Canvas2 now = (Canvas2) AppHarness.waitFor(screen);
        for (int i = 0; i < 100 && !now.isShown(); i++) {
            Thread.sleep(100);
        }
        return now;
    }

    private static void transferMenu(int row) throws Exception {
        // Menu row 4 of the main menu opens the transfer menu; row then picks one of the constants
        // above.
        AppHarness.menu(4);
        AppHarness.pick((TransferMenuScreen) AppHarness.waitFor(TransferMenuScreen.class), row);
    }

    /** Picks the source and the destination on their pages and types the amount: the amount page is left open. */
    private static TransferAmountForm amountPage(int row, String from, String to, String amount) throws Exception {
        transferMenu(row);
        CardDepositForm source = (CardDepositForm) AppHarness.waitFor(CardDepositForm.class);
        // The source is typed in keypad form, so a deposit number must have its dashes as stars.
        AppHarness.type(source, "accountField", keypad(from));
        AppHarness.press(source, "continueCommand");
        TransferConfirmScreen target = (TransferConfirmScreen) AppHarness.waitFor(TransferConfirmScreen.class);
        Object destination = AppHarness.field(target, "sourceField");
        // SATNA and PAYA targets get an IbanField; the other rows get a plain TextInput.
        if (destination instanceof IbanField) {
            // The user types the digits after the field's fixed "IR".
            AppHarness.type(destination, "ibanInput", to.substring(2));
        } else {
            // Card numbers have no dash, so keypad leaves them unchanged.
            AppHarness.type((TextInput) destination, keypad(to));
        }
        AppHarness.press(target, "continueButton");
        // The amount page is returned unsubmitted, so callers can fill more fields or press OK
        // themselves.
        TransferAmountForm page = (TransferAmountForm) AppHarness.waitFor(TransferAmountForm.class);
        AppHarness.type(page, "amountField", amount);
        return page;
    }

    /** A deposit number as typed on the keypad of its field: the star key gives the dash. */
    private static String keypad(String number) {
        // For example, "1001-10-100001-1" becomes "1001*10*100001*1".
        return number.replace('-', '*');
    }

    /** Confirms on the confirm form, with the second password where it asks for one. */
    private static void confirm(String secondPassword) throws Exception {
        TransferConfirmForm form = (TransferConfirmForm) AppHarness.waitFor(TransferConfirmForm.class);
        // The field is null on forms without a second password, which is why the card flows call
        // confirm(null).
        if (AppHarness.field(form, "secondPasswordField") != null) {
            AppHarness.type(form, "secondPasswordField", secondPassword);
        }
        AppHarness.press(form, "okButton");
    }


    @Test
    public void cardToCardAndCardToDeposit() throws Exception {
        // Balances come from the bank's own records, so they reflect what was actually booked.
        double before = AppHarness.balance(DEPOSIT), sara = AppHarness.balance(SARA_DEPOSIT);
        AppHarness.press(amountPage(CARD_TO_CARD, CARD, SARA_CARD, "10000"), "okButton");
        // The card comes from the bank inactive: its PIN2 step comes first.
        AppHarness.passGate("123456", "123", "05", "12");
        confirm(null);
        AppHarness.waitFor(TransferCompleteScreen.class);
        assertEquals(before - 10000, AppHarness.balance(DEPOSIT), 0.001);
        assertEquals(sara + 10000, AppHarness.balance(SARA_DEPOSIT), 0.001);

        AppHarness.press(amountPage(CARD_TO_DEPOSIT, CARD, SARA_DEPOSIT, "15000"), "okButton");
        confirm(null);
        AppHarness.waitFor(TransferCompleteScreen.class);
        // The two transfers add up: 10000 + 15000 = 25000 from Ali to Sara.
        assertEquals(before - 25000, AppHarness.balance(DEPOSIT), 0.001);
        assertEquals(sara + 25000, AppHarness.balance(SARA_DEPOSIT), 0.001);
    }

    @Test
    public void depositToDepositRefusingAnEmptyAmountAndOneAboveTheBalance() throws Exception {
        // An empty amount is refused with a validation alert before anything is sent.
        AppHarness.press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, ""), "okButton");
        assertEquals(Localizer.get("validation.AmountRequiredField"), AppHarness.alertText());

        // Balances are read after the empty attempt; the refused amount below must not move them
        // either.
        double before = AppHarness.balance(DEPOSIT), sara = AppHarness.balance(SARA_DEPOSIT);
        // 900000000 is above the balance, so the bank refuses it, and its NO_MONEY code is shown
        // through the ERR_COMMON table.
        AppHarness.press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, "900000000"), "okButton");
        assertEquals(Localizer.get("ERR_COMMON." + Bank.NO_MONEY), AppHarness.alertText());

        AppHarness.press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, "20000"), "okButton");
        confirm("222222");
        AppHarness.waitFor(TransferCompleteScreen.class);
        assertEquals(before - 20000, AppHarness.balance(DEPOSIT), 0.001);
        assertEquals(sara + 20000, AppHarness.balance(SARA_DEPOSIT), 0.001);
    }

    @Test
    public void depositToDepositWithAnAmountTappedOnTheOnScreenKeyboard() throws Exception {
        double before = AppHarness.balance(DEPOSIT), sara = AppHarness.balance(SARA_DEPOSIT);
        // A tap on the amount field opens the digit keyboard, whose caret counts the grouping commas.
        AppHarness.tap((Widget) AppHarness.field(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, ""), "amountField"));
        AppHarness.onScreenTaps("2500000");
        // The keyboard hands back to the amount page, so the page is waited for again before OK.
        AppHarness.press(AppHarness.waitFor(TransferAmountForm.class), "okButton");
        confirm("222222");
        AppHarness.waitFor(TransferCompleteScreen.class);
        assertEquals(before - 2500000, AppHarness.balance(DEPOSIT), 0.001);
        assertEquals(sara + 2500000, AppHarness.balance(SARA_DEPOSIT), 0.001);
    }

    /** Sends a SATNA or PAYA transfer from the amount page, with the beneficiary's names. */
    private static void ibanTransfer(int row, String iban, String amount) throws Exception {
        // The beneficiary's first and family names are filled in for both SATNA and PAYA.
        TransferAmountForm page = amountPage(row, DEPOSIT, iban, amount);
        AppHarness.type(page, "nameField", "Reza");
        AppHarness.type(page, "familyField", "Karimi");
        AppHarness.press(page, "okButton");
    }

    @Test
    public void satnaAndPayaToAnIban() throws Exception {
        double before = AppHarness.balance(DEPOSIT), sara = AppHarness.balance(SARA_DEPOSIT);
        // The IBAN is taken from the bank's own record of Sara's deposit, so the SATNA credit
        // lands on a deposit the bank holds.
        ibanTransfer(SATNA, AppHarness.bank.deposits.get(SARA_DEPOSIT).iban(), "30000");
        confirm("222222");
        AppHarness.waitFor(TransferCompleteScreen.class);
        assertEquals(sara + 30000, AppHarness.balance(SARA_DEPOSIT), 0.001);

        // PAYA goes straight to the completion screen, with no confirm step.
        ibanTransfer(PAYA, OTHER_BANK_IBAN, "40000");
        AppHarness.waitFor(TransferCompleteScreen.class);
        // Ali is debited for both transfers, 30000 + 40000 = 70000, although only the SATNA credit
        // reaches Sara.
        assertEquals(before - 70000, AppHarness.balance(DEPOSIT), 0.001);
        // The newest stored transfer is the last element; its code is the destination IBAN.
        StoredRecord paya = (StoredRecord) TransferDao.getInstance().getTransfers().lastElement();
        assertEquals(OTHER_BANK_IBAN, paya.getCode());
    }

    /** Opens the history from the transfer menu and its last row by the Down and select keys. */
    private static TransferDetailForm lastTransfer() throws Exception {
        transferMenu(HISTORY);
        TransferHistoryScreen history = (TransferHistoryScreen) shown(TransferHistoryScreen.class);
        // The count of stored transfers is passed as the row, to reach the newest transfer.
        AppHarness.row(history, "historyList", TransferDao.getInstance().getTransfers().size());
        return (TransferDetailForm) AppHarness.waitFor(TransferDetailForm.class);
    }

    @Test
    public void historyInquiresCancelsAndDeletesAPayaTransfer() throws Exception {
        ibanTransfer(PAYA, OTHER_BANK_IBAN, "50000");
        AppHarness.waitFor(TransferCompleteScreen.class);
        // Read after the debit, so the cancel below must add the 50000 back.
        double after = AppHarness.balance(DEPOSIT);

        TransferDetailForm detail = lastTransfer();
        StoredRecord paya = (StoredRecord) AppHarness.field(detail, "transfer");
        assertEquals(OTHER_BANK_IBAN, paya.getCode());

        AppHarness.press(detail, "inquiryButton");
        // The bank's answer is stored and a new detail form shows it.
        detail = (TransferDetailForm) AppHarness.waitForNew(TransferDetailForm.class, detail);

        AppHarness.press(detail, "cancelButton");
        // Cancelling asks for confirmation before the request is sent.
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
        assertEquals(after + 50000, AppHarness.balance(DEPOSIT), 0.001);
        // After the cancel the app shows a deposit selection screen, which has to be dismissed
        // before the history can be opened again.
        AppHarness.press(AppHarness.waitFor(DepositSelectScreen.class), "okButton");

        AppHarness.press(lastTransfer(), "deleteButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(TransferHistoryScreen.class);
        for (int i = 0; i < TransferDao.getInstance().getTransfers().size(); i++) {
            // The deleted transfer's reference must be gone from every stored transfer.
            assertFalse(paya.getReference().equals(((StoredRecord) TransferDao.getInstance().getTransfers().elementAt(i)).getReference()));
        }
    }

    @Test
    public void offersARecentDestinationOnTheNextTransfer() throws Exception {
        AppHarness.press(amountPage(DEPOSIT_TO_DEPOSIT, DEPOSIT, SARA_DEPOSIT, "10000"), "okButton");
        confirm("222222");
        TransferCompleteScreen done = (TransferCompleteScreen) AppHarness.waitFor(TransferCompleteScreen.class);
        // Choice 0 of the completion screen's group saves the destination as a recent one.
        AppHarness.choose((ChoiceGroup) AppHarness.field(done, "addPopularItem"), 0);
        AppHarness.press(done, "okButton");
        assertNotNull(RecordEnumeratorList.create().findPopularDestination(SARA_DEPOSIT));

        transferMenu(DEPOSIT_TO_DEPOSIT);
        CardDepositForm source = (CardDepositForm) AppHarness.waitFor(CardDepositForm.class);
        AppHarness.type(source, "accountField", keypad(DEPOSIT));
        AppHarness.press(source, "continueCommand");
        TransferConfirmScreen target = (TransferConfirmScreen) AppHarness.waitFor(TransferConfirmScreen.class);
        // Row 0 of the destination list is the saved destination; picking it skips typing the
        // number.
        AppHarness.row(target, "accountList", 0);
        TransferAmountForm page = (TransferAmountForm) AppHarness.waitFor(TransferAmountForm.class);
        // The amount page's transfer record carries the chosen destination's code.
        assertEquals(SARA_DEPOSIT, ((StoredRecord) AppHarness.field(page, "transfer")).getCode());
    }

    @Test
    public void transferLimits() throws Exception {
        transferMenu(LIMITS);
        // The update command fetches the limits, which arrive in the background.
        AppHarness.press(AppHarness.waitFor(TransferConstraintScreen.class), "updateCommand");
        // Polls for the record with id 48 for up to 20 s, as in setup.
        for (int i = 0; i < 200 && TransferConstraintStore.getInstance().findById(48L) == null; i++) {
            Thread.sleep(100);
        }
        ListEntry limits = TransferConstraintStore.getInstance().findById(48L);
        assertNotNull(limits);
        // The fetched limit for transfers to another deposit must equal the bank's daily limit.
        assertEquals(Bank.DAILY_TRANSFER_LIMIT, limits.getRecord().getMaxTransferAmountToOtherDeposit(), 0.001);
        assertTrue(AppHarness.field(AppHarness.waitFor(TransferConstraintScreen.class), "constraintList") != null);

        // The BACK row returns to the main menu, so a later flow starts from there.
        transferMenu(BACK);
        AppHarness.waitFor(MainMenuScreen.class);
    }
}
