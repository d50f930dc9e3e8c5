/*
 * Runs the application lifecycle. On first start, startApp shows a splash screen and starts a
 * ShutdownThread at minimum priority; on resume, it restores the screen saved by pauseApp. initApp
 * prepares the settings, the controller and the record stores, then returns the login screen.
 * Static state holds the login flag, the inactivity timer and the message connection, and
 * resetTimer restarts the countdown that schedules ExitTask.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

/**
 * The application's MIDlet. It also keeps the login state, the inactivity timer
 * and the message connection.
 */
public class MainMidlet extends MIDlet implements AppInitializer {

  public static final int MAX_SAVED_SMS = 15;
  private static final int MILI_SECONDS_IN_MINUTE = 60 * 1000;

  private static Timer timer;
  private static MessageConnection connection = null;
  private Logger logger;
  private static UiController uiController;

  private static boolean loggedIn = false;
  private SessionManager merger;
  private static MainMidlet instance;
  
  public static MainCanvas display;
  private ResultListener screen;

  /**
   * A non-null screen means pauseApp or initApp already stored one, so that screen is shown again
   * instead of the splash.
   */
  public void startApp() {
    System.out.println("start app");
    instance = this;
    display = MainCanvas.create(this);
    if (screen != null) {
      display.setCurrent(screen);
    }
    else {
      try {
        SplashScreen startup = new SplashScreen(display, IconRegistry.getSplashImage(), this);
        display.setCurrent(startup);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      Thread start = new ShutdownThread(this);
      start.setPriority(Thread.MIN_PRIORITY);
      start.start();
    }
  }

  public ResultListener initApp() {
    try {
      timer = new Timer();

      logger = DebugSupport.createText("Main");
      Settings.createDefaultSettings();
      uiController = UiController.getInstance();

      // When no version is stored, or it differs from the app's Version property, every record
      // store except settings is deleted and the current version is saved. This stops records
      // written by a different app version from being read.
      if (Settings.getDbVersion() == null) {
        RecordStoreUtil.deleteAllExceptSettings();
        Settings.addDbVersion(getAppProperty("Version"));
      }
      else {
        if (!Settings.getDbVersion().equals(getAppProperty("Version"))) {
          RecordStoreUtil.deleteAllExceptSettings();
          Settings.setDbVersion(getAppProperty("Version"));
        }
      }
      if (DebugSupport.isDebugMode()) {
        DebugSupport.enableDebug();
      }
      // The listener reads its port from the settings, so it starts once they exist
      ResourceCleaner.initSmsListener();

      logger.info("Starting mobile app");

      // Returns null when the static login flag is already set, without building the login screen.
      if (isLoggedIn()) {
        logger.error("There's another instance in memory, exiting");
        return null;
      }

      screen = LoginScreen.getInstance(Settings.isUsernameUnset(), false);
      display.setCurrent(new EmptyMessageException());
    }
    catch (Error e) {
      logger.debug(e.getMessage());
      e.printStackTrace();
    } catch (Exception e) {
      logger.debug(e.getMessage());
      e.printStackTrace();
    }

    return screen;
  }

  public void pauseApp() {
    logger.info("Application paused");
    screen = display.getCurrentScreen();
  }

  public void destroyApp(boolean unconditional) {
    logger.debug("Destroying application");
    if (isLoggedIn()) {
      logger.debug("call logout()");
      uiController.clearSettings();
    }
    else {
      logger.debug("no send logout because user was logout");
    }
    if (connection != null) {
      try {
        connection.close();
        logger.debug("Main.destroyApp ... connection.close");
      }
      catch (IOException e) {
        logger.error("There was a problem in closing connection while destroying application");
      }
    }
    RecordStoreUtil.closeAll();
  }

  /**
   * MIDP does not call destroyApp on notifyDestroyed, so it is called here first to run the
   * cleanup.
   */
  public static void exit() {
    instance.destroyApp(true);
    instance.notifyDestroyed();
  }

  /**
   * A cancelled Timer cannot schedule new tasks, so a new one is created each time. The delay is
   * the auto-exit setting in minutes times 60000; a setting of 3 runs ExitTask after 180000 ms.
   */
  public static void resetTimer() {
    if (timer != null) {
      timer.cancel();
    }

    timer = new Timer();
    timer.schedule(new ExitTask(), (Settings.getAutoExitTime()*
            MILI_SECONDS_IN_MINUTE));

  }

  public static boolean isLoggedIn() {
    return loggedIn;
  }

  public static void setLoggedIn() {
    setLoggedIn(true);
  }

  public static void setLoggedIn(boolean loggedIn) {
    MainMidlet.loggedIn = loggedIn;
  }

  /**
   * Goes through MainCanvas.create with the current instance rather than returning the display
   * field.
   */
  public static MainCanvas getDisplay() {
    return MainCanvas.create(instance);
  }

  public static MainMidlet getInstance() {
    return instance;
  }

  public static void setConnection(MessageConnection connection) {
    MainMidlet.connection = connection;
  }

  public static MessageConnection getConnection() {
    return connection;
  }

  /**
   * Created on the first call, after SessionManager is initialized with 300000 ms (5 minutes). If
   * that throws, a warning is logged, null is returned and the next call tries again.
   */
  public SessionManager getMerger() {
    if (merger == null) {
      try {
        SessionManager.initialize(5 * 60 * 1000L);
        merger = SessionManager.getInstance();
        logger.debug("create Merger object");
      }
      catch (Exception e) {
        logger.warn("Cannot create merger object");
      }
    }
    return merger;
  }

  public static UiController getUiController() {
    return uiController;
  }
  
}
