/*
 * Stores cheque entries for a card in the cheque record store. Each DatedEntry carries its record
 * id as its sequence, which deleteCheque and replaceCheques use to remove records. getCheques
 * reads every record and orders them by compareByDate; saveCheques clears the store before
 * writing, while replaceCheques overwrites only stored entries equal to incoming ones.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ChequeDao {
    private static ChequeDao instance;
    private static final Logger log = DebugSupport.createText("ChequeDaoImp");

    private ChequeDao() {
    }

    public Vector getCheques() {
        log.debug("........ getCheques from record-store");

        Vector cheques = new Vector();

        try {
            RecordStore rs = RecordStoreUtil.getChequeDb();
            RecordEnumeration re = rs.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {
                // The record id is kept as the sequence so the entry can later be deleted by id.
                int i = re.nextRecordId();
                DatedEntry te = readCheque(rs.getRecord(i));
                te.setSequence(i);
                insertSorted(te, cheques);
            }
        } catch (Exception rse) {
            rse.printStackTrace();
        }

        return cheques;
    }

    /**
     * Scans from the end for the last entry the new one compares greater than and inserts after
     * it, giving ascending order. Example: [1, 3] with a new 3 stops at index 0, so the new 3
     * lands before the old one: [1, 3new, 3old].
     */
    private void insertSorted(DatedEntry datedEntry, Vector cheques) {
        int i = cheques.size() - 1;
        for (; i >= 0; i--) {
            if (datedEntry.compareByDate((DatedEntry)cheques.elementAt(i)) > 0) {
                break;
            }
        }

        cheques.insertElementAt(datedEntry, i + 1);
    }

    /**
     * Deletes every stored cheque first; returns the last entry written, or null for an empty
     * array.
     */
    public DatedEntry saveCheques(ChequeDto[] chequeDtos, String pan) {
        deleteAllCheques();

        DatedEntry cheque = null;
        RecordStore rs = RecordStoreUtil.getChequeDb();
        int l = chequeDtos.length;
        for (int i = 0; i < l; i++) {
            cheque = new DatedEntry(chequeDtos[i], pan);
            int id = RecordStoreUtil.addRecord2(rs, serializeCheque(cheque));
            cheque.setSequence(id);
        }
        return cheque;
    }

    public DatedEntry replaceCheques(ChequeDto[] chequeDtos, String pan) {
        DatedEntry searchCheque = null;
        // Stored cheques are read once here, so entries within the same batch are never matched
        // against each other.
        Vector v = getCheques();

        DatedEntry cheque = null;
        RecordStore rs = RecordStoreUtil.getChequeDb();
        int l = chequeDtos.length;
        for (int i = 0; i < l; i++) {
            cheque = new DatedEntry(chequeDtos[i], pan);
            // An equal stored entry is deleted before the new one is added.
            if ((searchCheque = findCheque(v, cheque)) != null) {
                RecordStoreUtil.deleteRecord(rs, searchCheque.getSequence());
            }
            int id = RecordStoreUtil.addRecord2(rs, serializeCheque(cheque));
            cheque.setSequence(id);
        }
        return cheque;
    }

    /**
     * Searches from the end and returns the last element equal to the given entry, or null.
     */
    public DatedEntry findCheque(Vector v, DatedEntry cheque) {
        for (int i = v.size() - 1; i >= 0; i--) {
            if (cheque.equals(v.elementAt(i))) {
                return (DatedEntry) v.elementAt(i);
            }
        }

        return null;
    }

    public void deleteCheque(DatedEntry cheque) {
        RecordStore rs = RecordStoreUtil.getChequeDb();
        RecordStoreUtil.deleteRecord(rs, cheque.getSequence());
    }

    /**
     * Only RecordStoreException is caught, and it is logged.
     */
    private void deleteAllCheques() {
        try {
            RecordStore rs = RecordStoreUtil.getChequeDb();
            RecordEnumeration re = rs.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {
                int i = re.nextRecordId();
                RecordStoreUtil.deleteRecord(rs, i);
            }

        } catch (RecordStoreException x) {
            log.error("RecordStoreException in delete all cheques: " + x.getMessage());
        }
    }

    /**
     * Returns null when deserializing fails; the error is logged without its stack trace.
     */
    private DatedEntry readCheque(byte[] raw) {
        DatedEntry temp = null;

        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw));
            temp = (DatedEntry) Serializer.deserialize(in, DatedEntry.class.getName());
        } catch (Exception x) {
            log.error("Exception in read cheque object from bytes");
        }

        return temp;
    }

    private byte[] serializeCheque(DatedEntry entry) {
        byte[] rt = Serializer.serialize(entry, (byte) 0);
        return rt;
    }

    public static ChequeDao getInstance() {
        if (instance == null) {
            instance = new ChequeDao();
        }
        return instance;
    }
}
