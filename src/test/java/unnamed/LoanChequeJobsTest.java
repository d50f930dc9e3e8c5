package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoanChequeJobsTest {
    private static final String LOAN = "2001-30-500001-1";

    @BeforeClass
    public static void startApp() throws Exception {
        AppHarness.start();
        AppHarness.login("ali", "1111");
        AppHarness.waitFor(MainMenuScreen.class);
        // The deposits and cards that payments and cheques offer come from their own lists.
        AppHarness.press(AppHarness.menu(2), "updateButton");
        AppHarness.waitFor(DepositListScreen.class);
        AppHarness.press(AppHarness.menu(1), "updateButton");
        AppHarness.waitFor(CardListScreen.class);
    }

    /**
     * Copies of this loan in the store; more than one means a fetch stored it again.
     */
    private static int storedCopies(String loan) {
        int n = 0;
        for (int i = 0; i < UserLoanDao.getInstance().getLoans().size(); i++) {
            if (((DepositItem) UserLoanDao.getInstance().getLoans().elementAt(i)).getPayload().getLoanNumber().equals(loan)) {
                n++;
            }
        }
        return n;
    }

    /** My loans, Update twice: the bank's list, stored once however often it is fetched. */
    private static SelectLoanForm updateLoans() throws Exception {
        // Each Update brings up a new SelectLoanForm, hence waitForNew after each press.
        Object list = AppHarness.menu(0);
        AppHarness.press(list, "updateButton");
        list = AppHarness.waitForNew(SelectLoanForm.class, list);
        AppHarness.press(list, "updateButton");
        return (SelectLoanForm) AppHarness.waitForNew(SelectLoanForm.class, list);
    }

    @Test
    public void listsAddsShowsAndDeletesMyLoans() throws Exception {
        SelectLoanForm list = updateLoans();
        assertEquals(1, storedCopies(LOAN));
        // However often the list is fetched, the loan store holds one record.
        assertEquals(1, RecordStoreUtil.getUserLoanDb().getNumRecords());

        // A row opens its detail; Update fetches it again; Delete asks first.
        AppHarness.row(list, "loanList", 0);
        LoanDetailsForm detail = (LoanDetailsForm) AppHarness.waitFor(LoanDetailsForm.class);
        AppHarness.press(detail, "updateButton");
        detail = (LoanDetailsForm) AppHarness.waitForNew(LoanDetailsForm.class, detail);
        assertEquals(29, UserLoanDao.getInstance().findLoan(LOAN).getPayload().getImmatureUnpaidCount());
        AppHarness.press(detail, "deleteButton");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        list = (SelectLoanForm) AppHarness.waitFor(SelectLoanForm.class);
        assertNull(UserLoanDao.getInstance().findLoan(LOAN));

        // Add by number (its separators by the * key) shows the loan's detail and stores it.
        AppHarness.press(list, "addButton");
        AddLoanForm add = (AddLoanForm) AppHarness.waitFor(AddLoanForm.class);
        // Cleared so the number is keyed into an empty field.
        AppHarness.type(add, "loanInput", "");
        for (int i = 0; i < LOAN.length(); i++) {
            if (LOAN.charAt(i) == '-') {
                AppHarness.key('*'); // the separator key; its mark is kept once no key comes for 2 s
                // 2100 ms outlasts the 2 s wait by 100 ms before the next digit comes.
                Thread.sleep(2100);
            } else {
                AppHarness.key(LOAN.charAt(i));
            }
        }
        AppHarness.press(add, "okButton");
        AppHarness.waitFor(LoanDetailsForm.class);
        assertEquals(1, storedCopies(LOAN));
    }

    /** From the loan list to the payment page of the loan. */
    private static LoanPaymentPage paymentPage() throws Exception {
        AppHarness.row(updateLoans(), "loanList", 0);
        AppHarness.press(AppHarness.waitFor(LoanDetailsForm.class), "paymentButton");
        return (LoanPaymentPage) AppHarness.waitFor(LoanPaymentPage.class);
    }

    @Test
    public void paysAnInstalmentFromADepositAndByCard() throws Exception {
        Bank.Deposit deposit = AppHarness.bank.deposits.get("1001-10-100001-1");
        Bank.LoanAccount loan = AppHarness.bank.loans.get(LOAN);
        // Taken before paying, since both payments change the balance and the amount due.
        double before = deposit.balance;
        double due = loan.due();

        // The overdue total, from the loan's own deposit, confirmed with the second password.
        AppHarness.press(paymentPage(), "confirmButton");
        TransferConfirmForm confirm = (TransferConfirmForm) AppHarness.waitFor(TransferConfirmForm.class);
        AppHarness.type(confirm, "secondPasswordField", "222222");
        AppHarness.press(confirm, "okButton");
        AppHarness.alertText();
        // Amounts are doubles, so they are compared within 0.5.
        assertEquals(before - due, deposit.balance, 0.5);
        assertEquals(0, loan.due(), 0.5);

        // One instalment typed in, by card after its PIN2 step.
        LoanPaymentPage page = paymentPage();
        AppHarness.choose((ChoiceGroup) AppHarness.field(page, "payAmountGroup"), 0);
        AppHarness.oneFocused(); // the amount field it brings is not drawn focused while the choice has the keys
        AppHarness.type(page, "amountInput", "2500000");
        AppHarness.choose((ChoiceGroup) AppHarness.field(page, "methodGroup"), 0);
        AppHarness.press(page, "confirmButton");
        AppHarness.passGate("123456", "123", "05", "12");
        AppHarness.press(AppHarness.waitFor(TransferConfirmForm.class), "okButton");
        AppHarness.alertText();
        // Against the balance before both payments: the overdue total, then 2,500,000.
        assertEquals(before - due - 2500000, deposit.balance, 0.5);
        // One instalment fewer is unpaid than the 29 the bank reported.
        assertEquals(28, loan.immatureUnpaid);
    }

    /** Picks "my cheque", which lists the deposits that pay by cheque, on an add or update screen. */
    private static void myCheques(Object screen) throws Exception {
        AppHarness.choose((ChoiceGroup) AppHarness.field(screen, "chequeTypeChoice"), 0);
    }

    private static void inquire(String number) throws Exception {
        AppHarness.press(AppHarness.menu(3), "addCommand");
        ChequeAddScreen add = (ChequeAddScreen) AppHarness.waitFor(ChequeAddScreen.class);
        myCheques(add);
        AppHarness.type(add, "chequeNoField", number);
        AppHarness.press(add, "okCommand");
    }

    @Test
    public void inquiresAChequeByNumber() throws Exception {
        // Counted first, since an unknown cheque brings an alert and must add nothing.
        int stored = ChequeDao.getInstance().getCheques().size();
        inquire("9999");
        AppHarness.alertText();
        assertEquals(stored, ChequeDao.getInstance().getCheques().size());

        inquire("1002");
        ChequeDetailScreen detail = (ChequeDetailScreen) AppHarness.waitFor(ChequeDetailScreen.class);
        DatedEntry cheque = (DatedEntry) AppHarness.field(detail, "cheque");
        assertEquals("1001-10-100001-1", cheque.getLabel());
        assertEquals("HOLD", cheque.getSchedule().getStatus());
    }

    @Test
    public void showsUpdatesAndDeletesTheLatestChequesOfADeposit() throws Exception {
        AppHarness.press(AppHarness.menu(3), "updateCommand");
        ChequeUpdateScreen update = (ChequeUpdateScreen) AppHarness.waitFor(ChequeUpdateScreen.class);
        myCheques(update);
        AppHarness.press(update, "okButton");
        // With null, any SelectChequeForm will do.
        SelectChequeForm list = (SelectChequeForm) AppHarness.waitForNew(SelectChequeForm.class, null);
        int stored = ChequeDao.getInstance().getCheques().size();
        // At least 3 stored, so row 1 under the header exists.
        assertTrue(stored >= 3);
        AppHarness.rowsKeepTheirColumns((ItemGroup2) AppHarness.field(list, "chequeList"));

        // The first row under the header opens its detail; Update asks the bank again.
        AppHarness.row(list, "chequeList", 1);
        ChequeDetailScreen detail = (ChequeDetailScreen) AppHarness.waitFor(ChequeDetailScreen.class);
        AppHarness.press(detail, "updateCommand");
        detail = (ChequeDetailScreen) AppHarness.waitForNew(ChequeDetailScreen.class, detail);
        // Update fetches the cheque again without adding a record.
        assertEquals(stored, ChequeDao.getInstance().getCheques().size());

        AppHarness.press(detail, "deleteCommand");
        AppHarness.press(AppHarness.waitFor(ConfirmUI.class), "okButton");
        AppHarness.waitFor(SelectChequeForm.class);
        // Delete removes exactly one record.
        assertEquals(stored - 1, ChequeDao.getInstance().getCheques().size());
    }
}
