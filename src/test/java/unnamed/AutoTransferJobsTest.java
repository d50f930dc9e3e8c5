package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Automatic transfers and periodic SMS services, each from the main menu against the stand-in bank.
 */
public class AutoTransferJobsTest {
    private static final String FROM = "1001-10-100001-1";
    private static final String TO = "1001-10-200001-1";
    private static final String SECOND = "1001-20-100002-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
        // The transfer pages offer the stored deposits: fetch them from their list.
        menu(MainMenuScreen.class, 2);
        press(AppHarness.waitFor(DepositListScreen.class), "updateButton");
        for (int i = 0; i < 200 && DepositStore.getInstance().find(FROM) == null; i++) {
            Thread.sleep(100);
        }
        AppHarness.waitFor(DepositListScreen.class);
    }

    /** Picks the row of the list screen as the arrow and select keys do. */
    private static ListPanel menu(Class screen, int row) throws Exception {
        if (screen == MainMenuScreen.class) {
            MainMidlet.getUiController().showMainScreen();
        }
        ListPanel menu = (ListPanel) AppHarness.waitFor(screen);
        // The focus holds once the menu is painted.
        for (int i = 0; i < 100 && (!menu.isShown() || menu.getSelectedIndex() != row); i++) {
            ((ItemGroup2) AppHarness.field(menu, "list")).focusChild(row);
            Thread.sleep(100);
        }
        ((ActionHandler2) menu).onEvent(MainMidlet.getUiController().getSelectCommand(), null);
        return menu;
    }

    private static void press(Object screen, String button) throws Exception {
        ((CommandListener2) screen).onCommand(MainMidlet.getUiController().getSelectCommand(),
                (Widget) AppHarness.field(screen, button));
    }

    /** AppHarness.waitFor, telling an alert's text when one is shown instead. */
    private static Object next(Class screen) throws Exception {
        try {
            return AppHarness.waitFor(screen);
        } catch (AssertionError e) {
            throw AppHarness.current() instanceof DepositSelectScreen ? new AssertionError(e.getMessage() + ": " + alertText()) : e;
        }
    }

    private static String alertText() throws Exception {
        DepositSelectScreen alert = (DepositSelectScreen) AppHarness.waitFor(DepositSelectScreen.class);
        return ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
    }

    /** Registers ten monthly transfers of the amount, from tomorrow: transfer menu, deposit to deposit. */
    private static TransferCompleteScreen register(String amount, String to) throws Exception {
        menu(MainMenuScreen.class, 4);
        menu(TransferMenuScreen.class, 0);
        CardDepositForm source = (CardDepositForm) next(CardDepositForm.class);
        AppHarness.type(source, "accountField", FROM);
        press(source, "continueCommand");
        TransferConfirmScreen target = (TransferConfirmScreen) next(TransferConfirmScreen.class);
        ((InputField) AppHarness.field(target, "sourceField")).setText(to);
        press(target, "continueButton");
        DepositTransferPage page = (DepositTransferPage) next(DepositTransferPage.class);
        AppHarness.type(page, "amountField", amount);
        press(page, "autoTransferButton");
        AddAutoTransferScreen form = (AddAutoTransferScreen) next(AddAutoTransferScreen.class);
        AppHarness.type(form, "intervalField", "1");
        AppHarness.type(form, "countField", "10");
        press(form, "okButton");
        TransferConfirmForm confirm = (TransferConfirmForm) next(TransferConfirmForm.class);
        if (AppHarness.field(confirm, "secondPasswordField") != null) {
            AppHarness.type(confirm, "secondPasswordField", "222222");
        }
        press(confirm, "okButton");
        return (TransferCompleteScreen) next(TransferCompleteScreen.class);
    }

    /** The bank's last standing order of ali. */
    private static Bank.StandingOrder lastOrder() {
        java.util.List<Bank.StandingOrder> orders = AppHarness.bank.customers.get("ali").orders;
        return orders.get(orders.size() - 1);
    }

    @Test
    public void registersAnAutomaticTransfer() throws Exception {
        int orders = AppHarness.bank.customers.get("ali").orders.size();
        register("15000", TO);
        assertEquals(orders + 1, AppHarness.bank.customers.get("ali").orders.size());
        assertEquals(FROM + " " + TO + " 15000.0 10 M", lastOrder().source + " " + lastOrder().destination + " "
                + lastOrder().amount + " " + lastOrder().count + " " + lastOrder().termType);
    }

    /** Transfer menu, automatic transfers, the list; Update with the filter form left as it opens. */
    private static DestAutoTransfersScreen updatedList() throws Exception {
        menu(MainMenuScreen.class, 4);
        menu(TransferMenuScreen.class, 5);
        menu(AutoTransferForm.class, 0);
        press(next(DestAutoTransfersScreen.class), "updateButton");
        press(next(AutoTransferAddListForm.class), "okButton");
        Thread.sleep(300);
        return (DestAutoTransfersScreen) next(DestAutoTransfersScreen.class);
    }

    /** The stored automatic transfer of the bank's order. */
    private static int stored(Bank.StandingOrder order) {
        java.util.Vector all = AutoTransferStore.getInstance().getAutoTransfers();
        for (int i = 0; i < all.size(); i++) {
            if (order.serial.equals(((TransactionDto) all.elementAt(i)).getHeader().getSerial())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void updatesTheAutomaticTransferList() throws Exception {
        register("16000", TO);
        updatedList();
        assertEquals(AppHarness.bank.customers.get("ali").orders.size(), AutoTransferStore.getInstance().getAutoTransfers().size());
        assertTrue(stored(lastOrder()) >= 0);
    }

    /** Opens the detail of the order from its row of the list. */
    private static AutoTransferDetailForm openRow(DestAutoTransfersScreen list, Bank.StandingOrder order) throws Exception {
        ItemGroup2 rows = (ItemGroup2) AppHarness.field(list, "entryList");
        rows.focusChild(stored(order));
        list.onCommand(MainMidlet.getUiController().getSelectCommand(), rows.getChild(stored(order)));
        return (AutoTransferDetailForm) next(AutoTransferDetailForm.class);
    }

    @Test
    public void showsExecutionsCancelsAtTheBankAndDeletesAnAutomaticTransfer() throws Exception {
        register("17000", TO);
        Bank.StandingOrder order = lastOrder();
        AutoTransferDetailForm detail = openRow(updatedList(), order);

        press(detail, "detailsButton");
        AutoTransferReportScreen2 report = (AutoTransferReportScreen2) next(AutoTransferReportScreen2.class);
        ItemGroup2 rows = (ItemGroup2) AppHarness.field(report, "reportList");
        assertEquals(10, rows.size());
        rows.focusChild(0);
        report.onCommand(MainMidlet.getUiController().getSelectCommand(), rows.getChild(0));
        next(AutoTransferReportScreen.class);

        AutoTransferDetailForm again = openRow(updatedList(), order);
        press(again, "cancelServiceButton");
        press(next(ConfirmUI.class), "okButton");
        assertEquals(Localizer.get("messages.successful"), alertText());
        assertTrue(order.cancelled);

        int count = AutoTransferStore.getInstance().getAutoTransfers().size();
        menu(MainMenuScreen.class, 4);
        menu(TransferMenuScreen.class, 5);
        menu(AutoTransferForm.class, 0);
        AutoTransferDetailForm cancelled = openRow((DestAutoTransfersScreen) next(DestAutoTransfersScreen.class), order);
        assertEquals(null, AppHarness.field(cancelled, "cancelServiceButton"));
        press(cancelled, "deleteButton");
        press(next(ConfirmUI.class), "okButton");
        next(DestAutoTransfersScreen.class);
        assertEquals(count - 1, AutoTransferStore.getInstance().getAutoTransfers().size());
        assertEquals(-1, stored(order));
    }

    @Test
    public void listsAndDeletesIncomingAutomaticTransfers() throws Exception {
        register("18000", SECOND);
        // A day passes: the bank makes the first transfer of the order at its next request.
        lastOrder().start = new java.util.Date(lastOrder().start.getTime() - Bank.DAY);
        menu(MainMenuScreen.class, 4);
        menu(TransferMenuScreen.class, 5);
        menu(AutoTransferForm.class, 1);
        press(next(DestinationListScreen.class), "updateCommand");
        AutoTransferAddScreen request = (AutoTransferAddScreen) next(AutoTransferAddScreen.class);
        press(request, "depositLabel");
        FilteredList deposits = (FilteredList) AppHarness.field(request, "depositChoice");
        for (int i = 0; i < deposits.size(); i++) {
            if (SECOND.equals(deposits.getItem(i))) {
                deposits.focusChild(i);
                request.onCommand(MainMidlet.getUiController().getSelectCommand(), deposits.getChild(i));
            }
        }
        ((DateField) AppHarness.field(request, "startDateField")).setDate(DateFormatter.today());
        ((DateField) AppHarness.field(request, "endDateField")).setDate(DateFormatter.today());
        press(request, "okButton");
        Thread.sleep(300);
        DestinationListScreen list = (DestinationListScreen) next(DestinationListScreen.class);
        assertEquals(1, DestAutoTransferDao.getInstance().getAll().size());
        DestAutoTransferDetailDto done = ((OrderedItem) DestAutoTransferDao.getInstance().getAll().elementAt(0)).getItem();
        assertEquals(SECOND + " " + lastOrder().serial + " 18000.0", done.getDestinationDeposit() + " " + done.getSerial() + " " + done.getTransferredAmount());

        ItemGroup2 rows = (ItemGroup2) AppHarness.field(list, "entryList");
        rows.focusChild(0);
        list.onCommand(MainMidlet.getUiController().getSelectCommand(), rows.getChild(0));
        press(next(AutoTransferDestDetailScreen.class), "deleteButton");
        press(next(ConfirmUI.class), "okButton");
        next(DestinationListScreen.class);
        assertEquals(0, DestAutoTransferDao.getInstance().getAll().size());
    }

    /** Counter menu, periodic SMS services. */
    private static PeriodicServicesForm periodicServices() throws Exception {
        menu(MainMenuScreen.class, 7);
        menu(MainMenuPage.class, 4);
        return (PeriodicServicesForm) next(PeriodicServicesForm.class);
    }

    @Test
    public void activatesListsAndCancelsAPeriodicService() throws Exception {
        press(periodicServices(), "addButton");
        ActivateServiceView activate = (ActivateServiceView) next(ActivateServiceView.class);
        press(activate, "depositLink");
        FilteredList deposits = (FilteredList) AppHarness.field(activate, "depositList");
        for (int i = 0; i < deposits.size(); i++) {
            if (deposits.getItem(i).indexOf(SECOND) >= 0) {
                deposits.focusChild(i);
                activate.onCommand(MainMidlet.getUiController().getSelectCommand(), deposits.getChild(i));
            }
        }
        ((ChoiceGroup) AppHarness.field(activate, "periodList")).setSelectedIndex(1, true); // weekly
        press(activate, "okButton");
        assertEquals(Localizer.get("messages.successful"), alertText());
        Bank.Periodic service = AppHarness.bank.customers.get("ali").periodic.get(0);
        assertEquals(SECOND + " 7 BALANCE_SERVICE", service.deposit + " " + service.days + " " + service.type);

        press(periodicServices(), "updateButton");
        Thread.sleep(300);
        PeriodicServicesForm list = (PeriodicServicesForm) next(PeriodicServicesForm.class);
        assertEquals(1, PeriodicServicesDao.getInstance().getServices().size());
        PeriodicRequest stored = (PeriodicRequest) PeriodicServicesDao.getInstance().getServices().elementAt(0);
        assertEquals("WEEKLY BALANCE_SERVICE", stored.getDurationType() + " " + stored.getRequestType());

        ItemGroup2 rows = (ItemGroup2) AppHarness.field(list, "serviceList");
        rows.focusChild(1); // row 0 is the header
        list.onCommand(MainMidlet.getUiController().getSelectCommand(), rows.getChild(1));
        press(next(PeriodicServiceDetailScreen.class), "deleteButton");
        press(next(ConfirmUI.class), "okButton");
        assertEquals(Localizer.get("messages.successful"), alertText());
        assertTrue(AppHarness.bank.customers.get("ali").periodic.isEmpty());
        assertEquals(0, PeriodicServicesDao.getInstance().getServices().size());
    }
}
