/*
 * Cancels a periodic service on the server and, once the server agrees, deletes its local record.
 * The duration type becomes a day count, the request type picks the encoding, and the result is
 * shown over the main screen either way.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

class CancelPeriodicThread extends Thread {
    private final PeriodicRequest periodic;
    private final UiController callback;

    CancelPeriodicThread(UiController lc, PeriodicRequest pr) {
        this.callback = lc;
        this.periodic = pr;
    }

    public void run() {
        String request;
        String confString;

        // period in days for the duration type
        if (periodic.getDurationType().equals("DAILY")) {
            confString = "1";
        } else if (periodic.getDurationType()
                .equals("WEEKLY")) {
            confString = "7";
        } else {
            // Any duration type other than DAILY or WEEKLY, unknown ones included, is sent as 30.
            confString = "30";
        }

        // Both encodings carry the deposit number and the day count; every request type other than
        // BALANCE_SERVICE uses the alternate pair.
        if (periodic.getRequestType().equals("BALANCE_SERVICE")) {
            request = MessageCreator.encodeSecondPair(
                    periodic.getDepositNumber(), confString);
        } else {
            request = MessageCreator.encodeAltPair(
                    periodic.getDepositNumber(), confString);
        }
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_PERIODIC_CANCEL", request);
        // The local record is removed only when the server reports no error, so a failed cancel
        // leaves it listed.
        if (holder.getMessage() != null) {
            // error view
            callback.showErrorOnScreen(holder.getMessage(), UiController.getMainScreen(callback));
        } else {
            // deleting the corresponding record

            PeriodicServicesDao.getInstance().deleteService(periodic);

            // success view
            UiController.getDisplay(callback).setCurrent(UiController.createAlert("", Localizer.get("messages.successful"), null,
                    AlertType.INFO, UiController.getMainScreen(callback)));
        }
    }

}
