/*
 * Keeps branch records in a device record store as serialized DepositRecord objects, one per
 * branch code. getBranches reads and deserializes every record and tags each with its record id.
 * findBranch and addBranch build on it: adding first looks up an existing record with the same
 * code and deletes it only after the new one is written. All access goes through the single
 * instance from getInstance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BranchStore {

  private static final Logger logger = DebugSupport.createText("BranchDaoImpl");

  private static BranchStore creditHelper;

  private BranchStore() {
  }

  /**
   * Never returns null. On any exception the records read so far are returned, and the enumeration
   * is destroyed in finally.
   */
  public Vector getBranches() {
    logger.debug("........ getBranches from record-store");

    Vector ret = new Vector();
    RecordEnumeration aE = null;
    try {
      RecordStore db = RecordStoreUtil.getBranchDb();

      // The enumeration is not kept up to date, so it registers no listener on the store.
      aE = db.enumerateRecords(null, null, false);
      while (aE.hasNextElement()) {
        int id = aE.nextRecordId();
        byte[] data = db.getRecord(id);
        // If the bytes cannot be read, readBranch returns null and that record is skipped.
        DepositRecord branchInfo = readBranch(data);
        if (branchInfo == null) {
          continue;
        }
        branchInfo.setRecordId(id);
        ret.addElement(branchInfo);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (aE != null) {
        aE.destroy();
      }
    }
    return ret;
  }

  public DepositRecord addBranch(BranchDto branchInfo, Date date) {

    // Replaces any record that has the same branch code, so each code is stored once; the old
    // record goes only once the new one is added.
    DepositRecord branch = findBranch(branchInfo.getBranchCode());

    DepositRecord by = new DepositRecord();
    by.setAccount(branchInfo);
    by.setDate(date);

    // An id of -1 is treated as a failed add: the old record is kept, and the returned record
    // carries -1 as its id.
    int id = RecordStoreUtil
            .addRecord2(RecordStoreUtil.getBranchDb(), serializeBranch(by));
    if (branch != null && id != -1) {
      deleteBranch(branch);
    }
    by.setRecordId(id);
    logger.debug("add branch info....  rs id: " + id);
    return by;
  }

  public void deleteBranch(DepositRecord by) {
    RecordStoreUtil.deleteRecord(RecordStoreUtil.getBranchDb(),
            by.getRecordId());
  }

  /**
   * Removes every record in the branch store. A RecordStoreException ends the loop and is logged,
   * so the records after it stay in the store.
   */
  public void deleteAll() {

    try {
      RecordStore db = RecordStoreUtil.getBranchDb();
      // The enumeration is not kept up to date: one that follows the deletes skips records on
      // some devices.
      RecordEnumeration aE = db.enumerateRecords(null, null, false);
      while (aE.hasNextElement()) {
        int id = aE.nextRecordId();
        RecordStoreUtil.deleteRecord(db, id);
      }

    }
    catch (RecordStoreException e) {
      logger.error("Can not delete all Branches from recordStore. "
              + e.getClass().getName() + ".message = '" + e.getMessage() + "'");
    }
  }

  /**
   * Reads the whole store on each call and scans from the end. If two records share a code, the
   * one later in enumeration order is returned. Returns null when nothing matches.
   */
  public DepositRecord findBranch(String id) {
    Vector vec = getBranches();
    for (int i = vec.size()-1; i >=0 ; i--) {
      DepositRecord branchInfo = (DepositRecord) vec.elementAt(i);
      if (branchInfo.getAccount().getBranchCode().equals(id)) {
        return (DepositRecord) vec.elementAt(i);
      }
    }
    return null;
  }

  /**
   * Returns null instead of throwing when the bytes cannot be deserialized, which lets getBranches
   * skip that record.
   */
  private DepositRecord readBranch(byte[] bytes) {
    DepositRecord branchInfo = null;

    try {
      DataInputStream input = new DataInputStream(
              new ByteArrayInputStream(bytes));
      branchInfo = (DepositRecord) Serializer
              .deserialize(input, DepositRecord.class.getName());
    }
    catch (Exception e) {
      logger.error("Exception in read BranchInfo object from bytes");
    }

    logger.debug("get BranchInfo = " + branchInfo);

    return branchInfo;
  }

  private byte[] serializeBranch(DepositRecord branchInfoDto) {
    byte[] bytes = Serializer.serialize(branchInfoDto, (byte) 0);

    logger.debug("getBytesBranch.length = " + bytes.length);

    return bytes;
  }

  /**
   * Creates the instance on the first call and returns that same instance afterwards.
   */
  public static BranchStore getInstance() {
    if (creditHelper == null) {
      creditHelper = new BranchStore();
    }
    return creditHelper;
  }

  static Class branchInfoClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no catch.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
