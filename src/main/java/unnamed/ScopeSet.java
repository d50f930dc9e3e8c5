package unnamed;

/**
 * A list of calendar entries, with the entries of one day on request.
 */
public class ScopeSet {

    private final ObjectList scopes = new ObjectList();

    public void add(Scope scope) {
        scopes.add(scope);
    }

    public void addAll(ScopeSet other) {
        scopes.append2(other.scopes);
    }

    public Object[] toArray() {
        return scopes.toArray(new Object[scopes.size()]);
    }

    /**
     * The entries whose date falls on the given day, in list order.
     */
    public Scope[] cellsFor(ScreenArgs day) {
        // This scans every entry on each call.
        ObjectList found = new ObjectList();
        for (int i = 0; i < scopes.size(); i++) {
            Scope scope = (Scope) scopes.get(i);
            // An entry without an origin date never matches a day.
            if (scope.getOrigin() != null && scope.getOrigin().isSameDay(day)) {
                found.add(scope);
            }
        }
        // When nothing matches the result is an empty array, never null.
        Scope[] result = new Scope[found.size()];
        found.toArray(result);
        return result;
    }
}
