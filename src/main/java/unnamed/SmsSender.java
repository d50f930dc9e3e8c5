package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The SMS transport. A request goes out as one text SMS to the bank's number; the reply arrives
 * on the push port, where NotifyMessage hands it to ResponseDao, and transform polls for it.
 */
public class SmsSender implements TextTransform {
    private static final Logger log = DebugSupport.createText("SmsSender");
    private static final int POLL_INTERVAL = 500;
    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    private static final long TIMEOUT = 3 * 60 * 1000L;

    /**
     * Returns the reply text for seq, "45001" if the user cancelled, or "45002" when the message
     * could not be sent or no reply came in time.
     */
    public String transform(String text, byte seq) {
        if (!send(text)) {
            return Integer.toString(45002);
        }
        // The deadline starts after the send. With a 500 ms interval that allows about 360 polls.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            String response = ResponseDao.getInstance().takeResponse(seq);
            if (response != null) {
                return response;
            }
            // An interrupt only cuts one sleep short. Polling goes on until the deadline.
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
            }
        }
        // A timeout gives the same code as a failed send, so callers cannot tell the two apart.
        log.warn("no sms reply in time");
        return Integer.toString(45002);
    }

    /**
     * Sends without waiting for a reply. A send failure is only logged.
     */
    public void flush(String text) {
        send(text);
    }

    /**
     * Sends through the listening connection, so the bank sees the registered port as the source;
     * without it, through a client connection of its own.
     */
    private boolean send(String text) {
        String address = "sms://" + Settings.getDestNo();
        MessageConnection connection = MainMidlet.getConnection();
        // own marks a connection opened here. Only that one is closed in finally, so the shared
        // listening connection stays open.
        boolean own = connection == null;
        try {
            if (own) {
                connection = (MessageConnection) Connector.open(address);
            }
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE, address);
            message.setPayloadText(text);
            connection.send(message);
            log.debug("sms sent to " + address);
            return true;
        } catch (Exception e) {
            log.error("can not send sms: " + e.getMessage());
            return false;
        } finally {
            if (own && connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
