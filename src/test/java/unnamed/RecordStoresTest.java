/*
 * Exercises each DAO and store against the emulator's record stores. Every test starts from
 * emptied stores and fresh DAO singletons, writes, changes and deletes records, then calls reopen
 * and checks what a newly built instance reads back. DTOs are built by setting private fields
 * reflectively through dto, since they have no setters. The last tests cover popular destinations,
 * which keep at most five entries, a user switch that keeps only the settings store, and an older
 * stored version that makes initApp wipe the other stores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each store saves, lists, updates and deletes its records, and reads them back after its record
 * store was closed and its DAO dropped.
 */
public class RecordStoresTest {

    /**
     * The DAO classes whose static self-typed fields dropDaos clears; a class left off this list
     * keeps its cached instance across reopen and between tests.
     */
    private static final Class[] DAOS = {DepositStore.class, CardStore.class, UserLoanDao.class,
            BankLoanDao.class, ChequeDao.class, BillDao.class, TransferDao.class,
            CurrencyRateStore.class, BranchStore.class, PeriodicServicesDao.class,
            DepositInterestDao.class, AutoTransferStore.class, DestAutoTransferDao.class,
            TopupDao.class, TransferConstraintStore.class};

    @BeforeClass
    public static void startEmulator() throws Exception {
        // Gives MainMidlet a static instance without starting the app, then writes default
        // settings, which the per-test wipe keeps.
        TestHost.start();
        Field instance = MainMidlet.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new MainMidlet());
        Settings.createDefaultSettings();
    }

    @Before
    public void emptyStores() throws Exception {
        // Runs before each test: clears every store except settings and drops the DAO singletons,
        // so no test sees another test's records.
        RecordStoreUtil.deleteAllExceptSettings();
        dropDaos();
    }

    /** Closes every store and forgets every DAO, so the next call reads the stores afresh. */
    private static void reopen() throws Exception {
        // Stores are closed first and the singletons cleared after, so the next getInstance builds
        // a new object that must read the stores again.
        RecordStoreUtil.closeAll();
        dropDaos();
    }

    private static void dropDaos() throws Exception {
        for (int i = 0; i < DAOS.length; i++) {
            Field[] fields = DAOS[i].getDeclaredFields();
            for (int j = 0; j < fields.length; j++) {
                // Only static fields whose type is the DAO class itself are cleared; other statics
                // of these classes keep their values.
                if (Modifier.isStatic(fields[j].getModifiers()) && fields[j].getType() == DAOS[i]) {
                    fields[j].setAccessible(true);
                    fields[j].set(null, null);
                }
            }
        }
    }

    /** Sets private fields of a server DTO, which has no setters: name, value, name, value... */
    private static Object dto(Object o, Object[] values) throws Exception {
        // values alternates field name and value, so i steps by 2; an odd-length array makes
        // values[i + 1] throw.
        for (int i = 0; i < values.length; i += 2) {
            Class c = o.getClass();
            Field f = null;
            // Looks in the class, then in each superclass, until the name is found; a name
            // declared nowhere ends in a NullPointerException once the search passes Object.
            while (f == null) {
                try {
                    f = c.getDeclaredField((String) values[i]);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            f.setAccessible(true);
            // The value must fit the field's type; a primitive field takes the matching wrapper,
            // which Field.set unwraps.
            f.set(o, values[i + 1]);
        }
        return o;
    }

    private static DepositDto deposit(String number) throws Exception {
        return (DepositDto) dto(new DepositDto(), new Object[] {"number", number, "chequeAsWithdrawalMethod", Boolean.TRUE});
    }

    @Test
    public void depositStore() throws Exception {
        DepositStore store = DepositStore.getInstance();
        // Saved out of number order: 200, then 100, then 300.
        store.save(new Account(deposit("200"), (byte) 5));
        store.save(new Account(deposit("100"), (byte) 5));
        store.save(new Account(deposit("300"), (byte) 5));
        // find returns the stored Account, and update writes it back with version 6.
        Account updated = store.find("100");
        updated.setVersion((byte) 6);
        store.update(updated);
        store.delete(store.find("300"));

        reopen();
        store = DepositStore.getInstance();
        // Deleting 300 leaves 2, and the first label is 100, not 200, which was saved first.
        assertEquals(2, store.loadDeposits().size());
        assertEquals("100", store.getDepositLabels()[0]);
        assertEquals(6, store.find("100").getVersion());
        assertNull(store.find("300"));

        // A sync keeps received deposits and drops stored server deposits (source 6) not received.
        DepositsDto received = (DepositsDto) dto(new DepositsDto(), new Object[] {"deposits", new DepositDto[] {deposit("400")}});
        // Traced: 200 is still at version 5, while 100 was raised to 6 above, so only 100 is
        // dropped; 200 stays and 400 is added.
        assertEquals(1, store.syncFrom(received));
        reopen();
        store = DepositStore.getInstance();
        assertNull(store.find("100"));
        assertNotNull(store.find("200"));
        assertNotNull(store.find("400"));
    }

    @Test
    public void cardStore() throws Exception {
        CardStore store = CardStore.getInstance();
        store.loadCards();
        store.saveCard(new Card("6037", "A", "1405", "12"));
        store.saveCard(new Card("5022", "B", "1405", "12"));
        store.saveCard(new Card("6104", "C", "1405", "12"));
        Card card = store.findByPan("6037");
        card.setExpMonth("06");
        store.updateCard(card);
        store.deleteCard(store.findByPan("6104"));

        reopen();
        store = CardStore.getInstance();
        // Two cards remain, and 5022 comes first even though 6037 was saved first.
        assertEquals(2, store.getCardNumbers().length);
        assertEquals("5022", store.getCardNumbers()[0]);
        assertEquals("06", store.findByPan("6037").getExpMonth());
        assertNull(store.findByPan("6104"));
    }

    private static BaseLoanDto baseLoan(String number, double amount) throws Exception {
        return (BaseLoanDto) dto(new BaseLoanDto(), new Object[] {"loanNumber", number, "amount", new Double(amount), "status", "ACTIVE"});
    }

    @Test
    public void userLoanDao() throws Exception {
        UserLoanDao dao = UserLoanDao.getInstance();
        dao.saveBaseLoan(baseLoan("20", 1));
        dao.saveBaseLoan(baseLoan("10", 1));
        // A refresh of a stored loan replaces its record.
        dao.saveBaseLoan(baseLoan("10", 2));
        Loan loan = new Loan();
        loan.setLoanNumber("30");
        // insertLoan stores a Loan built directly, alongside the ones saved from a BaseLoanDto.
        dao.insertLoan(loan);
        dao.removeLoan(dao.findLoan("20"));

        reopen();
        dao = UserLoanDao.getInstance();
        // Loan 10 was saved twice but counts once; with 20 removed and 30 added, the record count
        // of 2 shows the refresh replaced its record instead of adding one.
        assertEquals(2, dao.getLoans().size());
        assertEquals("10", ((DepositItem) dao.getLoans().elementAt(0)).getPayload().getLoanNumber());
        assertEquals(2.0, dao.findLoan("10").getPayload().getAmount(), 0);
        assertNotNull(dao.findLoan("30"));
        assertEquals(2, RecordStoreUtil.getUserLoanDb().getNumRecords());
    }

    private static LoanDetail loanDetail(String code, String title) throws Exception {
        return (LoanDetail) dto(new LoanDetail(), new Object[] {"code", code, "title", title});
    }

    @Test
    public void bankLoanDao() throws Exception {
        BankLoanDao dao = BankLoanDao.getInstance();
        // Codes A1, B2 and C3 get times 1000, 2000 and 3000 ms, and the fourth call reuses A1 with
        // a later time.
        dao.createLoan(loanDetail("A1", "first"), new Date(1000));
        dao.createLoan(loanDetail("B2", "second"), new Date(2000));
        dao.createLoan(loanDetail("C3", "third"), new Date(3000));
        // A loan saved again for the same code replaces the stored one.
        dao.createLoan(loanDetail("A1", "changed"), new Date(4000));
        dao.deleteLoan(dao.findLoan("B2"));

        reopen();
        dao = BankLoanDao.getInstance();
        // Three codes minus the deleted B2 leaves 2, and A1 holds the replacing title.
        assertEquals(2, dao.getBankLoans().size());
        assertEquals("changed", dao.findLoan("A1").getLoanInfo().getTitle());
        assertNull(dao.findLoan("B2"));
    }

    private static ChequeDto cheque(long number, String status) throws Exception {
        // The change-status time is the cheque number in seconds; for example, cheque 3 gets 3000
        // ms.
        return (ChequeDto) dto(new ChequeDto(), new Object[] {"number", new Long(number), "status", status, "changeStatusDate", new Date(number * 1000)});
    }

    @Test
    public void chequeDao() throws Exception {
        ChequeDao dao = ChequeDao.getInstance();
        // This first batch, 7 and 8 under label 5022, is the one the next save replaces.
        dao.saveCheques(new ChequeDto[] {cheque(7, "PAID"), cheque(8, "PAID")}, "5022");
        // Saved cheques replace all stored ones.
        dao.saveCheques(new ChequeDto[] {cheque(1, "PAID"), cheque(2, "PAID"), cheque(3, "PAID")}, "6037");
        // Cheques received again replace the stored ones that equal them.
        dao.replaceCheques(new ChequeDto[] {cheque(2, "RETURNED")}, "6037");
        Vector cheques = dao.getCheques();
        // The stored entry is found through a new DatedEntry built from a fresh copy of cheque 3
        // under 6037.
        dao.deleteCheque(dao.findCheque(cheques, new DatedEntry(cheque(3, "PAID"), "6037")));

        reopen();
        cheques = ChequeDao.getInstance().getCheques();
        // Of cheques 1, 2 and 3, only 3 was deleted, leaving 2; element 1 is cheque 2, which now
        // has the status RETURNED.
        assertEquals(2, cheques.size());
        assertEquals("RETURNED", ((DatedEntry) cheques.elementAt(1)).getSchedule().getStatus());
        assertEquals("6037", ((DatedEntry) cheques.elementAt(0)).getLabel());
    }

    private static CardBillPaymentDto bill(long id, long time) throws Exception {
        // recordId and payId both take the id, and the reference is R plus the id, for example R3.
        return (CardBillPaymentDto) dto(new CardBillPaymentDto(), new Object[] {"recordId", new Long(id), "payId", new Long(id),
                "referenceNumber", "R" + id, "payTime", new Date(time)});
    }

    @Test
    public void billDao() throws Exception {
        BillDao dao = BillDao.getInstance();
        // Each bill passes through prepareBill and then addBill, with DTOs that have the same
        // values.
        dao.prepareBill(bill(1, 1000), "6037");
        dao.addBill(bill(1, 1000), "6037");
        dao.prepareBill(bill(2, 2000), "6037");
        dao.addBill(bill(2, 2000), "6037");
        dao.prepareBill(bill(3, 3000), "6037");
        dao.addBill(bill(3, 3000), "6037");
        // saveBill removes the stored bill.
        dao.saveBill((BillInfo) dao.getBills().elementAt(1));

        reopen();
        Vector bills = BillDao.getInstance().getBills();
        // Of R1, R2 and R3, element 1, which was removed, was R2; the rest come back latest pay
        // time first: R3, then R1.
        assertEquals(2, bills.size());
        assertEquals("R3", ((BillInfo) bills.elementAt(0)).getBill().getReferenceNumber());
        assertEquals("R1", ((BillInfo) bills.elementAt(1)).getBill().getReferenceNumber());
        assertEquals("6037", ((BillInfo) bills.elementAt(0)).getSource());
    }

    private static StoredRecord transfer(String reference) {
        // A transfer with only its reference and the code IR01 set; other fields keep their
        // defaults.
        StoredRecord transfer = new StoredRecord();
        transfer.setReference(reference);
        transfer.setCode("IR01");
        return transfer;
    }

    @Test
    public void transferDao() throws Exception {
        TransferDao dao = TransferDao.getInstance();
        StoredRecord first = transfer("T1");
        dao.addTransfer(first);
        StoredRecord second = transfer("T2");
        dao.addTransfer(second);
        dao.addTransfer(transfer("T3"));
        // The status is changed on the object that was already added, then written with
        // updateTransfer.
        first.setStatus((byte) 3);
        dao.updateTransfer(first);
        dao.deleteTransfer(second);

        reopen();
        Vector transfers = TransferDao.getInstance().getTransfers();
        assertEquals(2, transfers.size());
        StoredRecord stored = (StoredRecord) transfers.elementAt(0);
        // Order after reopen is not assumed: T1 is looked for in either of the two positions.
        if (!"T1".equals(stored.getReference())) {
            stored = (StoredRecord) transfers.elementAt(1);
        }
        assertEquals("T1", stored.getReference());
        assertEquals(3, stored.getStatus());
    }

    private static CurrencyRateDto rate(String code, double buy) throws Exception {
        return (CurrencyRateDto) dto(new CurrencyRateDto(), new Object[] {"code", code, "buyPrice", new Double(buy)});
    }

    @Test
    public void currencyRateStore() throws Exception {
        CurrencyRateStore store = CurrencyRateStore.getInstance();
        // Three rates are saved in one DTO under one date.
        store.saveCurrencyRates((CurrencyRatesDto) dto(new CurrencyRatesDto(), new Object[] {"currencyRates",
                new CurrencyRateDto[] {rate("USD", 1), rate("EUR", 2), rate("GBP", 3)}, "date", new Date(1000)}));
        // A rate saved again for the same code replaces the stored one.
        store.addCurrencyRate(rate("USD", 5), new Date(2000));
        store.deleteCurrencyRate(store.findByCode("GBP"));

        reopen();
        store = CurrencyRateStore.getInstance();
        // USD replaced and GBP deleted leave 2, with USD at the buy price of 5 from the second
        // save.
        assertEquals(2, store.getCurrencies().size());
        assertEquals(5.0, store.findByCode("USD").getRate().getBuyPrice(), 0);
        assertNull(store.findByCode("GBP"));
        // deleteAll runs on the store read after reopen and empties it.
        store.deleteAll();
        assertEquals(0, store.getCurrencies().size());
    }

    private static BranchDto branch(String code, String name) throws Exception {
        return (BranchDto) dto(new BranchDto(), new Object[] {"branchCode", code, "name", name});
    }

    @Test
    public void branchStore() throws Exception {
        BranchStore store = BranchStore.getInstance();
        // Three branches share one time; the fourth call reuses code 11 with a later time.
        store.addBranch(branch("11", "one"), new Date(1000));
        store.addBranch(branch("22", "two"), new Date(1000));
        store.addBranch(branch("33", "three"), new Date(1000));
        // A branch saved again for the same code replaces the stored one.
        store.addBranch(branch("11", "first"), new Date(2000));
        store.deleteBranch(store.findBranch("22"));

        reopen();
        store = BranchStore.getInstance();
        // Two branches remain: 11 carries the replacing name and 22 is gone.
        assertEquals(2, store.getBranches().size());
        assertEquals("first", store.findBranch("11").getAccount().getName());
        assertNull(store.findBranch("22"));
        store.deleteAll();
        assertEquals(0, store.getBranches().size());
    }

    @Test
    public void periodicServicesDao() throws Exception {
        PeriodicServicesDao dao = PeriodicServicesDao.getInstance();
        // Traced below: the first service, with "100", "1", type 0 and "11", reads back as deposit
        // 100, id 11, DAILY and BALANCE_SERVICE.
        dao.createService("100", "1", (byte) 0, "11");
        dao.createService("200", "7", (byte) 1, "22");
        dao.createService("300", "30", (byte) 1, "33");
        // Deletion goes by id: a PeriodicRequest with only id 22 set removes the service created
        // with "22".
        dao.deleteService((PeriodicRequest) dto(new PeriodicRequest(), new Object[] {"id", new Long(22)}));

        reopen();
        Vector services = PeriodicServicesDao.getInstance().getServices();
        assertEquals(2, services.size());
        PeriodicRequest daily = (PeriodicRequest) services.elementAt(0);
        // Order is not assumed; id 11 is looked for in either slot.
        if (daily.getId().longValue() != 11) {
            daily = (PeriodicRequest) services.elementAt(1);
        }
        assertEquals("100", daily.getDepositNumber());
        assertEquals("DAILY", daily.getDurationType());
        assertEquals("BALANCE_SERVICE", daily.getRequestType());

        // The server's list replaces the stored services.
        PeriodicServicesDao.getInstance().replaceAll((PeriodicRequestsDto) dto(new PeriodicRequestsDto(), new Object[] {"periodicRequests",
                new PeriodicRequest[] {(PeriodicRequest) dto(new PeriodicRequest(), new Object[] {"id", new Long(44)})}}));
        // After replaceAll and reopen, only the server's single service, id 44, is read back.
        reopen();
        services = PeriodicServicesDao.getInstance().getServices();
        assertEquals(1, services.size());
        assertEquals(44, ((PeriodicRequest) services.elementAt(0)).getId().longValue());
    }

    private static DepositWithGroupInterestsDto interests(String[] types, double rate) throws Exception {
        // Each account gets number N plus its index and its type as group; for example, types S,
        // S, L, L give N0 to N3, with N2 and N3 of type L.
        Account3[] accounts = new Account3[types.length];
        for (int i = 0; i < types.length; i++) {
            accounts[i] = (Account3) dto(new Account3(), new Object[] {"type", types[i], "number", "N" + i, "group", types[i], "rate", new Double(rate)});
        }
        return (DepositWithGroupInterestsDto) dto(new DepositWithGroupInterestsDto(), new Object[] {"depositInterests", accounts, "date", new Date(1000)});
    }

    @Test
    public void depositInterestDao() throws Exception {
        DepositInterestDao dao = DepositInterestDao.getInstance();
        // The second save, with the same four accounts at rate 2, is the one the assertions below
        // read.
        dao.saveInterest(interests(new String[] {"S", "S", "L", "L"}, 1));
        // Interests received again for the same accounts replace the stored ones.
        dao.saveInterest(interests(new String[] {"S", "S", "L", "L"}, 2));
        // Deletes the first L interest, then every S one, leaving only N3.
        dao.deleteInterest((DepositInterest) dao.getInterestsByType("L").elementAt(0));
        dao.deleteByType("S");

        reopen();
        dao = DepositInterestDao.getInstance();
        assertEquals(1, dao.getInterests().size());
        assertEquals("N3", ((DepositInterest) dao.getInterests().elementAt(0)).getAccount().getNumber());
        // A rate of 2 shows the second save replaced the first one instead of adding to it.
        assertEquals(2.0, ((DepositInterest) dao.getInterests().elementAt(0)).getAccount().getRate().doubleValue(), 0);

        dao.saveInterest(interests(new String[] {"S", "S", "L", "L", "L"}, 1));
        // With five interests of types S and L stored, deleteByType("AL") leaves none.
        dao.deleteByType("AL");
        assertEquals(0, dao.getInterests().size());
        dao.saveInterest(interests(new String[] {"S", "S", "L", "L", "L"}, 1));
        dao.deleteAll();
        reopen();
        assertEquals(0, DepositInterestDao.getInstance().getInterests().size());
    }

    private static AutoTransferDto autoTransfer(String serial, long start) throws Exception {
        // Source deposit 100 and equal start and register times; disable is false.
        return (AutoTransferDto) dto(new AutoTransferDto(), new Object[] {"serial", serial, "sourceDepositNumber", "100",
                "startDate", new Date(start), "registerDate", new Date(start), "disable", Boolean.FALSE});
    }

    @Test
    public void autoTransferStore() throws Exception {
        AutoTransferStore store = AutoTransferStore.getInstance();
        AutoTransfersDto received = (AutoTransfersDto) dto(new AutoTransfersDto(), new Object[] {"autoTransfers",
                new AutoTransferDto[] {autoTransfer("S1", 1000), autoTransfer("S2", 2000), autoTransfer("S3", 3000)}});
        // The same three transfers are stored twice; with one deleted, the record count of 2 at
        // the end shows replaceAll did not add duplicates.
        store.replaceAll(received);
        store.replaceAll(received);
        Vector transfers = store.getAutoTransfers();
        store.deleteAutoTransfer((TransactionDto) transfers.elementAt(1));
        TransactionDto updated = (TransactionDto) transfers.elementAt(0);
        // The first transfer is written back unchanged, and the record count must still come out
        // at 2.
        store.updateAutoTransfer(updated);

        reopen();
        transfers = AutoTransferStore.getInstance().getAutoTransfers();
        assertEquals(2, transfers.size());
        assertEquals(2, RecordStoreUtil.getAutoTransfersDb().getNumRecords());
    }

    private static DestAutoTransferDetailDto destTransfer(String serial, long date) throws Exception {
        return (DestAutoTransferDetailDto) dto(new DestAutoTransferDetailDto(), new Object[] {"serial", serial,
                "transactionDate", new Date(date), "successful", Boolean.TRUE});
    }

    @Test
    public void destAutoTransferDao() throws Exception {
        DestAutoTransferDao dao = DestAutoTransferDao.getInstance();
        DestinationAutoTransferDetailsDto details = (DestinationAutoTransferDetailsDto) dto(new DestinationAutoTransferDetailsDto(),
                new Object[] {"autoTransferDetails", new DestAutoTransferDetailDto[] {destTransfer("D1", 1000), destTransfer("D2", 2000),
                        destTransfer("D3", 3000)}});
        // Replacing twice with the same three details still gives three entries, as the assertion
        // below shows.
        dao.replaceAll(details);
        dao.replaceAll(details);
        Vector all = dao.getAll();
        assertEquals(3, all.size());
        // Deleting the middle entry leaves two after reopen.
        dao.delete((OrderedItem) all.elementAt(1));

        reopen();
        all = DestAutoTransferDao.getInstance().getAll();
        assertEquals(2, all.size());
    }

    @Test
    public void topupDao() throws Exception {
        TopupDao dao = TopupDao.getInstance();
        // Two topups, titled A and B, are stored first.
        TopupInfoDto[] infos = {(TopupInfoDto) dto(new TopupInfoDto(), new Object[] {"title", "A"}),
                (TopupInfoDto) dto(new TopupInfoDto(), new Object[] {"title", "B"})};
        // The second list holds only B, so after reopen a single entry titled B is read back.
        dao.save((TopupListDto) dto(new TopupListDto(), new Object[] {"topupInfos", infos}));
        // A new list replaces the stored one.
        dao.save((TopupListDto) dto(new TopupListDto(), new Object[] {"topupInfos", new TopupInfoDto[] {infos[1]}}));

        reopen();
        Vector all = TopupDao.getInstance().getAll();
        assertEquals(1, all.size());
        assertEquals("B", ((Topup) all.elementAt(0)).getRecord().getTitle());
    }

    private static TransferConstraintDto constraint(long serviceId, double min) throws Exception {
        // serviceId is the key that saveConstraint replaces by.
        return (TransferConstraintDto) dto(new TransferConstraintDto(), new Object[] {"serviceId", new Long(serviceId),
                "minTransferAmount", new Double(min)});
    }

    @Test
    public void transferConstraintStore() throws Exception {
        TransferConstraintStore store = TransferConstraintStore.getInstance();
        store.saveConstraint(constraint(1, 10));
        store.saveConstraint(constraint(2, 20));
        // A constraint saved again for the same service replaces the stored one.
        store.saveConstraint(constraint(1, 30));

        reopen();
        store = TransferConstraintStore.getInstance();
        assertEquals(2, store.getConstraints().size());
        // Service 1 reads back with min 30 from the second save, and two records in the store show
        // it replaced the first instead of adding one.
        assertEquals(30.0, store.findById(1).getRecord().getMinTransferAmount(), 0);
        assertEquals(2, RecordStoreUtil.getConstraintsDb().getNumRecords());
    }

    private static PopularChoice popular(String destination, byte type) {
        // Reuses transfer for the StoredRecord, with the destination in code and the transfer type
        // in status.
        StoredRecord transfer = transfer("P");
        transfer.setCode(destination);
        transfer.setStatus(type);
        return new PopularChoice(transfer);
    }

    @Test
    public void popularDestinations() throws Exception {
        PopularDao dao = RecordEnumeratorList.create();
        // Adds six destinations, D0 to D5, and then D3 twice more.
        for (int i = 0; i < 6; i++) {
            dao.addPopularDestination(popular("D" + i, (byte) 1));
        }
        dao.addPopularDestination(popular("D3", (byte) 1));
        dao.addPopularDestination(popular("D3", (byte) 1));
        // Types 1 and 2 are deposit transfers; 3 and 4 share the IBAN store; 0 is cards.
        popular("D2", (byte) 2).execute();
        // execute records each choice under its type: D2 as a deposit transfer, IR1 in the IBAN
        // store and C1 in the card store.
        popular("IR1", (byte) 3).execute();
        popular("C1", (byte) 0).execute();

        reopen();
        // At most five are kept, the oldest dropped, and a destination used again is kept once.
        Vector deposits = RecordEnumeratorList.create().getPopularDestinations();
        // Six distinct deposit destinations were used, so the oldest, D0, is dropped; D2, used
        // last through execute, leads, and D3 comes next.
        assertEquals(5, deposits.size());
        assertEquals("D2", ((PopularChoice) deposits.elementAt(0)).getTitle());
        assertEquals("D3", ((PopularChoice) deposits.elementAt(1)).getTitle());
        assertEquals(5, RecordStoreUtil.getPopularDepositsDb().getNumRecords());
        // exists looks up by destination: D0 is gone, while IR1 is found even when asked with type
        // 4, because 3 and 4 share one store.
        assertFalse(popular("D0", (byte) 1).exists());
        assertTrue(popular("IR1", (byte) 4).exists());
        assertEquals(1, CardPopularDao.create().getPopularDestinations().size());
        assertNotNull(AccountService.create().findPopularDestination("IR1"));

        // A user switch wipes them.
        RecordStoreUtil.deleteAllExceptSettings();
        assertEquals(0, RecordEnumeratorList.create().getPopularDestinations().size());
        assertEquals(0, AccountService.create().getPopularDestinations().size());
    }

    @Test
    public void userSwitchKeepsOnlySettings() throws Exception {
        // The settings record count is taken first, to show that neither the wipe nor the close
        // below changes it.
        int settings = RecordStoreUtil.getSettingDb().getNumRecords();
        DepositStore.getInstance().save(new Account(deposit("100"), (byte) 5));
        RecordStoreUtil.deleteAllExceptSettings();
        String[] names = RecordStore.listRecordStores();
        // Only setting_db is listed after the wipe, although a deposit store was created just
        // before it.
        assertEquals(1, names.length);
        assertEquals("setting_db", names[0]);
        assertEquals(settings, RecordStoreUtil.getSettingDb().getNumRecords());
        // Closing all stores, as on exit, leaves the settings readable on the next use.
        RecordStoreUtil.closeAll();
        assertEquals(settings, RecordStoreUtil.getSettingDb().getNumRecords());
    }

    @Test
    public void newVersionWipesAllStoresButSettings() throws Exception {
        // The start-up thread makes the key pair that the login screen waits for.
        Session.getInstance().init();
        DepositStore.getInstance().save(new Account(deposit("100"), (byte) 5));
        // With the current version stored, initApp keeps deposit_db.
        MainMidlet.getInstance().initApp();
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).contains("deposit_db"));

        // An older stored version makes initApp drop every store except settings and store 1.0.0;
        // the user name then reads ChangeIt.
        Settings.setDbVersion("0.9");
        MainMidlet.getInstance().initApp();
        List names = Arrays.asList(RecordStore.listRecordStores());
        assertFalse(names.contains("deposit_db"));
        assertTrue(names.contains("setting_db"));
        assertEquals("1.0.0", Settings.getDbVersion());
        assertEquals("ChangeIt", Settings.getUserName());
    }
}
