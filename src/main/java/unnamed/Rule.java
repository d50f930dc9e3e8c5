package unnamed;

/**
 * A category of calendar entries in RuleMatcher; a disabled one is skipped when only enabled
 * entries are wanted.
 */
public class Rule {

    /**
     * Every Rule starts enabled, and this class has no setter to change that.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
