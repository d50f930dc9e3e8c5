/*
 * Checks that the client and the bank derive the same session key, and that Session's cipher
 * round-trips. The first test plays the bank: it makes a key pair on the same curve, gives Session
 * its public point, and then redoes the agreement from the client point that Session leaves in its
 * last message. The derived key must equal the key the handshake stored in Settings. The second
 * test sets a fixed key itself, so it does not depend on the handshake test or on the order the
 * two run in.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class SessionTest {

  @BeforeClass
  public static void host() {
    // Session's logger keeps its lines in a record store.
    TestHost.start();
  }

  // The P-256 domain parameters Session.init uses; the bank side builds the same ones.
  private static Storage bankParams() {
    // The curve and base point here must match the ones Session.init uses bit for bit, or the two
    // sides compute different shared secrets.
    EntryFactory curve = new PrimeCurve(
        new Id("115792089210356248762697446949407573530086143415290314195533631308867097853951"),
        new Id("115792089210356248762697446949407573530086143415290314195533631308867097853948"),
        new Id("41058363725152142129326129780047268409114441015993725554835256314039467401291"));
    Entity g = curve.createEntryPair(
        new Id("48439561293906451759052585252797914202762949526041747995844080717082404635286"),
        new Id("36134250956749795798585127919587881956611106672985015071877198253568414405109"), false);
    return new Storage(curve, g,
        new Id("115792089210356248762697446949407573529996955224135760342422259061068512044369"));
  }

  @Test
  public void bothSidesAgreeOnTheSessionKey() {
    Storage params = bankParams();
    // Seeding the generator with the curve parameters makes the bank's key pair live on the same
    // curve as the client's.
    RandomIdProvider generator = new RandomIdProvider();
    generator.init(new RequestContext(params, new PluggableRandom()));
    // getFirst is used below as the public point and getSecond as the private value fed to the
    // agreement.
    AccountPair bank = generator.nextId();

    Session session = Session.getInstance();
    // init must come before completeHandshake, which takes the bank's encoded public point and
    // stores the derived key in Settings.
    session.init();
    session.completeHandshake(((EntityWrapper) bank.getFirst()).getPoint().getEncoded());

    // The bank sees only the compressed client point from the LogOn frame.
    Entity client = params.getIndex().getCurve().parseEntry(Session.stringToBytes(session.getLastMessage()));
    // The bank's side of the agreement combines its private value with the client point parsed
    // from the frame.
    ViewFactory agreement = new DetailsViewBuilder();
    agreement.setModel(bank.getSecond());
    byte[] shared = agreement.createView(new EntityWrapper(client, params)).toByteArray();
    // The key is the first 16 of SHA-1's 20 digest bytes, which is an AES-128 key length.
    Sha1Digest sha1 = new Sha1Digest();
    sha1.write(shared, 0, shared.length);
    byte[] digest = new byte[20];
    sha1.digest(digest, 0);
    byte[] key = new byte[16];
    System.arraycopy(digest, 0, key, 0, 16);

    // The 33 bytes are one prefix byte plus the 32-byte x coordinate, the compressed form of a
    // P-256 point.
    assertEquals(33, Session.stringToBytes(session.getLastMessage()).length);
    assertArrayEquals(key, Settings.getPublicKey());
  }

  @Test
  public void encryptedRequestDecryptsBackAndTamperingIsAnIntegrityError() throws Exception {
    // A fixed key keeps this test independent of whatever key an earlier handshake left behind.
    Settings.setPublicKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
    String request = "17 0 cb 1234 6037991234567890 123 0307 L=P";
    String cipherText = Session.getInstance().encrypt(request);

    // The wire form is AES-128-CBC with a zero IV and PKCS#7 padding, in Base64.
    javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
    aes.init(javax.crypto.Cipher.DECRYPT_MODE,
        new javax.crypto.spec.SecretKeySpec(Settings.getPublicKey(), "AES"),
        new javax.crypto.spec.IvParameterSpec(new byte[16]));
    // Both a plain JCE cipher and Session.decrypt must recover the exact request text.
    assertEquals(request, new String(aes.doFinal(Session.stringToBytes(cipherText)), "UTF-8"));
    assertEquals(request, new String(Session.getInstance().decrypt(cipherText), "UTF-8"));

    byte[] tampered = Session.stringToBytes(cipherText);
    // Flipping one bit of the last ciphertext byte scrambles the whole final block once decrypted.
    tampered[tampered.length - 1] ^= 1;
    // parseResponse takes the Base64 string form and must report the damage as a reply, not throw.
    TaggedText reply = ReceiveSerializer.parseResponse(Session.bytesToString(tampered));
    // Kind -127 is the value this reply carries for the integrity error.
    assertEquals(-127, reply.getKind());
    assertEquals(Localizer.localize("Error.MessageIntegrityProblem"), reply.getText());
  }
}
