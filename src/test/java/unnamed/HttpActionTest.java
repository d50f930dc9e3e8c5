/*
 * Drives HttpAction.transform against a local socket server whose canned replies make each failure
 * stage happen, and checks the error code returned for each. Setup gives MainMidlet an instance,
 * writes default settings and a public key, and then starts a daemon accept loop. answer serves
 * one request per connection and picks its reply by the request path. A refused port and a TLS
 * attempt against the plain server cover the stages before any HTTP reply arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpActionTest {
  private static ServerSocket server;
  private static String emptyReply;

  @BeforeClass
  public static void startServer() throws Exception {
    TestHost.start();
    // Sets MainMidlet's static instance field by reflection, which gives it an object without
    // starting the app.
    java.lang.reflect.Field instance = MainMidlet.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, new MainMidlet());
    Settings.createDefaultSettings();
    Settings.setPublicKey(new byte[16]);
    // Uses AES in CBC mode with PKCS5 padding, so encrypting zero bytes still yields one 16-byte
    // padding block: the body is non-empty, but its plain text is empty.
    javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
    aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(new byte[16], "AES"),
        new javax.crypto.spec.IvParameterSpec(new byte[16]));
    // A reply that decrypts to no bytes at all, not even the sequence byte.
    emptyReply = Session.bytesToString(aes.doFinal(new byte[0]));

    // Port 0 lets the system pick a free port, which the test reads back with getLocalPort.
    server = new ServerSocket(0);
    Thread t = new Thread() {
      public void run() {
        try {
          // Requests are served one at a time on this thread until stopServer closes the socket,
          // which makes accept throw and ends the loop through the outer catch.
          while (true) {
            Socket s = server.accept();
            try {
              answer(s);
            } catch (Exception e) {
              // Not a plain HTTP request (the TLS attempt): drop the connection.
              s.close();
            }
          }
        } catch (Exception e) {
          // closed
        }
      }
    };
    // As a daemon, the thread does not keep the JVM alive after the tests finish.
    t.setDaemon(true);
    t.start();
  }

  // Reads the request and writes a canned reply chosen by the path.
  private static void answer(Socket s) throws Exception {
    // The 2-second read timeout keeps a client that never finishes its headers from holding this
    // single-threaded loop.
    s.setSoTimeout(2000);
    InputStream in = s.getInputStream();
    ByteArrayOutputStream head = new ByteArrayOutputStream();
    // Reads byte by byte up to the blank line that ends the headers; end of stream or a byte above
    // 127, as a TLS handshake sends, throws, and the accept loop then closes the socket.
    while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
      int b = in.read();
      if (b < 0 || b > 127) {
        throw new java.io.IOException("not HTTP");
      }
      head.write(b);
    }
    String h = head.toString("ISO-8859-1");
    int at = h.toLowerCase().indexOf("content-length:");
    // The 15 skipped characters are the length of "content-length:"; the body that follows is read
    // and discarded before the reply is written.
    int length = Integer.parseInt(h.substring(at + 15, h.indexOf("\r\n", at)).trim());
    for (int i = 0; i < length; i++) {
      in.read();
    }
    // The path is the text between the first and second spaces of the request line; for example,
    // "POST /cut HTTP/1.1" gives "/cut".
    String path = h.substring(h.indexOf(' ') + 1, h.indexOf(' ', h.indexOf(' ') + 1));
    String reply;
    if (path.equals("/forbidden")) {
      reply = "HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n";
    } else if (path.equals("/cut")) {
      // Announces a chunk of hex 20, which is 32 bytes, but sends only 3 and closes, so the body
      // breaks off after the status line was read.
      reply = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\nabc";
    } else {
      // Content-Length is the string's length, which equals the count of bytes written as long as
      // every char fits in ISO-8859-1.
      reply = "HTTP/1.1 200 OK\r\nContent-Length: " + emptyReply.length() + "\r\n\r\n" + emptyReply;
    }
    OutputStream out = s.getOutputStream();
    out.write(reply.getBytes("ISO-8859-1"));
    out.flush();
    s.close();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  private static String post(String url) {
    // Sets the URL in Settings before each transform, which is how each case picks its target
    // here.
    Settings.setHttpUrl(url);
    return new HttpAction().transform("user cipher", (byte) 1);
  }

  @Test
  public void eachFailureStageMapsToItsCode() throws Exception {
    String base = "http://127.0.0.1:" + server.getLocalPort();
    // Refused connection: nothing was sent.
    ServerSocket closed = new ServerSocket(0);
    int port = closed.getLocalPort();
    closed.close();
    assertEquals("45002", post("http://127.0.0.1:" + port + "/"));
    // TLS failure.
    assertEquals("45006", post("https://127.0.0.1:" + server.getLocalPort() + "/"));
    // Status 403 to 405.
    assertEquals("45007", post(base + "/forbidden"));
    // The body breaks off after the response code was read.
    assertEquals("45004", post(base + "/cut"));
    // The body was read, but handling it failed.
    assertEquals("45005", post(base + "/empty"));
  }
}
