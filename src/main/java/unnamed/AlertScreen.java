package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Alert canvas that returns to the screen current at refresh when dismissed. It dismisses itself
 * after a timeout unless more than one extra command was added.
 */
public class AlertScreen extends Canvas2 implements EventListener {
    public static final Component component;
    private int timeout;
    private long lastRefresh;
    private ImageItem messageItem;
    private Animation animation;
    protected Event pendingEvent;
    private int showCount;
    private Style defaultStyle;

    /**
     * An added command replaces the default dismiss command; showCount tracks how many were added.
     */
    public void addWidget(final Component component) {
        super.removeWidget(AlertScreen.component);
        super.addWidget(component);
        ++showCount;
        // More than one extra command disables the automatic dismissal
        if (showCount > 1) {
            timeout = -2;
        }
    }

    /**
     * Removing the last added command brings the default command back. A timeout already set to -2
     * stays disabled.
     */
    public void removeWidget(final Component component) {
        super.removeWidget(component);
        if (--showCount == 0) {
            super.addWidget(AlertScreen.component);
        }
    }

    /**
     * A null listener makes the alert handle its own commands.
     */
    public void setListener(final EventListener eventListener) {
        if (eventListener == null) {
            super.setListener(this);
        } else {
            super.setListener(eventListener);
        }
    }

    private void createItem(final String text, final Image image, final Style style) {
        if (style == null) {
            messageItem = new ImageItem(text, image, Styles.style27);
        } else {
            messageItem = new ImageItem(text, image, style);
        }
        ((ImageItem) messageItem).alignment = 0;
        root.add(messageItem);
    }

    public void showMessage(final String s) {
        this.showMessageWithStyle(s, null);
    }

    /**
     * A null style falls back to the screen's default style. The message item is created on the
     * first call and restyled on later ones.
     */
    public void showMessageWithStyle(final String text, Style defaultStyle) {
        if (defaultStyle == null) {
            defaultStyle = this.defaultStyle;
        }
        if (messageItem == null) {
            this.createItem(text, null, defaultStyle);
        } else if (defaultStyle != null) {
            messageItem.applyStyle(defaultStyle);
        }
        messageItem.setText(text);
    }

    protected String getScreenName() {
        return "alert";
    }

    public void update(final long n, final ClipRegion clipRegion) {
        super.update(n, clipRegion);
        if (messageItem != null) {
            messageItem.update(n, clipRegion);
        }
        if (animation != null) {
            animation.update(n, clipRegion);
        }
        // -2 disables auto-dismissal. Otherwise the alert closes once timeout ms have passed since
        // refresh.
        if (timeout != -2 && n - lastRefresh > timeout) {
            this.onCommand(AlertScreen.component, this);
        }
    }

    /**
     * Switches back to the remembered screen once. Later calls do nothing until refresh records a
     * screen again.
     */
    public void onCommand(final Component component, final Event event) {
        if (pendingEvent == null) {
            return;
        }
        final Event pendingEvent = this.pendingEvent;
        this.pendingEvent = null;
        Styles.mainCanvas.setCurrent(pendingEvent);
    }

    /**
     * Records the time the timeout counts from. Moves pending message text into the message item
     * once. Remembers the current screen unless it is this alert or a screen is already pending.
     */
    public void refresh() {
        lastRefresh = System.currentTimeMillis();
        if (messageItem == null && this.getMessageText() != null) {
            this.showMessage(this.getMessageText());
            this.setText(null);
        }
        if (pendingEvent == null) {
            final Event currentScreen = Styles.mainCanvas.getCurrentScreen();
            if (currentScreen != this && currentScreen != null) {
                pendingEvent = currentScreen;
            }
        }
        super.refresh();
    }

    public void setStyle(final Style style) {
        super.setStyle(style);
    }

    static {
        // Default dismiss command, shared with Styles.
        component = Styles.component1;
    }
}
