/*
 * Maps a charge request to a label entry.
 */
package unnamed;

public interface ChargeResolver {
    LabelEntry resolve(ChargeRequest request);
}
