package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's server, which can't be had: it speaks the app's wire protocol (see
 * shared/gaps/protocol.md) over HTTP on 127.0.0.1, and over SMS through the SMS-centre stand-in
 * (stubs/org/microemu/cldc/sms/Connection.java, which posts texts to /sms), and does the
 * work on the in-memory books of {@link Bank}. It is built from the app's own classes, so its
 * bytes match the client's by construction: the P-256 curve and key agreement of Session
 * (PrimeCurve, RandomIdProvider, DetailsViewBuilder, Sha1Digest), the AES-CBC cipher
 * (PaddedBlockCipher, CipherMode, BlockEngine), Base64Codec and the Serializer with the DTOs.
 *
 * <pre>
 * java unnamed.BankServer keygen stubs/server.key src/main/resources/public.key   (new key pair)
 * java unnamed.BankServer [port [privateKeyFile [jad]]]                           (serve; 18080)
 * </pre>
 */
public class BankServer implements HttpHandler {
    // The curve of Session.init: NIST P-256
    static final String P = "115792089210356248762697446949407573530086143415290314195533631308867097853951";
    static final String A = "115792089210356248762697446949407573530086143415290314195533631308867097853948";
    static final String B = "41058363725152142129326129780047268409114441015993725554835256314039467401291";
    static final String GX = "48439561293906451759052585252797914202762949526041747995844080717082404635286";
    static final String GY = "36134250956749795798585127919587881956611106672985015071877198253568414405109";
    static final String N = "115792089210356248762697446949407573529996955224135760342422259061068512044369";

    static final EntryFactory curve = new PrimeCurve(new Id(P), new Id(A), new Id(B));
    static final Storage params = new Storage(curve, curve.createEntryPair(new Id(GX), new Id(GY), true), new Id(N));

    final Id secret;
    final Bank bank;
    // user name -> session key; SMS sender -> user name
    final Map<String, byte[]> keys = new HashMap<String, byte[]>();
    final Map<String, String> smsUsers = new HashMap<String, String>();
    HttpServer http;

    public BankServer(Id secret, Bank bank) {
        this.secret = secret;
        this.bank = bank;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 3 && args[0].equals("keygen")) {
            keygen(new File(args[1]), new File(args[2]));
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File key = new File(args.length > 1 ? args[1] : "stubs/server.key");
        File jad = new File(args.length > 2 ? args[2] : "src/main/jad/mobile-bank.jad");
        BankServer server = new BankServer(readSecret(key), new Bank(jadProperty(jad, "Version", "1.0.0")));
        server.start(port);
        System.out.println("Stand-in bank listening on http://127.0.0.1:" + port + "/");
    }

    /** Writes a new key pair: the private scalar in decimal, the public point as SEC1 (0x04 X Y). */
    static void keygen(File privateFile, File publicFile) throws IOException {
        PluggableRandom random = new PluggableRandom();
        random.setSeed(new SecureRandom().nextLong());
        RandomIdProvider provider = new RandomIdProvider();
        provider.init(new RequestContext(params, random));
        AccountPair pair = provider.nextId();
        Entity q = ((EntityWrapper) pair.getFirst()).getPoint();
        Files.write(privateFile.toPath(), (((IdEntry) pair.getSecond()).getId().toString() + "\n").getBytes("US-ASCII"));
        FileOutputStream out = new FileOutputStream(publicFile);
        out.write(curve.createEntryPair(q.getX().value(), q.getY().value(), false).getEncoded());
        out.close();
    }

    static Id readSecret(File f) throws IOException {
        return new Id(new String(Files.readAllBytes(f.toPath()), "US-ASCII").trim());
    }

    static String jadProperty(File jad, String name, String fallback) {
        try {
            for (String line : Files.readAllLines(jad.toPath())) {
                if (line.startsWith(name + ":")) return line.substring(name.length() + 1).trim();
            }
        } catch (IOException e) {
        }
        return fallback;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        // The body is Base64 and a user name, not form data: it is not form-decoded
        // Texts from the SMS-centre stand-in come to /sms?from=<phone>
        String query = ex.getRequestURI().getRawQuery();
        String sender = ex.getRequestURI().getPath().startsWith("/sms") && query != null && query.startsWith("from=")
                ? java.net.URLDecoder.decode(query.substring(5), "UTF-8") : null;
        byte[] reply = process(new String(body.toByteArray(), "ISO-8859-1"), sender).getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The session key for the client point in a LogOn frame: first 16 bytes of SHA-1 of x(d_s * Q_c). */
    byte[] agree(String clientPoint) {
        ViewFactory agreement = new DetailsViewBuilder();
        agreement.setModel(new IdEntry(secret, params));
        byte[] x = agreement.createView(new EntityWrapper(curve.parseEntry(Base64Codec.decode(clientPoint)), params)).toByteArray();
        Sha1Digest sha1 = new Sha1Digest();
        sha1.write(x, 0, x.length);
        byte[] digest = new byte[sha1.getDigestLength()];
        sha1.digest(digest, 0);
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return key;
    }

    static byte[] crypt(boolean encrypt, byte[] key, byte[] data) throws AppException {
        PaddedBlockCipher cipher = new PaddedBlockCipher(new CipherMode(new BlockEngine()));
        cipher.init(encrypt, new ByteArrayData(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    /** Splits on single spaces, keeping empty tokens, and undoes EscapeUtil.quote in each token. */
    static List<String> tokens(String plain) {
        List<String> list = new ArrayList<String>();
        for (String t : plain.split(" ", -1)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < t.length(); i++) {
                char ch = t.charAt(i);
                if (ch == '\\' && i + 1 < t.length() && t.charAt(i + 1) >= '0' && t.charAt(i + 1) <= '4') {
                    sb.append("\\ #:,".charAt(t.charAt(++i) - '0'));
                } else {
                    sb.append(ch);
                }
            }
            list.add(sb.toString());
        }
        return list;
    }

    /**
     * One request frame in, one reply body out: `LogOn<point> <cipher>` (SMS adds ` <Version>`),
     * `<user> <cipher>` over HTTP, or `<cipher>` over SMS from a sender that has logged in. The
     * reply is Base64 of the encrypted [seq][serialized DTO], "error=sessionExpire" when the user
     * has no key, or empty for logout.
     */
    public synchronized String process(String body, String smsSender) {
        body = body.trim();
        String user = null;
        byte[] key;
        String cipherText;
        boolean logOn = body.startsWith("LogOn");
        if (logOn) {
            String[] parts = body.split(" ");
            key = agree(parts[0].substring(5));
            cipherText = parts[1];
        } else {
            if (smsSender != null) {
                user = smsUsers.get(smsSender);
                cipherText = body;
            } else {
                int space = body.lastIndexOf(' ');
                user = space < 0 ? null : body.substring(0, space);
                cipherText = body.substring(space + 1);
            }
            key = user == null ? null : keys.get(user);
            if (key == null) {
                return expired(smsSender, cipherText);
            }
        }
        List<String> t;
        byte seq;
        try {
            t = tokens(new String(crypt(false, key, Base64Codec.decode(cipherText)), "UTF-8"));
            seq = (byte) Integer.parseInt(t.get(0));
        } catch (Exception e) {
            // Not encrypted under this user's key
            return "error=sessionExpire";
        }
        String cmd = t.size() > 2 ? t.get(2) : "";
        List<String> args = t.subList(Math.min(3, t.size()), t.size());
        Dto reply;
        try {
            if (logOn) {
                Bank.Customer c = bank.login(Bank.arg(args, 0), Bank.arg(args, 1), Bank.arg(args, 2), Bank.arg(args, 3));
                keys.put(c.user, key);
                if (smsSender != null) smsUsers.put(smsSender, c.user);
                reply = bank.loginReply(c);
            } else if (cmd.equals("logout")) {
                keys.remove(user);
                log(user, t, "logged out");
                return "";
            } else {
                Bank.Customer c = bank.customers.get(user);
                if (c == null) {
                    return "error=sessionExpire";
                }
                reply = bank.run(c, cmd, args);
                if (!c.user.equals(user)) {
                    // CHANGEUSERNAME: the client now prefixes its requests with the new name
                    keys.put(c.user, keys.remove(user));
                    if (smsSender != null) smsUsers.put(smsSender, c.user);
                }
            }
        } catch (Bank.Refused r) {
            reply = Bank.refused(r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Bank.refused(Bank.UNKNOWN);
        }
        log(logOn ? "LogOn" : user, t, reply.isSuccess() ? "ok" : reply.getErrorCode());
        return encode(key, seq, reply);
    }

    /**
     * No session for this sender. Over SMS the request's own cipher text follows the marker: the
     * app decrypts it with its key and reads the sequence id from it (ReceiveSerializer), which
     * ResponseDao needs to hand the reply to the waiting SmsSender.
     */
    static String expired(String smsSender, String cipherText) {
        return smsSender != null ? "error=sessionExpire" + cipherText : "error=sessionExpire";
    }

    static String encode(byte[] key, byte seq, Dto reply) {
        reply.setExtended(true);
        byte[] dto = Serializer.serialize(reply, (byte) 0);
        byte[] plain = new byte[dto.length + 1];
        plain[0] = seq;
        System.arraycopy(dto, 0, plain, 1, dto.length);
        try {
            return new String(Base64Codec.encode(crypt(true, key, plain)), "US-ASCII");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void log(String who, List<String> t, String result) {
        // Passwords and PIN2s stay out of the log: only the command name is shown
        System.out.println(who + ": " + (t.size() > 2 ? t.get(2) : "?") + " -> " + result);
    }
}
