package unnamed;

/**
 * Receives the canvas through setScreen and result events through handleEvent.
 */
public interface Dispatcher {
    int getCode(int i);
    public void setScreen(MainCanvas screen);
    public void handleEvent(ResultListener event);
    boolean hasCommand(int i);
}
