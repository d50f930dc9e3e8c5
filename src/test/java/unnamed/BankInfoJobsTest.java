/*
 * Drives the app's counter jobs end to end through AppHarness: branch search and delete, currency
 * rates, deposit interest rates and bank loan products. The app is started and logged in once, and
 * each test begins by reopening the counter page through counter. Each step presses a named
 * control and waits for the next screen with waitFor or waitForNew. It then checks the singleton
 * store that screen filled, so the asserted counts follow the data the app fetches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class BankInfoJobsTest {

    @BeforeClass
    public static void startApp() throws Exception {
        // Runs once before any test, so every test starts logged in, from whatever screen and
        // stored data the previous test left.
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
    }

    /** Opens the counter item: 0 branches, 1 currency rates, 2 deposit interest, 5 bank loans, 7 back. */
    private static Object counter(int index) throws Exception {
        // Main menu item 7 opens the counter page; pick activates the given entry and returns the
        // screen it opened, which callers cast to the type they expect.
        AppHarness.menu(7);
        return AppHarness.pick((MainMenuPage) AppHarness.waitFor(MainMenuPage.class), index);
    }

    @Test
    public void searchesBranchesAndDeletesOne() throws Exception {
        // An empty search lists all branches; a name finds one and shows it.
        AppHarness.press(counter(0), "searchButton");
        // The search is submitted with its field left empty; passing null to waitForNew accepts
        // any newly shown branch screen.
        SearchForm search = (SearchForm) AppHarness.waitFor(SearchForm.class);
        AppHarness.press(search, "okButton");
        BranchInfoScreen list = (BranchInfoScreen) AppHarness.waitForNew(BranchInfoScreen.class, null);
        assertEquals(3, BranchStore.getInstance().getBranches().size());

        AppHarness.press(list, "searchButton");
        search = (SearchForm) AppHarness.waitFor(SearchForm.class);
        AppHarness.type(search, "searchField", "Vanak");
        AppHarness.press(search, "okButton");
        // A name that matches opens the detail form instead of the list, and its branch field is
        // read by name, so renaming that field breaks this check.
        BranchInfoForm detail = (BranchInfoForm) AppHarness.waitForNew(BranchInfoForm.class, null);
        assertEquals("Vanak", ((DepositRecord) AppHarness.field(detail, "branch")).getAccount().getName());

        // Delete goes back to the list, and the store drops from three branches to two.
        AppHarness.press(detail, "deleteButton");
        AppHarness.waitForNew(BranchInfoScreen.class, null);
        assertEquals(2, BranchStore.getInstance().getBranches().size());

        // The counter menu's last item leads back to the main menu.
        counter(7);
        AppHarness.waitFor(MainMenuScreen.class);
    }

    /**
     * Linear search of the rate store by currency code, casting each element of the raw Vector; it
     * returns null when no rate has that code, which is how the delete is proven.
     */
    private static CurrencyRateDto2 rate(String code) {
        Vector rates = CurrencyRateStore.getInstance().getCurrencies();
        for (int i = 0; i < rates.size(); i++) {
            if (((CurrencyRateDto2) rates.elementAt(i)).getRate().getCode().equals(code)) {
                return (CurrencyRateDto2) rates.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void updatesAddsShowsAndDeletesCurrencyRates() throws Exception {
        CurrencyRateForm2 list = (CurrencyRateForm2) counter(1);
        // Passing the old list makes the wait return a different instance, so the count is checked
        // only after the update has rebuilt the screen: four rates.
        AppHarness.press(list, "updateButton");
        list = (CurrencyRateForm2) AppHarness.waitForNew(CurrencyRateForm2.class, list);
        assertEquals(4, CurrencyRateStore.getInstance().getCurrencies().size());

        // A row opens its detail; Update fetches that one rate; Delete removes it.
        AppHarness.row(list, "rateList", 0);
        CurrencyRateForm detail = (CurrencyRateForm) AppHarness.waitFor(CurrencyRateForm.class);
        // The first row's code is kept so the same currency can be deleted and then added back.
        String code = ((CurrencyRateDto2) AppHarness.field(detail, "currencyRate")).getRate().getCode();
        // Updating one rate keeps the count at four, so it replaces that rate rather than adding
        // one.
        AppHarness.press(detail, "updateButton");
        detail = (CurrencyRateForm) AppHarness.waitForNew(CurrencyRateForm.class, detail);
        assertEquals(4, CurrencyRateStore.getInstance().getCurrencies().size());
        AppHarness.press(detail, "deleteButton");
        list = (CurrencyRateForm2) AppHarness.waitForNew(CurrencyRateForm2.class, null);
        assertNull(rate(code));

        // Add by code, typed on the on-screen keyboard, fetches that currency and shows it.
        AppHarness.press(list, "addButton");
        AddCurrencyRateForm add = (AddCurrencyRateForm) AppHarness.waitFor(AddCurrencyRateForm.class);
        // Tapping the field gives it focus, and the code is then entered in lower case through
        // on-screen taps; the checks below look the rate up under the original code.
        AppHarness.tap((Widget) AppHarness.field(add, "currencyCodeField"));
        AppHarness.onScreenTaps(code.toLowerCase());
        AppHarness.press(AppHarness.waitFor(AddCurrencyRateForm.class), "okButton");
        AppHarness.waitForNew(CurrencyRateForm.class, null);
        // The rate is back and the count is four again, so the add restored the one rate the
        // delete removed.
        assertTrue(rate(code) != null);
        assertEquals(4, CurrencyRateStore.getInstance().getCurrencies().size());
    }

    @Test
    public void updatesAddsShowsAndDeletesDepositInterestRates() throws Exception {
        DepositInterestScreen list = (DepositInterestScreen) counter(2);
        AppHarness.press(list, "updateButton");
        // As with currency rates, waiting for an instance other than list makes the count of four
        // reflect the finished update.
        list = (DepositInterestScreen) AppHarness.waitForNew(DepositInterestScreen.class, list);
        assertEquals(4, DepositInterestDao.getInstance().getInterests().size());

        // A row opens its detail; Update fetches its type again, which replaces the stored rates.
        AppHarness.row(list, "interestList", 0);
        DepositInterestDetailScreen detail = (DepositInterestDetailScreen) AppHarness.waitFor(DepositInterestDetailScreen.class);
        // Updating one type replaces the stored rates with that type's, so the store goes from
        // four to one, and Delete then empties it.
        AppHarness.press(detail, "updateButton");
        detail = (DepositInterestDetailScreen) AppHarness.waitForNew(DepositInterestDetailScreen.class, detail);
        assertEquals(1, DepositInterestDao.getInstance().getInterests().size());
        AppHarness.press(detail, "deleteButton");
        list = (DepositInterestScreen) AppHarness.waitForNew(DepositInterestScreen.class, null);
        assertEquals(0, DepositInterestDao.getInstance().getInterests().size());

        // A deposit type's numeric code adds its rate and opens it; Back lists it.
        AppHarness.press(list, "addButton");
        AddDepositInterestUI add = (AddDepositInterestUI) AppHarness.waitFor(AddDepositInterestUI.class);
        // The depositTypes field takes a type's numeric code; 2 gives the one-year term deposit
        // checked below.
        AppHarness.type(add, "depositTypes", "2");
        AppHarness.press(add, "okButton");
        detail = (DepositInterestDetailScreen) AppHarness.waitForNew(DepositInterestDetailScreen.class, null);
        assertEquals("One-year term deposit", ((DepositInterest) AppHarness.field(detail, "interest")).getAccount().getTitle());
        // Back rebuilds the list, whose interests vector now holds the one added rate.
        AppHarness.press(detail, "backButton");
        list = (DepositInterestScreen) AppHarness.waitForNew(DepositInterestScreen.class, null);
        assertEquals(1, ((Vector) AppHarness.field(list, "interests")).size());
    }

    @Test
    public void updatesAddsShowsAndDeletesBankLoanProducts() throws Exception {
        LoanScreen list = (LoanScreen) counter(5);
        // The loan screens name their controls ...Command where the other screens use ...Button.
        AppHarness.press(list, "updateCommand");
        list = (LoanScreen) AppHarness.waitForNew(LoanScreen.class, list);
        assertEquals(3, BankLoanDao.getInstance().getBankLoans().size());

        AppHarness.row(list, "loanList", 0);
        BankLoanForm detail = (BankLoanForm) AppHarness.waitFor(BankLoanForm.class);
        AppHarness.press(detail, "updateCommand");
        detail = (BankLoanForm) AppHarness.waitForNew(BankLoanForm.class, detail);
        // The code is read after the detail's update, then deleted and typed into the add form, so
        // the count runs three, two, three.
        String code = ((LoanEntry) AppHarness.field(detail, "loan")).getDetail().getCode();
        AppHarness.press(detail, "deleteCommand");
        list = (LoanScreen) AppHarness.waitForNew(LoanScreen.class, null);
        assertEquals(2, BankLoanDao.getInstance().getBankLoans().size());

        AppHarness.press(list, "addCommand");
        AddBankLoanCodeForm add = (AddBankLoanCodeForm) AppHarness.waitFor(AddBankLoanCodeForm.class);
        AppHarness.type(add, "codeField", code);
        AppHarness.press(add, "okButton");
        AppHarness.waitForNew(BankLoanForm.class, null);
        assertEquals(3, BankLoanDao.getInstance().getBankLoans().size());
    }
}
