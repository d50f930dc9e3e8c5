/*
 * Adds to stream-serializable objects one boolean flag, accessed through setExtended and
 * isExtended.
 */
package unnamed;

public abstract class Dto2 implements StreamSerializable {
    private boolean selected;

    public void setExtended(boolean selected) {
        this.selected = selected;
    }

    public boolean isExtended() {
        return selected;
    }
}
