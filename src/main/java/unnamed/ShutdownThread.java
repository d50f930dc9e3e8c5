package unnamed;

/**
 * Closes the session before the resource clean-up on shutdown.
 */
class ShutdownThread extends Thread {
    private final MainMidlet app;

    ShutdownThread(MainMidlet app) {
        this.app = app;
    }

    public void run() {
        Session.getInstance().close();
        ResourceCleaner.cleanUp();
    }
}
