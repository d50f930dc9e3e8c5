package unnamed;

/**
 * Hook run when a scope is entered.
 */
public interface EnterHandler {
}
