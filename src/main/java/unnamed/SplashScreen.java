package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a logo while app.initApp runs on a background thread, then moves to the start screen.
 */
public class SplashScreen extends ContainerScreen implements Runnable {
    private final AppInitializer app;
    private boolean initialized;
    private ResultListener startScreen;

    private final MainCanvas navigator;
    private final Image logo;
    private String message;
    private final int textColor;
    private final int backgroundColor;
    private String errorText;
    private Widget2 background;
    private boolean threadStarted;

    public SplashScreen(MainCanvas navigator, Image logo, AppInitializer app) {
        // Defaults: white background, no message, black text.
        this(navigator, logo, 0xffffff, null, 0, app);
    }

    public SplashScreen(MainCanvas navigator, Image logo, int backgroundColor, String message, int textColor
            , AppInitializer app) {
        this.navigator = navigator;
        this.logo = logo;
        this.backgroundColor = backgroundColor;
        this.message = message;
        this.textColor = textColor;
        this.app = app;
    }

    /**
     * The local names are swapped: "height" holds width() and "width" holds height(). Every use
     * below relies on that swap, so renaming one without the other misplaces the drawing.
     */
    public void paint(Graphics g) {
        final int width = width();
        final int height = height();

        if (background != null) {
            background.draw(0, 0, height, width, g);
        } else {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, height, width);
        }

        g.drawImage(logo, height / 2, width / 2, Graphics.HCENTER | Graphics.VCENTER);

        if (initialized) {
            g.setColor(textColor);
            Font f = Font.getDefaultFont();
            String[] s = TextWrapper.wrap(message, f, height - 10, height - 10);
            // Text is stacked up from the bottom edge, one font height plus 1 px per line. For
            // example, 3 lines at height 14 leave y = bottom - 45.
            int y = width - s.length * (f.getHeight() + 1);
            for (int i = 0; i < s.length; i++) {
                g.drawString(s[i], height / 2, y, Graphics.HCENTER | Graphics.TOP);
                y += f.getHeight() + 1;
            }
        } else if (errorText != null) {
            g.setColor(textColor);
            Font f = Font.getDefaultFont();
            String[] s = TextWrapper.wrap(errorText, f, height - 10, height - 10);
            int y = width - s.length * (f.getHeight() + 1);
            for (int i = 0; i < s.length; i++) {
                g.drawString(s[i], height / 2, y, Graphics.HCENTER | Graphics.TOP);
                y += f.getHeight() + 1;
            }
        }
    }

    public void run() {
        try {
            Thread.sleep(10);
        } catch (Exception ex) {

        }
        try {
            startScreen = app.initApp();
            // With no message, the app goes straight to the start screen. Otherwise it waits,
            // showing the message, for a key or tap.
            if (message == null && startScreen != null) {
                navigator.setCurrent(startScreen);
            } else {
                initialized = true;
                refresh();
            }
        } catch (Exception ex) {
            // Init failure leaves initialized false, so keys never leave the splash and the error
            // text stays visible.
            errorText = "Error: " + ex.toString();
            refresh();
        }
    }

    public void onKeyPressed(int keyCode) {
        if (initialized && startScreen != null) {
            navigator.setCurrent(startScreen);
        }
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onKeyRepeated(int keyCode) {
    }

    /**
     * A tap counts as a key press.
     */
    public void onPointerPressed(int x, int y) {
        onKeyPressed(0);
    }

    public void onPointerReleased(int x, int y) {
        onKeyReleased(0);
    }

    public void onPointerDragged(int x, int y) {
    }

    public void onVisibilityChanged(int newWidth, int newHeight) {
        refresh();
    }

    /**
     * Guarded so re-activation does not start initApp a second time.
     */
    public void start2() {
        super.setActive(true);
        if (threadStarted) {
            return;
        }
        threadStarted = true;
        Thread t = new Thread(this);
        t.start();
    }

    public void stop() {
    }
}
