/*
 * Stores loan entries as serialized records in the bank-loan record store and reads them back as a
 * Vector sorted by LoanEntry.compareLoans. getBankLoans walks every record, deserializes it and
 * stamps the record id into the entry as its loan number, which deleteLoan later uses to remove
 * that record. createLoan deletes any stored entry with the same code before adding the new one.
 * One lazily created instance is shared through getInstance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class BankLoanDao {
    private static BankLoanDao instance;
    private static final Logger log = DebugSupport.createText("BankLoanDaoImpl");

    private BankLoanDao() {
    }

    public Vector getBankLoans() {
        log.debug("........ getBankLoans from record-store");
        Vector list = new Vector();
        try {
            RecordStore store = RecordStoreUtil.getBankLoanDb();
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                byte[] data = store.getRecord(id);
                // deserialize returns null on bad data, and that record is skipped.
                LoanEntry t = deserialize(data);
                if (t == null) {
                    continue;
                }
                t.setLoanNumber(id);
                insertSorted(list, t);
            }
        } catch (Exception e) {
            // Any store or read failure ends the scan, and the entries collected so far are
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    // keeps the list ordered by LoanEntry.compareLoans
    private void insertSorted(Vector list, LoanEntry t) {
        // Scans from the end for the last element not greater than t and inserts just after it, so
        // equal entries keep their enumeration order. E.g. keys [1,3,5] and a new 3: index 2 (5)
        // is greater, index 1 (3) stops the loop, and t goes in at 2. When t is smallest, i ends
        // at -1 and t goes to the front.
        int i = list.size() - 1;
        for (; i >= 0; i--) {
            LoanEntry tt = (LoanEntry) list.elementAt(i);
            if (t.compareLoans(tt) >= 0) {
                break;
            }
        }
        list.insertElementAt(t, i + 1);
    }


    public LoanEntry createLoan(LoanDetail loanDetail, final Date date) {
        LoanEntry t = findLoan(loanDetail.getCode());
        if (t != null) {
            deleteLoan(t);
        }
        t = new LoanEntry();
        t.setLoanInfo(loanDetail);
        t.setDate(date);
        RecordStore store = RecordStoreUtil.getBankLoanDb();
        // The record id returned by the store becomes the loan number, matching what getBankLoans
        // assigns on later reads.
        t.setLoanNumber(RecordStoreUtil.addRecord2(store, serialize(t)));

        return t;
    }

    public void deleteLoan(LoanEntry t) {
        RecordStore store = RecordStoreUtil.getBankLoanDb();
        RecordStoreUtil.deleteRecord(store, t.getLoanNumber());
    }


    public LoanEntry findLoan(String accountNumber) {
        Vector list = getBankLoans();
        LoanEntry t;
        int i = list.size() - 1;
        // Scanning backwards returns the last matching entry in sorted order if several share a
        // code.
        for (; i >= 0; i--) {
            t = (LoanEntry) list.elementAt(i);
            if (t.getLoanInfo().getCode().equals(accountNumber))
                return  (LoanEntry) list.elementAt(i);
        }
        return null;
    }


    public LoanEntry deserialize(byte[] data) {
        LoanEntry bankLoan = null;
        try {
            bankLoan = (LoanEntry) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(data)),
                    LoanEntry.class.getName());
        } catch (Exception e) {
            log.error("Exception in read bankLoan object from bytes");
            e.printStackTrace();
        }
        return bankLoan;
    }


    private byte[] serialize(LoanEntry bankLoan){
        byte[] dataOut = Serializer.serialize(bankLoan, (byte) 0);
        log.debug("getBytesLoan.length = " + dataOut.length);
        return dataOut;
    }

    public static BankLoanDao getInstance() {
        if (instance == null) {
            instance = new BankLoanDao();
        }
        return instance;
    }
}
