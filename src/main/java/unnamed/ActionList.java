package unnamed;

public class ActionList extends Field {
    public ActionList(KeyboardPanel tf, String title, Style style) {
        super(tf, title, " ", style);
    }

    /**
     * Every press, repeated or not, points the canvas command handler at the panel text input's
     * listener.
     */
    protected void fire(boolean fg) {
        TextInput2 ti2 = getKeypad().getTextField();
        MainCanvas.getInstance().setCommandHandler((ActionHandler2) ti2.getListener());
    }

    /**
     * The release of the key (a tap or the select key) returns to the form. Done on release, not
     * on press, so that the release does not reach the field under the key and reopen the
     * keyboard.
     */
    protected boolean onKey(int keyCode, int gameAction) {
        if (focused && getScreen().isFireKey(keyCode, gameAction)) {
            super.onKey(keyCode, gameAction);
            MainCanvas.getInstance().setCurrent(getKeypad().getTextField().getListener());
            return true;
        }
        return super.onKey(keyCode, gameAction);
    }
}
