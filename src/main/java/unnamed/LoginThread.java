/*
 * Performs login on a background thread: it waits until the session is ready, sends username,
 * password, security code and language in one encoded request, and on success hands the LoginDto
 * to the controller. Every failure ends in showError, and also demotes a saved username state so
 * that the username may change.
 */
package unnamed;

class LoginThread extends Thread {
    private final String username;
    private final String password;
    private final String securityCode;
    private final String language;
    private final UiController callback;

    LoginThread(UiController lc, String un, String pw, String sc, String lang) {
        this.callback = lc;
        this.username = un;
        this.password = pw;
        this.securityCode = sc;
        this.language = lang;
    }

    public void run() {
        // Polls once a second; an interrupt is only logged and the wait continues.
        while (!Session.getInstance().isReady()) {
            try { Thread.sleep(1000); } catch (InterruptedException ie) { UiController.getLogger().error("exception occur in loginThread, InterruptedException"); }
        }
        String errorMessage = null;
        Dto response = null;
        boolean error = true;

        String raw = MessageCreator.encodeQuad(username, password, securityCode, language);
        errorMessage = UiController.sendRaw(callback, raw);

        if (errorMessage != null) {
            // A session-expired error at login is reported as the general unknown error instead.
            if (errorMessage.equals(Localizer.get("ERR_COMMON.general_expireSession"))) {
                errorMessage = Localizer.get("ERR_COMMON.general_unknown");
            }
        } else {
            try {
                response = ReceiveSerializer.deserializeText(raw);

                if (!response.isSuccess()) {
                    String errorCode = response.getErrorCode();

                    // checking otp type authentication
                    if (errorCode.equals("otpException")) {
                        // Only with the otpCounter login type does an OTP failure show its own
                        // error over a new login screen; execution then continues to the lookup
                        // below and to the later showError, since error is still true.
                        if (Settings.getLoginType().equals("otpCounter")) {
                            UiController.getLogger().info("Exception occurred in this type of authentication ");
                            callback.showErrorOnScreen(Localizer.get("ERR_COMMON.otpException"), LoginScreen.getInstance(Settings.isUsernameUnset(), true));
                        }
                    }

                    // Lookup order: ERR_LOGIN.<code>, then ERR_COMMON.<code>, then the general
                    // unknown error.
                    if (Localizer.hasKey("ERR_LOGIN." + errorCode)) {
                        errorMessage = Localizer.get("ERR_LOGIN." + errorCode);
                    } else if (Localizer.hasKey("ERR_COMMON." + errorCode)) {
                        errorMessage = Localizer.get("ERR_COMMON." + errorCode);
                    } else {
                        errorMessage = Localizer.get("ERR_COMMON.general_unknown");
                    }
                } else {
                    error = false;

                    LoginDto finalDto = (LoginDto) response;
                    callback.onLogin(finalDto);
                }
            } catch (Exception e) {
                // The exception's message goes to showError as it is, even when null.
                errorMessage = e.getMessage();
            }
        }
        if (error) {
            UiController.getLogger().info("unsuccessful login");
            // On any failed login a UsernameSave state falls back to UsernameMayChange; other
            // states are left alone.
            if (Settings.getUsernameState().equals("UsernameSave")) {
                Settings.setUsernameState("UsernameMayChange");
            }
            callback.showError(errorMessage);
        }

    }

}
