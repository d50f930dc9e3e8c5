/*
 * Agrees on a shared 16-byte key with a peer and uses it to encrypt and decrypt text. init builds
 * a prime curve, a base point and a Storage from fixed decimal constants, then generates a local
 * key pair. completeHandshake publishes the local point as Base64 through getLastMessage and
 * combines the pair's second element with the peer's encoded point. encrypt and decrypt each build
 * a fresh padded block cipher and carry data as Base64, and both share transform for the cipher
 * pass.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Process-wide holder of the key agreement state. Call init, then completeHandshake, before
 * encrypt or decrypt; those two read the key that completeHandshake stores in Settings.
 */
public class Session {
    private static final Logger log = DebugSupport.createText("EncryptionUtil");
    /**
     * Single shared instance; all session state lives in its fields.
     */
    private static Session instance;
    /**
     * Base64 form of the local public point, set by completeHandshake to be sent to the peer.
     */
    private String lastMessageText;
    private boolean ready = false;
    private EntryFactory entryFactory;
    private Storage storage;
    private AccountPair accountPair;

    private Session() {
    }

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public void init() {
        // The curve parameters, the base point coordinates and the third value given to Storage
        // are fixed, so every session uses the same domain; only the generated key pair differs.
        entryFactory = new PrimeCurve(new Id("115792089210356248762697446949407573530086143415290314195533631308867097853951"),
                new Id("115792089210356248762697446949407573530086143415290314195533631308867097853948"),
                new Id("41058363725152142129326129780047268409114441015993725554835256314039467401291"));
        final Entity base = entryFactory.createEntryPair(new Id("48439561293906451759052585252797914202762949526041747995844080717082404635286"),
                new Id("36134250956749795798585127919587881956611106672985015071877198253568414405109"), true);
        storage = new Storage(entryFactory, base, new Id("115792089210356248762697446949407573529996955224135760342422259061068512044369"));
        // Calling init again replaces the key pair, so a handshake has to follow the latest init.
        accountPair = buildAgreement(storage);
    }

    public void completeHandshake(final byte[] array) {
        // The pair's first element holds the point that is published; its coordinates are rebuilt
        // into an entry so that it can be encoded.
        final EntityWrapper entityWrapper = (EntityWrapper) accountPair.getFirst();
        final Entity pair = entryFactory.createEntryPair(entityWrapper.getPoint().getX().value(), entityWrapper.getPoint().getY().value(), true);
        lastMessageText = new String(Base64Codec.encode(pair.getEncoded()));
        // array is the peer's encoded point; it is wrapped with the same Storage as the local
        // pair.
        final EntityWrapper entityWrapper2 = new EntityWrapper(entryFactory.parseEntry(array), storage);
        Settings.setPublicKey(deriveKey(accountPair.getSecond(), entityWrapper2));
        // ready is set only after the key is stored, so isReady returning true means Settings
        // holds the derived key.
        ready = true;
    }

    private AccountPair buildAgreement(final Storage storage) {
        final RandomIdProvider randomIdProvider = new RandomIdProvider();
        // A new random source is made on each call, and nextId yields the generated pair.
        randomIdProvider.init(new RequestContext(storage, new PluggableRandom()));
        return randomIdProvider.nextId();
    }

    // The key is the first 16 bytes of the digest of the agreed value
    private byte[] deriveKey(final Account2 model, final Account2 model2) {
        final byte[] array = new byte[16];
        final ViewFactory viewFactory = new DetailsViewBuilder();
        // The local element becomes the builder's model and the peer's element its input; the
        // bytes of the resulting value are what gets digested.
        viewFactory.setModel(model);
        final byte[] bytes = viewFactory.createView(model2).toByteArray();
        final Sha1Digest sha1Digest = new Sha1Digest();
        sha1Digest.write(bytes, 0, bytes.length);
        final byte[] array2 = new byte[sha1Digest.getDigestLength()];
        sha1Digest.digest(array2, 0);
        System.arraycopy(array2, 0, array, 0, array.length);
        return array;
    }

    public String getLastMessage() {
        return lastMessageText;
    }

    /**
     * Plain Base64 helpers that touch no session state.
     */
    public static String bytesToString(final byte[] array) {
        return new String(Base64Codec.encode(array));
    }

    public static byte[] stringToBytes(final String s) {
        return Base64Codec.decode(s);
    }

    public String encrypt(final String s) {
        final byte[] publicKey = Settings.getPublicKey();
        byte[] bytes = null;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // A failed UTF-8 conversion returns an error text in place of ciphertext.
            return new StringBuffer().append("UnsupportedEncodingException").append(ex.getMessage()).toString();
        }
        byte[] array;
        // Empty input skips the cipher and Base64-encodes zero bytes.
        if (bytes == null || bytes.length == 0) {
            array = new byte[0];
        } else {
            // A fresh cipher on each call carries no state between messages; it is set up for
            // encryption with the key read from Settings.
            final PaddedBlockCipher paddedBlockCipher = new PaddedBlockCipher(new CipherMode(new BlockEngine()));
            paddedBlockCipher.init(true, new ByteArrayData(publicKey));
            // A RuntimeException from transform is not caught here and reaches the caller.
            array = transform(paddedBlockCipher, bytes);
        }
        return new String(Base64Codec.encode(array));
    }

    public byte[] decrypt(final String s) {
        try {
            // Only the length of the input is logged.
            log.debug(new StringBuffer().append("Provider msg to ByteAr length = ").append(s.length()).toString());
            final byte[] publicKey = Settings.getPublicKey();
            final byte[] decode = Base64Codec.decode(s);
            // Text that decodes to nothing returns null, and so does any failure below, including
            // the exception transform throws.
            if (decode == null || decode.length == 0) {
                return null;
            }
            final PaddedBlockCipher paddedBlockCipher = new PaddedBlockCipher(new CipherMode(new BlockEngine()));
            paddedBlockCipher.init(false, new ByteArrayData(publicKey));
            return transform(paddedBlockCipher, decode);
        } catch (Exception value) {
            log.error("Error in decoding incoming message");
            return null;
        }
    }

    private byte[] transform(final BaseCipher baseCipher, final byte[] array) {
        // getOutputSize gives an upper bound for the buffer; processBytes writes n bytes and
        // doFinal writes the rest starting at offset n.
        final int outputSize = baseCipher.getOutputSize(array.length);
        byte[] array2 = new byte[outputSize];
        final int n = baseCipher.processBytes(array, 0, array.length, array2, 0);
        int length;
        try {
            length = n + baseCipher.doFinal(array2, n);
        } catch (AppException ex) {
            log.error(new StringBuffer().append("can not decrypt text:").append(ex.getMessage()).toString());
            throw new RuntimeException(new StringBuffer().append("can not decrypt text: ").append(ex.getMessage()).toString());
        }
        // Trim the buffer when padding made the output shorter than estimated
        if (length < outputSize) {
            // Example: with an output size of 32, processBytes returning 16 and doFinal 4 give a
            // length of 20, so a 20-byte copy is returned.
            final byte[] array3 = new byte[length];
            System.arraycopy(array2, 0, array3, 0, length);
            array2 = array3;
        }
        return array2;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoggedIn() {
        // True as soon as init has built the key pair, even before the handshake.
        return accountPair != null;
    }
}
