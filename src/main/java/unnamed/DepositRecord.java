/*
 * Serializable record that pairs a BranchDto with a date and a store record id. It is written as a
 * presence flag, then the BranchDto in its extended form, then the date.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class DepositRecord extends Dto2 {
	private BranchDto account;
	private Date date=null;
	private int recordId;
	public DepositRecord() {}
	
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public BranchDto getAccount() {
		return this.account;
	}
	public void setAccount(BranchDto account) {
		this.account = account;
	}
	
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
	public void write(DataOutputStream output) throws IOException {
		if(account != null )
			{
				output.writeBoolean(true);
				account.setExtended(true);
				account.write(output);
			}
		else
				output.writeBoolean(false);
				
		// Unlike DepositInterest.write, a null date is passed to Serializer unchanged; recordId is
		// not written.
		Date dataToWrite=date;
			
						Serializer.writeValue(dataToWrite, output);
			
						}
	/**
	 * Fields are read back in the same order that write puts them.
	 */
	public void read(DataInputStream input) throws IOException {
		if(input.readBoolean())
			{
				account = new BranchDto();
				account.read(input);
			}
		date= (Date)Serializer.readValue(input);
	
		}
	public short getTypeId() {	return 0;}
}
