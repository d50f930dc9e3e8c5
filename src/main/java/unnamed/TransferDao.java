/*
 * Stores transfer records as serialized bytes in one record store and reads them back, through a
 * single instance created on first use. The id the store assigns is kept on the object with
 * setRecordType, and update and delete find the record by that id.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class TransferDao {
	static private TransferDao instance = null;

	private TransferDao() {
	}

	public Vector getTransfers() {
		LOGGER.debug("........ getTransfers from record-store");
		Vector list = new Vector();
		try {
			RecordStore db = RecordStoreUtil.getTransferDb();
			RecordEnumeration en = db.enumerateRecords(null, null, false);
			int id;
			byte[] recordAsStream;
			StoredRecord tr;
			while (en.hasNextElement()) {
				id = en.nextRecordId();
				recordAsStream = db.getRecord(id);
				LOGGER.debug("getTransfers........ id: " + id);

				// Each record goes to the front of the list, which reverses the enumeration order.
				// If a record cannot be read, readTransfer returns null, the call on it throws,
				// and the catch returns the records collected so far.
				tr = readTransfer(recordAsStream);
				tr.setRecordType(id);
				list.insertElementAt(tr, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** @return confirmation message with the reference number */
	public String addTransfer(StoredRecord transfer) {
		// The creation time is set before serializing so that it is stored; the returned text ends
		// with the reference on its own line.
		transfer.setCreatedAt(new Date());
		transfer.setRecordType(RecordStoreUtil.addRecord2(RecordStoreUtil.getTransferDb(), writeTransfer(transfer)));
		return new StringBuffer().append(Localizer.get("messages.ReceiveTransfer")).append("\n").append(Localizer.get("labels.RefNum"))
				.append("\n").append(transfer.getReference()).toString();
	}

	public void updateTransfer(StoredRecord transfer) {
		// The id returned by updateRecord replaces the stored one.
		transfer.setRecordType(RecordStoreUtil.updateRecord(RecordStoreUtil.getTransferDb(), transfer.getRecordType(),
				writeTransfer(transfer)));
	}

	public void deleteTransfer(StoredRecord transfer) {
		RecordStoreUtil.deleteRecord(RecordStoreUtil.getTransferDb(), transfer.getRecordType());
	}

	private StoredRecord readTransfer(byte[] recordAsStream) {
		StoredRecord transfer = null;
		try {
			transfer = (StoredRecord) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(recordAsStream)),
					StoredRecord.class.getName());
		} catch (Exception e) {
			LOGGER.error("Exception in read transfer object from bytes");
		}
		LOGGER.debug("get transfer = " + transfer);
		return transfer;
	}

	private byte[] writeTransfer(StoredRecord transfer) {
		LOGGER.debug("getBytesTransfer \ntransfer = " + transfer.getStatus() + transfer.getReference());
		byte[] bytes = Serializer.serialize(transfer, (byte) 0);
		LOGGER.debug("bytes.length = " + bytes.length);
		return bytes;
	}

	public static TransferDao getInstance() {
		if (instance == null) {
			instance = new TransferDao();
		}
		return instance;
	}

	private static final Logger LOGGER = DebugSupport.createText("TransferDaoImpl");

}
