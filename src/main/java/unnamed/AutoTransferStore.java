/*
 * Single in-memory cache of automatic transfers backed by an RMS record store, kept sorted by
 * TransactionDto.compareTo2. The list is loaded from the store the first time it is needed. Each
 * entry remembers its record id through setOrder, and delete and update later use that id to find
 * its record. Every change writes the record store first and then mirrors the change into the
 * cached list, so both stay in step as long as callers go through this class.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class AutoTransferStore {
    private Vector autoTransfers;

    private static AutoTransferStore instance;
    private static final Logger LOG = DebugSupport.createText("AutoTransferDaoImpl");

    private AutoTransferStore() {
        // Fills the cache at construction, so getInstance returns a store that has already read
        // the records.
        autoTransfers = getAutoTransfers();
    }

    public static AutoTransferStore getInstance() {
        if (instance == null)
            instance = new AutoTransferStore();
        return instance;
    }

    /**
     * Reads the store only while the cache is null; after that the same Vector is returned, so
     * callers see later adds and deletes. Any exception ends the load and is logged, leaving the
     * list with the records read so far.
     */
    public Vector getAutoTransfers() {
        if (autoTransfers == null) {
            LOG.debug("........ get auto transfers from record-store");
            autoTransfers = new Vector(10);
            try {
                RecordStore recordStore = RecordStoreUtil.getAutoTransfersDb();
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, true);
                while (enumeration.hasNextElement()) {
                    int id = enumeration.nextRecordId();
                    byte[] bytes = recordStore.getRecord(id);
                    TransactionDto autoTransfer = deserialize(bytes);
                    autoTransfer.setOrder(id);
                    insertSorted(autoTransfer);
                }
            } catch (Exception ex) {
                LOG.error("exception in getAutoTransfers ...  " + ex.getMessage());
            }
        }
        return autoTransfers;
    }

    // Keeps the list ordered by compareTo2.
    private void insertSorted(TransactionDto autoTransfer) {
        // Scans from the end and inserts after the last element that compares less than or equal,
        // so equal entries keep their arrival order. For example, inserting 3 into [1,3,5] stops
        // at index 1 and yields [1,3,3,5], and an empty list gets index 0.
        int i;
        for (i = autoTransfers.size() - 1; i >= 0; --i) {
            TransactionDto transfer = (TransactionDto) autoTransfers.elementAt(i);
            if (autoTransfer.compareTo2(transfer) >= 0)
                break;
        }
        autoTransfers.insertElementAt(autoTransfer, i + 1);
    }

    private TransactionDto addAutoTransfer(TransactionDto autoTransfer) {
        RecordStore rs = RecordStoreUtil.getAutoTransfersDb();
        // The record id returned by the store becomes the entry's order, which is the key
        // deleteAutoTransfer needs.
        int rsID = RecordStoreUtil.addRecord2(rs, serialize(autoTransfer));
        autoTransfer.setOrder(rsID);
        insertSorted(autoTransfer);
        LOG.debug("add(autoTransfer) ....  rs id: " + rsID);
        return autoTransfer;
    }

    public void deleteAutoTransfer(TransactionDto autoTransfer) {
        RecordStore rs = RecordStoreUtil.getAutoTransfersDb();
        RecordStoreUtil.deleteRecord(rs, autoTransfer.getOrder());
        autoTransfers.removeElement(autoTransfer);
    }

    private void deleteAllRecords() {
        try {
            RecordStore recordStore = RecordStoreUtil.getAutoTransfersDb();
            RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                int id = enumeration.nextRecordId();
                RecordStore rs = RecordStoreUtil.getAutoTransfersDb();
                RecordStoreUtil.deleteRecord(rs, id);
            }
            autoTransfers.removeAllElements();
        } catch (RecordStoreException e) {
            LOG.error("RecordStoreException: " + e.getMessage());
        }
    }

    /**
     * Deleting and re-adding gives the entry a new record id and sorts it again, so a changed sort
     * key moves it to its new place.
     */
    public void updateAutoTransfer(TransactionDto autoTransfer) {
        deleteAutoTransfer(autoTransfer);
        addAutoTransfer(autoTransfer);
    }

    public TransactionDto deserialize(byte[] data) {
        TransactionDto transfer = null;
        try {
            transfer = (TransactionDto) Serializer.deserialize(
                    new DataInputStream(new ByteArrayInputStream(data)),
                    TransactionDto.class.getName()
            );
        } catch (Exception ex) {
            LOG.error("Exception in read autoTransfer object from bytes");
        }
        return transfer;
    }

    private byte[] serialize(TransactionDto autoTransfer) {
        return Serializer.serialize(autoTransfer, (byte) 0);
    }

    /**
     * Wipes every stored record and the cache before adding each incoming transfer, so an empty
     * array leaves the store empty.
     */
    public void replaceAll(AutoTransfersDto autoTransfers) {
        deleteAllRecords();
        AutoTransferDto[] accounts = autoTransfers.getAutoTransfers();
        for (int i = 0; i < accounts.length; i++) {
            addAutoTransfer(new TransactionDto(accounts[i]));
        }
    }

    static Class autoTransferClass;

    /**
     * Wraps a ClassNotFoundException in a NoClassDefFoundError, turning it into an unchecked
     * error.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
