/*
 * Asks the server to change the username on a background thread and, on success, updates the
 * stored username and returns to the account list it was given.
 */
package unnamed;

import java.util.Vector;

class ChangeUsernameThread extends Thread {
    private final String oldUsername;
    private final String newUsername;
    private final ResultListener view;
    private final Vector accounts;
    private final UiController callback;

    ChangeUsernameThread(UiController lc, String oldUn, String newUn,
                         ResultListener view, Vector accounts) {
        this.callback = lc;
        this.oldUsername = oldUn;
        this.newUsername = newUn;
        this.view = view;
        this.accounts = accounts;
    }

    public void run() {
        String request = MessageCreator.encodeHalf(oldUsername, newUsername);
        ResponseHolder holder = UiController.sendRequest(callback, "ERR_CHANGE_USERNAME", request);

        if (holder.getMessage() != null) {
            // The server's message is matched against the localized invalid-pattern text; only
            // that error leads on to the username help screen, and any other returns to the
            // calling view.
            if (holder.getMessage()
                    .equals(Localizer.get("ERR_CHANGE_USERNAME.invalidPatternUserName"))) {
                callback.showErrorOnScreen(
                        Localizer.get("ERR_CHANGE_USERNAME.invalidPatternUserName"),
                        callback.helpEvent(view, "help.ChangeUsernameUI"));
            } else {
                callback.showErrorOnScreen(holder.getMessage(), view);
            }
        } else {
            // change username inside of settings
            Settings.setUserName(newUsername);
            // After a change the username state is set to UsernameMayChange, whatever it was
            // before.
            Settings.setUsernameState("UsernameMayChange");

            UiController.showList(callback, accounts);
        }
    }

}
