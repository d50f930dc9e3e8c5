/*
 * Keeps currency rates in a device record store, one serialized CurrencyRateDto2 per record, and
 * copies each record id into the DTO as its rate id. getCurrencies scans and decodes every record;
 * findByCode filters that scan, and addCurrencyRate uses it to replace an older rate of the same
 * code after writing the new one. saveCurrencyRates adds each rate of a batch under the batch
 * date, and getInstance creates one shared instance on first use without locking.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class CurrencyRateStore {
    private static CurrencyRateStore instance = null;

    private static final Logger log = DebugSupport.createText("CurrencyRateDaoImpl");


    private CurrencyRateStore() {
    }

    /**
     * Records come in enumeration order with no filter or comparator. An exception ends the scan
     * but still returns the rates collected up to that point.
     */
    public Vector getCurrencies() {
        log.debug("........ getCurrencies from record-store");

        Vector vector = new Vector();
        try {
            RecordStore recordStore = RecordStoreUtil.getCurrencyRateDb();
            RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);
            int rsid;
            CurrencyRateDto2 cwDto;
            while (recordEnum.hasNextElement()) {
                rsid = recordEnum.nextRecordId();
                byte[] cwBytes = recordStore.getRecord(rsid);
                log.debug("getCurrencies........ id: " + rsid);
                // parseCurrencyRate returns null on bad bytes; such a record is skipped and the
                // scan goes on with the later records.
                cwDto = parseCurrencyRate(cwBytes);
                if (cwDto == null) {
                    continue;
                }
                // The record id becomes the rate id so that deleteCurrencyRate can later remove
                // this exact record.
                cwDto.setRateId(rsid);
                vector.addElement(cwDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vector;
    }

    /**
     * Returns null instead of throwing when the bytes cannot be decoded.
     */
    public CurrencyRateDto2 parseCurrencyRate(byte[] bytes) {
        CurrencyRateDto2 dto = null;
        try {
            dto = (CurrencyRateDto2) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(bytes)), CurrencyRateDto2.class.getName());
        } catch (Exception e) {
            log.error("Exception in read currencyRate object from bytes");
        }
        return dto;
    }

    /**
     * Example: saving USD while a USD record exists adds the new record and then deletes the old
     * one; if addRecord2 returns -1 the old record stays and the returned DTO carries rate id -1.
     */
    public CurrencyRateDto2 addCurrencyRate(CurrencyRateDto cw, Date date) {
        CurrencyRateDto2 cw2Dto;

        // The old rate is looked up before the new record is written, so the search cannot find
        // the record just added.
        CurrencyRateDto2 old = findByCode(cw.getCode());

        cw2Dto = new CurrencyRateDto2();
        cw2Dto.setRate(cw);
        cw2Dto.setRateDate(date);

        RecordStore recordStore = RecordStoreUtil.getCurrencyRateDb();
        int recordId = RecordStoreUtil.addRecord2(recordStore, toBytes(cw2Dto));
        // The old rate goes only once the new one is added.
        if (old != null && recordId != -1) {
            deleteCurrencyRate(old);
        }
        cw2Dto.setRateId(recordId);

        log.debug("add ....  rs id: " + recordId);

        return cw2Dto;
    }

    public void deleteCurrencyRate(CurrencyRateDto2 dto) {
        RecordStore recordStore = RecordStoreUtil.getCurrencyRateDb();
        RecordStoreUtil.deleteRecord(recordStore, dto.getRateId());
    }

    /**
     * The enumeration is not kept updated, so it walks the ids present when it was made while they
     * are deleted. A RecordStoreException stops the loop and is logged.
     */
    public void deleteAll() {
        try {
            RecordStore recordStore = RecordStoreUtil.getCurrencyRateDb();
            RecordEnumeration recordEnum = recordStore.enumerateRecords(null, null, false);
            while (recordEnum.hasNextElement()) {
                int rsid = recordEnum.nextRecordId();
                RecordStoreUtil.deleteRecord(recordStore, rsid);
            }
        } catch (RecordStoreException ex) {
            log.error("Can not delete all currencies from recordStore. "
                    + ex.getClass().getName() + ".message = '" + ex.getMessage() + "'");
        }
    }

    /**
     * Reads and decodes the whole store on every call; scanning from the end returns the last
     * match in enumeration order, or null when no code matches.
     */
    public CurrencyRateDto2 findByCode(String code) {
        CurrencyRateDto2 cw2Dto;
        Vector vector = getCurrencies();
        for (int i = vector.size() - 1; i >= 0; i--) {
            cw2Dto = (CurrencyRateDto2) vector.elementAt(i);
            if (cw2Dto.getRate().getCode().equals(code)) {
                return cw2Dto;
            }
        }
        return null;
    }

    private byte[] toBytes(CurrencyRateDto2 dto) {
        byte[] bytes = Serializer.serialize(dto, (byte) 0);
        log.debug("getBytesCurrencyRate.length = " + bytes.length);

        return bytes;
    }

    /**
     * Returns only the last rate added, or null for an empty batch. Each add runs its own full
     * scan, so n rates cost n scans of the store.
     */
    public CurrencyRateDto2 saveCurrencyRates(CurrencyRatesDto dto) {
        CurrencyRateDto2 cwDto = null;
        CurrencyRateDto[] currencies = dto.getCurrencyRates();
        log.debug("currencies.length = " + currencies.length);
        for (int currencyNum = 0; currencyNum < currencies.length; currencyNum++) {
            cwDto = addCurrencyRate(currencies[currencyNum], dto.getDate());
        }
        return cwDto;
    }

    public static CurrencyRateStore getInstance() {
        if (instance == null) instance = new CurrencyRateStore();
        return instance;
    }
}
