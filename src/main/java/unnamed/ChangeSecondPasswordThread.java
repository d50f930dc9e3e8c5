/*
 * Sends the old and new second password to the server on a background thread. It carries no return
 * view, so a failure goes through showError instead of an error screen tied to a view.
 */
package unnamed;

class ChangeSecondPasswordThread extends Thread {
    private final String oldPassword;
    private final String newPassword;
    private final UiController callback;

    ChangeSecondPasswordThread(UiController lc, String oldPw, String newPw) {
        this.callback = lc;
        this.oldPassword = oldPw;
        this.newPassword = newPw;
    }

    public void run() {
        String request = MessageCreator.encodeAltHalfB(
                oldPassword, newPassword);
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_CHANGE_SECOND_PASSWORD", request);

        if (holder.getMessage() != null) {
            callback.showError(holder.getMessage());
        } else {
            callback.showSuccessMessage();
        }
    }
}
