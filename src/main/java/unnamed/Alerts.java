/*
 * Builds the error alerts for input validation. Each one has the localized Error.title as its
 * title and a message looked up by a validation key. All seven public factories go through one
 * helper, so they share the same title, alert type and null argument.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * Ready-made error alerts for the input checks. Each returns to the screen that is current when
 * it is created.
 */
public class Alerts {

    /**
     * Changing the alert type or the title here changes every public factory at once.
     */
    private static ResultListener error(String key) {
        return UiController.createAlert(Localizer.get("Error.title"), Localizer.get(key), null, AlertType.ERROR);
    }

    public static ResultListener createPasswordRequiredAlert() {
        return error("validation.PassRequiredField");
    }

    public static ResultListener depositLengthAlert() {
        return error("validation.DepositLength");
    }

    public static ResultListener loanLengthAlert() {
        return error("validation.LoanLength");
    }

    public static ResultListener createExpiredCardAlert() {
        return error("validation.CardExpired");
    }

    public static ResultListener createUsernameTooLongAlert() {
        return error("validation.UsernameTooLong");
    }

    public static ResultListener getPassLengthError() {
        return error("validation.PassLength");
    }

    public static ResultListener getSecPassLengthError() {
        return error("validation.SecondPassLength");
    }
}
