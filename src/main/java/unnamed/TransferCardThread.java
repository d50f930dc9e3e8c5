/*
 * Sends one transfer request through UiController.sendRequest with the "ERR_COMMON" key. An error
 * reply returns the user to a fresh transfer view for the same record; any other reply goes to the
 * confirmation screen with the schedule values entered.
 */
package unnamed;

/**
 * Registers an automatic transfer for preview: the record's description is the amount, its label
 * the source deposit and its code the destination.
 */
class TransferCardThread extends Thread {
    private final UiController controller;
    private final StoredRecord transfer;
    private final String interval;
    private final String count;
    private final String startDate;
    private final String period;

    TransferCardThread(UiController controller, StoredRecord transfer, String interval, String count,
                       String startDate, String period) {
        this.controller = controller;
        this.transfer = transfer;
        this.interval = interval;
        this.count = count;
        this.startDate = startDate;
        this.period = period;
    }

    public void run() {
        // Arguments go in this order: amount, interval, count, start date, period, source deposit,
        // destination.
        String message = MessageCreator.encodeSeven(transfer.getDescription(), interval, count, startDate, period,
                transfer.getLabel(), transfer.getCode());
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        if (response.getMessage() != null) {
            // The transfer view is built again from the stored record, so the user can correct the
            // values and retry.
            controller.showErrorWith(response.getMessage(),
                    TransferController.getInstance(controller).createTransferView(transfer));
        } else {
            controller.showTransferConfirm((DepositTransferDto2) response.getDto(), count, transfer, interval,
                    period, false);
        }
    }
}
