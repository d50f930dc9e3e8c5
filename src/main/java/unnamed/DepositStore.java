/*
 * Singleton cache over the deposit record store. loadDeposits reads every record once, keeps its
 * record id as the account's sequence and inserts it by key order. save, delete and update change
 * both the record store and the vector. Lookups build a bare Account from a number and rely on
 * Account equality. syncFrom reconciles the stored deposits with a received list.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps the stored deposits in a record store and a sorted in-memory list.
 */
public class DepositStore {

    private static final Logger LOG = DebugSupport.createText("DepositDaoImpl");

    public static boolean useRecordStore = true;

    private static DepositStore instance;

    /** Deposits sorted by number; loaded lazily. */
    private Vector deposits;

    static Class hpClass;

    private DepositStore() {
    }

    /**
     * Returns the numbers of the stored deposits that allow cheques.
     *
     * @return the deposit numbers
     */
    public String[] getDepositNames() {
        deposits = loadDeposits();

        final Vector names = new Vector();

        Account deposit;
        final int count = deposits.size();
        for (int i = 0; i < count; i++) {
            deposit = (Account) deposits.elementAt(i);
            // Only deposits whose header allows cheques as a withdrawal method are listed, in key
            // order.
            if (deposit.getHeader().isChequeAsWithdrawalMethod()) {
                names.addElement(deposit.getKey());
            }
        }

        final String[] result = new String[names.size()];

        for (int i = names.size() - 1; i >= 0; i--) {
            result[i] = (String) names.elementAt(i);
        }

        return result;
    }

    public Vector loadDeposits() {

        // Loaded once; later calls return the same vector. An exception ends loading, keeping the
        // records read so far.
        if (deposits == null) {
            deposits = new Vector();

            try {
                final RecordStore store = RecordStoreUtil.getDepositDb();
                final RecordEnumeration records = store.enumerateRecords(null, null, true);
                while (records.hasNextElement()) {
                    final int recordId = records.nextRecordId();
                    final Account deposit = deserialize(store.getRecord(recordId));
                    // The record id is kept as the sequence so delete and update can find the
                    // record again.
                    deposit.setSequence(recordId);
                    insertSorted(deposit);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }
        return deposits;
    }

    /**
     * Returns the numbers of all stored deposits.
     *
     * @return the deposit numbers
     */
    public String[] getDepositLabels() {
        deposits = loadDeposits();

        final String[] result = new String[deposits.size()];

        for (int i = deposits.size() - 1; i >= 0; i--) {
            result[i] = ((Account) deposits.elementAt(i)).getKey();
        }

        return result;
    }

    private void insertSorted(final Account deposit) {
        final String number = deposit.getKey();
        int index = 0;
        // Skips every key less than or equal to the new one, so equal keys keep arrival order;
        // with keys "A" and "C", "B" goes to index 1.
        while (index < deposits.size() && number.compareTo(((Account) deposits.elementAt(index)).getKey()) >= 0) {
            index++;
        }
        deposits.insertElementAt(deposit, index);
    }

    public void save(final Account deposit) {

        // Loads first so the new deposit is inserted into the complete list.
        if (deposits == null) {
            loadDeposits();
        }

        final RecordStore store = RecordStoreUtil.getDepositDb();

        final int recordId = RecordStoreUtil.addRecord2(store, serialize(deposit));

        deposit.setSequence(recordId);

        insertSorted(deposit);
    }

    public void delete(final Account deposit) {

        if (deposits == null) {
            loadDeposits();
        }

        final RecordStore store = RecordStoreUtil.getDepositDb();
        RecordStoreUtil.deleteRecord(store, deposit.getSequence());

        // The record goes by sequence, the list entry by equality.
        deposits.removeElement(deposit);
    }

    public void update(Account deposit) {

        if (deposits == null) {
            loadDeposits();
        }

        // A deposit not in the list makes indexOf return -1, and setElementAt then throws.
        deposits.setElementAt(deposit, deposits.indexOf(deposit));

        RecordStore store = RecordStoreUtil.getDepositDb();
        // The sequence is replaced by the id that updateRecord returns.
        deposit.setSequence(RecordStoreUtil.updateRecord(store, deposit.getSequence(), serialize(deposit)));
    }

    public boolean containsAccount(DepositDto dto) {
        if (deposits == null) {
            loadDeposits();
        }

        // Lookup relies on Account equality by number, so a bare Account with just the number finds
        // the stored one.
        Account deposit = new Account(dto.getNumber());
        return (deposits.contains(deposit));
    }

    public Account find(String number) {
        if (deposits == null) {
            loadDeposits();
        }

        // Returns the stored instance, not the bare lookup object, or null when absent.
        final int index = deposits.indexOf(new Account(number));
        if (index >= 0) {
            return (Account) deposits.elementAt(index);
        }
        return null;
    }

    public Account deserialize(final byte[] bytes) {
        Account deposit = null;
        try {
            deposit = (Account) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(bytes)),
                    Account.class.getName());
        } catch (final Exception e) {
            // On failure the error is logged and null is returned.
            LOG.error("Exception in read deposit object from bytes");
        }
        return deposit;
    }

    private byte[] serialize(final Account deposit) {
        return Serializer.serialize(deposit, (byte) 0);
    }

    /**
     * Stores the received deposits that are not stored yet and deletes the
     * stored deposits of type 6 that were not received.
     *
     * @param dto the received deposits
     * @return the number of deposits added
     */
    public int syncFrom(DepositsDto dto) {
        int added = 0;
        Account deposit;
        final DepositDto[] received = dto.getDeposits();
        final Vector stored = loadDeposits();
        final Vector receivedDeposits = new Vector();

        for (int i = 0; i < received.length; i++) {
            // Each received deposit is wrapped as an Account with version byte 6.
            deposit = new Account(received[i], (byte) 6);
            receivedDeposits.insertElementAt(deposit, i);
            // Stored only when its number is not present yet; only these count toward the result.
            if (!containsAccount(deposit.getHeader())) {
                save(deposit);
                added++;
            }
        }
        // Walks backwards because delete removes from this same vector; only version-6 entries
        // missing from the received list are removed.
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (!receivedDeposits.contains(stored.elementAt(i)) && ((Account) stored.elementAt(i)).getVersion() == 6) {
                delete((Account) stored.elementAt(i));
            }
        }

        return added;
    }

    /**
     * Created on the first call and reused after.
     */
    public static DepositStore getInstance() {
        if (instance == null) {
            instance = new DepositStore();
        }
        return instance;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrows ClassNotFoundException as NoClassDefFoundError with the same message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
