/*
 * A single lazily created instance serves the payment-service list from a static cache. Reads fill
 * the cache on demand from the first record of the payment-services store. save rewrites the store
 * and sets the cache directly, so later reads return the object passed in without touching the
 * store. If the store is empty or reading fails, the cache stays null and every later read tries
 * the store again.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The payment services the bank offers: one stored record, the last list received, cached after
 * the first load.
 */
public class ServiceDirectory
{
    private static ServiceDirectory instance;
    /**
     * Static, so the cached list is shared by the whole application, not held per instance.
     */
    private static PaymentServicesDto cachedServices = null;

    private ServiceDirectory() {
    }

    public static ServiceDirectory getInstance() {
        if (instance == null)
            instance = new ServiceDirectory();
        return instance;
    }

    public PaymentServicesDto getPaymentServices() {
        loadCache();
        return cachedServices;
    }

    public PaymentServiceDto[] getServices() {
        loadCache();
        return cachedServices != null ? cachedServices.getPaymentServices() : null;
    }

    private void loadCache() {
        if (cachedServices == null) {
            try {
                RecordStore rs_services = RecordStoreUtil.getPaymentServicesDb();
                // Only the first record is read, because save leaves the store with the one record
                // it writes.
                RecordEnumeration re1 = rs_services.enumerateRecords(null, null, true);
                if (re1.hasNextElement())
                    cachedServices = (PaymentServicesDto) ReceiveSerializer.deserialize(rs_services.getRecord(re1.nextRecordId()));
            } catch (Exception e) {
                // The failure is only logged, so callers get null rather than an exception.
                System.out.println("EXCEPTION in ServiceDirectory.loadCache -> e.getMessage = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the stored record with the bytes given and caches services.
     */
    public void save(PaymentServicesDto services, byte[] serialized) {
        // Old records go first, so the store keeps only the new list; serialized and services must
        // describe the same list, since the cache and the store are set separately.
        clearRecords();
        RecordStoreUtil.addRecord2(RecordStoreUtil.getPaymentServicesDb(), serialized);
        cachedServices = services;
    }

    private void clearRecords() {
        try {
            RecordEnumeration re1 = RecordStoreUtil.getPaymentServicesDb().enumerateRecords(null, null, false);
            while (re1.hasNextElement()) {
                RecordStoreUtil.deleteRecord(RecordStoreUtil.getPaymentServicesDb(), re1.nextRecordId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
