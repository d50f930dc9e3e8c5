package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArabicTablesTest {

  private static String shape(String text) {
    // Twice the input length leaves convert room to write; only the count it returns becomes the
    // string, so unused slots never show.
    char[] out = new char[text.length() * 2];
    return new String(out, 0, ArabicTables.convert(text.toCharArray(), 0, text.length(), out, 0, out.length, 0));
  }

  @Test
  public void lettersTakeTheFormTheirNeighboursJoinTo() {
    // seen initial, lam-alef ligature final, meem isolated (alef does not join forward).
    assertEquals("\uFEB3\uFEFC\uFEE1", shape("\u0633\u0644\u0627\u0645"));
    // peh initial, reh final, dal isolated, alef isolated, khah initial, teh final; Latin kept.
    assertEquals("\uFB58\uFEAE\uFEA9\uFE8D\uFEA7\uFE96 A1", shape("\u067E\u0631\u062F\u0627\u062E\u062A A1"));
    // keheh initial, gaf medial, tcheh medial, jeh final, farsi yeh isolated; hamza alone.
    assertEquals("\uFB90\uFB95\uFB7D\uFB8B\uFBFC \uFE80", shape("\u06A9\u06AF\u0686\u0698\u06CC \u0621"));
  }

  @Test
  public void shapedVisualTextTurnsBackIntoLogicalLetters() {
    String logical = "\u0633\u0644\u0627\u0645 \u06A9\u06AF\u0686\u0698\u06CC";
    // Reversing the shaped text gives the visual order, so formatLogical has to undo both the
    // reversal and the shaping, the lam-alef ligature included.
    String visual = new StringBuffer(shape(logical)).reverse().toString();
    assertEquals(logical, TextFormatter.formatLogical(visual));
  }
}
