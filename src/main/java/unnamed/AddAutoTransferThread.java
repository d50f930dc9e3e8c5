/*
 * Runs one filtered automatic-transfer query off the UI thread. The eight filter strings are
 * encoded into a request and sent through UiController. The result is then either saved, or its
 * error is shown over a new list form built from the stored deposits.
 */
package unnamed;

import java.util.Vector;

/**
 * Fetches the automatic transfers that match the list form's filter.
 */
class AddAutoTransferThread extends Thread {
    private final UiController controller;
    private final String[] filter;

    AddAutoTransferThread(UiController controller, String amount, String maxAmount, String date, String endDate,
                          String regDate, String regEndDate, String deposit, String status) {
        this.controller = controller;
        // The array order decides which value fills which parameter of encodeEight, so reordering
        // it changes the request.
        this.filter = new String[]{amount, maxAmount, date, endDate, regDate, regEndDate, deposit, status};
    }

    public void run() {
        String message = MessageCreator.encodeEight(filter[0], filter[1], filter[2], filter[3], filter[4],
                filter[5], filter[6], filter[7]);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        // A non-null message means the request failed, and the dto is not read in that case.
        if (response.getMessage() != null) {
            Vector deposits = DepositStore.getInstance().loadDeposits();
            controller.showErrorWith(response.getMessage(), AutoTransferAddListForm.create(controller, deposits));
        } else {
            controller.saveAutoTransfers((AutoTransfersDto) response.getDto());
        }
    }
}
