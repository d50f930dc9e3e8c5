/*
 * Keeps the user's loans both in a record store and in an in-memory Vector sorted by loan number,
 * loaded lazily on first use. Each public change writes to both: saves and inserts add a fresh
 * record and store its id in the cached DepositItem, and removals delete the record and drop the
 * cached item. Records are converted with Serializer through readLoan and toBytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class UserLoanDao {


    private static UserLoanDao instance;
    private static final Logger log;
    private Vector loans;
    public static UserLoanDao getInstance() {
        if (instance == null)
            instance = new UserLoanDao();

        return instance;
    }

    private UserLoanDao() {
    }


    /**
     * Loads only once: after the first call loans stays non-null even if reading stopped part way,
     * so later calls return what was read without retrying. Each loan gets its record id before it
     * is placed in sorted order.
     */
    public Vector getLoans() {
        if (loans == null) {
            log.debug("........ getLoans from record-store");
            loans = new Vector();
            try {
                RecordStore recordStore = RecordStoreUtil.getUserLoanDb();
                RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, true);
                int recordId;
                byte[] data;
                DepositItem loan;
                while (enumeration.hasNextElement()) {
                    recordId = enumeration.nextRecordId();
                    data = recordStore.getRecord(recordId);
                    log.debug("getLoans........ id: " + recordId);
                    loan = readLoan(data);
                    loan.setId(recordId);
                    insertSorted(loan);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return loans;
    }

    /**
     * A linear scan moves past every entry whose loan number is less than or equal, so equal
     * numbers keep their arrival order; inserting B into A, C stops at index 1 and gives A, B, C.
     */
    private void insertSorted(DepositItem userLoan) {
        String accountId = userLoan.getPayload().getLoanNumber();
        int i = 0;
        while (i < loans.size() && accountId.compareTo(((DepositItem) loans.elementAt(i)).getPayload().getLoanNumber()) >= 0) {
            i++;
        }
        loans.insertElementAt(userLoan, i);
    }

    /**
     * The record is always added anew, so an existing loan gets a new id after its old record is
     * deleted.
     */
    public DepositItem saveBaseLoan(BaseLoanDto baseLoan) {
        if (loans == null)
            loans = getLoans();

        // A new loan takes its number, amount, status, list status, payable flag and currency from
        // the DTO and is marked mine; an existing one keeps its number and currency and has the
        // rest updated in place.
        DepositItem userLoan = findLoan(baseLoan.getLoanNumber());
        if (userLoan == null) {
            userLoan = new DepositItem();
            Loan aLoan = new Loan();
            aLoan.setLoanNumber(baseLoan.getLoanNumber());
            aLoan.setAmount(baseLoan.getAmount());
            aLoan.setStatus(baseLoan.getStatus());
            aLoan.setMine(true);
            aLoan.setLoanListStatus(baseLoan.getLoanListStatus());
            aLoan.setPayable(baseLoan.isPayable());
            aLoan.setCurrency(baseLoan.getCurrency());
            userLoan.setPayload(aLoan);

            // The enabled flag follows whether details are available, which decides how many rows
            // LoanDetailsForm shows.
            userLoan.setEnabled(baseLoan.isDetailAvailable());
            insertSorted(userLoan);
        } else {
            Loan aLoan = userLoan.getPayload();
            aLoan.setAmount(baseLoan.getAmount());
            aLoan.setStatus(baseLoan.getStatus());
            aLoan.setMine(true);
            aLoan.setLoanListStatus(baseLoan.getLoanListStatus());
            aLoan.setPayable(baseLoan.isPayable());
            userLoan.setEnabled(baseLoan.isDetailAvailable());
            RecordStoreUtil.deleteRecord(RecordStoreUtil.getUserLoanDb(), userLoan.getId());
        }
        RecordStore recordStore = RecordStoreUtil.getUserLoanDb();
        int id = RecordStoreUtil.addRecord2(recordStore, toBytes(userLoan));
        log.debug("add ....  rs id: " + id);
        userLoan.setId(id);
        return userLoan;
    }

    public DepositItem insertLoan(Loan aLoan) {
        if (loans == null)
            loans = getLoans();

        // A loan already stored under this number passes its status and payable flag to the new
        // object, and then its record and cached item are removed.
        DepositItem userLoan = findLoan(aLoan.getLoanNumber());
        if (userLoan != null) {
            aLoan.setStatus(userLoan.getPayload().getStatus());
            aLoan.setPayable(userLoan.getPayload().isPayable());
            removeLoan(userLoan);
        }
        RecordStore recordStore = RecordStoreUtil.getUserLoanDb();
        int id = RecordStoreUtil.addRecord2(recordStore, serializeLoan(aLoan));
        log.debug("add ....  rs id: " + id);
        // The cached item is set enabled, while the record written by serializeLoan stores the
        // loan's mine flag as its enabled flag.
        userLoan = new DepositItem(id, aLoan);
        userLoan.setEnabled(true);
        insertSorted(userLoan);
        return userLoan;
    }


    public void removeLoan(DepositItem userLoan) {
        if (loans == null)
            loans = getLoans();

        RecordStore recordStore = RecordStoreUtil.getUserLoanDb();
        RecordStoreUtil.deleteRecord(recordStore, userLoan.getId());
        // removeElement drops the first entry equal to the argument, so pass the cached instance
        // or one equal to it.
        loans.removeElement(userLoan);
    }


    public DepositItem findLoan(String accountId) {
        if (loans == null)
            loans = getLoans();

        // Searches from the end, so when numbers repeat the later entry in sort order is returned;
        // null when nothing matches.
        for (int i = loans.size() - 1; i >= 0; i--) {
            if (((DepositItem) loans.elementAt(i)).getPayload().getLoanNumber().equals(accountId)) {
                return (DepositItem) loans.elementAt(i);
            }
        }
        return null;
    }

    static Class pzClass;

    /**
     * Returns null and logs a warning when the bytes cannot be deserialized.
     */
    public DepositItem readLoan(byte[] data) {
        DepositItem userLoan = null;
        try {
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
            userLoan = (DepositItem) Serializer.deserialize(dataInputStream, DepositItem.class.getName());
        } catch (Exception e) {
            log.warn("Exception in read userLoan object from bytes");
        }
        return userLoan;
    }


    private byte[] serializeLoan(Loan aLoan) {
        DepositItem userLoan = new DepositItem();
        userLoan.setPayload(aLoan);
        userLoan.setEnabled(aLoan.isMine());
        return toBytes(userLoan);
    }


    private byte[] toBytes(DepositItem userLoan) {
        byte[] bytes = Serializer.serialize(userLoan, (byte) 0);
        log.debug("getBytesLoan.length = " + bytes.length);
        return bytes;
    }

    public void loadBaseLoans(LoansDto response) {
        BaseLoanDto[] baseLoans = response.getLoans();
        log.debug("baseLoans.length = " + baseLoans.length);

        // Saves from the last DTO to the first; the cache stays ordered by loan number because
        // each save inserts in sorted position.
        for (int i = baseLoans.length - 1; i >= 0; i--) {
            saveBaseLoan(baseLoans[i]);
        }
    }


    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError with the same message.
     */
    static Class loadClass(java.lang.String s) {
        try {
            return Class.forName(s);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        // Creates the logger when the class loads, before any instance method can use it.
        log = DebugSupport.createText("UserLoanDaoImpl");

    }
}
