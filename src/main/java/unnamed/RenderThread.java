/*
 * Runs the frame loop for whichever canvas Styles.currentCanvas holds. About every 200 ms it
 * updates that canvas and every registered listener with the current time and a shared ClipRegion,
 * repaints the union of changed areas, and sleeps for the rest of the period. With no active
 * canvas it sleeps a second at a time and, when clearOnExit is set, clears the style caches once.
 * After three minutes without input on the canvas it slows to one-second ticks, and later it parks
 * on the MainCanvas monitor until woken.
 */
package unnamed;

public class RenderThread extends Thread {
    protected static boolean clearOnExit;
    private static ObjectList listeners;
    /**
     * Milliseconds by which the last frame, sleep included, ran past 200 ms. A negative value
     * means it ended early, and the value is -1 before the first frame.
     */
    long frameOverrun;
    private boolean stopRequested;

    public RenderThread() {
        frameOverrun = -1L;
    }

    public void run() {
        final ClipRegion clipRegion = new ClipRegion();
        int n2 = 0;
        // n3 is the next sleep in milliseconds and n2 counts idle one-second ticks.
        long n3 = 200L;
        while (!this.stopRequested) {
            try {
                final Canvas2 currentCanvas = Styles.currentCanvas;
                if (currentCanvas == null || !currentCanvas.isActive()) {
                    if (RenderThread.clearOnExit) {
                        Styles.clearCaches();
                        RenderThread.clearOnExit = false;
                    }
                    n3 = 1000L;
                    Thread.sleep(n3);
                } else {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // 180000 ms is three minutes since the canvas last saw an input event.
                    if (currentTimeMillis - currentCanvas.lastEventTime < 180000L) {
                        currentCanvas.update(currentTimeMillis, clipRegion);
                        if (RenderThread.listeners != null) {
                            final Object[] array = RenderThread.listeners.getArray();
                            // The backing array can be longer than the number of listeners; the
                            // first null ends the scan.
                            for (int i = 0; i < array.length; ++i) {
                                final ResponseListener responseListener = (ResponseListener) array[i];
                                if (responseListener == null) {
                                    break;
                                }
                                responseListener.onResponse(currentTimeMillis, clipRegion);
                            }
                        }
                        if (clipRegion.isContainsRegion()) {
                            currentCanvas.repaintRegion(clipRegion.getMinX(), clipRegion.getMinY(), clipRegion.getWidth() + 1, clipRegion.getHeight() + 1);
                            // The region is reset after each repaint, so the next frame collects
                            // only its own changes.
                            clipRegion.reset();
                            currentCanvas.flush();
                        }
                        final long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        // Integer.MIN_VALUE marks an overrun frame, which only yields briefly
                        if (elapsed >= 200L) {
                            n3 = -2147483648L;
                        } else {
                            // Example: a frame whose work took 30 ms sleeps 170 ms, while one that
                            // took 250 ms gets the marker and sleeps only 10 ms.
                            n3 = 200L - elapsed;
                        }
                    } else if (n3 != 1000L) {
                        n3 = 1000L;
                        n2 = 0;
                    } else if (++n2 > 20) {
                        // Idle for a long time: park until the main canvas wakes this thread
                        n2 = 0;
                        final MainCanvas instance = MainCanvas.getInstance();
                        // Without a MainCanvas instance the thread keeps ticking once a second
                        // instead of parking.
                        if (instance != null) {
                            synchronized (instance) {
                                instance.setWaiting(true);
                                instance.wait();
                                // continue skips the sleep and the overrun update; after a notify,
                                // the loop checks the canvas again from the top.
                                continue;
                            }
                        }
                    }
                    // While clearOnExit is pending and the canvas is no longer the current screen,
                    // dropping it sends the next pass into the idle branch, which clears the
                    // caches and resets the flag.
                    if (RenderThread.clearOnExit && Styles.mainCanvas.getCurrentScreen() != currentCanvas) {
                        Styles.currentCanvas = null;
                    }
                    if (n3 == -2147483648L) {
                        Thread.sleep(10L);
                    } else {
                        Thread.sleep(n3);
                    }
                    // Example: a frame that started at 5000 and ends, sleep included, at 5210
                    // records an overrun of 10 ms.
                    this.frameOverrun = System.currentTimeMillis() - currentTimeMillis - 200L;
                }
            } catch (InterruptedException ex) {
            } catch (Exception ex2) {
            }
        }
    }

    public static void register(final ResponseListener responseListener) {
        // The list is created on the first registration, and a listener already present is not
        // added twice.
        if (RenderThread.listeners == null) {
            RenderThread.listeners = new ObjectList();
        }
        if (!RenderThread.listeners.contains(responseListener)) {
            RenderThread.listeners.add(responseListener);
        }
    }

    public static void unregister(final ResponseListener responseListener) {
        // Unregistering before anything was ever registered does nothing.
        if (RenderThread.listeners != null) {
            RenderThread.listeners.remove(responseListener);
        }
    }

    static {
        RenderThread.clearOnExit = false;
    }
}
