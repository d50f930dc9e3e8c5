/*
 * Holds an Entity alongside a Storage, passing false and the storage to ItemHolder.
 */
package unnamed;

public class EntityWrapper extends ItemHolder {

    Entity point;

    public EntityWrapper(Entity point, Storage storage) {
        super(false, storage);
        this.point = point;
    }

    public Entity getPoint() {
        return point;
    }
}
