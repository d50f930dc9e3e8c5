/*
 * Keeps periodic service requests as serialized records in the periodic-services record store.
 * getServices returns every record that deserializes, in enumeration order; createService builds a
 * request from screen values and adds it as a new record; deleteService finds the record whose
 * request id matches and removes it; replaceAll empties the store and writes a server-supplied
 * list. Records that fail to deserialize are logged and skipped. One lazily created instance is
 * shared through getInstance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class PeriodicServicesDao {
    private static PeriodicServicesDao instance;
    private static final Logger log = DebugSupport.createText("PeriodicServicesDaoImpl");

    private PeriodicServicesDao() {
    }

    public Vector getServices() {
        log.debug("........ getServices from record-store");
        Vector list = new Vector();
        try {
            RecordStore store = RecordStoreUtil.getPeriodicServicesDb();
            // A record that fails to deserialize is skipped.
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                byte[] data = store.getRecord(id);
                log.debug("getService........ id: " + id);
                PeriodicRequest t = deserialize(data);
                if (t != null) {
                    list.addElement(t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private PeriodicRequest saveService(PeriodicRequest t) {
        RecordStore store = RecordStoreUtil.getPeriodicServicesDb();
        // The record id is only logged; unlike loan entries, requests are later matched by their
        // own id, not by record id.
        int id = RecordStoreUtil.addRecord2(store, serialize(t));
        log.debug("add(serviceDto) ....  rs id: " + id);
        return t;
    }

    public void createService(String source, String period, byte type, String amount) {
        PeriodicRequest periodicRequest = new PeriodicRequest();
        periodicRequest.setDepositNumber(source);
        // The amount string becomes the request id; Long.parseLong throws NumberFormatException on
        // non-numeric text such as "12a", and then nothing is saved.
        periodicRequest.setId(new Long(Long.parseLong(amount)));

        // Only 0 selects the balance service; any other type byte means a bill service.
        if (type == 0) {
            periodicRequest.setRequestType("BALANCE_SERVICE");
        } else {
            periodicRequest.setRequestType("BILL_SERVICE");
        }

        // Period "1" maps to daily, "7" to weekly, and every other value, such as "30" or an empty
        // string, to monthly.
        if (period.equals("1")) {
            periodicRequest.setDurationType("DAILY");
        } else if (period.equals("7")) {
            periodicRequest.setDurationType("WEEKLY");
        } else {
            periodicRequest.setDurationType("MONTHLY");
        }

        saveService(periodicRequest);
    }

    public void deleteService(PeriodicRequest t) {
        try {
            RecordStore store = RecordStoreUtil.getPeriodicServicesDb();
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                int id = enumeration.nextRecordId();
                byte[] data = store.getRecord(id);
                PeriodicRequest dto = deserialize(data);
                // Both requests must have a non-null id, else this throws and the catch ends the
                // search; a record that fails to deserialize is null and is passed over.
                if (dto != null && dto.getId().longValue() == t.getId().longValue()) {
                    RecordStore periodicServicesDb = RecordStoreUtil.getPeriodicServicesDb();
                    RecordStoreUtil.deleteRecord(periodicServicesDb, id);
                    // Returns after the first match, so only one record is removed even if several
                    // share the id.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearServices() {
        try {
            RecordStore store = RecordStoreUtil.getPeriodicServicesDb();
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                // Any exception stops the clearing and is only printed, so records after that
                // point remain.
                RecordStoreUtil.deleteRecord(RecordStoreUtil.getPeriodicServicesDb(), id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PeriodicRequest deserialize(byte[] data) {
        PeriodicRequest serviceDto = null;
        try {
            serviceDto = (PeriodicRequest) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(data)),
                    PeriodicRequest.class.getName());
        } catch (Exception e) {
            log.error("Exception in read serviceDto object from bytes");
        }
        return serviceDto;
    }

    private byte[] serialize(PeriodicRequest dto) {
        byte[] dataOut = Serializer.serialize(dto, (byte) 0);
        log.debug("getBytesService.length = " + dataOut.length);
        return dataOut;
    }

    public void replaceAll(PeriodicRequestsDto responseDto) {
        // A failure inside clearServices is swallowed, so the new list is still added on top of
        // whatever remained.
        clearServices();
        PeriodicRequest[] serviceDots = responseDto.getPeriodicRequests();
        log.debug("serviceDots.length = " + serviceDots.length);
        // Requests are added from the last array element to the first.
        int i = serviceDots.length - 1;
        for (; i >= 0; i--) {
            saveService(serviceDots[i]);
        }
    }

    public static PeriodicServicesDao getInstance() {
        if (instance == null) {
            instance = new PeriodicServicesDao();
        }
        return instance;
    }
}
