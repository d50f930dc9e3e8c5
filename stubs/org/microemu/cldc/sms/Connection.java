package org.microemu.cldc.sms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * SMS-centre stand-in for MicroEmulator, whose own sms:// connection does nothing. MicroEmulator
 * opens `sms://` through the class org.microemu.cldc.sms.Connection, so this class, put on the
 * emulator's classpath ahead of microemu-jsr-120, takes its place. A text sent to any number is
 * handed to the stand-in bank (BankServer's /sms address, by HTTP) as coming from this phone's
 * number, and the bank's answer arrives as an incoming text on the port the sending connection
 * listens on (or on the first listening port), where the app's MessageListener is told of it.
 * System properties: sms.bank (default http://127.0.0.1:18080/sms), sms.phone (this phone's number).
 */
public class Connection implements MessageConnection, ClosedConnection {
    private static final Map<String, Connection> listening = new HashMap<String, Connection>();
    private final LinkedList<Message> inbox = new LinkedList<Message>();
    private String port;
    private MessageListener listener;
    // The number the last text was sent to, for tests
    public static volatile String lastAddress;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        String rest = name.substring(name.indexOf("//") + 2);
        if (rest.startsWith(":")) {
            synchronized (listening) {
                if (listening.containsKey(rest.substring(1))) {
                    throw new IOException("port in use: " + rest);
                }
                c.port = rest.substring(1);
                listening.put(c.port, c);
            }
        }
        return c;
    }

    /**
     * newMessage ignores the type and gives a text message even when a binary one is asked for,
     * unlike JSR 120, which gives a BinaryMessage for that type.
     */
    public Message newMessage(String type) {
        return newMessage(type, null);
    }

    public Message newMessage(String type, String address) {
        Text m = new Text();
        m.address = address;
        return m;
    }

    public int numberOfSegments(Message message) {
        String text = ((TextMessage) message).getPayloadText();
        return text == null || text.length() <= 160 ? 1 : (text.length() + 152) / 153;
    }

    /**
     * receive waits here even on a client connection (one with no port), unlike JSR 120, which
     * throws IOException there.
     */
    public Message receive() throws IOException, InterruptedIOException {
        synchronized (inbox) {
            while (inbox.isEmpty()) {
                try {
                    inbox.wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return inbox.removeFirst();
        }
    }

    /**
     * send returns at once and posts to the bank on its own thread, without checking the address
     * or the payload, unlike JSR 120, whose send blocks until the message is sent and throws
     * IllegalArgumentException for an incomplete message.
     */
    public void send(Message message) throws IOException, InterruptedIOException {
        final String text = ((TextMessage) message).getPayloadText();
        final String to = message.getAddress();
        lastAddress = to;
        new Thread() {
            public void run() {
                try {
                    deliver(to, bank(text));
                } catch (IOException e) {
                    System.err.println("SMS centre: the bank can't be reached: " + e);
                }
            }
        }.start();
    }

    private String bank(String text) throws IOException {
        String phone = System.getProperty("sms.phone", "+989120000000");
        URL url = new URL(System.getProperty("sms.bank", "http://127.0.0.1:18080/sms") + "?from=" + URLEncoder.encode(phone, "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(text.getBytes("UTF-8"));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            reply.write(b);
        }
        return reply.toString("UTF-8");
    }

    private void deliver(String from, String reply) {
        if (reply.length() == 0) {
            return;
        }
        Connection target;
        synchronized (listening) {
            target = port != null ? this : listening.isEmpty() ? null : listening.values().iterator().next();
        }
        if (target == null) {
            return;
        }
        Text m = new Text();
        m.address = from;
        m.text = reply;
        synchronized (target.inbox) {
            target.inbox.add(m);
            target.inbox.notifyAll();
        }
        if (target.listener != null) {
            target.listener.notifyIncomingMessage(target);
        }
    }

    public void setMessageListener(MessageListener l) throws IOException {
        listener = l;
    }

    /**
     * close only frees the port, and later calls on this connection still work, unlike JSR 120,
     * where they throw IOException.
     */
    public void close() throws IOException {
        synchronized (listening) {
            if (port != null && listening.get(port) == this) {
                listening.remove(port);
            }
        }
    }

    static class Text implements TextMessage {
        String address, text;
        Date time = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String a) {
            address = a;
        }

        public Date getTimestamp() {
            return time;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String t) {
            text = t;
        }
    }
}
