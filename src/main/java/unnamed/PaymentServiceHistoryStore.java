/*
 * Keeps the payment-service parameter set in a record store, backed by a static in-memory cache.
 * getServices loads the first stored record into the cache when the cache is empty. save replaces
 * every stored record with one new serialized record and puts the matching object into the cache.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class PaymentServiceHistoryStore
{
    private static PaymentServiceHistoryStore instance;
    /**
     * Static and shared by all callers; null means nothing is loaded yet, the store is empty or
     * deserializing failed.
     */
    private static PaymentParametersDto cachedServices = null;

    private PaymentServiceHistoryStore() {
    }

    public static PaymentServiceHistoryStore getInstance() {
        if (instance == null)
            instance = new PaymentServiceHistoryStore();
        return instance;
    }

    public PaymentParametersDto2[] getServices() {
        loadCache();
        // Returns null when there is no stored record or it could not be deserialized.
        return cachedServices != null ? cachedServices.getParameters() : null;
    }

    private void loadCache() {
        // Reading is skipped once the cache is set; if the store is empty the cache stays null, so
        // the next call reads again.
        if (cachedServices == null) {
            try {
                RecordStore rs_serviceHistory = RecordStoreUtil.getPaymentServicesHistoryDb();
                RecordEnumeration re1;
                re1 = rs_serviceHistory.enumerateRecords(null, null, true);
                // Only the first record of the enumeration is read; save keeps a single record.
                if (re1.hasNextElement())
                    cachedServices = deserialize(rs_serviceHistory.getRecord(re1.nextRecordId()));
            } catch (RecordStoreNotOpenException e) {
                System.out.println("RecordStoreNotOpenException in PaymentServiceHistoryDaoImpl .....!!!!!!!!!!!!!!! ");
                e.printStackTrace();
            } catch (InvalidRecordIDException e) {
                System.out.println("InvalidRecordIDException in PaymentServiceHistoryDaoImpl .....!!!!!!!!!!!!!!! ");
                e.printStackTrace();
            } catch (RecordStoreException e) {
                System.out.println("RecordStoreException in PaymentServiceHistoryDaoImpl .....!!!!!!!!!!!!!!! ");
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception while deserializing is printed and gives null.
     */
    private PaymentParametersDto deserialize(byte[] buffer) {
        PaymentParametersDto payDto = null;
        try {
            payDto = (PaymentParametersDto) ReceiveSerializer.deserialize(buffer);
        } catch (Exception e) {
            System.out.println("EXCEPTION in getPaymentServicesDto -> e.getMessage = " + e.getMessage());
            e.printStackTrace();
        }
        return payDto;
    }

    /**
     * serialized must be the encoding of services, because the cache is set from the object and
     * not read back from the bytes; a later getServices returns services without touching the
     * store.
     */
    public void save(PaymentParametersDto services, byte[] serialized) {
        clearRecords();
        RecordStoreUtil.addRecord2(RecordStoreUtil.getPaymentServicesHistoryDb(), serialized);
        cachedServices = services;
    }

    /**
     * Each record is deleted in turn; errors are printed and swallowed, so save still adds its
     * record after a failed delete.
     */
    private void clearRecords() {
        try {
            RecordEnumeration re1;
            re1 = RecordStoreUtil.getPaymentServicesHistoryDb().enumerateRecords(null, null, false);
            while (re1.hasNextElement()) {
                RecordStoreUtil.deleteRecord(RecordStoreUtil.getPaymentServicesHistoryDb(), re1.nextRecordId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
