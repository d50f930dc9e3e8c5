package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Starts MicroEmulator once in the test's JVM, with an in-memory record store and the app's JAD
 * properties, so that MIDP calls work in tests.
 */
public class TestHost extends MIDlet {
    private static boolean started;

    public static synchronized void start() {
        // The flag, under the class lock, keeps the emulator to one start per JVM however many
        // test classes call this.
        if (!started) {
            started = true;
            // The in-memory record store holds the app's records only as long as this JVM runs.
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                    "--propertiesjad", "src/main/jad/mobile-bank.jad", TestHost.class.getName()});
        }
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
