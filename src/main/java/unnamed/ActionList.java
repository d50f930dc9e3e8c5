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
}
