package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in bank (stubs/) driven through the app's own request code: the requests are built,
 * framed and encrypted by MessageCreator, ServiceRequestBuilder and Session, sent by HttpAction,
 * and the replies decrypted and read by ReceiveSerializer. Needs stubs/ on the test sources.
 */
public class BankServerTest {
    private static final String ALI = "1001-10-100001-1";
    private static final String SARA = "1001-10-200001-1";
    private static boolean keyPair;
    private BankServer bank;

    @Before
    public void start() throws Exception {
        bank = new BankServer(BankServer.readSecret(new File("stubs/server.key")), new Bank("1.0.0"));
        bank.start(0);
        TestHost.start();
        java.lang.reflect.Field instance = MainMidlet.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new MainMidlet());
        Settings.createDefaultSettings();
        Settings.setSenderType("GPRS");
        Settings.setHttpUrl("http://127.0.0.1:" + bank.http.getAddress().getPort() + "/");
        if (!keyPair) {
            keyPair = true;
            Session.getInstance().init();
        }
        InputStream in = BankServerTest.class.getResourceAsStream("/public.key");
        ByteArrayOutputStream key = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            key.write(b);
        }
        Session.getInstance().completeHandshake(key.toByteArray());
    }

    @After
    public void stop() {
        bank.stop();
    }

    private static Dto login(String user, String password) {
        Dto reply = ReceiveSerializer.deserializeText(MessageCreator.encodeQuad(user, password, "", "us"));
        Settings.setUserName(user);
        return reply;
    }

    private static Dto read(String reply) {
        return ReceiveSerializer.deserializeText(reply);
    }

    private static Card card(String pan, String cvv2, String year, String month, String pin2) {
        Card card = new Card(pan, cvv2, year, month);
        card.setToken(pin2);
        return card;
    }

    private static void refused(String code, Dto reply) {
        assertEquals(Boolean.FALSE, reply.getSuccess());
        assertEquals(code, reply.getErrorCode());
    }

    private static double balance(String deposit) {
        return ((DepositBalancesDto) read(MessageCreator.encodeSimple(deposit))).getBalances()[0].getBalance().doubleValue();
    }

    private static DepositStatement latest(String deposit) {
        return ((DepositStatementsDto) read(MessageCreator.encodeSignature(deposit))).getStatements()[0];
    }

    @Test
    public void loginChecksThePasswordAndAnUnknownUserHasNoSession() {
        refused(Bank.BAD_LOGIN, login("ali", "9999"));
        assertEquals("error=sessionExpire", MessageCreator.encodeDefaultAlt());
        LoginDto reply = (LoginDto) login("ali", "1111");
        assertTrue(reply.isSuccess());
        assertEquals(MainMidlet.getInstance().getAppProperty("Version"), reply.getVersionNumber());
        assertTrue(reply.getRemainingDaysToExpirePassword() < 0);
    }

    @Test
    public void depositTransferMovesMoneyIntoBothStatementsOnlyAfterTheSecondPassword() {
        login("sara", "3333");
        login("ali", "1111");
        refused(Bank.NO_MONEY, read(MessageCreator.encodeTripleAlt(ALI, "90000000", SARA)));

        DepositTransferDto2 preview = (DepositTransferDto2) read(MessageCreator.encodeTripleAlt(ALI, "1500000", SARA));
        assertEquals("Sara Ahmadi", preview.getDestinationDepositOwner());
        assertEquals(50000000, balance(ALI), 0);
        String id = preview.getRequestId().toString();
        refused(Bank.BAD_PIN2, read(MessageCreator.encodeFive(id, "999999", "null", "", "null")));
        assertTrue(read(MessageCreator.encodeFive(id, "222222", "null", "", "null")).isSuccess());
        refused(Bank.NOT_FOUND, read(MessageCreator.encodeFive(id, "222222", "null", "", "null")));

        assertEquals(48500000, balance(ALI), 0);
        assertEquals(48500000, latest(ALI).getBalance().doubleValue(), 0);
        Settings.setUserName("sara");
        assertEquals(31500000, balance(SARA), 0);
        assertEquals(31500000, latest(SARA).getBalance().doubleValue(), 0);
    }

    @Test
    public void cardsNeedTheirPin2AndABlockedCardIsRefused() {
        login("ali", "1111");
        refused(Bank.BAD_PIN2, read(MessageCreator.encodeRecord(card("6037991000000011", "123", "05", "12", "111111"))));
        Card card = card("6037991000000011", "123", "05", "12", "123456");

        CardTransactionDto preview = (CardTransactionDto) read(MessageCreator.encodeDocumentFields(card, "2000000", "6037992000000022"));
        assertTrue(read(MessageCreator.encodeText(preview.getRequestId().toString())).isSuccess());
        assertEquals(48000000, ((CardBalanceDto) read(MessageCreator.encodeRecord(card))).getBalance().doubleValue(), 0);

        assertTrue(read(MessageCreator.encodeDocument(card)).isSuccess());
        refused(Bank.CARD_BLOCKED, read(MessageCreator.encodeRecord(card)));
    }

    @Test
    public void billsPaymentsAndTopUpLowerTheBalanceAndABillIsPaidOnce() {
        login("ali", "1111");
        Card card = card("6037991000000011", "123", "05", "12", "123456");
        // Payment id 35000xxxxx: 35,000 thousand rials
        CardBillPaymentDto bill = (CardBillPaymentDto) read(MessageCreator.encodeDocumentWithFallback(card, "1234567810", "3500012345", null));
        assertEquals(35000000, bill.getAmount().doubleValue(), 0);
        assertTrue(read(MessageCreator.encodeText(bill.getRequestId().toString())).isSuccess());
        assertEquals(15000000, balance(ALI), 0);
        assertTrue(((BillReportDto) read(MessageCreator.encodePair("1234567810", "3500012345"))).isPaid());
        refused(Bank.BILL_PAID, read(MessageCreator.encodeDocumentWithFallback(card, "1234567810", "3500012345", null)));

        TopupDto topup = (TopupDto) read(MessageCreator.encodeDocumentText("09121234567", "50000", card));
        assertTrue(read(MessageCreator.encodeText(topup.getTransactionId().toString())).isSuccess());
        PaymentDetailDto insurance = ((PaymentServicesDto) read(MessageCreator.encodeEmpty())).getPaymentServices()[1].getPayments()[0];
        TextInput[] policy = {new TextInput("", "77", 20, 0, null)};
        assertTrue(((PaymentPreviewDto) read(MessageCreator.encodeItems(insurance, policy))).getSecondPasswordConstraint());
        assertTrue(read(MessageCreator.encodeItemsWithDocument(insurance, policy, card)).isSuccess());
        assertEquals(15000000 - 50000 - 1500000, balance(ALI), 0);
        refused(Bank.NO_MONEY, read(MessageCreator.encodeDocumentText("09121234567", "99000000", card)));
    }

    @Test
    public void loanPaymentPaysTheMaturedInstalmentAndPenalty() {
        login("ali", "1111");
        DepositItem loan = new DepositItem(0, (Loan) read(MessageCreator.encodeValue("2001-30-500001-1")));
        PayLoanDto preview = (PayLoanDto) read(MessageCreator.encodeRoutedRequest(loan, "2550000", ALI, null));
        assertTrue(read(MessageCreator.encodeFive(preview.getRequestId().toString(), "222222", "null", "", "null")).isSuccess());
        Loan after = (Loan) read(MessageCreator.encodeValue("2001-30-500001-1"));
        assertEquals(11, after.getCountOfPaid());
        assertEquals(0, after.getTotalMaturedUnpaidAmount(), 0);
        assertEquals(50000000 - 2550000, balance(ALI), 0);
    }

    @Test
    public void everyOtherCommandIsServedWithItsReplyType() {
        login("ali", "1111");
        Card card = card("6037991000000011", "123", "05", "12", "123456");
        Object[][] table = {
            {MessageCreator.encodeKey(" "), CardsDto.class}, {MessageCreator.encodeBody(card), CardStatementsDto.class},
            {MessageCreator.encodeKeyAlt(""), DepositsDto.class}, {MessageCreator.encodeTriple(ALI, "14030101", "14991229"), DepositStatementsDto.class},
            {MessageCreator.encodeCheck(ALI), IbanDto.class}, {MessageCreator.encodeTimestamp(1), TransferConstraintDto.class},
            {MessageCreator.encodeSix(ALI, "IR060170000000000001234567", "Reza", "Karimi", "82123456", "10000"), IbanTransfer.class},
            {MessageCreator.encodeDocumentWithFallback(null, "1234567820", "1000012345", ALI), DepositBillPaymentDto.class},
            {MessageCreator.encodeDefault(), PaymentParametersDto.class}, {MessageCreator.encodeEmptyFallback(), TopupListDto.class},
            {MessageCreator.encodeDefaultAlt(), LoansDto.class}, {MessageCreator.encodeHash("LOAN"), LoansInfoDto.class},
            {MessageCreator.encodeStatus("AL"), DepositWithGroupInterestsDto.class},
            {MessageCreator.encodeArray(new String[] {"USD", "EUR"}), CurrencyRatesDto.class},
            {MessageCreator.encodeToken("101"), BranchesDto.class}, {MessageCreator.encodeTripleC("1002", ALI, "M"), ChequesDto.class},
            {MessageCreator.encodeEntry(ALI, "M"), ChequesDto.class}, {MessageCreator.encodeTagged(ALI, "7"), RtgsTransferDto.class},
            {MessageCreator.encodeNamed(ALI, "30"), RtgsTransferDto.class}, {MessageCreator.encodeTripleD("all", "all", "all"), PeriodicRequestsDto.class},
            {MessageCreator.encodeSecondPair(ALI, "7"), Dto.class}, {MessageCreator.encodeAltPair(ALI, "30"), Dto.class},
            {MessageCreator.encodeSeven("10000", "1", "3", "14030101", "M", ALI, "1001-20-100002-1"), DepositTransferDto2.class},
            {MessageCreator.encodeEightAlt("null", "null", "null", "null", "null", "null", "null", "null"), DestinationAutoTransferDetailsDto.class},
            {MessageCreator.encodeDocumentRef(card, "654321"), Dto.class}, {MessageCreator.encodeAltHalf("1111", "1234"), Dto.class},
            {MessageCreator.encodeAltHalfB("222222", "333333"), Dto.class},
        };
        for (int i = 0; i < table.length; i++) {
            Dto reply = read((String) table[i][0]);
            assertEquals(i + ": " + reply.getErrorCode(), Boolean.TRUE, reply.getSuccess());
            assertEquals(i + "", table[i][1], reply.getClass());
        }
        // A standing order stands once `tar` confirms it (with the second password changed above).
        DepositTransferDto2 held = (DepositTransferDto2) read(MessageCreator.encodeSeven("10000", "1", "3", "14030101", "M", ALI, "1001-20-100002-1"));
        assertTrue(read(MessageCreator.encodeFive(held.getRequestId().toString(), "333333", "null", "", "null")).isSuccess());
        AutoTransferDto order = ((AutoTransfersDto) read(MessageCreator.encodeEight("null", "null", "null", "null", "null", "null", ALI, "null"))).getAutoTransfers()[0];
        assertTrue(read(MessageCreator.encodeTripleE(ALI, order.getSerial(), "null")) instanceof AutoTransferDetailsDto);
        assertTrue(read(MessageCreator.encodeLabel(order.getSerial())).isSuccess());
        IbanTransfer ach = (IbanTransfer) read(MessageCreator.encodeFiveAlt(ALI, "IR060170000000000007654321", "Reza", "Karimi", "10000"));
        StoredRecord sent = new StoredRecord();
        sent.setReference(ach.getReferenceId());
        sent.setStatus((byte) 4);
        assertTrue(read(MessageCreator.encodeTransferAlt(sent)) instanceof DepositTransferDto2);
        assertTrue(read(MessageCreator.encodeCode(ach.getReferenceId())).isSuccess());
        refused(Bank.BAD_USERNAME, read(MessageCreator.encodeHalf("ali", "a b")));
        assertTrue(read(MessageCreator.encodeHalf("ali", "alireza")).isSuccess());
        assertEquals("error=sessionExpire", MessageCreator.encodeDefaultAlt());
    }
}
