/*
 * Keeps top-up records in a record store. save replaces every record with ones built from a list
 * DTO, and getAll reads them back, setting each top-up's type to its record id. getInstance
 * creates one instance lazily and returns it on every later call.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class TopupDao  {

    private static TopupDao instance;
    private static final Logger log = DebugSupport.createText("TopupDaoImpl");

    private TopupDao() { }

    public static TopupDao getInstance() {
        if (instance == null) {
            instance = new TopupDao();
        }
        return instance;
    }

    public Vector getAll()
    {
        log.debug("........ getTopup from record-store");
        Vector result = new Vector();
        try
        {
            RecordStore rs = RecordStoreUtil.getTopupDb();

            RecordEnumeration enm = rs.enumerateRecords(null, null, false);
            while (enm.hasNextElement())
            {
                int id = enm.nextRecordId();
                byte[] b = rs.getRecord(id);
                Topup c = fromBytes(b);
                // fromBytes returns null for an undecodable record. setType then throws, the loop
                // ends, and the items gathered so far are returned.
                c.setType(id);
                // Inserting at the front reverses the enumeration order. For example, ids seen as
                // 1, 2, 3 give [3, 2, 1].
                result.insertElementAt(c, 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;

    } 

    public Topup fromBytes( byte[] bytes){
		Topup topup = null;
		try {
	        topup = (Topup)Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(bytes)),Topup.class.getName());
		} catch (Exception e){
			log.error("Exception in read topup object from bytes");
			e.printStackTrace();
		}
        return topup;
    }

    private byte[] toBytes(Topup topup){
		
        return Serializer.serialize(topup, (byte)0);
    }

    /**
     * Returns the last top-up stored, or null for an empty list. Each record is written before
     * setType, so the record id is not part of the stored bytes; getAll sets it again when
     * reading.
     */
    public Topup save(TopupListDto topupListDto) {
		log.debug("start update record stor");
		// Existing records are cleared first so only the new list remains.
		deleteAll();		
		TopupInfoDto[] list = topupListDto.getTopupInfos();
		Topup topup = null;
		RecordStore rs = RecordStoreUtil.getTopupDb();
		for (int i = 0, n = list.length; i < n; i++) {
			log.debug("topup list in DaoImpl  "+ list[i]);
			topup = new Topup(list[i]);
			final int id = RecordStoreUtil.addRecord2(rs, toBytes(topup));
			topup.setType(id);
		}
		return topup;
		
    }

    /**
     * An error stops the deletion partway; it is only printed and is not passed on.
     */
    private void deleteAll() {
		try {
            RecordEnumeration toDelete = RecordStoreUtil.getTopupDb().enumerateRecords(null, null, false);
            while (toDelete.hasNextElement()) {
                RecordStoreUtil.deleteRecord(RecordStoreUtil.getTopupDb(), toDelete.nextRecordId());
            }
        } catch( Exception e) {
           e.printStackTrace();
        }
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	static Class topupClass;
}
