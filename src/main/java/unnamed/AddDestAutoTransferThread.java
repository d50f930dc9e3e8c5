/*
 * Runs one filtered query for automatic transfers into a deposit, on its own thread. The encoded
 * filter goes through UiController. The answer is saved as destination details, or the error is
 * shown over a new request screen built from the stored deposits.
 */
package unnamed;

import java.util.Vector;

/**
 * Fetches the automatic transfers coming into a deposit that match the request form's filter.
 */
class AddDestAutoTransferThread extends Thread {
    private final UiController controller;
    private final String[] filter;

    AddDestAutoTransferThread(UiController controller, String date, String endDate, String amount,
                              String maxAmount, String serial, String status, String firstDeposit,
                              String secondDeposit) {
        this.controller = controller;
        // Unlike AddAutoTransferThread, the dates come before the amounts here. This order must
        // match the parameters of encodeEightAlt.
        this.filter = new String[]{date, endDate, amount, maxAmount, serial, status, firstDeposit, secondDeposit};
    }

    public void run() {
        String message = MessageCreator.encodeEightAlt(filter[0], filter[1], filter[2], filter[3], filter[4],
                filter[5], filter[6], filter[7]);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        if (response.getMessage() != null) {
            Vector deposits = DepositStore.getInstance().loadDeposits();
            // The error returns the user to a new AutoTransferAddScreen, so the deposits are
            // loaded again here instead of being reused.
            controller.showErrorWith(response.getMessage(), AutoTransferAddScreen.create(controller, deposits));
        } else {
            controller.saveDestAutoTransferDetails((DestinationAutoTransferDetailsDto) response.getDto());
        }
    }
}
