/*
 * Runs CounterModeCipher over a SHA-1 digest on zero-filled 45-byte buffers. Two fresh ciphers
 * must give equal bytes, a timestamp given first must change them, and the bytes must not repeat
 * from one 20-byte block to the next.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class CounterModeCipherTest {

  @Test
  public void sameSeedGivesSameStreamAndTimestampChangesIt() {
    // 45 bytes are more than two 20-byte SHA-1 outputs, so one call spans three blocks, the last
    // one partial.
    byte[] a = new byte[45];
    byte[] b = new byte[45];
    new CounterModeCipher(new Sha1Digest()).onPayload(a);
    new CounterModeCipher(new Sha1Digest()).onPayload(b);
    assertTrue(Arrays.equals(a, b));

    CounterModeCipher seeded = new CounterModeCipher(new Sha1Digest());
    seeded.onTimestamp(12345L);
    byte[] c = new byte[45];
    seeded.onPayload(c);
    assertFalse(Arrays.equals(a, c));
    // One call fills every byte across block boundaries: the second block differs from the first.
    assertFalse(Arrays.equals(Arrays.copyOfRange(a, 0, 20), Arrays.copyOfRange(a, 20, 40)));
  }
}
