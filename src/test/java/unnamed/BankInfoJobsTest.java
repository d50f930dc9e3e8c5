package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class BankInfoJobsTest {

    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
        AppDriver.login("ali", "1111");
    }

    @Test
    public void searchesBranchesAndDeletesOne() throws Exception {
        AppDriver.ui().loadAccountDetail("");
        AppDriver.waitFor(BranchInfoScreen.class);
        int stored = BranchStore.getInstance().getBranches().size();
        assertTrue(stored > 1);
        AppDriver.ui().removeBranch((DepositRecord) BranchStore.getInstance().getBranches().elementAt(0));
        AppDriver.waitFor(BranchInfoScreen.class);
        assertEquals(stored - 1, BranchStore.getInstance().getBranches().size());
    }

    @Test
    public void updatesAllCurrencyRatesThenOneAndDeletesIt() throws Exception {
        AppDriver.ui().loadCurrencyRatesFor("ALL");
        AppDriver.waitFor(CurrencyRateForm2.class);
        int stored = CurrencyRateStore.getInstance().getCurrencies().size();
        assertTrue(stored > 1);

        AppDriver.ui().loadCurrencyRatesFor("USD");
        CurrencyRateForm form = (CurrencyRateForm) AppDriver.waitFor(CurrencyRateForm.class);
        AppDriver.ui().removeCurrencyRate((CurrencyRateDto2) CurrencyRateStore.getInstance().getCurrencies().elementAt(0));
        AppDriver.waitFor(CurrencyRateForm2.class);
        assertEquals(stored - 1, CurrencyRateStore.getInstance().getCurrencies().size());
    }

    @Test
    public void updatesDepositInterestRatesAndShowsOne() throws Exception {
        AppDriver.ui().loadDepositInterest("AL", false);
        AppDriver.waitFor(DepositInterestScreen.class);
        DepositInterest first = (DepositInterest) DepositInterestDao.getInstance().getInterests().elementAt(0);
        AppDriver.ui().showDepositInterest(first, "AL");
        AppDriver.waitFor(DepositInterestDetailScreen.class);
        AppDriver.ui().removeDepositInterest(first);
        AppDriver.waitFor(DepositInterestScreen.class);
    }

    @Test
    public void updatesBankLoanProducts() throws Exception {
        AppDriver.ui().loadBankLoan("LOAN");
        AppDriver.waitFor(LoanScreen.class);
        assertTrue(BankLoanDao.getInstance().getBankLoans().size() > 1);
        AppDriver.ui().removeBankLoan((LoanEntry) BankLoanDao.getInstance().getBankLoans().elementAt(0));
        AppDriver.waitFor(LoanScreen.class);
    }
}
