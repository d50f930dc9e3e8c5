/*
 * Shows one message on a canvas and, while automatic dismissal is on, goes back to the previous
 * screen once the timeout has passed. refresh stamps the time and remembers the screen that was
 * current before this one in pendingEvent. update runs each frame with the current time and fires
 * the default command once the timeout is exceeded. onEvent then switches back to the remembered
 * screen a single time. Text queued with setText is shown on the next refresh.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AlertScreen extends Canvas2 implements ActionHandler2 {
    /**
     * Default command, present only while no other command has been added through addCommand;
     * update fires it to end the alert.
     */
    public static final ActionCommand component;
    /**
     * Milliseconds after refresh before dismissal; -2 turns dismissal off. It starts at 0, so
     * while dismissal is on, the first update later than the refresh time dismisses.
     */
    private int timeout;
    private long lastRefresh;
    private ImageItem messageItem;
    private Widget animation;
    protected ResultListener pendingEvent;
    /**
     * Count of commands added through addCommand and not yet removed; the default command comes
     * back when this drops to 0.
     */
    private int showCount;
    private Style defaultStyle;
    /**
     * Message text waiting for the message item, moved into it on refresh.
     */
    private String messageText;

    public void addCommand(final ActionCommand component) {
        // Taking the default out on every add keeps it from sitting beside an added command.
        super.removeCommand(AlertScreen.component);
        super.addCommand(component);
        ++showCount;
        // More than one extra command disables the automatic dismissal
        if (showCount > 1) {
            // Nothing in this class sets timeout back from -2, so removing commands later does not
            // bring the dismissal back.
            timeout = -2;
        }
    }

    public void removeCommand(final ActionCommand component) {
        super.removeCommand(component);
        if (--showCount == 0) {
            super.addCommand(AlertScreen.component);
        }
    }

    public void setListener(final ActionHandler2 eventListener) {
        // A null listener sends commands back to this screen's own onEvent.
        if (eventListener == null) {
            super.setListener(this);
        } else {
            super.setListener(eventListener);
        }
    }

    private void createItem(final String text, final Image image, final Style style) {
        // A null style falls back to Styles.alertcontent.
        if (style == null) {
            messageItem = new ImageItem(text, image, Styles.alertcontent);
        } else {
            messageItem = new ImageItem(text, image, style);
        }
        ((ImageItem) messageItem).alignment = 0;
        center.add(messageItem);
    }

    public String getMessageText() {
        return messageText;
    }

    public void setText(final String text) {
        messageText = text;
    }

    public void showMessage(final String s) {
        this.showMessageWithStyle(s, null);
    }

    public void showMessageWithStyle(final String text, Style defaultStyle) {
        // With no style given, the style held in the defaultStyle field is used; if that is null
        // too, an existing item keeps the style it has.
        if (defaultStyle == null) {
            defaultStyle = this.defaultStyle;
        }
        // The item is built on the first call only; later calls reuse it and change its text and,
        // when a style is known, its look.
        if (messageItem == null) {
            this.createItem(text, null, defaultStyle);
        } else if (defaultStyle != null) {
            messageItem.applyStyle(defaultStyle);
        }
        messageItem.setText(text);
    }

    protected String getTypeName() {
        return "alert";
    }

    public void update(final long n, final ClipRegion clipRegion) {
        super.update(n, clipRegion);
        // The message item and the animation get the same time and clip region, so they can add
        // their changed areas to it before the render loop repaints.
        if (messageItem != null) {
            messageItem.onResponse(n, clipRegion);
        }
        if (animation != null) {
            animation.onResponse(n, clipRegion);
        }
        // n is the frame time in milliseconds from the render loop. Example: with lastRefresh
        // 10000 and timeout 0, a frame at 10200 gives 10200 - 10000 = 200 > 0, so the default
        // command fires.
        if (timeout != -2 && n - lastRefresh > timeout) {
            this.onEvent(AlertScreen.component, this);
        }
    }

    public void onEvent(final ActionCommand component, final ResultListener event) {
        // Any command dismisses, not only the default one. With no remembered screen the event is
        // ignored, so the default command firing again on later frames changes nothing.
        if (pendingEvent == null) {
            return;
        }
        // The field is cleared before the switch, so only the first event after a refresh changes
        // the screen.
        final ResultListener pendingEvent = this.pendingEvent;
        this.pendingEvent = null;
        Styles.mainCanvas.setCurrent(pendingEvent);
    }

    public void refresh() {
        lastRefresh = System.currentTimeMillis();
        // Queued text is shown only when no message item exists yet; otherwise it stays in
        // messageText.
        if (messageItem == null && this.getMessageText() != null) {
            this.showMessage(this.getMessageText());
            this.setText(null);
        }
        if (pendingEvent == null) {
            // A screen is captured only when none is remembered, so a second refresh keeps the
            // first screen to return to. The alert itself is never captured.
            final ResultListener currentScreen = Styles.mainCanvas.getCurrentScreen();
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
        // Reading Styles.component1 here runs the Styles static initialization first, so the
        // command exists by the time it is copied.
        component = Styles.component1;
    }
}
