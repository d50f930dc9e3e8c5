/*
 * Passes each action event's command to the wrapped canvas's handleEvent; the listener argument is
 * ignored.
 */
package unnamed;

class EventForwarder implements ActionHandler2 {
    private final Canvas2 canvas;

    EventForwarder(Canvas2 canvas) {
        this.canvas = canvas;
    }

    public void onEvent(ActionCommand command, ResultListener listener) {
        canvas.handleEvent(command);
    }
}
