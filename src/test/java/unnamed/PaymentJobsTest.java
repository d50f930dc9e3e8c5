package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class PaymentJobsTest {
    private static final String PAN = "6037991000000011";
    private static final String DEPOSIT = "1001-10-100001-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
        AppDriver.login("ali", "1111");
        AppDriver.ui().loadDeposits();
        AppDriver.waitFor(DepositListScreen.class);
        AppDriver.ui().loadLoans();
        AppDriver.waitFor(CardListScreen.class);
    }

    private static Bank bank() throws Exception {
        Field f = AppDriver.class.getDeclaredField("bank");
        f.setAccessible(true);
        return (Bank) f.get(null);
    }

    private static double balance(String deposit) throws Exception {
        return bank().deposits.get(deposit).balance;
    }

    /** Picks an entry of the main menu, as its select key does. */
    private static void mainMenu(int item) throws Exception {
        MainMenuScreen menu = (MainMenuScreen) AppDriver.waitFor(MainMenuScreen.class);
        menu.setSelected(item, true);
        menu.onEvent(AppDriver.ui().getSelectCommand(), menu);
    }

    /** Passes the PIN2 step of the inactive card. */
    private static void passGate() throws Exception {
        CardOperationForm gate = (CardOperationForm) AppDriver.waitFor(CardOperationForm.class);
        AppDriver.type(gate, "pinField", "123456");
        AppDriver.type(gate, "cvvField", "123");
        AppDriver.type(gate, "expYearField", "05");
        AppDriver.type(gate, "expMonthField", "12");
        AppDriver.press(gate, "okButton");
    }

    /** Opens the bill payment form from the main menu's bills entry. */
    private static BillPaymentForm billForm() throws Exception {
        AppDriver.ui().showMainScreen();
        mainMenu(5);
        AppDriver.press(AppDriver.waitFor(SelectBillForm.class), "paymentButton");
        return (BillPaymentForm) AppDriver.waitFor(BillPaymentForm.class);
    }

    @Test
    public void paysABillByCardAndRefusesEmptyIds() throws Exception {
        BillPaymentForm form = billForm();
        AppDriver.type(form, "billIdField", "");
        AppDriver.type(form, "paymentIdField", "12012345");
        AppDriver.press(form, "okButton");
        assertEquals(Localizer.localize("validation.BillIdIsRequired"), AppDriver.alertText());
        AppDriver.type(form, "billIdField", "1234520");
        AppDriver.type(form, "paymentIdField", " ");
        AppDriver.press(form, "okButton");
        assertEquals(Localizer.localize("validation.PaymentIdIsRequired"), AppDriver.alertText());

        CardStore.getInstance().findByPan(PAN).setActive(false);
        double before = balance(DEPOSIT);
        AppDriver.type(form, "paymentIdField", "12012345");
        AppDriver.press(form, "okButton");
        passGate();
        AppDriver.press(AppDriver.waitFor(BillPaymentConfirmForm.class), "okButton");
        AppDriver.waitFor(BillDetailScreen.class);
        assertEquals(before - 120000, balance(DEPOSIT), 0.001);
        BillInfo bill = (BillInfo) BillDao.getInstance().getBills().elementAt(0);
        assertEquals("1234520", bill.getBill().getRecordId().toString());
        assertEquals(PAN, bill.getSource());
    }

    @Test
    public void paysABillFromADepositAfterAWrongSecondPassword() throws Exception {
        BillPaymentForm form = billForm();
        ChoiceGroup method = (ChoiceGroup) AppHarness.field(form, "paymentMethodChoice");
        method.setSelectedIndex(1, true);
        method.notifyAction();
        AppDriver.type(form, "billIdField", "7654330");
        AppDriver.type(form, "paymentIdField", "9012345");
        AppDriver.press(form, "okButton");

        double before = balance(DEPOSIT);
        TransferConfirmForm confirm = (TransferConfirmForm) AppDriver.waitFor(TransferConfirmForm.class);
        AppDriver.type(confirm, "secondPasswordField", "999999");
        AppDriver.press(confirm, "okButton");
        assertEquals(Localizer.getText("ERR_COMMON.otpException"), AppDriver.alertText());
        assertEquals(before, balance(DEPOSIT), 0.001);
        AppDriver.press(AppDriver.current(), "okButton");

        confirm = (TransferConfirmForm) AppDriver.waitFor(TransferConfirmForm.class);
        AppDriver.type(confirm, "secondPasswordField", "222222");
        AppDriver.press(confirm, "okButton");
        AppDriver.waitFor(BillDetailScreen.class);
        assertEquals(before - 90000, balance(DEPOSIT), 0.001);
        assertEquals(DEPOSIT, ((BillInfo) BillDao.getInstance().getBills().elementAt(0)).getSource());
    }

    @Test
    public void listsShowsAndDeletesAPaidBill() throws Exception {
        CardBillPaymentDto paid = Bank.set(new CardBillPaymentDto(), "recordId", new Long(1111120), "payId", new Long(5012345),
                "type", "WATER", "referenceNumber", "R-77", "amount", new Double(50000), "currency", "IRR");
        BillDao.getInstance().prepareBill(paid, PAN);
        BillDao.getInstance().addBill(paid, PAN);
        int stored = BillDao.getInstance().getBills().size();

        AppDriver.ui().showMainScreen();
        mainMenu(5);
        SelectBillForm list = (SelectBillForm) AppDriver.waitFor(SelectBillForm.class);
        ItemGroup2 table = (ItemGroup2) AppHarness.field(list, "billTable");
        assertEquals(stored + 1, table.size());
        table.focusChild(1);
        list.onCommand(AppDriver.ui().getSelectCommand(), table.getSelectedItem());
        BillDetailScreen detail = (BillDetailScreen) AppDriver.waitFor(BillDetailScreen.class);
        assertEquals("R-77", ((BillInfo) AppHarness.field(detail, "billInfo")).getBill().getReferenceNumber());

        AppDriver.press(detail, "deleteCommand");
        AppDriver.press(AppDriver.waitFor(ConfirmUI.class), "okButton");
        AppDriver.waitFor(SelectBillForm.class);
        assertEquals(stored - 1, BillDao.getInstance().getBills().size());
    }

    @Test
    public void reportsABillPaymentAndRefusesEmptyIds() throws Exception {
        bank().paidBills.put("2222230/7012345", new Object[] {new java.util.Date(), "R-88", new Double(70000)});
        AppDriver.ui().showMainScreen();
        mainMenu(5);
        AppDriver.press(AppDriver.waitFor(SelectBillForm.class), "reportButton");
        BillPaymentReportScreen form = (BillPaymentReportScreen) AppDriver.waitFor(BillPaymentReportScreen.class);
        AppDriver.type(form, "billIdField", "2222230");
        AppDriver.press(form, "okButton");
        assertEquals(Localizer.get("labels.billReportFilter"), AppDriver.alertText());

        AppDriver.type(form, "paymentIdField", "7012345");
        AppDriver.press(form, "okButton");
        BillDetailScreen2 report = (BillDetailScreen2) AppDriver.waitFor(BillDetailScreen2.class);
        GridPanel table = (GridPanel) AppHarness.field(report, "detailTable");
        assertEquals("R-88", ((LabelItem) table.cellAt(0, 3)).getText());
        assertEquals(Localizer.get("loan.countOfPaid"), ((LabelItem) table.cellAt(0, 5)).getText());
    }

    /** The payment menu, with the services fetched when none are stored yet. */
    private static PaymentScreen servicesScreen() throws Exception {
        AppDriver.ui().showMainScreen();
        mainMenu(8);
        for (int i = 0; i < 200; i++) {
            Object now = AppDriver.current();
            if (now instanceof PaymentScreen && !((PaymentScreen) now).optionMap.isEmpty()) {
                return (PaymentScreen) now;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no services on the payment menu");
    }

    /** Picks the service of the payment menu whose title is given. */
    private static PaymentMethodScreen pickService(PaymentScreen menu, String title) throws Exception {
        for (java.util.Enumeration e = menu.optionMap.keys(); e.hasMoreElements();) {
            LabelItem item = (LabelItem) e.nextElement();
            if (item.getText().equals(title)) {
                menu.onCommand(AppDriver.ui().getSelectCommand(), item);
            }
        }
        return (PaymentMethodScreen) AppDriver.waitFor(PaymentMethodScreen.class);
    }

    @Test
    public void updatesTheServicesAndPaysOneByCard() throws Exception {
        PaymentScreen menu = servicesScreen();
        AppDriver.press(menu, "updateCommand");
        while (AppDriver.current() == menu) {
            Thread.sleep(50);
        }
        menu = (PaymentScreen) AppDriver.waitFor(PaymentScreen.class);
        PaymentMethodScreen method = pickService(menu, "Donation to charity");
        TextInput[] inputs = (TextInput[]) AppHarness.field(method, "amountFields");
        inputs[0].setText("25000");
        inputs[1].setText("Thanks");
        CardStore.getInstance().findByPan(PAN).setActive(false);
        double before = balance(DEPOSIT);
        AppDriver.press(method, "okButton");
        passGate();
        AppDriver.press(AppDriver.waitFor(PaymentConfirmScreen.class), "okCommand");
        AppDriver.waitFor(PaymentDetailForm.class);
        assertEquals(before - 25000, balance(DEPOSIT), 0.001);
    }

    @Test
    public void paysAServiceFromADepositAndListsItInTheHistory() throws Exception {
        PaymentMethodScreen method = pickService(servicesScreen(), "Car insurance instalment");
        ChoiceGroup choice = (ChoiceGroup) AppHarness.field(method, "paymentMethodChoice");
        choice.setSelectedIndex(1, true);
        choice.notifyAction();
        ((TextInput[]) AppHarness.field(method, "amountFields"))[0].setText("P-4411");
        double before = balance(DEPOSIT);
        AppDriver.press(method, "okButton");
        AppDriver.press(AppDriver.waitFor(PaymentConfirmScreen.class), "okCommand");
        TransferConfirmForm confirm = (TransferConfirmForm) AppDriver.waitFor(TransferConfirmForm.class);
        AppDriver.type(confirm, "secondPasswordField", "222222");
        AppDriver.press(confirm, "okButton");
        AppDriver.waitFor(PaymentDetailForm.class);
        assertEquals(before - 1500000, balance(DEPOSIT), 0.001);

        AppDriver.press(servicesScreen(), "historyCommand");
        AppDriver.press(AppDriver.waitFor(PaymentHistoryPage.class), "updateButton");
        AppDriver.waitFor(ProgressScreen.class);
        PaymentHistoryPage history = (PaymentHistoryPage) AppDriver.waitFor(PaymentHistoryPage.class);
        PaymentParametersDto2[] payments = (PaymentParametersDto2[]) AppHarness.field(history, "payments");
        assertEquals("P-4411", payments[payments.length - 1].getPaymentParameters()[0].getValue());
    }

    @Test
    public void fetchesAndRefreshesTheTopupListAndBuysATopupByCard() throws Exception {
        AppDriver.press(servicesScreen(), "chargeButton");
        TopupForm form = (TopupForm) AppDriver.waitFor(TopupForm.class);
        assertEquals(Bank.OPERATORS.length, TopupDao.getInstance().getAll().size());

        Settings.setListTopupUpdateTime(0);
        AppDriver.press(servicesScreen(), "chargeButton");
        AppDriver.press(AppDriver.waitFor(ConfirmUI.class), "okButton");
        AppDriver.waitFor(ProgressScreen.class);
        form = (TopupForm) AppDriver.waitFor(TopupForm.class);
        assertTrue(System.currentTimeMillis() - Settings.getListTopupUpdateTime() < 60000);

        TextInput phone = (TextInput) AppHarness.field(form, "phoneField");
        phone.setText("09121234567");
        phone.notifyAction();
        CardStore.getInstance().findByPan(PAN).setActive(false);
        double before = balance(DEPOSIT);
        AppDriver.press(form, "okButton");
        passGate();
        TopupConfirmScreen confirm = (TopupConfirmScreen) AppDriver.waitFor(TopupConfirmScreen.class);
        assertEquals(before, balance(DEPOSIT), 0.001);
        AppDriver.press(confirm, "okCommand");
        TopupDetailScreen detail = (TopupDetailScreen) AppDriver.waitFor(TopupDetailScreen.class);
        assertEquals(before - Bank.CHARGES[0], balance(DEPOSIT), 0.001);
        assertNotNull(((TopupDto) AppHarness.field(detail, "topupInfo")).getReferenceNumber());
    }
}
