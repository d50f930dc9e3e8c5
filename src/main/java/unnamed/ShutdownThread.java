package unnamed;

/**
 * Start-up work: generates the session key pair (initApp registers the SMS listener).
 */
class ShutdownThread extends Thread {
    private final MainMidlet app;

    ShutdownThread(MainMidlet app) {
        this.app = app;
    }

    public void run() {
        Session.getInstance().init();
    }
}
