package unnamed;

/**
 * Hook run when a scope is left.
 */
public interface ExitHandler {
}
