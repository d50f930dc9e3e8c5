/*
 * Collects scopes for a date range from a registry that maps each rule to its set of scopes.
 * dispatch covers every rule and dispatchEnabled only enabled ones; both go through collect, which
 * merges the per-rule results of collectFor. A scope without a matcher is kept when it matches the
 * range, while a scope with one is expanded into one derived scope per match, each search resuming
 * past the previous match.
 */
package unnamed;

public class RuleMatcher {

    private IdentityHashtable registry;
    private final ObjectList listeners;

    public RuleMatcher() {
        this.registry = new IdentityHashtable();
        this.listeners = new ObjectList();
    }

    public ScopeSet dispatch(DateRange context) {
        return collect(context, false);
    }

    public ScopeSet dispatchEnabled(DateRange context) {
        return collect(context, true);
    }

    private ScopeSet collect(DateRange context, boolean enabledOnly) {
        Rule[] rules = (Rule[]) registry.keys(new Rule[registry.size()]);
        // One scratch range, copied from context, is shared by all rules; collectFor resets its
        // origin before each matcher walk, so state left by an earlier scope does not carry over.
        DateRange scratch = new DateRange(context);
        ScopeSet out = new ScopeSet();

        for (int i = 0; i < rules.length; i++) {
            Rule rule = rules[i];
            if (!enabledOnly || rule.isEnabled()) {
                out.addAll(collectFor(rule, context, scratch));
            }
        }
        return out;
    }

    private ScopeSet collectFor(Rule rule, DateRange context, DateRange scratch) {
        ScopeSet out = new ScopeSet();
        ScopeSet scopes = (ScopeSet) registry.get(rule);
        if (scopes == null) {
            return out;
        }

        Object[] list = scopes.toArray();
        for (int i = 0; i < list.length; i++) {
            Scope scope = (Scope) list[i];
            // A null entry ends the walk for this rule, so entries after it are never examined.
            if (scope == null) {
                break;
            }

            Matcher matcher = scope.getStyle();
            if (matcher == null) {
                if (scope.matches(context)) {
                    out.add(scope);
                }
            } else {
                scratch.setOriginAndDepth(context.getStart(), context.isStartInclusive());
                ScreenArgs matched;
                // Repeats until the matcher returns null, so ending depends on that; after each
                // match the origin moves to the matched value, exclusive, so the next resolve
                // searches past it.
                while ((matched = matcher.resolve(scope, scratch)) != null) {
                    out.add(scope.derive(matched));
                    scratch.setOriginAndDepth(matched, false);
                }
            }
        }
        return out;
    }
}
