/*
 * Checks that DTO classes survive a write, read and second write with identical bytes, grouped by
 * banking area, each group passed through assertRoundTrips. A second test checks that
 * Serializer.readObject picks the class to build from the type id in the bytes, looked up in a
 * SerialClassRegistry, and throws when the id is not registered.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SerializerTest {

    /**
     * Each DTO, filled and sent extended as the server sends it, is written, read back and
     * written again to the same bytes.
     */
    private static void assertRoundTrips(Class[] types) throws Exception {
        // Each class is checked on its own, so the first failing class stops the loop and the rest
        // go unchecked.
        for (int i = 0; i < types.length; i++) {
            Dto2 o = (Dto2) DtoSamples.filled(types[i]);
            // These bytes, written with 0 as the byte argument, are the reference the second write
            // must match.
            byte[] before = Serializer.serialize(o, (byte) 0);
            Dto2 back = (Dto2) DtoSamples.roundTrip(o);
            // The copy is marked extended before it is written again, so both writes are made the
            // same way; the class name in the assertion message tells which type failed.
            back.setExtended(true);
            assertArrayEquals(types[i].getName(), before, Serializer.serialize(back, (byte) 0));
        }
    }

    @Test
    public void cardsRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {CardsDto.class, CardBalanceDto.class, CardStatementsDto.class,
                CardTransactionDto.class, Card.class});
    }

    @Test
    public void depositsAndTransfersRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {DepositsDto.class, DepositBalancesDto.class, DepositStatementsDto.class,
                IbanDto.class, Account.class, DepositTransferDto2.class, IbanTransfer.class,
                RtgsTransferDto.class});
    }

    @Test
    public void loansRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {LoansDto.class, LoansInfoDto.class, PayLoanDto.class,
                DepositItem.class, LoanEntry.class});
    }

    @Test
    public void billsRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {CardBillPaymentDto.class, DepositBillPaymentDto.class,
                BillReportsDto.class});
    }

    @Test
    public void autoTransfersRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {AutoTransfersDto.class, AutoTransferDetailsDto.class,
                DestinationAutoTransferDetailsDto.class, TransactionDto.class, DestAutoTransferDetailDto.class});
    }

    @Test
    public void paymentsAndTopupsRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {PaymentServicesDto.class, PaymentDetailDto.class,
                PaymentParametersDto.class, PaymentParametersDto2.class, PaymentPreviewDto.class,
                TopupListDto.class, TopupDto.class, Topup.class});
    }

    @Test
    public void infoServicesRoundTrip() throws Exception {
        assertRoundTrips(new Class[] {LoginDto.class, ChequesDto.class, CurrencyRatesDto.class,
                CurrencyRateDto2.class, DepositWithGroupInterestsDto.class, DepositInterest.class,
                BranchesDto.class, DepositRecord.class, PeriodicRequestsDto.class, PeriodicRequest.class,
                TransferConstraintDto.class, DatedEntry.class});
    }

    @Test
    public void replyDecodesByTypeId() throws Exception {
        CardsDto cards = (CardsDto) DtoSamples.filled(CardsDto.class);
        // A fresh registry is given to readObject, which must return an instance of the written
        // class, not a base Dto.
        Object reply = Serializer.readObject(Serializer.serialize(cards, (byte) 0), new SerialClassRegistry());
        assertEquals(CardsDto.class, reply.getClass());
        // Index 1 relies on the filled sample holding at least two cards, so a field deep inside
        // an array is compared too.
        assertEquals(cards.getCards()[1].getCardNumber(), ((CardsDto) reply).getCards()[1].getCardNumber());

        // A plain Dto with only success and error code set shows the base class decodes by its own
        // id, keeping a false Boolean and the string.
        Dto bare = new Dto();
        bare.setSuccess(Boolean.FALSE);
        bare.setErrorCode("otpException");
        Dto back = (Dto) Serializer.readObject(Serializer.serialize(bare, (byte) 0), new SerialClassRegistry());
        assertEquals(Dto.class, back.getClass());
        assertEquals(Boolean.FALSE, back.getSuccess());
        assertEquals("otpException", back.getErrorCode());

        // An input whose id, 99, no registry entry has must fail with a RuntimeException whose
        // message names that id.
        byte[] unknown = {0, 0, 99};
        try {
            Serializer.readObject(unknown, new SerialClassRegistry());
            fail("id 99 is not registered");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().indexOf("99") >= 0);
        }
    }
}
