/*
 * Wraps one loan detail with a date and a loan number, and writes the detail and date to a data
 * stream. Entries are compared by the detail's code. write and read keep the same order: a
 * presence flag, the detail when the flag is true, then the date through Serializer. The loan
 * number is not written.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class LoanEntry extends Dto2 {

	private LoanDetail loanInfo = null;
	private Date date = null;
	private int loanNumber;

	public int getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(int loanNumber) {
		this.loanNumber = loanNumber;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public LoanDetail getLoanInfo() {
		return loanInfo;
	}

	public LoanDetail getDetail() {
		return loanInfo;
	}

	public void setLoanInfo(LoanDetail loanInfo) {
		this.loanInfo = loanInfo;
	}

	public void write(DataOutputStream os) throws IOException {
		System.out.println("BankLoan write -> first line");
		if (loanInfo != null) {
			System.out.println("BankLoan write -> loanInfoDto not null");
			os.writeBoolean(true);
			loanInfo.setExtended(true);
			loanInfo.write(os);
		} else {
			os.writeBoolean(false);
		}
		Object temp = date != null ? date : null;
		Serializer.writeValue(temp, os);
		System.out.println("BankLoan write -> end");
	}

	/**
	 * A false flag leaves loanInfo as it was. The date is read after the detail because write puts
	 * it there.
	 */
	public void read(DataInputStream is) throws IOException {
		System.out.println("BankLoan read -> first line");
		if (is.readBoolean()) {
			System.out.println("BankLoan read -> loanInfoDto not null");
			loanInfo = new LoanDetail();
			loanInfo.read(is);
		}
		System.out.println("BankLoan read -> read loanInfoDto");
		date = (Date) Serializer.readValue(is);
		System.out.println("BankLoan read -> read date");
	}

	public short getTypeId() {
		return 0;
	}

	/**
	 * Only the detail codes are compared; date and loan number play no part. Two entries with no
	 * detail, or with null codes, count as equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LoanEntry)) return false;

		final LoanEntry bankLoan = (LoanEntry) o;

		String loanKey = loanInfo != null ? loanInfo.getCode() : null;
		String loanKeyBL = bankLoan.getLoanInfo() != null ? bankLoan.getLoanInfo().getCode() : null;

		if (loanKey != null ? !loanKey.equals(loanKeyBL) : loanKeyBL != null) return false;

		return true;
	}

	public int hashCode() {
		return (loanInfo != null ? loanInfo.hashCode() : 0);
	}
	
	/**
	 * Needs a detail with a non-null code on this entry and a detail on l; orders by
	 * String.compareTo of the two codes.
	 */
	public int compareLoans(LoanEntry l){
		return (loanInfo.getCode().compareTo(l.getLoanInfo().getCode()));
	}

}
