/*
 * Maps a short serial id to its class by scanning ClassTable's parallel id and class arrays;
 * unknown ids throw.
 */
package unnamed;

public class SerialClassRegistry implements ClassLookup {

    public Class getClassById(short id) {
        for (int i = 0; i < ClassTable.count; i++) {
            if (ClassTable.ids[i] == id) {
                return ClassTable.classes[i];
            }
        }
        throw new RuntimeException("Serial class with Id " + id + " not found");
    }
}
