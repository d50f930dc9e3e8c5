/*
 * Masks card and account numbers for display, returning fixed messages instead of masked text when
 * the input is null, empty or too short.
 */
package unnamed;

public class CardMasker {

    public static String maskPan(String input) {
        if (input == null || input.length() == 0) {
            return "PAN is null or empty!";
        }

        if (input.length() < 16) {
            return "Wrong PAN!";
        }

        String output = "";

        char[] chars = input.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (i < 6) {
                output = output + chars[i];
            } else if (i > (chars.length - 5)) {
                output = output + chars[i];
            } else {
                output = output + "*";
            }
        }

        return output;
    }

    public static String maskAccount(String input) {
        if (input == null || input.length() == 0) {
            return "Input is null or is empty!!!";
        }

        if (input.length() < 5) {
            return "****";
        }

        String output = "";
        char[] chars = input.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // Stars the last five characters; e.g. length 10 gives i > 4, so indices 5 to 9 are
            // masked.
            if (i > (chars.length - 6)) {
                output = output + "*";
            } else {
                output = output + chars[i];
            }
        }

        return output;
    }

}
