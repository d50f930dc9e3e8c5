/*
 * Pairs the boolean held by BooleanHolder with a Storage item.
 */
package unnamed;

public class ItemHolder extends BooleanHolder {
    Storage item;

    protected ItemHolder(boolean value, Storage item) {
        super(value);
        this.item = item;
    }
}
