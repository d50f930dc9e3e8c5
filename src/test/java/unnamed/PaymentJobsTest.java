/*
 * Exercises bill, service and top-up payments through AppHarness, comparing a deposit's balance
 * before and after each payment. The setup logs in and fetches both deposits and cards, so DEPOSIT
 * and PAN are stored before any test runs. For card payments PAN is set inactive, so the gate asks
 * for PIN2, CVV2 and expiry. Deposit payments instead go through TransferConfirmForm's second
 * password. Helpers open the bill form, wait for the payment menu's services, pick a service by
 * title with key presses and choose a top-up amount. All tests share one session, store and bank,
 * so bills and payments pile up across them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PaymentJobsTest {
    /**
     * Every balance check reads DEPOSIT, card payments included, so the tests expect card payments
     * to draw on this deposit as well.
     */
    private static final String PAN = "6037991000000011";
    private static final String DEPOSIT = "1001-10-100001-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
        // Menu 2 is the deposit list and menu 1 the card list; pressing Update on each stores the
        // bank's deposits and cards.
        AppHarness.press(AppHarness.menu(2), "updateButton");
        AppHarness.waitFor(DepositListScreen.class);
        AppHarness.press(AppHarness.menu(1), "updateButton");
        AppHarness.waitFor(CardListScreen.class);
    }

    /** Reads the alert's text and closes it by its OK. */
    private static String alert() throws Exception {
        // The text is read first, then OK closes the alert so the next step acts on the form
        // behind it again.
        String text = AppHarness.alertText();
        AppHarness.press(AppHarness.current(), "okButton");
        return text;
    }

    /** Opens the bill payment form from the main menu's bills entry. */
    private static BillPaymentForm billForm() throws Exception {
        // Menu 5 is the bills entry; its SelectBillForm leads on to the payment form.
        AppHarness.menu(5);
        AppHarness.press(AppHarness.waitFor(SelectBillForm.class), "paymentButton");
        return (BillPaymentForm) AppHarness.waitFor(BillPaymentForm.class);
    }

    @Test
    public void paysABillByCardAndRefusesEmptyIds() throws Exception {
        BillPaymentForm form = billForm();
        // Each id is left empty in turn while the other is filled, so each alert comes from its
        // own check.
        AppHarness.type(form, "billIdField", "");
        AppHarness.type(form, "paymentIdField", "12012345");
        AppHarness.press(form, "okButton");
        assertEquals(Localizer.localize("validation.BillIdIsRequired"), alert());
        AppHarness.type(form, "billIdField", "1234520");
        AppHarness.type(form, "paymentIdField", "");
        AppHarness.press(form, "okButton");
        assertEquals(Localizer.localize("validation.PaymentIdIsRequired"), alert());

        // Setting the card inactive makes the payment go through the gate answered below.
        CardStore.getInstance().findByPan(PAN).setActive(false);
        double before = AppHarness.balance(DEPOSIT);
        AppHarness.type(form, "paymentIdField", "12012345");
        AppHarness.press(form, "okButton");
        AppHarness.passGate("123456", "123", "05", "12");
        AppHarness.press(AppHarness.waitFor(BillPaymentConfirmForm.class), "okButton");
        AppHarness.waitFor(BillDetailScreen.class);
        // The expected debit for this bill and payment id pair is 120000.
        assertEquals(before - 120000, AppHarness.balance(DEPOSIT), 0.001);
        // Element 0 is expected to be the bill just paid, with the card's PAN as its source.
        BillInfo bill = (BillInfo) BillDao.getInstance().getBills().elementAt(0);
        assertEquals("1234520", bill.getBill().getRecordId().toString());
        assertEquals(PAN, bill.getSource());
    }

    @Test
    public void paysABillFromADepositAfterAWrongSecondPassword() throws Exception {
        BillPaymentForm form = billForm();
        // Choice 1 pays from a deposit, which leads to TransferConfirmForm instead of the card
        // gate.
        AppHarness.choose((ChoiceGroup) AppHarness.field(form, "paymentMethodChoice"), 1);
        AppHarness.type(form, "billIdField", "7654330");
        AppHarness.type(form, "paymentIdField", "9012345");
        AppHarness.press(form, "okButton");

        // The balance is read after OK but before the second password, so any debit must come from
        // the confirm step.
        double before = AppHarness.balance(DEPOSIT);
        TransferConfirmForm confirm = (TransferConfirmForm) AppHarness.waitFor(TransferConfirmForm.class);
        AppHarness.type(confirm, "secondPasswordField", "999999");
        AppHarness.press(confirm, "okButton");
        // A wrong second password gives the OTP error and must leave the balance unchanged.
        assertEquals(Localizer.getText("ERR_COMMON.otpException"), alert());
        assertEquals(before, AppHarness.balance(DEPOSIT), 0.001);

        // The confirm form is looked up again after the alert before the right password is typed.
        confirm = (TransferConfirmForm) AppHarness.waitFor(TransferConfirmForm.class);
        AppHarness.type(confirm, "secondPasswordField", "222222");
        AppHarness.press(confirm, "okButton");
        AppHarness.waitFor(BillDetailScreen.class);
        assertEquals(before - 90000, AppHarness.balance(DEPOSIT), 0.001);
        assertEquals(DEPOSIT, ((BillInfo) BillDao.getInstance().getBills().elementAt(0)).getSource());
    }

    @Test
    public void listsShowsAndDeletesAPaidBill() throws Exception {
        // A paid bill is built directly and stored through BillDao, without going through a
        // payment.
        CardBillPaymentDto paid = Bank.set(new CardBillPaymentDto(), "recordId", new Long(1111120), "payId", new Long(5012345),
                "type", "WATER", "referenceNumber", "R-77", "amount", new Double(50000), "currency", "IRR");
        BillDao.getInstance().prepareBill(paid, PAN);
        BillDao.getInstance().addBill(paid, PAN);
        int stored = BillDao.getInstance().getBills().size();

        AppHarness.menu(5);
        SelectBillForm list = (SelectBillForm) AppHarness.waitFor(SelectBillForm.class);
        ItemGroup2 table = (ItemGroup2) AppHarness.field(list, "billTable");
        // The bill table is expected to hold one row more than the stored bills.
        assertEquals(stored + 1, table.size());
        AppHarness.row(list, "billTable", 1);
        BillDetailScreen detail = (BillDetailScreen) AppHarness.waitFor(BillDetailScreen.class);
        // Row 1 must show the bill just added, which its reference number R-77 confirms.
        assertEquals("R-77", ((BillInfo) AppHarness.field(detail, "billInfo")).getBill().getReferenceNumber());

        AppHarness.press(detail, "deleteCommand");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(SelectBillForm.class);
        // Deleting from the detail screen after the confirm leaves one bill fewer than before the
        // add.
        assertEquals(stored - 1, BillDao.getInstance().getBills().size());
    }

    @Test
    public void reportsABillPaymentAndRefusesEmptyIds() throws Exception {
        // Seeds a paid bill in the harness bank, keyed by bill id and payment id joined with a
        // slash; the report below finds it by those two ids.
        AppHarness.bank.paidBills.put("2222230/7012345", new Object[] {new java.util.Date(), "R-88", new Double(70000)});
        AppHarness.menu(5);
        AppHarness.press(AppHarness.waitFor(SelectBillForm.class), "reportButton");
        BillPaymentReportScreen form = (BillPaymentReportScreen) AppHarness.waitFor(BillPaymentReportScreen.class);
        AppHarness.type(form, "billIdField", "2222230");
        // With only the bill id given, OK shows the filter alert instead of a report.
        AppHarness.press(form, "okButton");
        assertEquals(Localizer.get("labels.billReportFilter"), alert());

        AppHarness.type(form, "paymentIdField", "7012345");
        AppHarness.press(form, "okButton");
        BillDetailScreen2 report = (BillDetailScreen2) AppHarness.waitFor(BillDetailScreen2.class);
        GridPanel table = (GridPanel) AppHarness.field(report, "detailTable");
        // Cell (0, 3) holds the reference number and cell (0, 5) the localized count label.
        assertEquals("R-88", ((LabelItem) table.cellAt(0, 3)).getText());
        assertEquals(Localizer.get("loan.countOfPaid"), ((LabelItem) table.cellAt(0, 5)).getText());
    }

    /** The payment menu, with the services fetched when none are stored yet. */
    private static PaymentScreen servicesScreen() throws Exception {
        // Menu 8 is the payment menu. The loop polls up to 200 times every 50 ms, about 10
        // seconds, until the current screen is a PaymentScreen whose optionMap holds services.
        AppHarness.menu(8);
        for (int i = 0; i < 200; i++) {
            Object now = AppHarness.current();
            if (now instanceof PaymentScreen && !((PaymentScreen) now).optionMap.isEmpty()) {
                return (PaymentScreen) now;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no services on the payment menu");
    }

    /** Picks the service of the payment menu whose title is given. */
    private static PaymentMethodScreen pickService(PaymentScreen menu, String title) throws Exception {
        // The keys of optionMap are the service labels. For the match, the group two levels up is
        // selected, then DOWN is pressed index + 1 times before FIRE (e.g. 3 times for index 2).
        for (java.util.Enumeration e = menu.optionMap.keys(); e.hasMoreElements();) {
            LabelItem item = (LabelItem) e.nextElement();
            if (item.getText().equals(title)) {
                AppHarness.select(item.parent.parent); // opens the service's group in the tree
                for (int i = ((ItemGroup2) item.parent).indexOf(item); i >= 0; i--) {
                    AppHarness.key(AppHarness.DOWN);
                }
                AppHarness.key(AppHarness.FIRE);
            }
        }
        return (PaymentMethodScreen) AppHarness.waitFor(PaymentMethodScreen.class);
    }

    @Test
    public void updatesTheServicesAndPaysOneByCard() throws Exception {
        PaymentScreen menu = servicesScreen();
        AppHarness.press(menu, "updateCommand");
        // waitForNew waits for a PaymentScreen other than the old one, so the service is picked on
        // the refreshed menu.
        menu = (PaymentScreen) AppHarness.waitForNew(PaymentScreen.class, menu);
        PaymentMethodScreen method = pickService(menu, "Donation to charity");
        // Here the first amount field takes the sum and the second a text.
        TextInput[] inputs = (TextInput[]) AppHarness.field(method, "amountFields");
        AppHarness.type(inputs[0], "25000");
        AppHarness.type(inputs[1], "Thanks");
        CardStore.getInstance().findByPan(PAN).setActive(false);
        double before = AppHarness.balance(DEPOSIT);
        AppHarness.press(method, "okButton");
        AppHarness.passGate("123456", "123", "05", "12");
        AppHarness.press(AppHarness.waitFor(PaymentConfirmScreen.class), "okCommand");
        AppHarness.waitFor(PaymentDetailForm.class);
        assertEquals(before - 25000, AppHarness.balance(DEPOSIT), 0.001);
    }

    @Test
    public void paysAServiceFromADepositAndListsItInTheHistory() throws Exception {
        PaymentMethodScreen method = pickService(servicesScreen(), "Car insurance instalment");
        // Choice 1 pays from a deposit; unlike the bill flow, PaymentConfirmScreen comes before
        // the second password.
        AppHarness.choose((ChoiceGroup) AppHarness.field(method, "paymentMethodChoice"), 1);
        AppHarness.type(((TextInput[]) AppHarness.field(method, "amountFields"))[0], "P-4411");
        double before = AppHarness.balance(DEPOSIT);
        AppHarness.press(method, "okButton");
        AppHarness.press(AppHarness.waitFor(PaymentConfirmScreen.class), "okCommand");
        TransferConfirmForm confirm = (TransferConfirmForm) AppHarness.waitFor(TransferConfirmForm.class);
        AppHarness.type(confirm, "secondPasswordField", "222222");
        AppHarness.press(confirm, "okButton");
        AppHarness.waitFor(PaymentDetailForm.class);
        // This service is expected to debit 1500000 from the deposit.
        assertEquals(before - 1500000, AppHarness.balance(DEPOSIT), 0.001);

        AppHarness.press(servicesScreen(), "historyCommand");
        AppHarness.press(AppHarness.waitFor(PaymentHistoryPage.class), "updateButton");
        // Waiting for the progress screen first ensures the history page read next is the one
        // shown after the fetch.
        AppHarness.waitFor(ProgressScreen.class);
        PaymentHistoryPage history = (PaymentHistoryPage) AppHarness.waitFor(PaymentHistoryPage.class);
        PaymentParametersDto2[] payments = (PaymentParametersDto2[]) AppHarness.field(history, "payments");
        // The newest payment is expected last, with the value typed into the first field.
        assertEquals("P-4411", payments[payments.length - 1].getPaymentParameters()[0].getValue());
    }

    /** Chooses the amount by keys and presses OK, passing the card's step if it is inactive. */
    private static TopupConfirmScreen buy(Object form, int amount, boolean gate) throws Exception {
        // amount is an index into the choice group, not a sum; gate is true when the card is
        // inactive.
        AppHarness.choose((ChoiceGroup) AppHarness.field(form, "amountChoice"), amount);
        AppHarness.press(form, "okButton");
        if (gate) {
            AppHarness.passGate("123456", "123", "05", "12");
        }
        return (TopupConfirmScreen) AppHarness.waitFor(TopupConfirmScreen.class);
    }

    @Test
    public void buysTopupsByCardOnTheFetchedFormAndOnItsLaterOpenings() throws Exception {
        AppHarness.press(servicesScreen(), "chargeButton");
        TopupForm form = (TopupForm) AppHarness.waitFor(TopupForm.class);
        // One top-up entry is stored for each of the bank's operators.
        assertEquals(Bank.OPERATORS.length, TopupDao.getInstance().getAll().size());
        AppHarness.oneFocused(); // the form goes back to Back once the list is fetched

        // Back from the confirm opens the form again; the keys still choose another amount.
        CardStore.getInstance().findByPan(PAN).setActive(false);
        // The card was set inactive just above, so each purchase on the form goes through the
        // gate.
        double before = AppHarness.balance(DEPOSIT);
        AppHarness.type(form, "phoneField", "09351234567");
        TopupConfirmScreen confirm = buy(form, 1, true);
        assertEquals("Buy a top-up of " + Bank.CHARGES[1] + " for 09351234567 (Irancell)?",
                ((LabelItem) AppHarness.field(confirm, "confirmLabel")).getLabel());
        // LEFT from the confirm's OK and then FIRE go back, which opens a new TopupForm.
        AppHarness.focus((Widget) AppHarness.field(confirm, "okCommand"));
        AppHarness.key(AppHarness.LEFT);
        AppHarness.key(AppHarness.FIRE);
        confirm = buy(AppHarness.waitForNew(TopupForm.class, form), 2, true);
        // The first confirm was declined and the second not yet pressed, so no money has moved.
        assertEquals(before, AppHarness.balance(DEPOSIT), 0.001);
        AppHarness.press(confirm, "okCommand");
        AppHarness.waitFor(TopupDetailScreen.class);
        // Only the confirmed purchase at index 2 is debited.
        assertEquals(before - Bank.CHARGES[2], AppHarness.balance(DEPOSIT), 0.001);

        // A stale list: declining its refresh opens the form from the cache, with the saved number.
        Settings.setListTopupUpdateTime(0);
        // The update time was set to 0, so the list counts as stale and the charge button first
        // asks through ConfirmUI; backButton declines the refresh.
        AppHarness.press(servicesScreen(), "chargeButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "backButton");
        // Declining still stamps the update time with the current time, within 60000 ms.
        assertTrue(System.currentTimeMillis() - Settings.getListTopupUpdateTime() < 60000);
        form = (TopupForm) AppHarness.waitFor(TopupForm.class);
        // The form opened from the cache keeps the number typed in the earlier purchase.
        assertEquals("09351234567", ((TextInput) AppHarness.field(form, "phoneField")).getText());
        // buy runs without the gate, as the test expects no gate on this purchase.
        AppHarness.press(buy(form, 1, false), "okCommand");
        TopupDetailScreen detail = (TopupDetailScreen) AppHarness.waitFor(TopupDetailScreen.class);
        // The balance shows both confirmed purchases, at index 2 and then index 1.
        assertEquals(before - Bank.CHARGES[2] - Bank.CHARGES[1], AppHarness.balance(DEPOSIT), 0.001);
        assertNotNull(((TopupDto) AppHarness.field(detail, "topupInfo")).getReferenceNumber());
    }
}
