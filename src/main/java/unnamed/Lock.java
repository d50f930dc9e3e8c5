package unnamed;

/**
 * Shared lock object for Entity.
 */
class Lock {
}
