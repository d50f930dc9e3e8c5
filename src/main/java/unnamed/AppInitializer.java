/*
 * Contract with one method, initApp, which returns a ResultListener.
 */
package unnamed;

public interface AppInitializer {

    ResultListener initApp();
}
