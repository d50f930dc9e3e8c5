/*
 * Exposes a PluggableRandom and an Account2 through read-only getters.
 */
package unnamed;

public class Pair implements Account2 {
    private PluggableRandom first;
    private Account2 second;

    public PluggableRandom getFirst() {
        return first;
    }

    public Account2 getSecond() {
        return second;
    }
}
