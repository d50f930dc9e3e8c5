/*
 * Checks that quote replaces a backslash, space, hash, colon and comma with a backslash plus a
 * digit, and leaves other text unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EscapeUtilTest {

  @Test
  public void quoteEscapesBackslashAndTheFourSeparators() {
    assertEquals("a\\1b\\4c", EscapeUtil.quote("a b,c"));
    assertEquals("\\0\\2\\3", EscapeUtil.quote("\\#:"));
    assertEquals("plain", EscapeUtil.quote("plain"));
  }
}
