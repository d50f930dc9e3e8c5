package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The deposit jobs, each from the main menu against the stand-in bank.
 */
public class DepositJobsTest {
    private static final String FIRST = "1001-10-100001-1";
    private static final String SECOND = "1001-20-100002-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
    }

    private static ActionCommand select() {
        return MainMidlet.getUiController().getSelectCommand();
    }

    /** Presses the screen's button held in the named field. */
    private static void press(Object screen, String button) throws Exception {
        ((CommandListener2) screen).onCommand(select(), (Control) AppHarness.field(screen, button));
    }

    /** Waits for a screen of the class other than the one shown before. */
    private static Object next(Object before, Class screen) throws Exception {
        for (int i = 0; i < 200 && AppHarness.current() == before; i++) {
            Thread.sleep(100);
        }
        return AppHarness.waitFor(screen);
    }

    /** Selects an entry of a menu list once it is shown, as the select key does. */
    private static void pick(ListPanel menu, int index) throws Exception {
        for (int i = 0; i < 100 && (!menu.isShown() || menu.getSelectedIndex() != index); i++) {
            menu.setSelected(index, true); // the focus follows once the list is laid out
            Thread.sleep(100);
        }
        ((ActionHandler2) menu).onEvent(select(), menu);
    }

    private static void menu(int index) throws Exception {
        MainMidlet.getUiController().showMainScreen();
        pick((MainMenuScreen) AppHarness.waitFor(MainMenuScreen.class), index);
    }

    /** The alert's text; its OK returns to the screen it was shown over. */
    private static String alertText() throws Exception {
        DepositSelectScreen alert = (DepositSelectScreen) AppHarness.waitFor(DepositSelectScreen.class);
        String text = ((LabelItem) alert.getItem(alert.selectedIndex)).getText();
        press(alert, "okButton");
        return text;
    }

    /** The deposit list after its Update has fetched the customer's deposits. */
    private static DepositListScreen fetchAll() throws Exception {
        menu(2);
        DepositListScreen list = (DepositListScreen) AppHarness.waitFor(DepositListScreen.class);
        press(list, "updateButton");
        return (DepositListScreen) next(list, DepositListScreen.class);
    }

    /** Opens the balance screen of the deposit from its row in the list. */
    private static DepositDetailScreen openRow(String number) throws Exception {
        DepositListScreen list = fetchAll();
        ItemGroup2 rows = (ItemGroup2) AppHarness.field(list, "depositList");
        Vector deposits = (Vector) AppHarness.field(list, "deposits");
        for (int i = 0; i < deposits.size(); i++) {
            if (((Account) deposits.elementAt(i)).getKey().equals(number)) {
                rows.focusChild(i);
                list.onCommand(select(), rows.getChild(i));
            }
        }
        return (DepositDetailScreen) AppHarness.waitFor(DepositDetailScreen.class);
    }

    @Test
    public void addsADepositByNumberAndRefusesUnknownAndEmptyOnes() throws Exception {
        Account stored = DepositStore.getInstance().find(SECOND);
        if (stored != null) {
            DepositStore.getInstance().delete(stored);
        }
        menu(2);
        press(AppHarness.waitFor(DepositListScreen.class), "addButton");
        AddDepositForm form = (AddDepositForm) AppHarness.waitFor(AddDepositForm.class);
        press(form, "okButton");
        assertEquals(Localizer.getText("validation.DepositRequiredField"), alertText());

        form = (AddDepositForm) AppHarness.waitFor(AddDepositForm.class);
        AppHarness.type(form, "depositField", "1001-99-999999-9");
        press(form, "okButton");
        assertEquals(Localizer.localize("ERR_COMMON." + Bank.NO_DEPOSIT), alertText());
        assertNull(DepositStore.getInstance().find("1001-99-999999-9"));

        form = (AddDepositForm) AppHarness.waitFor(AddDepositForm.class);
        AppHarness.type(form, "depositField", SECOND);
        press(form, "okButton");
        next(form, DepositListScreen.class);
        assertNotNull(DepositStore.getInstance().find(SECOND));
    }

    @Test
    public void fetchesAllDeposits() throws Exception {
        Vector all = DepositStore.getInstance().loadDeposits();
        for (int i = 0; i < all.size(); i++) {
            DepositStore.getInstance().delete((Account) all.elementAt(i));
        }
        DepositListScreen list = fetchAll();
        assertEquals(2, ((ItemGroup2) AppHarness.field(list, "depositList")).size());
        assertNotNull(DepositStore.getInstance().find(FIRST));
        assertNotNull(DepositStore.getInstance().find(SECOND));
    }

    @Test
    public void showsTheBalance() throws Exception {
        DepositDetailScreen detail = openRow(FIRST);
        press(detail, "updateButton");
        next(detail, DepositDetailScreen.class);
        DepositBalanceDto balance = DepositStore.getInstance().find(FIRST).getExtras();
        assertEquals(AppHarness.bank.deposits.get(FIRST).balance, balance.getBalance().doubleValue(), 0.001);
    }

    @Test
    public void showsTheLastEntriesAndAStatementForDates() throws Exception {
        press(openRow(FIRST), "statementButton");
        DepositEditScreen none = (DepositEditScreen) AppHarness.waitFor(DepositEditScreen.class);
        press(none, "updateButton");
        DepositEditScreen last = (DepositEditScreen) next(none, DepositEditScreen.class);
        assertEquals(AppHarness.bank.deposits.get(FIRST).txs.size(),
                DepositStore.getInstance().find(FIRST).getAttachment().getStatements().length);

        DepositStore.getInstance().find(FIRST).setAttachment(null);
        press(last, "byDateButton");
        ErrorListener dates = (ErrorListener) AppHarness.waitFor(ErrorListener.class);
        press(dates, "okButton"); // the form's own range: today from midnight to now
        next(dates, DepositEditScreen.class);
        assertNotNull(DepositStore.getInstance().find(FIRST).getAttachment());
    }

    @Test
    public void deletesADepositAfterTheConfirm() throws Exception {
        press(openRow(SECOND), "deleteButton");
        press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(DepositListScreen.class);
        assertNull(DepositStore.getInstance().find(SECOND));
    }

    @Test
    public void showsTheIbanOfADeposit() throws Exception {
        menu(7);
        pick((MainMenuPage) AppHarness.waitFor(MainMenuPage.class), 3);
        GetIbanScreen form = (GetIbanScreen) AppHarness.waitFor(GetIbanScreen.class);
        AppHarness.type(form, "depositNumberField", FIRST);
        press(form, "okButton");
        GetIbanScreen shown = (GetIbanScreen) next(form, GetIbanScreen.class);
        assertTrue(shows(shown, AppHarness.bank.deposits.get(FIRST).iban()));
    }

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
