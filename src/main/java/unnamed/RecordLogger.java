package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordLogger {

    /**
     * Shared by every caller; null until the first getStore succeeds, and again after closeStore.
     */
    private static RecordStore store = null;

    /**
     * Opens the store lazily, creating it if absent. If opening fails the error is only printed
     * and null is returned, so callers must check for null.
     */
    public static RecordStore getStore() {
        if (store == null) {
            try {
                store = RecordStore.openRecordStore("logger_db", true);
            } catch (RecordStoreException ex) {
                System.out.println("can not open LOGGER_DB");
            }
        }
        return store;
    }

    public static void closeStore(){
        if (store != null) {
            try {
                store.closeRecordStore();
                // Reset only after a successful close, so a failed close keeps the old handle and
                // the next getStore reuses it.
                store = null;
            } catch (Exception ex) {
                System.out.println("can not close LOGGER_DB");
            }
        }
    }

    /**
     * Adds the given string as a UTF-8 encoded record to the record store.
     *
     * @param store  the record store to write to
     * @param record the text to store
     * @return record identifier, or -1 if the record could not be added
     */
    public static int writeRecord(RecordStore store, String record) {
        int ret = -1;
        try {
            byte[] r = record.getBytes("UTF-8");
            // Any failure, including a null record or store, is caught below and reported as -1
            // rather than thrown.
            ret = store.addRecord(r, 0, r.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
    /**
     * Removes the record with the passed record identifier.
     *
     * @param store    the record store to remove the record from
     * @param recordId record identifier of record to be removed
     */
    public static void removeRecord(RecordStore store, int recordId) {
        try {
            store.deleteRecord(recordId);
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }


}
