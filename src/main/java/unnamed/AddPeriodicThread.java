/*
 * Registers a periodic service with the server on a background thread and stores it locally only
 * after the server accepts it. A type of 0 selects the tagged encoding and any other value the
 * named one; the request goes through UiController.sendRequest with the ERR_PERIODIC_ADD key, and
 * a non-null message in the holder means failure.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

class AddPeriodicThread extends Thread {
    private final byte type;
    private final String amountText;
    private final String details;
    private final UiController callback;

    AddPeriodicThread(UiController lc,
                      byte type, String acc, String conf) {
        this.callback = lc;
        this.type = type;
        this.amountText = acc;
        this.details = conf;
    }

    public void run() {
        String dto;
        if (type == 0) {
            dto = MessageCreator.encodeTagged(amountText, details);
        } else {
            dto = MessageCreator.encodeNamed(amountText, details);
        }
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_PERIODIC_ADD", dto);
        // A failure leads back to a new activation view built from the current deposit labels; a
        // success saves the service with the reference id from the RtgsTransferDto reply before
        // showing the info alert.
        if (holder.getMessage() != null) {
            // error view
            callback.showErrorOnScreen(holder.getMessage(), ActivateServiceView.create(
                    UiController.getInstance(), DepositStore.getInstance().getDepositLabels()));
        } else {
            //  storing in database
            PeriodicServicesDao.getInstance().createService(amountText, details, type,
                    ((RtgsTransferDto) holder.getDto()).getReferenceId());

            // success view
            UiController.getDisplay(callback).setCurrent(UiController.createAlert("", Localizer.get("messages.successful"), null,
                    AlertType.INFO, UiController.getMainScreen(callback)));
        }
    }
}
