/*
 * Declares one no-argument method, invoke, that implementing classes fill with their action.
 */
package unnamed;

public interface Callback {
    void invoke();
}
