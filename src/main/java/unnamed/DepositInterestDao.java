/*
 * Singleton cache over the deposit-interest record store: the first getInstance call loads every
 * stored DepositInterest into a Vector, and later reads use that Vector. Inserts, updates and
 * deletes write the record store first and then change the cache, so each cached entry keeps the
 * record id of its stored record. saveInterest turns one DepositWithGroupInterestsDto into one
 * entry per account, updating a matching cached entry or adding a new one.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class DepositInterestDao {

	private static DepositInterestDao instance;
	private static final Logger log = DebugSupport.createText("DepositInterestDaoImpl");
	/**
	 * Null until first loaded; getInterestsByType, insertInterest and the delete methods use it
	 * without a null check, so they rely on the constructor having loaded it.
	 */
	private Vector interests;
	
	private DepositInterestDao()
	{
		super();
		interests = getInterests();
	}
	public Vector getInterests()
	{
		if( interests == null )
			{
			log.debug("........ getDepositInterests from record-store");
			try {
						RecordStore depositInterestDb = RecordStoreUtil.getDepositInterestDb();
						RecordEnumeration re = depositInterestDb.enumerateRecords(null, null, true);
						// The capacity is twice the stored count, which leaves room for as many
						// inserts again before the Vector grows.
						interests = new Vector(re.numRecords() * 2);
						int indx = 0;
						while (re.hasNextElement()) {
							indx = re.nextRecordId();
							byte[] recordBytes = depositInterestDb.getRecord(indx);
							log.debug("getDepositInterests........ id: "+indx);
							DepositInterest interest = fromBytes(recordBytes);
							interest.setRecordId(indx);
							interests.addElement(interest);
						}
					}
					catch (Exception e) {
						// Any failure is printed and the entries read before it stay cached;
						// because interests is then non-null, later calls do not reload, unless
						// the failure came before the Vector was created.
						e.printStackTrace();
					}
				
			}
		return interests;
		}

	public Vector getInterestsByType(String type)
	{
		// For null or "AL" the live cache is returned rather than a copy, so a caller that changes
		// it changes the cache.
		if( type == null || type.equals("AL") )
			return interests;
		Vector vector = new Vector();
		for (int i = 0, iSize = interests.size(); i < iSize; i++) {
						if( ((DepositInterest)interests.elementAt(i)).getAccount().getType().equals(type) )
							vector.addElement(interests.elementAt(i));
					}
		return vector;	
	}
	
	private DepositInterest insertInterest(DepositInterest interest) {

		int indx = RecordStoreUtil.addRecord2(RecordStoreUtil.getDepositInterestDb(), toBytes(interest));
		interest.setRecordId(indx);
		interests.addElement(interest);
		return interest;
	}
	
	private DepositInterest updateInterest(DepositInterest interest , int idx) {

			byte[] bs = toBytes(interest);

			// The store record is found through the record id of the cached entry at idx, not of
			// the freshly built object passed in.
			int recordId = RecordStoreUtil.updateRecord(RecordStoreUtil.getDepositInterestDb(),((DepositInterest)interests.elementAt(idx)).getRecordId(),bs);
			
			interest.setRecordId(recordId);
			
			interests.setElementAt(interest, idx);
			
			return interest;
					
	}

	public void deleteInterest(DepositInterest interest) {

		RecordStoreUtil.deleteRecord(RecordStoreUtil.getDepositInterestDb(), interest.getRecordId());
		interests.removeElement(interest);
			
	}
	/**
	 * Each match is removed from both the store and the cache. With a null or "AL" type, the list
	 * being walked is the cache itself, so it is walked from the end.
	 */
	public void deleteByType(String type)
	{
		Vector vector = getInterestsByType(type);
		DepositInterest interest = null;
		for (int i = vector.size() - 1; i >= 0; i--) {
						interest = (DepositInterest)vector.elementAt(i);
						RecordStoreUtil.deleteRecord(RecordStoreUtil.getDepositInterestDb(), interest.getRecordId());
						interests.removeElement(interest);
					}
	}
		
	public void deleteAll() {

		try {
					RecordStore depositInterestDb = RecordStoreUtil.getDepositInterestDb();
					RecordEnumeration re = depositInterestDb.enumerateRecords(null, null, false);
					while (re.hasNextElement()) {
						int indx = re.nextRecordId();
						RecordStoreUtil.deleteRecord(depositInterestDb, indx);
					}
					// The cache is cleared only after every stored record has been deleted; on a
					// store error the cache keeps its entries.
					interests.removeAllElements();
				}
				catch (RecordStoreException e) {
					log.error("Can not delete all DepositInterests from recordStore. "
							+ e.getClass().getName() + ".message = '" + e.getMessage() + "'");
				}

	}
	static Class onClass;
	
	private DepositInterest fromBytes(byte[] data) {
				DepositInterest interest = null;
				
				try {
						  // On any failure the error is logged and null is returned.
						  interest =(DepositInterest) Serializer.deserialize(new DataInputStream(new ByteArrayInputStream(data)) , DepositInterest.class.getName());
					
					}
								   catch(Exception e ){ log.error("Exception in read depositInterest object from bytes");}
							
				return interest;
			}

	private byte[] toBytes(DepositInterest interest) {
				byte[] data = null;
				try { data = Serializer.serialize(interest, (byte) 0);
					}
						catch (Exception e) {
									log.error("exception in getBytesDepositInterest");
											}
					return data;
					}
	
	
	public DepositInterest saveInterest(DepositWithGroupInterestsDto depositInterests) {
					
					int index=0;
					
					DepositInterest depositInterest=null;
					
					Account3[] depositInterestArr=depositInterests.getDepositInterests();
					
					if(depositInterestArr.length>0)
					{
						for (int i=0; depositInterestArr.length>i; i++) {
											
											depositInterest =new DepositInterest();
											
											depositInterest.setAccount(depositInterestArr[i]);
											
											depositInterest.setDate(depositInterests.getDate());
											
											
											// checks if We've already saved this interest or not
											
											for (index=0 ;interests.size()>index ;index++ ) {
																							
																// Equality means the same account number and group,
																// so saving an account a second time replaces its
																// stored record instead of adding another.
																if(depositInterest.equals(interests.elementAt(index)))
																{
																	depositInterest = updateInterest(depositInterest , index);
																	break;
																}
																
														
															}
											
											// checks if We've already saved this interest or not
											
											if(index==interests.size())
											{
													// index reaches the cache size only when no entry
													// matched; after an update the break leaves it below
													// the size, so no insert follows.
													depositInterest = insertInterest(depositInterest);
												
											}
									
											
										}
								}
					
					// Returns the entry for the last account processed, or null when the dto holds
					// no accounts.
					return depositInterest;
					
		}
	public static DepositInterestDao getInstance()
		{
			if(instance == null)
				instance = new DepositInterestDao();
			return instance;
		}	
	 static Class classForName(String name) {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				// A missing class is rethrown as the unchecked NoClassDefFoundError, keeping the
				// original message.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}


}
