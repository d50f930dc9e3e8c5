/*
 * Startup screen that draws a background and a centred logo, runs the app's initialization on its
 * own thread, then moves on to the start screen. The first onShow starts that thread, and run
 * calls initApp, switching at once when there is no message and a start screen came back.
 * Otherwise it sets initialized and repaints, so paint shows the message at the bottom, and a key
 * press or tap then moves on. An exception from initApp is painted as error text instead.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseCanvas implements Runnable {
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
        // Defaults to a white background, no message and black text.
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

    public void paint(Graphics g) {
        final int height = getScreenHeight();
        final int width = getScreenWidth();

        if (background != null) {
            background.draw(0, 0, width, height, g);
        } else {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, width, height);
        }

        g.drawImage(logo, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);

        // Text is wrapped to the width minus 10 and stacked up from the bottom edge, one font
        // height plus 1 pixel per line; three lines at font height 12 start at height minus 39.
        if (initialized) {
            g.setColor(textColor);
            Font f = Font.getDefaultFont();
            String[] s = TextLayout2.wrap(message, f, width - 10, width - 10);
            int y = height - s.length * (f.getHeight() + 1);
            for (int i = 0; i < s.length; i++) {
                g.drawString(s[i], width / 2, y, Graphics.HCENTER | Graphics.TOP);
                y += f.getHeight() + 1;
            }
        } else if (errorText != null) {
            g.setColor(textColor);
            Font f = Font.getDefaultFont();
            String[] s = TextLayout2.wrap(errorText, f, width - 10, width - 10);
            int y = height - s.length * (f.getHeight() + 1);
            for (int i = 0; i < s.length; i++) {
                g.drawString(s[i], width / 2, y, Graphics.HCENTER | Graphics.TOP);
                y += f.getHeight() + 1;
            }
        }
    }

    public void run() {
        try {
            // Waits 10 ms before initializing; an interruption is ignored.
            Thread.sleep(10);
        } catch (Exception ex) {

        }
        try {
            startScreen = app.initApp();
            // With no message and a start screen the switch is immediate; otherwise the screen
            // waits for a key press.
            if (message == null && startScreen != null) {
                navigator.setCurrent(startScreen);
            } else {
                initialized = true;
                repaint();
            }
        } catch (Exception ex) {
            errorText = "Error: " + ex.toString();
            repaint();
        }
    }

    public boolean onKeyPressed(int keyCode) {
        // Does nothing until initialization has produced a start screen, and returns true in every
        // case.
        if (initialized && startScreen != null) {
            navigator.setCurrent(startScreen);
        }
        return true;
    }

    public boolean onKeyReleased(int keyCode) {
        return false;
    }

    public boolean onKeyRepeated(int keyCode) {
        return false;
    }

    public boolean onPointerPressed(int x, int y) {
        // A tap counts as a key press with key code 0.
        return onKeyPressed(0);
    }

    public boolean onPointerReleased(int x, int y) {
        return onKeyReleased(0);
    }

    public boolean onPointerDragged(int x, int y) {
        return false;
    }

    public void onResize(int newWidth, int newHeight) {
        repaint();
    }

    public void onShow() {
        super.setActive(true);
        // Initialization runs only once, even when the screen is shown again.
        if (threadStarted) {
            return;
        }
        threadStarted = true;
        Thread t = new Thread(this);
        t.start();
    }

    public void onHide() {
    }
}
