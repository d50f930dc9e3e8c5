/*
 * Two parallel arrays map each serialized type id to the class it stands for, so entry i of ids
 * belongs to entry i of classes. Adding a type means putting its id and its class at the same
 * index in both arrays. Any shift in one array without the other would pair every later id with
 * the wrong class.
 */
package unnamed;

/**
 * The type ids of the objects the bank sends, each with its class (ids[i] is the id of
 * classes[i]).  SerialClassRegistry looks classes up here.
 */
public class ClassTable {

    /**
     * Mostly ascending, but 2, 21, 41 and 52 come last, after 75. For example, id 20 sits at index
     * 18 and pairs with DepositStatement, and id 2 at index 54 pairs with Dto.
     */
    static short[] ids = {
        1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 24, 25, 26, 27, 28, 29,
        30, 31, 32, 33, 34, 35, 37, 38, 39, 40, 42, 43, 45, 46, 47, 48, 49, 50, 51, 53, 54, 56, 58,
        62, 63, 71, 73, 74, 75, 2, 21, 41, 52
    };

    static Class[] classes = {
        DepositInterestDto.class,
        DepositTransferDto2.class,
        BranchDto.class,
        BranchesDto.class,
        CardBalanceDto.class,
        CardBillPaymentDto.class,
        CardDto.class,
        CardsDto.class,
        CardStatementDto.class,
        CardStatementsDto.class,
        CardTransactionDto.class,
        ChequeStatusDto.class,
        CurrencyRateDto.class,
        CurrencyRatesDto.class,
        DepositBalanceDto.class,
        DepositBalancesDto.class,
        DepositDto.class,
        DepositsDto.class,
        DepositStatement.class,
        BaseLoanDto.class,
        Loan.class,
        LoansDto.class,
        LoanDetail.class,
        LoansInfoDto.class,
        LoginDto.class,
        PeriodicRequestsDto.class,
        PeriodicRequest.class,
        PayLoanDto.class,
        RtgsTransferDto.class,
        IbanDto.class,
        TransferConstraintDto.class,
        AutoTransferDetailsDto.class,
        PaymentDto.class,
        DestinationAutoTransferDetailsDto.class,
        DestAutoTransferDetailDto.class,
        AutoTransferDto.class,
        IbanTransfer.class,
        PaymentServicesDto.class,
        PaymentServiceDto.class,
        PaymentDetailDto.class,
        InputParameter.class,
        OutputParametersDto.class,
        PaymentParameterDto.class,
        PaymentParametersDto2.class,
        ChequeDto.class,
        ChequesDto.class,
        DepositWithGroupInterestsDto.class,
        PaymentParametersDto.class,
        DepositBillPaymentDto.class,
        BillReportsDto.class,
        TopupInfoDto.class,
        TopupListDto.class,
        TopupDto.class,
        BillReportDto.class,
        Dto.class,
        DepositStatementsDto.class,
        AutoTransfersDto.class,
        PaymentPreviewDto.class
    };

    /**
     * Fixed at class load from ids.length, which is 58. classes also holds 58 entries, and the
     * pairing relies on the two lengths matching.
     */
    static int count = ids.length;
}
