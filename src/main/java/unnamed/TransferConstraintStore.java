/*
 * Keeps an in-memory list of transfer constraints read from the constraints record store, each
 * wrapped in a ListEntry that holds its record id. getInstance creates the single instance on
 * first use, and the field initializer calls getConstraints during that construction, so the store
 * is read when the instance is first created. saveConstraint writes a record and then updates the
 * list, while findById searches only the list.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class TransferConstraintStore {

    private static TransferConstraintStore instance;

    private static final Logger log = DebugSupport.createText("TransferConstraintDaoImp");

    Vector constraints = getConstraints();

    private TransferConstraintStore() {
    }

    public Vector getConstraints() {
        if (constraints == null) {
            // If the store cannot be opened or enumerated before the Vector exists, constraints
            // stays null and the next call tries again; a later failure keeps the entries read so
            // far.
            log.debug("........ get TransferConstraints from record-store");
            try {
                RecordStore rm = RecordStoreUtil.getConstraintsDb();
                // The last argument keeps the enumeration updated with store changes, as the
                // record store API defines.
                RecordEnumeration re = rm.enumerateRecords(null, null, true);

                constraints = new Vector(re.numRecords() * 2);

                while (re.hasNextElement()) {
                    int index = re.nextRecordId();
                    byte[] bytes = rm.getRecord(index);

                    // A record that fails to decode is skipped, so every cached entry holds an
                    // object.
                    TransferConstraintDto record = fromBytes(bytes);
                    if (record != null) {
                        ListEntry wrapper = new ListEntry(index, record);
                        constraints.addElement(wrapper);
                    }
                }
            } catch (Exception ex) {
                log.warn("cannot retrieve TransferConstraints from record-store");
                ex.printStackTrace();
            }
        }

        return constraints;
    }

    public ListEntry findById(long id) {
        // Scans from the end; because saveConstraint appends, the newest entry with that service
        // id is returned.
        for (int i = constraints.size() - 1; i >= 0; i--) {
            if (((ListEntry) constraints.elementAt(i)).getRecord().getServiceId() == id) {
                return (ListEntry) constraints.elementAt(i);
            }
        }
        return null;
    }

    public ListEntry saveConstraint(TransferConstraintDto constraint) {

        ListEntry wrapper = new ListEntry(-1, constraint);

        RecordStore store = RecordStoreUtil.getConstraintsDb();

        int index = RecordStoreUtil.addRecord2(store, toBytes(wrapper.getRecord()));
        // Iterates backwards so removeElementAt does not shift entries that have not been checked
        // yet. The old entries go only once the new record is added.
        if (index != -1)
        for (int i = constraints.size() - 1; i >= 0; i--) {
            // ListEntry.equals decides which entries match; each match loses both its stored
            // record and its cached entry.
            if (wrapper.equals(constraints.elementAt(i))) {
                RecordStoreUtil.deleteRecord(store, ((ListEntry) constraints.elementAt(i)).getIndex());
                constraints.removeElementAt(i);
            }
        }

        // If the add returns -1, the new entry is still cached with index -1 next to the older
        // ones.
        wrapper.setIndex(index);
        constraints.addElement(wrapper);

        return wrapper;
    }


    //
    // Mapping
    //
    private TransferConstraintDto fromBytes(byte[] bytes) {

        TransferConstraintDto o = null;

        try {
            o = (TransferConstraintDto) Serializer.deserialize(
                    new DataInputStream(new ByteArrayInputStream(bytes)), TransferConstraintDto.class.getName());

        } catch (Exception e) {
            log.error("Exception in read transferConstraintDto object from bytes");
        }

        // Returns null when decoding fails, which getConstraints uses to skip the record.
        return o;
    }

    private byte[] toBytes(TransferConstraintDto TransferConstraint) {
        return Serializer.serialize(TransferConstraint, (byte) 0);
    }

    public static TransferConstraintStore getInstance() {
        if (instance == null) {
            instance = new TransferConstraintStore();
        }
        return instance;
    }

}
