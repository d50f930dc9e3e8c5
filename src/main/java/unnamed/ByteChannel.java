/*
 * Adds no members to ByteStream; it only gives that contract another type name.
 */
package unnamed;

public interface ByteChannel extends ByteStream {
}
