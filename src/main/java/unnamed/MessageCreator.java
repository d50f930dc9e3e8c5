/*
 * Turns request bodies built by ServiceRequestBuilder into outgoing messages. Nearly every public
 * method builds one body and passes it to encodeMessage; login goes through buildLogOnMessage and
 * logout through sendMessage. Each path prefixes the next sequence id, records it in ResponseDao,
 * converts digits and encrypts through the Session, adds the user name unless the sender type is
 * SMS, and hands the result to an SmsSender or an HttpAction. The static sequence counter is
 * shared by all calls, and any exception while encoding returns the string form of 45002 instead
 * of a message.
 */
package unnamed;

import java.util.Random;

public class MessageCreator {
    private static final Logger log = DebugSupport.createText("MessageCreator");

    /**
     * Starts the counter at a random value: nextInt() % 60 is in -59 to 59, so the start is 1 to
     * 119. Example: a remainder of -7 gives 53.
     */
    private static byte sequence = (byte)((new Random()).nextInt() % 60 + 60);

    public static String encodeDocument(Card depositInfo) {
        return encodeMessage(ServiceRequestBuilder.createHotCard(depositInfo));
    }

    /**
     * A card selects a card bill payment; without a card the payment is drawn from destDeposit,
     * which is otherwise unused.
     */
    public static String encodeDocumentWithFallback(Card cardInfo, String debtId, String debtDetailId, String destDeposit) {
        if(cardInfo != null)
            return encodeMessage(ServiceRequestBuilder.createBillPayment(cardInfo, debtId, debtDetailId));
        else return encodeMessage(ServiceRequestBuilder.createDepositBillPayment(destDeposit, debtId, debtDetailId));
    }

    public static String encodeRoutedRequest(DepositItem donationRequest, String destLoan, String depNumber,
                                             Card cardInfo) {
        // With a card the loan payment uses it; depNumber is used only when cardInfo is null.
        if(cardInfo != null)
            return encodeMessage(ServiceRequestBuilder.createLoanPaymentByCard(donationRequest, destLoan, cardInfo));
        else return encodeMessage(ServiceRequestBuilder.createLoanPayment(donationRequest, destLoan, depNumber));
    }

    public static String encodeText(String to) {
        return encodeMessage(ServiceRequestBuilder.createConfirm(to));
    }

    public static String encodeDocumentRef(Card cardInfo, String accountInfo) {
        return encodeMessage(ServiceRequestBuilder.createChangePin2(cardInfo, accountInfo));
    }

    public static String encodeEmpty() {
        return encodeMessage(ServiceRequestBuilder.createPaymentServices());
    }

    public static String encodeItems(PaymentDetailDto billList, TextInput[] userDebtInfo) {
        return encodeMessage(ServiceRequestBuilder.createPaymentPreview(billList, userDebtInfo));
    }

    public static String encodeItemsWithDocument(PaymentDetailDto billList, TextInput[] userDebtInfo,
                                                 Card cardInfo) {
        return encodeMessage(ServiceRequestBuilder.createPayment(billList, userDebtInfo, cardInfo));
    }


    public static String encodeFullRequest(PaymentDetailDto billList, TextInput[] userDebtInfo,
                                           Account depositInfo, String cvv2, String month, String year,
                                           String sourceAccount) {
        return encodeMessage(ServiceRequestBuilder.createPaymentByDeposit(billList, userDebtInfo, depositInfo,
                cvv2, month, year, sourceAccount));
    }

    public static String encodeDefault() {
        return encodeMessage(ServiceRequestBuilder.createPaymentHistory());
    }

    public static String encodeKey(String userId) {
        return encodeMessage(ServiceRequestBuilder.createListCards(userId));
    }

    public static String encodeRecord(Card depositInfo) {
        return encodeMessage(ServiceRequestBuilder.createCardBalance(depositInfo));
    }

    public static String encodeBody(Card cardInfo) {
        return encodeMessage(ServiceRequestBuilder.createCardStatement(cardInfo));
    }

    public static String encodeDocumentFields(Card cardInfo, String sourceCard, String destCard) {
        return encodeMessage(ServiceRequestBuilder.createTransferCardToCard(cardInfo, sourceCard, destCard));
    }

    public static String encodePair(String sourceDeposit, String destDeposit) {
        return encodeMessage(ServiceRequestBuilder.createBillPaymentReport(sourceDeposit, destDeposit));
    }

    public static String encodeSimple(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createBalance(lastInterestTime));
    }

    public static String encodeTagged(String sourceDeposit, String destDeposit) {
        return encodeMessage(ServiceRequestBuilder.createPeriodicBalance(sourceDeposit, destDeposit));
    }

    public static String encodeSignature(String depositNo) {
        return encodeMessage(ServiceRequestBuilder.createStatement(depositNo));
    }

    public static String encodeNamed(String depositNo, String interval) {
        return encodeMessage(ServiceRequestBuilder.createPeriodicStatement(depositNo, interval));
    }

    public static String encodeTriple(String depositNo, String startDate, String endDate) {
        return encodeMessage(ServiceRequestBuilder.createStatementOnDate(depositNo, startDate, endDate));
    }

    public static String encodeTripleAlt(String sourceDepositNo, String destDepositNo, String amount) {
        return encodeMessage(ServiceRequestBuilder.createDepositTransfer(sourceDepositNo, destDepositNo, amount));
    }

    public static String encodeFive(String sourceDepositNo, String destfirstName, String destSurName,
                                    String amount, String destBankCode) {
        return encodeMessage(ServiceRequestBuilder.createDepositToOthersDepositConfirm(sourceDepositNo,
                destfirstName, destSurName, amount, destBankCode));
    }

    public static String encodeStringPair(String amount, String payCode) {
        return encodeMessage(ServiceRequestBuilder.createCardConfirm(amount, payCode));
    }

    public static String encodeSix(String sourceDepositNo, String amountToPay,
                                   String fullName, String destDepNo, String kind, String typeCode) {
        return encodeMessage(ServiceRequestBuilder.createSatnaTransfer(sourceDepositNo, amountToPay, fullName,
                destDepNo, kind, typeCode));
    }

    public static String encodeFiveAlt(String destAccountNumber, String lastInterestTime, String beneficiaryNationalCode, String beneficiaryFullName, String description) {
        return encodeMessage(ServiceRequestBuilder.createPayaTransfer(destAccountNumber, lastInterestTime, beneficiaryNationalCode, beneficiaryFullName, description));
    }

    public static String encodeCode(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createCancelAchTransfer(lastInterestTime));
    }

    public static String encodeTransfer(StoredRecord transfer) {
        return encodeMessage(ServiceRequestBuilder.createRtgsTransferStatus(transfer));
    }

    public static String encodeTransferAlt(StoredRecord transfer) {
        return encodeMessage(ServiceRequestBuilder.createTransferStatus(transfer));
    }

    public static String encodeTimestamp(long lastUpdateTimestamp) {
        return encodeMessage(ServiceRequestBuilder.createTransferConstraint(lastUpdateTimestamp));
    }

    public static String encodeTripleC(String sourceCard, String month, String year) {
        return encodeMessage(ServiceRequestBuilder.createChequeStatus(sourceCard, month, year));
    }

    public static String encodeEntry(String recordOwner, String startDate) {
        return encodeMessage(ServiceRequestBuilder.createLastChequeStatus(recordOwner, startDate));
    }

    public static String encodeKeyAlt(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createListDeposits(lastInterestTime));
    }

    public static String encodeDefaultAlt() {
        return encodeMessage(ServiceRequestBuilder.createUserLoan());
    }

    public static String encodeValue(String loanId) {
        return encodeMessage(ServiceRequestBuilder.createTransactionList(loanId));
    }

    public static String encodeTripleD(String depNum, String cancelReason, String password) {
        return encodeMessage(ServiceRequestBuilder.createCancelAllDepositsPeriodicBalance(depNum, cancelReason, password));
    }

    public static String encodeSecondPair(String depNum, String password) {
        return encodeMessage(ServiceRequestBuilder.createCancelSelectedDepositPeriodicBalance(depNum, password));
    }

    public static String encodeAltPair(String lastInterestTime, String password) {
        return encodeMessage(ServiceRequestBuilder.createCancelSelectedDepositPeriodicStatement(lastInterestTime, password));
    }

    public static String encodeStatus(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createDepositInterest(lastInterestTime));
    }

    public static String encodeArray(String[] depositInfo) {
        return encodeMessage(ServiceRequestBuilder.createCurrencyRate(depositInfo));
    }

    public static String encodeToken(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createBranchInfoByBranchCode(lastInterestTime));
    }

    public static String encodeHash(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createBankLoans(lastInterestTime));
    }

    public static String encodeCheck(String lastInterestTime) {
        return encodeMessage(ServiceRequestBuilder.createGetIban(lastInterestTime));
    }

    public static String encodeQuad(String newDevice, String tokenDetail, String messageType, String bankCode) {
        // Login uses its own framing rather than encodeMessage.
        return buildLogOnMessage(ServiceRequestBuilder.createLoginData(newDevice, tokenDetail, messageType, bankCode));
    }

    public static void sendPending() {
        // Logout goes through sendMessage, so nothing is returned and failures are not reported.
        sendMessage(ServiceRequestBuilder.createLogout());
    }

    public static String encodeHalf(String oldName, String newName) {
        return encodeMessage(ServiceRequestBuilder.createChangeUsername(oldName, newName));
    }

    public static String encodeAltHalf(String oldPass, String newPass) {
        return encodeMessage(ServiceRequestBuilder.createChangePassword(oldPass, newPass));
    }

    public static String encodeAltHalfB(String oldPassword, String newPassword) {
        return encodeMessage(ServiceRequestBuilder.createChangePasswordSecond(oldPassword, newPassword));
    }

    public static String encodeSeven(String sourceDepNum, String amountDeposit, String amountTypeDeposit, String fullName, String destBankCode, String destDepNum, String destAccountType) {
        return encodeMessage(ServiceRequestBuilder.createAutoTransfer(sourceDepNum, amountDeposit, amountTypeDeposit, fullName, destBankCode, destDepNum, destAccountType));
    }

    public static String encodeLabel(String label) {
        return encodeMessage(ServiceRequestBuilder.createCancelAutoTransfer(label));
    }

    public static String encodeEight(String sourceDepNum, String frequentFlag, String amountType, String amountDeposit,
                                     String fullName, String destBankCode, String destAccountType, String destDepNum) {
        return encodeMessage(ServiceRequestBuilder.createAutoTransferList(sourceDepNum, frequentFlag, amountType,
                amountDeposit, fullName, destBankCode, destAccountType, destDepNum));
    }

    public static String encodeEightAlt(String destDepNum, String frequentFlag, String amountType,
                                        String amountDeposit, String fullName, String destBankCode,
                                        String destAccountType, String sourceDepNum) {
        return encodeMessage(ServiceRequestBuilder.createDestinationAutoTransferList(destDepNum, frequentFlag,
                amountType, amountDeposit, fullName, destBankCode, destAccountType, sourceDepNum));
    }

    public static String encodeTripleE(String sourceDepNum, String label, String password) {
        return encodeMessage(ServiceRequestBuilder.createAutoTransferDetail(sourceDepNum, label, password));
    }

    public static String encodeDocumentText(String amountField, String autoDetectedTopUpTypeId, Card cardInfo) {
        // Without a card the amount and type are ignored and a plain get-top-up request is sent
        // instead.
        if(cardInfo != null)
            return encodeMessage(ServiceRequestBuilder.createTopUp(amountField, autoDetectedTopUpTypeId, cardInfo));
        else
            return encodeEmptyFallback();
    }

    public static String encodeEmptyFallback() {
        return encodeMessage(ServiceRequestBuilder.createGetTopUp());
    }

    private static String buildLogOnMessage(String param) {
        // The sequence id is prefixed to the plain body before encryption, as on every other path.
        String content = withSequenceNumber(param);
        String sMethod = Settings.getSenderType();
        try {
            // The login header is LogOn followed by the session's last message, a space and the
            // encrypted body; the user name is not added here.
            String s = "LogOn" + Session.getInstance().getLastMessage() + " " + encryptPayload(content);
            if (sMethod.equals("SMS")) {
                // Over SMS the application's Version property is appended after another space.
                s = s + " " + MainMidlet.getInstance().getAppProperty("Version");
            }

            TextTransform sender = selectTransport(sMethod);
            // The transport gets the same sequence value that withSequenceNumber just put in the
            // body, so the prefix has to be added first.
            return sender.transform(s, sequence);
        } catch (Exception ignored) {
            // Any exception on this path, from the transport choice, the encryption or the
            // transform, yields this code as the result.
            return Integer.toString(45002);
        }
    }

    private static String encodeMessage(String content) {
        // Fixing the sequence first keeps the id in the text, the ResponseDao record and the
        // transform call equal.
        String text = withSequenceNumber(content);
        String sender = Settings.getSenderType();
        try {
            TextTransform transform = selectTransport(sender);
            String message = buildHeaderedPayload(sender, text);
            // The transform receives the shared counter, which still holds the id used in the body
            // at this point.
            return transform.transform(message, sequence);
        } catch (Exception ignored) {
            return Integer.toString(45002);
        }
    }

    /**
     * Same framing as encodeMessage, but it hands the message to the transport's flush, which
     * sends without waiting for a reply.
     */
    private static void sendMessage(String content) {
        String s = withSequenceNumber(content);
        String sender = Settings.getSenderType();
        try {
            TextTransform transform = selectTransport(sender);
            String message = buildHeaderedPayload(sender, s);
            // Uses flush, so no reply text comes back to the caller.
            transform.flush(message);
        } catch (Exception e) {
            // sending failures are ignored
        }
    }

    private static TextTransform selectTransport(String sender) {
        // An SmsSender is created on every call but returned only when sender equals SMS exactly;
        // any other value, including other letter case, selects HttpAction.
        SmsSender sms = new SmsSender();
        return sender.equals("SMS") ? (TextTransform) sms : new HttpAction();
    }

    private static String buildHeaderedPayload(String sender, String encry) {
        // SMS messages carry only the encrypted text; other transports get the user name and a
        // space before it.
        return sender.equals("SMS") ? encryptPayload(encry) :
                Settings.getUserName() + " " + encryptPayload(encry);
    }

    private static String withSequenceNumber(String message) {
        // The id is stored as the last request id so a response can be matched to the newest
        // request. Example: counter 7 gives the text 8 followed by a space and the body.
        byte number = nextSequence();
        ResponseDao.getInstance().setLastRequestId(number);
        return number + " " + message;
    }

    private static String encryptPayload(String message) {
        // Digits are converted to western form before encryption, so the encrypted text never
        // depends on the digit script used.
        String s = AmountFormatter.toWesternDigits(message);
        return Session.getInstance().encrypt(s);
    }

    /**
     * Increments the shared counter and wraps it, so the ids stay in 0..125. Example: sequence
     * 125 becomes 0.
     */
    private static byte nextSequence() {
        // The addition is done in int, and since the counter starts at 1 to 119 and only moves
        // this way, it never goes negative and always fits a byte.
        sequence = (byte)((sequence + 1) % 126);
        return sequence;
    }
}
