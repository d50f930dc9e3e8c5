package unnamed;

/**
 * Started by MainCanvas after too many stray key repeats: after a pause it resets the repeat
 * count and clears the limit flag, so stray repeats are counted again.
 */
class KeyRepeater extends Thread {
    private final MainCanvas canvas;

    KeyRepeater(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        try {
            // An interrupt only ends the pause early; the reset still runs.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        MainCanvas.setRepeatCount(canvas, 0);
        MainCanvas.setRepeatLimitReached(canvas, false);
    }
}
