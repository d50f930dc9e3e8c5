package com.kishware.ebank.ma.service.message.receive;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import unnamed.ReceiveSerializer;
import unnamed.ResponseDao;

/**
 * Listens on the SMS push port. Each text reply is decrypted and handed to ResponseDao, which
 * keeps it only if it answers the last request.
 */
public class NotifyMessage implements MessageListener {

    /**
     * Each notification starts its own thread, and that thread takes exactly one message from the
     * connection.
     */
    public void notifyIncomingMessage(final MessageConnection connection) {
        // receive blocks, so it runs on its own thread and the platform's callback returns at once
        new Thread() {
            public void run() {
                try {
                    Message message = connection.receive();
                    // A message that is not text, such as a binary one, is still taken off the
                    // connection and then ignored.
                    if (message instanceof TextMessage) {
                        // ResponseDao decides whether the parsed reply is kept, so a reply
                        // arriving late or out of order is handled there, not here.
                        ResponseDao.getInstance().addResponse(
                                ReceiveSerializer.parseResponse(((TextMessage) message).getPayloadText()));
                    }
                } catch (Exception e) {
                    // a reply that can't be read is dropped; SmsSender times out
                }
            }
        }.start();
    }
}
