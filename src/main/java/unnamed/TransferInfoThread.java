/*
 * Performs one request on its own thread: the service id is encoded by
 * MessageCreator.encodeTimestamp, sent through the controller, and the answer goes back to the
 * controller as an error or as a constraint.
 */
package unnamed;

/**
 * Fetches the transfer limits of one service.
 */
class TransferInfoThread extends Thread {
    private final UiController controller;
    private final long serviceId;

    TransferInfoThread(UiController controller, long serviceId) {
        this.controller = controller;
        this.serviceId = serviceId;
    }

    public void run() {
        String message = MessageCreator.encodeTimestamp(serviceId);
        ResponseHolder response = UiController.sendRequest(controller, "ERR_COMMON", message);
        // The response carries either an error text or a DTO. A present message takes the error
        // branch, and there the DTO is never read or cast.
        if (response.getMessage() != null) {
            controller.showErrorMessage(response.getMessage());
        } else {
            controller.saveConstraint((TransferConstraintDto) response.getDto());
        }
    }
}
