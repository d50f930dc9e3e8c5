package unnamed;

/**
 * Receives screen-level commands along with a result listener.
 */
public interface ActionHandler2 {

    void onScreenEvent(ActionCommand comm, ResultListener result);
}
