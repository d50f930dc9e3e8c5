/*
 * Serializable record that pairs an Account3 with a date and a store record id. The DAO uses its
 * equality, based on account number and group, to find an entry that was already saved.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class DepositInterest extends Dto2 {
	protected Account3 account;
	private Date date=null;
	/**
	 * Set by the DAO from the record store; write does not store it.
	 */
	private int recordId;
	
	
	public DepositInterest() {
		super();
	}
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Account3 getAccount() {
		return this.account;
	}

	public void setAccount(Account3 account) {
		this.account = account;
	}

	public void write(DataOutputStream output) {
		
		// Any exception during writing is printed and swallowed, so callers never get an
		// IOException from this method.
		try {
					if(account != null )
					{
						output.writeBoolean(true);
						account.setExtended(true);
						account.write(output);
					}
					else
						output.writeBoolean(false);
						
					Date dataToWrite=date;
					
					// A missing date is written as the current time, so the stored copy carries
					// the time of writing instead of null.
					if(dataToWrite==null)
						dataToWrite=new Date();
					
						
					Serializer.writeValue(dataToWrite, output);
					
					}
				catch(Exception e){ System.out.println("exception in DepositWithGroupInterestDto.write");e.printStackTrace();}
			
		}
	
	
	
	public void read(DataInputStream input) throws IOException {
		if(input.readBoolean())
			{
				account = new Account3();
				account.read(input);
	  		}
		date= (Date)Serializer.readValue(input);
	}
	public short getTypeId() {return 0;}
	public boolean equals(Object obj) {
			if (this == obj) return true;
			if (!(obj instanceof DepositInterest)) {return false;}
				DepositInterest depositInterest = (DepositInterest)obj;
			
			if(account!=null){
				if(depositInterest.getAccount()==null) return false;
				// Both accounts must have a non-null number and group here; two entries that both
				// lack an account count as equal.
				if(!(account.getNumber().equals(depositInterest.getAccount().getNumber()) && account.getGroup().equals(depositInterest.getAccount().getGroup()))) return false;
							}
			else if(depositInterest.getAccount()!=null) return false; 
		
			return true;
		
		}
	
	public int hashCode() {
				return (account!=null)?account.hashCode() : 0;
			}
		
		
}
