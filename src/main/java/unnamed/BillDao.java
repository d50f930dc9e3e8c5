/*
 * Persists card bill payments in the bill record store and reads them back. A payment can be
 * staged with prepareBill; addBill then completes the staged bill or builds a new one, stamps a
 * pay time, stores it and clears the stage. getBills rebuilds the list with the latest pay time
 * first, and saveBill deletes the first stored record whose payment fields match the given bill.
 * One shared instance comes from getInstance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class BillDao {
    private static BillDao instance;
    private static final Logger log = DebugSupport.createText("BillDaoImpl");
    /**
     * Bill staged by prepareBill; addBill consumes it and sets it back to null.
     */
    private BillInfo currentBill;

    private BillDao() {
    }

    /**
     * Any failure while reading is printed, and the bills gathered so far are returned.
     */
    public Vector getBills() {
        log.debug("........ getBills from record-store");

        Vector bills = new Vector();

        try {
            RecordStore rs = RecordStoreUtil.getBillDb();
            RecordEnumeration re = rs.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {
                BillInfo billInfo = readBill(rs.getRecord(re.nextRecordId()));
                insertSorted(bills, billInfo);
            }
        } catch (Exception rse) {
            rse.printStackTrace();
        }
        return bills;
    }

    /**
     * Walks the vector until the first bill with an earlier pay time and inserts before it,
     * keeping newest first. Example: times [300, 100] and a new 200 stop at index 1, giving [300,
     * 200, 100]; a new 300 goes after the existing 300.
     */
    private void insertSorted(Vector bills, BillInfo bill) {
        long dt = bill.getBill().getPayTime().getTime();
        int i = 0;
        for (; i < bills.size(); i++) {
            long tt = ((BillInfo) bills.elementAt(i)).getBill().getPayTime().getTime();
            if (dt > tt) {
                break;
            }
        }

        bills.insertElementAt(bill, i);
    }

    public BillInfo addBill(CardBillPaymentDto card, String cardpan) {
        // With a staged bill, the staged dto is kept and only the reference number is copied from
        // the card dto.
        if (this.currentBill != null) {
            this.currentBill.getBill().setReferenceNumber(card.getReferenceNumber());
        } else {
            currentBill = new BillInfo();
            currentBill.setBill(card);
        }

        // Pay time comes from the card dto, or the current time when the dto has none.
        this.currentBill.getBill().setPayTime(card.getPayTime() != null ? card.getPayTime() : new Date());
        currentBill.setSource(cardpan);
        int id = RecordStoreUtil.addRecord2(RecordStoreUtil.getBillDb(), serializeBill(currentBill));
        log.debug("add ....  rs id: " + id);
        // The store's record id is kept as the bill's source id.
        currentBill.setSourceId(id);
        BillInfo added = currentBill;
        currentBill = null;
        return added;
    }

    /**
     * Scans the stored bills and deletes only the first one isSameBill matches; nothing is
     * written. Errors are printed and swallowed.
     */
    public void saveBill(BillInfo billInfo) {
        try {
            RecordStore rs = RecordStoreUtil.getBillDb();
            RecordEnumeration re = rs.enumerateRecords(null, null, false);

            while (re.hasNextElement()) {
                int i = re.nextRecordId();
                BillInfo temp = readBill(rs.getRecord(i));
                if (isSameBill(billInfo, temp)) {
                    RecordStoreUtil.deleteRecord(RecordStoreUtil.getBillDb(), i);
                    break;
                }
            }

        } catch (Exception rse) {
            rse.printStackTrace();
        }
    }

    /**
     * Returns null when the bytes cannot be deserialized.
     */
    private BillInfo readBill(byte[] raw) {
        BillInfo temp = null;

        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(raw));
            temp = (BillInfo) Serializer.deserialize(in, BillInfo.class.getName());
        } catch (Exception x) {
            log.error("Exception in read billDto object from bytes");
            x.printStackTrace();
        }

        log.debug("get billDto = " + temp);

        return temp;

    }

    private byte[] serializeBill(BillInfo bill) {
        byte[] rt = Serializer.serialize(bill, (byte) 0);
        log.debug("getBytesBill.length = " + rt.length);
        return rt;
    }

    /**
     * Replaces any bill already staged.
     */
    public void prepareBill(CardBillPaymentDto dto, String cardpan) {
        this.currentBill = new BillInfo();
        this.currentBill.setBill(dto);
        this.currentBill.setSource(cardpan);
    }

    /**
     * Created lazily on first call, with no synchronization.
     */
    public static BillDao getInstance() {
        if (instance == null) {
            instance = new BillDao();
        }
        return instance;
    }

    private boolean isSameBill(BillInfo info1, BillInfo info2) {
        // Bills match only if all four payment fields are equal; any of them being null throws.
        if (info1.getBill().getPayId().equals(info2.getBill().getPayId()) &&
            info1.getBill().getRecordId().equals(info2.getBill().getRecordId()) &&
            info1.getBill().getReferenceNumber().equals(info2.getBill().getReferenceNumber()) &&
            info1.getBill().getPayTime().equals(info2.getBill().getPayTime())) {
            return true;
        } else {
            return false;
        }
    }
}
