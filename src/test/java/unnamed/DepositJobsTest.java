/*
 * Runs each deposit job from the main menu after a single login: adding by number, fetching the
 * list, balance, statements, delete and IBAN. Helpers open and update the deposit list or open one
 * row. Results in DepositStore are compared with the bank data held in AppHarness.bank. The store
 * is shared and not reset between tests, so the add test first removes SECOND and the fetch test
 * first empties the store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The deposit jobs, each from the main menu against the stand-in bank.
 */
public class DepositJobsTest {
    /**
     * The two numbers the fetch is expected to return; fetchesAllDeposits checks for exactly two
     * rows holding both.
     */
    private static final String FIRST = "1001-10-100001-1";
    private static final String SECOND = "1001-20-100002-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
    }

    /** The alert's text; its OK returns to the screen it was shown over. */
    private static String closeAlert() throws Exception {
        // The text is read before OK is pressed, since OK dismisses the alert.
        String text = AppHarness.alertText();
        AppHarness.press(AppHarness.waitFor(DepositSelectScreen.class), "okButton");
        return text;
    }

    /** The deposit list after its Update has fetched the customer's deposits. */
    private static DepositListScreen fetchAll() throws Exception {
        // Main menu item 2 opens the list; passing the old list to waitForNew returns the screen
        // rebuilt by Update.
        AppHarness.menu(2);
        DepositListScreen list = (DepositListScreen) AppHarness.waitFor(DepositListScreen.class);
        AppHarness.press(list, "updateButton");
        return (DepositListScreen) AppHarness.waitForNew(DepositListScreen.class, list);
    }

    /** Opens the balance screen of the deposit from its row in the list. */
    private static DepositDetailScreen openRow(String number) throws Exception {
        DepositListScreen list = fetchAll();
        // The row index comes from the screen's own deposits vector; if no deposit has that
        // number, no row is opened before the wait.
        Vector deposits = (Vector) AppHarness.field(list, "deposits");
        for (int i = 0; i < deposits.size(); i++) {
            if (((Account) deposits.elementAt(i)).getKey().equals(number)) {
                AppHarness.row(list, "depositList", i);
            }
        }
        return (DepositDetailScreen) AppHarness.waitFor(DepositDetailScreen.class);
    }

    @Test
    public void addsADepositByNumberAndRefusesUnknownAndEmptyOnes() throws Exception {
        // Removing SECOND first means the final add has to create it, whatever ran before.
        Account stored = DepositStore.getInstance().find(SECOND);
        if (stored != null) {
            DepositStore.getInstance().delete(stored);
        }
        AppHarness.menu(2);
        AppHarness.press(AppHarness.waitFor(DepositListScreen.class), "addButton");
        AddDepositForm form = (AddDepositForm) AppHarness.waitFor(AddDepositForm.class);
        AppHarness.press(form, "okButton");
        assertEquals(Localizer.getText("validation.DepositRequiredField"), closeAlert());

        form = (AddDepositForm) AppHarness.waitFor(AddDepositForm.class);
        // An unknown number shows the bank's no-deposit error text, looked up by its code, and is
        // not stored.
        AppHarness.typeNumber((TextInput) AppHarness.field(form, "depositField"), "1001-99-999999-9");
        AppHarness.press(form, "okButton");
        assertEquals(Localizer.localize("ERR_COMMON." + Bank.NO_DEPOSIT), closeAlert());
        assertNull(DepositStore.getInstance().find("1001-99-999999-9"));

        form = (AddDepositForm) AppHarness.waitFor(AddDepositForm.class);
        AppHarness.typeNumber((TextInput) AppHarness.field(form, "depositField"), SECOND);
        AppHarness.press(form, "okButton");
        AppHarness.waitForNew(DepositListScreen.class, form);
        assertNotNull(DepositStore.getInstance().find(SECOND));
    }

    @Test
    public void fetchesAllDeposits() throws Exception {
        // Emptying the store first means the two rows below can only come from the fetch.
        Vector all = DepositStore.getInstance().loadDeposits();
        for (int i = 0; i < all.size(); i++) {
            DepositStore.getInstance().delete((Account) all.elementAt(i));
        }
        DepositListScreen list = fetchAll();
        ItemGroup2 rows = (ItemGroup2) AppHarness.field(list, "depositList");
        assertEquals(2, rows.size());
        assertNotNull(DepositStore.getInstance().find(FIRST));
        assertNotNull(DepositStore.getInstance().find(SECOND));

        // Up from Back into the list, a row at a time: only the row that has the keys is drawn
        // focused, on a background of its own, and the list keeps its own look.
        AppHarness.oneFocused();
        for (int i = rows.size() - 1; i >= 0; i--) {
            AppHarness.key(AppHarness.UP);
            AppHarness.oneFocused();
            assertSame(rows.getChild(i), rows.getSelectedItem());
            assertNotNull(rows.getChild(i).background);
            assertNotSame(rows.getChild(1 - i).background, rows.getChild(i).background);
            assertSame(Styles.containertableone, rows.style);
        }
    }

    @Test
    public void showsTheBalance() throws Exception {
        DepositDetailScreen detail = openRow(FIRST);
        AppHarness.press(detail, "updateButton");
        detail = (DepositDetailScreen) AppHarness.waitForNew(DepositDetailScreen.class, detail);
        // Only the balance table's first row is drawn focused; the table keeps its own look
        AppHarness.oneFocused();
        assertSame(Styles.containertableone, ((ItemGroup2) AppHarness.field(detail, "center")).getChild(0).style);
        DepositBalanceDto balance = DepositStore.getInstance().find(FIRST).getExtras();
        // The stored balance is compared with the bank's own figure for FIRST as doubles, within
        // 0.001.
        assertEquals(AppHarness.bank.deposits.get(FIRST).balance, balance.getBalance().doubleValue(), 0.001);
    }

    @Test
    public void showsTheLastEntriesAndAStatementForDates() throws Exception {
        // The statement screen opens empty; its Update fetches the last entries, which must number
        // all of the bank's transactions for FIRST.
        AppHarness.press(openRow(FIRST), "statementButton");
        DepositEditScreen none = (DepositEditScreen) AppHarness.waitFor(DepositEditScreen.class);
        AppHarness.press(none, "updateButton");
        DepositEditScreen last = (DepositEditScreen) AppHarness.waitForNew(DepositEditScreen.class, none);
        assertEquals(AppHarness.bank.deposits.get(FIRST).txs.size(),
                DepositStore.getInstance().find(FIRST).getAttachment().getStatements().length);

        // Clearing the stored statements makes the check below count only what the date query
        // stores.
        DepositStore.getInstance().find(FIRST).setAttachment(null);
        AppHarness.press(last, "byDateButton");
        ErrorListener dates = (ErrorListener) AppHarness.waitFor(ErrorListener.class);
        // The from date is entered as January 1 of the current year in year/month/day form;
        // reading back day 1 shows the field took it.
        AppHarness.date((DateField) AppHarness.field(dates, "fromDateField"), DateFormatter.today().getYear() + "/01/01");
        assertEquals(1, ((DateField) AppHarness.field(dates, "fromDateField")).getDate().getDay());
        AppHarness.press(dates, "okButton");
        AppHarness.waitForNew(DepositEditScreen.class, dates);
        assertEquals(AppHarness.bank.deposits.get(FIRST).txs.size(),
                DepositStore.getInstance().find(FIRST).getAttachment().getStatements().length);
    }

    @Test
    public void deletesADepositAfterTheConfirm() throws Exception {
        // Delete asks for confirmation first; only after its OK does the app return to the list
        // with SECOND gone from the store.
        AppHarness.press(openRow(SECOND), "deleteButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(DepositListScreen.class);
        assertNull(DepositStore.getInstance().find(SECOND));
    }

    @Test
    public void showsTheIbanOfADeposit() throws Exception {
        // Entry 3 of the counter page, opened by main menu item 7, is the IBAN form.
        AppHarness.menu(7);
        AppHarness.pick((MainMenuPage) AppHarness.waitFor(MainMenuPage.class), 3);
        GetIbanScreen form = (GetIbanScreen) AppHarness.waitFor(GetIbanScreen.class);
        AppHarness.typeNumber((TextInput) AppHarness.field(form, "depositNumberField"), FIRST);
        AppHarness.press(form, "okButton");
        GetIbanScreen shown = (GetIbanScreen) AppHarness.waitForNew(GetIbanScreen.class, form);
        assertTrue(shows(shown, AppHarness.bank.deposits.get(FIRST).iban()));
    }

    /**
     * True when a LabelItem among the screen's center children shows exactly the text; children of
     * other types are skipped.
     */
    private static boolean shows(DockPanel screen, String text) throws Exception {
        ItemGroup2 center = (ItemGroup2) AppHarness.field(screen, "center");
        for (int i = 0; i < center.size(); i++) {
            if (center.getChild(i) instanceof LabelItem && text.equals(((LabelItem) center.getChild(i)).getText())) {
                return true;
            }
        }
        return false;
    }
}
