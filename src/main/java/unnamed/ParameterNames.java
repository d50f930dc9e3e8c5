package unnamed;

/**
 * Placeholder names of the five parameter/value pairs in a service payment request.
 */
public interface ParameterNames {
    /**
     * The name at index i here pairs with the value name at the same index.
     */
    String[] paramNames = {"PARAM0", "PARAM1", "PARAM2", "PARAM3", "PARAM4"};
    String[] valueNames = {"VAL0", "VAL1", "VAL2", "VAL3", "VAL4"};
}
