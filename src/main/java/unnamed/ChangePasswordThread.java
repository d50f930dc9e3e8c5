/*
 * Sends the old and new password to the server on a background thread. On failure the error screen
 * returns to the supplied view; on success the controller's shared success message is shown.
 */
package unnamed;

class ChangePasswordThread extends Thread {
    private final String oldPassword;
    private final String newPassword;
    private final ResultListener view;
    private final UiController callback;

    ChangePasswordThread(UiController lc, String oldPw, String newPw, ResultListener view) {
        this.callback = lc;
        this.oldPassword = oldPw;
        this.newPassword = newPw;
        this.view = view;
    }

    public void run() {
        String request = MessageCreator.encodeAltHalf(
                oldPassword, newPassword);
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_CHANGE_PASSWORD", request);

        if (holder.getMessage() != null) {
            callback.showErrorOnScreen(holder.getMessage(), view);
        } else {
            callback.showSuccessMessage();
        }
    }
}
