package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * Starts the MIDlet through MicroEmulator's Headless host. The start runs in a JVM of its own
 * (main below), so the app's threads and statics stay away from the other tests.
 */
public class MainMidletTest {

    @Test
    public void startShowsSplashThenLoginScreen() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child uses this test run's java and classpath, so it finds the emulator and the app
        // classes. Stderr is merged so an unread error stream cannot stall the child.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                MainMidletTest.class.getName()).redirectErrorStream(true).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        String result = null;
        // Reads to the end of the stream so the child never blocks on a full pipe. The last START
        // line wins.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("START ")) {
                result = line;
            }
        }
        // If the child ends without printing START, result stays null and the assert fails.
        p.waitFor();
        // first screen, the screen reached, the stored db version, the session key pair
        assertEquals("START SplashScreen LoginScreen 1.0.0 true", result);
    }

    public static void main(String[] args) throws Exception {
        // In-memory record stores, so a run leaves no stores behind. The JAD supplies the app's
        // properties.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--propertiesjad", "src/main/jad/mobile-bank.jad", MainMidlet.class.getName()});
        // Taken right after start, before polling, so it holds the first screen shown.
        ResultListener first = MainMidlet.getDisplay().getCurrentScreen();
        ResultListener current = first;
        // Polls every 100 ms, up to 1200 times, which is about two minutes.
        for (int i = 0; i < 1200 && !(current instanceof LoginScreen); i++) {
            Thread.sleep(100);
            current = MainMidlet.getDisplay().getCurrentScreen();
        }
        System.out.println("START " + name(first) + " " + name(current) + " " + Settings.getDbVersion()
                + " " + Session.getInstance().isLoggedIn());
        // Exits even while emulator threads still run, so the parent's read loop reaches end of
        // stream.
        System.exit(0);
    }

    private static String name(Object screen) {
        if (screen == null) {
            return "null";
        }
        String name = screen.getClass().getName();
        // lastIndexOf gives -1 for a class without a package, so the whole name is kept.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
