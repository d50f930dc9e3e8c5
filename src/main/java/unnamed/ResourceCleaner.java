/*
 * Sets up the incoming SMS connection. It looks through the suite's push registrations for a port
 * this MIDlet owns, or registers the first free port from the stored number onward. It then opens
 * an sms connection on Settings.getPortNo and attaches a NotifyMessage listener. The chosen port
 * is written to Settings before the connection opens, and each failure path logs and shows the SMS
 * port error screen.
 */
package unnamed;

import com.kishware.ebank.ma.service.message.receive.NotifyMessage;

import javax.microedition.io.Connector;
import javax.microedition.io.PushRegistry;
import javax.wireless.messaging.MessageConnection;

public class ResourceCleaner {
    private static final Logger log = DebugSupport.createText("Initializer");
    /**
     * Evaluated when the class initializes, so MainMidlet.getInstance() must already return the
     * running MIDlet by then.
     */
    private static final String listenerClassName = MainMidlet.getInstance().getClass().getName();
    
    public static void initSmsListener() {
        // With false, lists every push connection registered for the suite, not only those with
        // pending input.
        String[] s = PushRegistry.listConnections(false);
        log.debug("Default port no: " + Settings.getSmsPort());

        if (s == null || s.length == 0) {
            log.debug("PushRegistry.listConnections is empty");
            if (registerFreePort() == false) {
                log.warn("can not register sms port (and listConnections is empty)");
                showInitFailure();
                return;
            }
        } else {
            int size = s.length;
            log.debug("size of listConnections= " + size);
            // Scans from the last connection backward and stops at the first one this MIDlet owns,
            // storing its port if it differs; i ends below 0 only when none matched.
            int i = size - 1;
            while (i >= 0) {
                log.debug("check conn #" + i);
                String connection = s[i];
                if (isOwnPort(connection)) {
                    String portNo = portFromUrl(connection);
                    if (portNo.equals(Settings.getPortNo()) == false) {
                        Settings.setPortNo(portNo);
                    }
                    break;
                }
                i--;
            }
            if (i < 0) {
                //  can not find port for this app
                //  try to register a new port
                if (registerFreePort() == false) {
                    log.warn("can not register sms port ( and listConnections is not empty )");
                    showInitFailure();
                    return;
                }
            }
        }

        //  register sms connection
        try {
            String connect = "sms://:" + Settings.getPortNo();
            MessageConnection conn = (MessageConnection) Connector.open(connect);
            MainMidlet.setConnection(conn);
            //  register a listener for incoming sms
            conn.setMessageListener(new NotifyMessage());
            log.debug("open connection for inbound messages to " + connect);
        } catch (Exception e) {
            log.error("Exception at create listen-sms-connection" + e.getMessage());
            showInitFailure();
        }
    }

    /**
     * find unregistered sms url
     *
     * @return true if a port is registered for this app, false if none could be registered
     */
    private static boolean registerFreePort() {
        int defaultPortNumber;
        try {
            // Starts from the stored port number; a missing or non-numeric value ends the search
            // at once.
            defaultPortNumber = Integer.parseInt(Settings.getPortNo());
        } catch (Exception e) {
            log.warn("can not read default port");
            return false;
        }
        // Tries 20 consecutive ports, e.g. 5000 to 5019: one already registered to this MIDlet is
        // accepted, an unclaimed one is registered with filter "*", which allows any sender, and
        // an exception on one port moves on to the next.
        for (int i = 0; i < 20; i++) {
            try {
                String connect = "sms://:" + Integer.toString(defaultPortNumber + i);
                if (isOwnPort(connect)) {
                    //  registered before
                    log.debug("find a port for midlet");
                    return true;
                }
                String className = PushRegistry.getMIDlet(connect);
                if (className == null) {
                    //  is free for register
                    log.debug("No midlet register for " + connect);
                    PushRegistry.registerConnection(connect, listenerClassName, "*");
                    log.debug("Connection has been registered for midlet");
                    Settings.setPortNo(Integer.toString(defaultPortNumber + i));
                    return true;
                }
            } catch (Exception e) {
                log.debug("Exception at PushRegistry " + e.getMessage());
            }
        }
        return false;
    }

    private static boolean isOwnPort(String portUrl) {
        int port;
        try {
            port = Integer.parseInt(portFromUrl(portUrl));
            log.debug("finding midlet for " + port);
            // Accepts only ports 0 to 19 above Settings.getSmsPort; e.g. with 5000 there, 5019
            // passes and 5020 fails.
            if (port - Settings.getSmsPort() < 0 || port - Settings.getSmsPort() >= 20) {
                return false;
            }
            String className = PushRegistry.getMIDlet(portUrl);
            log.debug(className + " registered for " + portUrl);
            if (className == null)
                return false;

            if (className.equals(listenerClassName) == false)
                return false;
            log.debug("Find a port for this app.");
            return true;
        } catch (Exception e) {
            // Also reached when the URL has no usable colon, because portFromUrl then returns null
            // and parseInt throws.
            log.debug("NumberFormatException");
            return false;
        }
    }

    private static String portFromUrl(String conn) {
        int i = conn.lastIndexOf(':');

        if (i > 0) {
            return conn.substring(i + 1);
        } else {
            return null;
        }
    }

    private static void showInitFailure() {
        MainMidlet.getUiController().showSmsPortError();
    }
}
