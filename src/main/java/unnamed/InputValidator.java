/*
 * Static input checks for forms. Each returns a boolean, and most also show an error alert through
 * showError, which builds it with UiController.createAlert and makes it current on the MainMidlet
 * display. The meaning of the result differs: requireNonEmpty and isPhoneTooShort return true when
 * the input fails, while the others return true when it passes. isDayInRange, isLengthInRange,
 * isValidPhoneLength and isValidEmail show nothing and leave the message to the caller. Several
 * checks call Integer.parseInt or Double.parseDouble without catching, so non-numeric text throws
 * to the caller.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;

import javax.microedition.lcdui.Image;

/**
 * Helper class with utility methods for validating user input.
 * Most checks show an error screen when the input is not valid.
 */
public class InputValidator {

    /**
     * Nothing in this class assigns it, so it stays null; it is passed as the image of every error
     * alert.
     */
    private static Image errorImage = null;

    /**
     * Check if given string is empty (null included) and show the given error if it is.
     *
     * @param string        the string to be checked
     * @param errorMessage  error message to be shown if string is empty
     * @return              <b>true</b> if string is empty, else <b>false</b>
     */
    public static boolean requireNonEmpty(String string, String errorMessage) {
    	boolean ret = false;
        // Text made only of whitespace also counts as empty, because trim() leaves length 0.
        if (string == null || string.equals("") || string.trim().length() == 0) {
            showError("", errorMessage);
            ret = true;
        }
        return ret;
    }

    /**
     * Check if the given string contains only decimal digits and show the given error if it does not.
     *
     * @param string        the string to be checked
     * @param errorMessage  error message to be shown if the check fails
     * @return              <b>true</b> if string contains only decimal digits, else <b>false</b>
     */
    public static boolean requireDigits(String string, String errorMessage) {
        // An empty allowed string accepts only '0' to '9'. An empty input string passes, because
        // the loop never runs.
        return requireAllowed(string, "", errorMessage);
    }

    /**
     * Check if the given string contains only decimal digits or specified <code>allowed</code> characters
     * and show the given error if it does not.
     *
     * @param string        the string to be checked
     * @param allowed       allowed characters
     * @param errorMessage  error message to be shown if the check fails
     * @return              <b>true</b> if string contains only decimal digits or allowed characters, else <b>false</b>
     */
    public static boolean requireEnglishDigits(String string, String allowed, String errorMessage) {
        return requireAllowed(string, allowed, errorMessage);
    }

    public static boolean requireAllowed(String string, String allowed, String errorMessage) {
        try {
            // Scans from the last character backwards and stops at the first one that is neither a
            // digit nor in allowed. A null string throws inside the try and gets the same error.
            for (int i = string.length() - 1; i >= 0; i--) {
                if ((string.charAt(i) < '0' || string.charAt(i) > '9')&& allowed.indexOf(string.charAt(i)) < 0) {
                    showError("", errorMessage);
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            showError("", errorMessage);
            return false;
        }
    }


    /**
     * Checks if the specified number string is greater than 0.
     *
     * @param string        string containing the number to be checked
     * @param errorMessage  error message to show if the check fails
     * @return              <b>true</b> if the number is greater than 0, else <b>false</b>
     */
    public static boolean requirePositive(String string, String errorMessage) {
        try {
            // Parse failures and values of zero or less fall through to the error: "0" fails, and
            // "0.5" passes.
            if (Double.parseDouble(string) > 0){
                return true;
            }
        } catch (Exception ex){
        }
        showError("", errorMessage);
        return false;
    }
    public static boolean requireNonNegative(String string, String errorMessage) {
        // Zero passes; only values below zero fail.
        if (Double.parseDouble(string) < 0){
            showError("", errorMessage);
            return false;
        }
        return true;
    }
    
  public static boolean isDayInRange(String dayStr) {
    // Accepts 1 to 30 inclusive. Empty or non-numeric text returns false with no alert.
    if (dayStr.length() == 0) {
       return false;
    }

    try {
        int day = Integer.parseInt(dayStr);
        if ((day < 1) || (day > 30)) {
            return false;
        }
       }catch(Exception e){
          return false;
       }
    return true;
  }

    public static boolean isNotBeforeToday(int year, int mon, int day) {
        CalendarDate now = DateFormatter.todayPlusDays(1);

        // The date is packed as year*10000 + month*100 + day so it can be compared as one number:
        // 1400, 7 and 3 give 14000703. A date equal to the DateFormatter.todayPlusDays(1) value
        // passes.
        long v1 = year * 10000 + mon * 100 + day;
        long cv1 = now.getYear() * 10000 + now.getMonth() * 100 + now.getDay();

        if (v1 < cv1) {
            showError("", Localizer.localize("validation.afterThisTime"));
            return false;
        } else {
            return true;
        }
    }

 public static boolean validateDay(String year, String month, String day) {

        boolean result = true;

        // A null, empty or below-one day fails first. Past that, the upper limit depends on the
        // month: 31 for months 1 to 6, 30 for months 7 to 11, and 30 or 29 for month 12, decided
        // by DateFormatter.isPersianLeap(year). A month outside 1 to 12 gets no upper limit.
        if (day == null || day.length() == 0 || Integer.parseInt(day) < 1) {
            showError("", Localizer.localize("validation.Day131", new String[]{"1", "31"}));
            result = false;
        } else {
            if (Integer.parseInt(month) > 0 && Integer.parseInt(month) < 7 && Integer.parseInt(day) > 31) {
                showError("", Localizer.localize("validation.Day131", new String[]{"1", "31"}));
                result = false;
            } else if (Integer.parseInt(month) > 6 && Integer.parseInt(month) < 12 && Integer.parseInt(day) > 30) {
                showError("", Localizer.localize("validation.Day131", new String[]{"1", "30"}));
                result = false;
            } else if (DateFormatter.isPersianLeap(Integer.parseInt(year)) && Integer.parseInt(month) == 12 && Integer.parseInt(day) > 30) {
                showError("", Localizer.localize("validation.Day131", new String[]{"1", "30"}));
                result = false;
            } else if (!DateFormatter.isPersianLeap(Integer.parseInt(year)) && Integer.parseInt(month) == 12 && Integer.parseInt(day) > 29) {
                showError("", Localizer.localize("validation.Day131", new String[]{"1", "29"}));
                result = false;
            }
        }
        return result;
    }

    public static boolean validateMonth(String month) {

        boolean result = true;

        // Accepts 1 to 12. Null and empty are tested before parsing, so they fail without
        // throwing.
        if (month == null || month.length() == 0 || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            showError("", Localizer.localize("validation.Month112"));
            result = false;
        }
        return result;
    }

    public static boolean validateYear(String year) {

        boolean result = true;

        if (year == null || year.length() == 0 || Integer.parseInt(year) < 0) {
            showError("", Localizer.localize("validation.Year"));
            result = false;
        } else if (Integer.parseInt(year) < 1300 || Integer.parseInt(year) > 1415) {
            showError("", Localizer.localize("validation.Year"));
            result = false;
        }
        return result;
    }

    public static boolean validateHour(String hour) {

        boolean result = true;

        if (hour == null || hour.length() == 0 || Integer.parseInt(hour) < 0 || Integer.parseInt(hour) > 23) {
            showError("", Localizer.localize("validation.Hour023"));
            result = false;
        }
        return result;
    }

    public static boolean validateMinute(String min) {

        boolean result = true;

        if (min == null || min.length() == 0 || Integer.parseInt(min) < 0 || Integer.parseInt(min) > 59) {
            showError("", Localizer.localize("validation.Minute059"));
            result = false;
        }
        return result;
    }

    public static boolean validateSecond(String sec) {

        boolean result = true;


        // Unlike hour and minute, there is no null or empty test here, so those inputs throw from
        // parseInt.
        if (Integer.parseInt(sec) < 0 || Integer.parseInt(sec) > 59) {
            showError("", Localizer.localize("validation.Second059"));
            result = false;
        }
        return result;
    }

    public static boolean isLengthInRange(String stringToValidate){
        boolean valid = true;
        // Accepts 4 to 21 characters and shows no alert.
        if (stringToValidate.length() < 4 || stringToValidate.length() > 21){
           valid = false;
        }
       return valid;
    }

    public static boolean validatePin2(String Pin2) {

        boolean result = true;

        // Accepts 6 to 12 characters; null fails.
        if (Pin2 == null || Pin2.length() < 6 || Pin2.length() > 12) {
            showError("", Localizer.localize("validation.Pin2LengthChangePin2"));
            result = false;
        }
        return result;
    }

     public static boolean validatePasswordLength(String stringToValidate, String errorMsg) {
        boolean valid = true;

        if (stringToValidate == null || stringToValidate.length() < 4 || stringToValidate.length() > 12) {
            showError("", errorMsg);
            valid = false;
        }
        return valid;
    }

    public static boolean validateCvv2(String cvv2) {

        boolean result = true;

        // Accepts 3 or 4 characters; null fails.
        if (cvv2 == null || cvv2.length() < 3 || cvv2.length() > 4) {
            showError("", Localizer.localize("validation.Cvv2Length"));
            result = false;
        }
        return result;
    }

    public static boolean validatePanLength(String Pan) {

        boolean result = true;

        // Only lengths 16 and 19 pass.
        if (Pan.length() != 16 && Pan.length() != 19) {
            showError("", Localizer.localize("validation.PanLength"));
            result = false;
        }
        return result;
    }
    public static boolean validateIbanLength(String iban) {

        boolean result = true;

        if (iban.length() != 24) {
            showError("", Localizer.localize("validation.IBANLength"));
            result = false;
        }
        return result;
    }
    public static boolean requireEqual(String left, String right, String errorMessage){
        boolean valid = true;
        // Uses String.equals, which is case-sensitive.
        if (!left.equals(right)) {
            showError("", errorMessage);
            valid = false;
        }
        return valid;    
    }
    
    public static boolean requireNotEqual(String left, String right, String errorMessage){
        boolean valid = true;
        if (left.equals(right)) {
            showError("", errorMessage);
            valid = false;
        }
        return valid;
    }
    
    public static boolean validatePasswords(String newPass, String oldPass, String confirmNewPass, boolean isOldPassRequired, boolean dual) {
        if(isOldPassRequired) {
            // A null oldPass skips this check. Only non-null blank text shows the
            // password-required alert.
            if(oldPass != null && oldPass.trim().length() == 0) {
                MainMidlet.getDisplay().setCurrent(Alerts.createPasswordRequiredAlert());
                return false;
            }
        }

        // In dual mode, the new and confirm values must both be non-empty and share one message.
        // This method does not check that they are equal.
        if (dual) {
            if (requireNonEmpty(newPass, Localizer.localize("validation.enterConfirmPassSecond"))) {
                return false;
            } else if (requireNonEmpty(confirmNewPass, Localizer.localize("validation.enterConfirmPassSecond"))) {
                return false;
            }
        } else {
            if (requireNonEmpty(newPass, Localizer.localize("validation.PassRequiredField"))) {
                return false;
            }
        }

        return true;
    }
    private static void showError(String title, String errormessage) {
        ResultListener err = UiController.createAlert(title, errormessage, errorImage, AlertType.ERROR);
        MainMidlet.getDisplay().setCurrent(err);
    }
    
    public static boolean validateCurrency(String currency){
        // Needs an exact, case-sensitive match with one entry of CurrencyList.codes.
        for (int i=0; i<CurrencyList.codes.length; i++) {
            if (CurrencyList.codes[i].equals(currency))
                return true;
        }
        showError("", Localizer.localize("validation.CurrencyType"));
        return false;
    }
    public static boolean validateDateRange(CalendarDate fDate, CalendarDate tDate) {
        // Fails only when compareTo returns exactly -1.
        if (fDate.compareTo(tDate) == -1) {
            showError("", Localizer.localize("ERR_DEPOSIT_STATEMENT.fromDateAfterToDate"));
            return false;
        }
        return true;
    }

  
     public static boolean validateAmountNotAbove(String amount, String max) {
        // Both values must be integer text; an amount equal to max passes.
        if (Integer.parseInt(amount) > Integer.parseInt(max)) {
            showError("", Localizer.localize("validation.AmountCompare"));
            return false;
        }
        return true;
    }
     
    public static boolean isPhoneTooShort(String mobileNumber) {
        System.out.println("check length mobile number");

        // Returns true on failure: a 6-character number fails, and a 7-character one passes.
        if (mobileNumber.length() < 7) {
            showError("", Localizer.localize("validation.phoneNumberLength"));
            return true;
        }
        return false;
    }

    public static boolean isValidPhoneLength(String mobileNumber) {
        // Accepts 8 to 14 characters and shows no alert.
        return mobileNumber.length() > 7 && mobileNumber.length() < 15;
    }

    public static boolean isValidEmail(String email) {
        int indexPoint = -1;
        int indexAt = -1;
        char[] emailChars = email.toCharArray();
        // Records the index of the last '@' and of the last '.' in the text; the result then needs
        // the '.' after the '@'.
        for (int i = 0; i < emailChars.length; i++) {
            if (emailChars[i] == '@')
                indexAt = i;
            if (emailChars[i] == '.')
                indexPoint = i;
        }
        return indexAt != -1 && indexPoint != -1 && indexPoint > indexAt && email.length() > 5;
    }

}
