package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Automatic transfers and periodic SMS services, each from the main menu against the stand-in bank.
 */
public class AutoTransferJobsTest {
    /**
     * These are deposit numbers of ali, used as sources and destinations. SECOND must be in the
     * app's deposit store before the tests run, which is why startApp waits for it.
     */
    private static final String FROM = "1001-10-100001-1";
    private static final String TO = "1001-10-200001-1";
    private static final String SECOND = "1001-20-100002-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
        // The transfer pages offer the stored deposits: fetch them from their list.
        AppHarness.menu(2);
        // Update fetches the deposits. The loop polls up to 200 times at 100 ms (20 s) until
        // SECOND is stored, and it does not fail if SECOND never comes; the waitFor after it only
        // checks that the list screen is shown again.
        AppHarness.press(AppHarness.waitFor(DepositListScreen.class), "updateButton");
        for (int i = 0; i < 200 && DepositStore.getInstance().find(SECOND) == null; i++) {
            Thread.sleep(100);
        }
        AppHarness.waitFor(DepositListScreen.class);
    }

    /** AppHarness.waitFor, telling an alert's text when one is shown instead. */
    private static Object next(Class screen) throws Exception {
        // When the wait fails while an alert is shown, the error is rebuilt with the alert's text
        // appended. With any other screen the original error is rethrown unchanged.
        try {
            return AppHarness.waitFor(screen);
        } catch (AssertionError e) {
            throw AppHarness.current() instanceof DepositSelectScreen ? new AssertionError(e.getMessage() + ": " + AppHarness.alertText()) : e;
        }
    }

    /** Selects by keys the entry of the list that shows the text. */
    private static void pickRow(ItemGroup2 list, String text) throws Exception {
        // The first row whose label contains the text as a substring is selected by keys. Every
        // row is read as a LabelItem, and a list with no matching row fails.
        for (int i = 0; i < list.size(); i++) {
            if (((LabelItem) list.getChild(i)).getText().indexOf(text) >= 0) {
                AppHarness.select(list.getChild(i));
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** Opens the transfer menu's entry by keys: 0 deposit transfer, 5 automatic transfers. */
    private static Object transferMenu(int index) throws Exception {
        // Item 4 of the main menu is transfers. pick selects the entry by keys and returns the
        // screen shown right after.
        AppHarness.menu(4);
        return AppHarness.pick((TransferMenuScreen) next(TransferMenuScreen.class), index);
    }

    /** Opens the automatic-transfer menu's entry by keys: 0 the list, 1 incoming transfers, 2 back. */
    private static Object autoTransferMenu(int index) throws Exception {
        transferMenu(5);
        return AppHarness.pick((AutoTransferForm) next(AutoTransferForm.class), index);
    }

    /**
     * Registers ten monthly transfers of the amount, from tomorrow: transfer menu, deposit to deposit; the
     * source is chosen from the list, a destination of the user's own from the list, another one typed.
     */
    private static TransferCompleteScreen register(String amount, String from, String to) throws Exception {
        transferMenu(0);
        CardDepositForm source = (CardDepositForm) next(CardDepositForm.class);
        pickRow((ItemGroup2) AppHarness.field(source, "choiceList"), from);
        TransferConfirmScreen target = (TransferConfirmScreen) next(TransferConfirmScreen.class);
        // Whether the destination is picked or typed depends only on whether the app's deposit
        // store knows the number.
        if (DepositStore.getInstance().find(to) != null) {
            pickRow((ItemGroup2) AppHarness.field(target, "accountList"), to);
        } else {
            // typeNumber types each '-' as the star key and waits for the field to commit it
            // before the next digit.
            AppHarness.typeNumber((TextInput) AppHarness.field(target, "sourceField"), to);
            AppHarness.press(target, "continueButton");
        }
        DepositTransferPage page = (DepositTransferPage) next(DepositTransferPage.class);
        AppHarness.type(page, "amountField", amount);
        AppHarness.press(page, "autoTransferButton");
        AddAutoTransferScreen form = (AddAutoTransferScreen) next(AddAutoTransferScreen.class);
        // The interval is asked in the unit of the chosen period: months at first.
        assertEquals(Localizer.get("autoTransfer.intervalMonthly"), ((Widget) AppHarness.field(form, "intervalField")).getLabel());
        // An interval of 1 with a count of 10 gives ten transfers a month apart, which the first
        // test checks as count 10 and term M.
        AppHarness.type(form, "intervalField", "1");
        AppHarness.type(form, "countField", "10");
        AppHarness.press(form, "okButton");
        TransferConfirmForm confirm = (TransferConfirmForm) next(TransferConfirmForm.class);
        // Only some confirmations have a second password; when the field is null, the step is
        // skipped.
        if (AppHarness.field(confirm, "secondPasswordField") != null) {
            AppHarness.type(confirm, "secondPasswordField", "222222");
        }
        AppHarness.press(confirm, "okButton");
        return (TransferCompleteScreen) next(TransferCompleteScreen.class);
    }

    /** The bank's last standing order of ali. */
    private static Bank.StandingOrder lastOrder() {
        // The orders come from the bank's own list, last appended last. An empty list would throw
        // here, so this is called only after register.
        java.util.List<Bank.StandingOrder> orders = AppHarness.bank.customers.get("ali").orders;
        return orders.get(orders.size() - 1);
    }

    @Test
    public void registersAnAutomaticTransferToAnotherCustomer() throws Exception {
        // The count is taken first so that the assertion proves exactly one order was added,
        // whatever earlier tests registered.
        int orders = AppHarness.bank.customers.get("ali").orders.size();
        register("15000", FROM, TO);
        assertEquals(orders + 1, AppHarness.bank.customers.get("ali").orders.size());
        // The five fields are joined so that a failure shows them together. The amount prints as
        // 15000.0 because it is held as a floating value.
        assertEquals(FROM + " " + TO + " 15000.0 10 M", lastOrder().source + " " + lastOrder().destination + " "
                + lastOrder().amount + " " + lastOrder().count + " " + lastOrder().termType);
    }

    /** The automatic-transfer menu's list; Update with the filter form left as it opens. */
    private static DestAutoTransfersScreen updatedList() throws Exception {
        autoTransferMenu(0);
        // Update opens the filter form, and its OK is pressed with the fields as the form opens
        // them.
        AppHarness.press(next(DestAutoTransfersScreen.class), "updateButton");
        AppHarness.press(next(AutoTransferAddListForm.class), "okButton");
        // The pause gives the update's answer time to come before the list screen is looked up.
        Thread.sleep(300);
        return (DestAutoTransfersScreen) next(DestAutoTransfersScreen.class);
    }

    /** The stored automatic transfer of the bank's order. */
    private static int stored(Bank.StandingOrder order) {
        // Finds the app's entry by the bank's serial and returns -1 when it is absent. openRow
        // uses this index as the row of entryList, so it relies on the list showing the entries in
        // store order.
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
        register("16000", FROM, SECOND);
        updatedList();
        // The store mirrors every order of ali, including those registered by other tests that
        // share this app and bank.
        assertEquals(AppHarness.bank.customers.get("ali").orders.size(), AutoTransferStore.getInstance().getAutoTransfers().size());
        assertTrue(stored(lastOrder()) >= 0);
        // The menu's Back entry returns to the transfer menu.
        autoTransferMenu(2);
        next(TransferMenuScreen.class);
    }

    /** Opens the detail of the order from its row of the list, by keys. */
    private static AutoTransferDetailForm openRow(DestAutoTransfersScreen list, Bank.StandingOrder order) throws Exception {
        AppHarness.row(list, "entryList", stored(order));
        return (AutoTransferDetailForm) next(AutoTransferDetailForm.class);
    }

    /** The value the detail's table shows beside the label. */
    private static String valueUnder(DockPanel screen, String label) throws Exception {
        // The detail's table is the first child of the centre. In each row, child 1 holds the
        // label and child 0 the value; a label that is not found fails.
        ItemGroup2 table = (ItemGroup2) ((ItemGroup2) AppHarness.field(screen, "center")).getChild(0);
        for (int i = 0; i < table.size(); i++) {
            ItemGroup2 row = (ItemGroup2) table.getChild(i);
            if (label.equals(((LabelItem) row.getChild(1)).getText())) {
                return ((LabelItem) row.getChild(0)).getText();
            }
        }
        throw new AssertionError(label + " is not shown");
    }

    @Test
    public void showsExecutionsCancelsAtTheBankAndDeletesAnAutomaticTransfer() throws Exception {
        register("17000", SECOND, FROM);
        Bank.StandingOrder order = lastOrder();
        // A day passes: the bank makes the first transfer of the order at its next request.
        order.start = new java.util.Date(order.start.getTime() - Bank.DAY);
        // The list is updated after the start is shifted, so the app fetches the order once the
        // bank has made its first transfer.
        AutoTransferDetailForm detail = openRow(updatedList(), order);

        AppHarness.press(detail, "detailsButton");
        AutoTransferReportScreen2 report = (AutoTransferReportScreen2) next(AutoTransferReportScreen2.class);
        // The report shows ten rows, the count that register entered.
        assertEquals(10, ((ItemGroup2) AppHarness.field(report, "reportList")).size());
        AppHarness.row(report, "reportList", 0);
        AutoTransferReportScreen execution = (AutoTransferReportScreen) next(AutoTransferReportScreen.class);
        // The first execution must show the serial of the bank's first done transfer, with SECOND
        // as the source and FROM as the destination.
        assertEquals(order.done.get(0).serial + " " + SECOND + " " + FROM, valueUnder(execution, Localizer.get("loan.documentNum")) + " "
                + valueUnder(execution, Localizer.get("labels.SourceDeposit")) + " " + valueUnder(execution, Localizer.get("labels.DestDeposit")));

        // The detail is reached again through a fresh update before cancelling, because the report
        // screens replaced it.
        AutoTransferDetailForm again = openRow(updatedList(), order);
        AppHarness.press(again, "cancelServiceButton");
        AppHarness.press(next(ConfirmUI.class), "okButton");
        assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
        // Cancelling reaches the bank, which flags its order, while the app's stored entry stays
        // for the deletion below.
        assertTrue(order.cancelled);

        // The list is opened without Update, so the cancelled entry comes from the local store,
        // and the count is taken before deleting it.
        int count = AutoTransferStore.getInstance().getAutoTransfers().size();
        autoTransferMenu(0);
        AutoTransferDetailForm cancelled = openRow((DestAutoTransfersScreen) next(DestAutoTransfersScreen.class), order);
        // A cancelled order's detail has no cancel button, so that field stays null.
        assertEquals(null, AppHarness.field(cancelled, "cancelServiceButton"));
        AppHarness.press(cancelled, "deleteButton");
        AppHarness.press(next(ConfirmUI.class), "okButton");
        next(DestAutoTransfersScreen.class);
        // Deleting removes only the local entry: one fewer is stored, and the serial is no longer
        // found.
        assertEquals(count - 1, AutoTransferStore.getInstance().getAutoTransfers().size());
        assertEquals(-1, stored(order));
    }

    /** Enters the date as a user does: select opens the on-screen keyboard, the digits, its return key. */
    private static void enterDate(DateField field, CalendarDate date) throws Exception {
        // The form is kept so that the end can check the keyboard returned to this same instance
        // rather than to a rebuilt one.
        Object form = AppHarness.current();
        AppHarness.select(field);
        Widget keyboard = (Widget) ((TextInput2) next(TextInput2.class)).writer;
        // The digits go in as key presses, unlike AppHarness.date, which walks the on-screen keys;
        // then the keyboard's ActionList enter key is tapped.
        AppHarness.keys(date.formatDate(""));
        AppHarness.tap(find(keyboard, ActionList.class));
        assertTrue(AppHarness.waitFor(form.getClass()) == form);
    }

    /**
     * The search is depth-first, with children searched before the node itself, so the first
     * matching descendant wins over the node. It returns null when nothing matches.
     */
    private static Widget find(Widget w, Class type) {
        for (int i = 0; w instanceof ItemGroup2 && i < ((ItemGroup2) w).size(); i++) {
            Widget found = find(((ItemGroup2) w).getChild(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(w) ? w : null;
    }

    @Test
    public void listsAndDeletesIncomingAutomaticTransfers() throws Exception {
        // Once made, this order's first transfer is what the incoming list should fetch for
        // SECOND.
        register("18000", FROM, SECOND);
        // A day passes: the bank makes the first transfer of the order at its next request.
        lastOrder().start = new java.util.Date(lastOrder().start.getTime() - Bank.DAY);
        autoTransferMenu(1);
        AppHarness.press(next(DestinationListScreen.class), "updateCommand");
        AutoTransferAddScreen request = (AutoTransferAddScreen) next(AutoTransferAddScreen.class);
        // Selecting the deposit label opens its choice list, where SECOND is picked by its text.
        AppHarness.select((Widget) AppHarness.field(request, "depositLabel"));
        pickRow((ItemGroup2) AppHarness.field(request, "depositChoice"), SECOND);
        // The start and end dates are both today.
        enterDate((DateField) AppHarness.field(request, "startDateField"), DateFormatter.today());
        enterDate((DateField) AppHarness.field(request, "endDateField"), DateFormatter.today());
        AppHarness.press(request, "okButton");
        Thread.sleep(300);
        DestinationListScreen list = (DestinationListScreen) next(DestinationListScreen.class);
        // A count of exactly one assumes that no other incoming entry is stored. Its deposit,
        // serial and amount must match ali's last order.
        assertEquals(1, DestAutoTransferDao.getInstance().getAll().size());
        DestAutoTransferDetailDto done = ((OrderedItem) DestAutoTransferDao.getInstance().getAll().elementAt(0)).getItem();
        assertEquals(SECOND + " " + lastOrder().serial + " 18000.0", done.getDestinationDeposit() + " " + done.getSerial() + " " + done.getTransferredAmount());

        AppHarness.row(list, "entryList", 0);
        AppHarness.press(next(AutoTransferDestDetailScreen.class), "deleteButton");
        AppHarness.press(next(ConfirmUI.class), "okButton");
        next(DestinationListScreen.class);
        assertEquals(0, DestAutoTransferDao.getInstance().getAll().size());
    }

    /** Counter menu, periodic SMS services. */
    private static PeriodicServicesForm periodicServices() throws Exception {
        // Item 7 of the main menu is the counter menu, and its entry 4 opens the periodic
        // services.
        AppHarness.menu(7);
        AppHarness.pick((MainMenuPage) next(MainMenuPage.class), 4);
        return (PeriodicServicesForm) next(PeriodicServicesForm.class);
    }

    /** A balance service and a bill service, each activated, listed and cancelled: their requests differ. */
    @Test
    public void activatesListsAndCancelsAPeriodicService() throws Exception {
        // Each type's index is also the index of its choice in serviceList, so the order of this
        // array must match the form's choices.
        String[] types = {"BALANCE_SERVICE", "BILL_SERVICE"};
        for (int type = 0; type < types.length; type++) {
            AppHarness.press(periodicServices(), "addButton");
            ActivateServiceView activate = (ActivateServiceView) next(ActivateServiceView.class);
            AppHarness.select((Widget) AppHarness.field(activate, "depositLink"));
            pickRow((ItemGroup2) AppHarness.field(activate, "depositList"), SECOND);
            // One tap on a choice chooses it
            AppHarness.tap(((ChoiceGroup) AppHarness.field(activate, "serviceList")).getChild(type));
            // Choice 1 is weekly, which the bank records as 7 days.
            AppHarness.tap(((ChoiceGroup) AppHarness.field(activate, "periodList")).getChild(1)); // weekly
            AppHarness.press(activate, "okButton");
            assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
            // get(0) is the new service because each pass ends with the bank's list empty.
            Bank.Periodic service = AppHarness.bank.customers.get("ali").periodic.get(0);
            assertEquals(SECOND + " 7 " + types[type], service.deposit + " " + service.days + " " + service.type);

            AppHarness.press(periodicServices(), "updateButton");
            Thread.sleep(300);
            PeriodicServicesForm list = (PeriodicServicesForm) next(PeriodicServicesForm.class);
            assertEquals(1, PeriodicServicesDao.getInstance().getServices().size());
            AppHarness.rowsKeepTheirColumns((ItemGroup2) AppHarness.field(list, "serviceList"));
            PeriodicRequest stored = (PeriodicRequest) PeriodicServicesDao.getInstance().getServices().elementAt(0);
            assertEquals("WEEKLY " + types[type], stored.getDurationType() + " " + stored.getRequestType());

            AppHarness.row(list, "serviceList", 1); // row 0 is the header
            // Deleting in the app cancels at the bank too: both lists must be empty before the
            // next pass.
            AppHarness.press(next(PeriodicServiceDetailScreen.class), "deleteButton");
            AppHarness.press(next(ConfirmUI.class), "okButton");
            assertEquals(Localizer.get("messages.successful"), AppHarness.alertText());
            assertTrue(AppHarness.bank.customers.get("ali").periodic.isEmpty());
            assertEquals(0, PeriodicServicesDao.getInstance().getServices().size());
        }
    }
}
