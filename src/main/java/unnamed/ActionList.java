package unnamed;

public class ActionList extends Field {
    public ActionList(KeyboardPanel tf, String title, Style style) {
        super(tf, title, " ", style);
    }

    /**
     * Whenever focus changes, in or out, the canvas command handler is pointed at the panel text
     * input's listener.
     */
    protected void onFocusChanged(boolean fg) {
        TextInput2 ti2 = getPanel().getTextInput();
        MainCanvas.getInstance().setCommandHandler(ti2.getListener());
    }
}
