/*
 * Declares no methods; implementing it only tags a type.
 */
package unnamed;

interface Marker {}
