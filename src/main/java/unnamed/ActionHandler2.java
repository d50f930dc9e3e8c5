/*
 * Callback contract that hands an implementer an action command and a result listener.
 */
package unnamed;

public interface ActionHandler2 {

    void onEvent(ActionCommand comm, ResultListener result);
}
