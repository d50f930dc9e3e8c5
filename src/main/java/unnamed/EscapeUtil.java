/*
 * Supplies fixed placeholder strings and a quote method that escapes backslashes and four
 * separator characters in text.
 */
package unnamed;

public class EscapeUtil {

  public static String nullText() {
    return "null";
  }

  public static String nullLabel() {
    return "null";
  }

  public static String nullMarker() {
    return "null";
  }

  public static String defaultSerial() {
    return "0-0-0-0";
  }

  /**
   * Each backslash becomes "\0", and each of space, '#', ':' and ',' becomes a backslash followed
   * by its 1-based position in that set. So "a b,c" becomes "a\1b\4c"; all other characters pass
   * through unchanged.
   */
  public static String quote(String text) {
    char[] specials = " #:,".toCharArray();
    // The escape index is written as a single digit from 1 to 9, so a set of more than nine
    // specials is rejected with a RuntimeException.
    if (specials.length > 9) {
      throw new RuntimeException("quote algorithm only supported for 9 character");
    } else {
      StringBuffer buffer = new StringBuffer(text.length());

      for (int i = 0; i < text.length(); ++i) {
        if (text.charAt(i) != '\\') {
          int j;
          for (j = 0; j < specials.length; ++j) {
            if (text.charAt(i) == specials[j]) {
              buffer.append("\\").append(j + 1);
              break;
            }
          }

          // j equals specials.length only when no special matched, and only then is the character
          // copied unchanged.
          if (j == specials.length) {
            buffer.append(text.charAt(i));
          }
        } else {
          buffer.append("\\0");
        }
      }

      return buffer.toString();
    }
  }
}
