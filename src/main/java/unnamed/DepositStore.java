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

        hp deposit;
        final int count = deposits.size();
        for (int i = 0; i < count; i++) {
            deposit = (hp) deposits.elementAt(i);
            if (deposit.getDeposit().isChequeAsWithdrawalMethod()) {
                names.addElement(deposit.getNumber());
            }
        }

        final String[] result = new String[names.size()];

        // Copies in reverse, but each index keeps its place, so the result stays in list order.
        for (int i = names.size() - 1; i >= 0; i--) {
            result[i] = (String) names.elementAt(i);
        }

        return result;
    }

    /**
     * Loads once; later calls return the cached list. On a read failure the records read so far
     * are kept and the rest skipped.
     */
    public Vector loadDeposits() {

        if (deposits == null) {
            deposits = new Vector();

            try {
                final RecordStore store = RecordStoreUtil.getDepositDb();
                final RecordEnumeration records = store.enumerateRecords(null, null, true);
                while (records.hasNextElement()) {
                    final int recordId = records.nextRecordId();
                    final hp deposit = deserialize(store.getRecord(recordId));
                    deposit.setRecordId(recordId);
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
            result[i] = ((hp) deposits.elementAt(i)).getNumber();
        }

        return result;
    }

    private void insertSorted(final hp deposit) {
        final String number = deposit.getNumber();
        int index = 0;
        // The >= comparison puts a new deposit after existing ones with an equal number, keeping
        // insertion order among duplicates.
        while (index < deposits.size() && number.compareTo(((hp) deposits.elementAt(index)).getNumber()) >= 0) {
            index++;
        }
        deposits.insertElementAt(deposit, index);
    }

    public void save(final hp deposit) {

        if (deposits == null) {
            loadDeposits();
        }

        final RecordStore store = RecordStoreUtil.getDepositDb();

        final int recordId = RecordStoreUtil.addRecord2(store, serialize(deposit));

        deposit.setRecordId(recordId);

        insertSorted(deposit);
    }

    public void delete(final hp deposit) {

        if (deposits == null) {
            loadDeposits();
        }

        final RecordStore store = RecordStoreUtil.getDepositDb();
        RecordStoreUtil.deleteRecord(store, deposit.getRecordId());

        deposits.removeElement(deposit);
    }

    public void update(hp deposit) {

        if (deposits == null) {
            loadDeposits();
        }

        // Precondition: the deposit is already in the list; indexOf returns -1 otherwise and
        // setElementAt throws.
        deposits.setElementAt(deposit, deposits.indexOf(deposit));

        RecordStore store = RecordStoreUtil.getDepositDb();
        deposit.setRecordId(RecordStoreUtil.updateRecord(store, deposit.getRecordId(), serialize(deposit)));
    }

    public boolean containsAccount(DepositDto dto) {
        if (deposits == null) {
            loadDeposits();
        }

        // Lookup relies on hp equality by number, so a bare hp with just the number finds the
        // stored one.
        hp deposit = new hp(dto.getNumber());
        return (deposits.contains(deposit));
    }

    public hp find(String number) {
        if (deposits == null) {
            loadDeposits();
        }

        final int index = deposits.indexOf(new hp(number));
        if (index >= 0) {
            return (hp) deposits.elementAt(index);
        }
        return null;
    }

    /**
     * Returns null when reading fails; loadDeposits then fails on setRecordId and stops reading.
     */
    public hp deserialize(final byte[] bytes) {
        hp deposit = null;
        try {
            deposit = (hp) Serializer.readObject(new DataInputStream(new ByteArrayInputStream(bytes)),
                    (hpClass == null ? (hpClass = classForName("hp")) : hpClass).getName());
        } catch (final Exception e) {
            LOG.error("Exception in read deposit object from bytes");
        }
        return deposit;
    }

    private byte[] serialize(final hp deposit) {
        return Serializer.toBytes(deposit, (byte) 0);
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
        hp deposit;
        final DepositDto[] received = dto.getDeposits();
        final Vector stored = loadDeposits();
        final Vector receivedDeposits = new Vector();

        // Received deposits are tagged with source 6, the only source the removal pass below
        // touches.
        for (int i = 0; i < received.length; i++) {
            deposit = new hp(received[i], (byte) 6);
            receivedDeposits.insertElementAt(deposit, i);
            if (!containsAccount(deposit.getDeposit())) {
                save(deposit);
                added++;
            }
        }
        // Iterates backwards because delete removes from the same vector that stored refers to.
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (!receivedDeposits.contains(stored.elementAt(i)) && ((hp) stored.elementAt(i)).getSource() == 6) {
                delete((hp) stored.elementAt(i));
            }
        }

        return added;
    }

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
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
