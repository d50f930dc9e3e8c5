/*
 * Fetches the bank's loan list for one loan type on a background thread, optionally for one
 * LoanEntry. A failure picks which screen the error leads back to from the entry and the type.
 * Success shows the loan list and passes the same entry through.
 */
package unnamed;

class BankLoanThread extends Thread {

    private final String loanType;
    private final LoanEntry loanEntry;
    private final UiController uiController;

    BankLoanThread(UiController uiController, String loanType, LoanEntry loanEntry) {
        this.uiController = uiController;
        this.loanType = loanType;
        this.loanEntry = loanEntry;
    }

    public void run() {
        String request = MessageCreator.encodeHash(this.loanType);
        ResponseHolder response = UiController.sendRequest(this.uiController, "ERR_BANK_LOAN", request);
        if (response.getMessage() != null) {
            // With no entry, the type "LOAN" returns to the loan command and every other type
            // returns to the loan list command. With an entry, the return is to a filtered loan
            // command built from it.
            if (this.loanEntry == null) {
                if (this.loanType.equals("LOAN")) {
                    this.uiController.showErrorScreen(response.getMessage(), this.uiController.getLoanCommand());
                } else {
                    this.uiController.showErrorScreen(response.getMessage(), this.uiController.getLoanListCommand());
                }
            } else {
                this.uiController.showErrorScreen(response.getMessage(), this.uiController.getFilteredLoanCommand(this.loanEntry));
            }
        } else {
            this.uiController.showLoanList((LoansInfoDto) response.getDto(), this.loanEntry);
        }
    }
}
