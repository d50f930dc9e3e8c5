/*
 * Holds two Account2 values given to the constructor and returns each unchanged through its own
 * getter; there are no setters.
 */
package unnamed;

public class AccountPair {
    private Account2 first;
    private Account2 second;

    public AccountPair(Account2 first, Account2 second) {
        this.first = first;
        this.second = second;
    }

    public Account2 getFirst() {
        return this.first;
    }

    public Account2 getSecond() {
        return this.second;
    }
}
