package unnamed;

/**
 * Receives the canvas through showCanvas and other screens through showScreen.
 */
public interface Dispatcher {
    int getColor(int i);
    public void showCanvas(MainCanvas screen);
    public void showScreen(ResultListener event);
    boolean flashBacklight(int i);
}
