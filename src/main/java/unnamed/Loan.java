/*
 * Holds one loan's figures: amount, instalment counts, days late, penalty, unpaid total, account,
 * currency and flags. It travels as a Dto over data streams. write and read handle the fields in
 * one fixed order after Dto's own, so the two must change together. Several getters expose the
 * same fields under second names, and getDueDate derives a date from the clock and the days-late
 * count.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class Loan extends Dto {

  private String loanNumber;
  private double amount;
  private String status;
  /**
   * Instalment counts; getPaidCount, getMaturedUnpaidCount and getImmatureUnpaidCount return these
   * same three values.
   */
  private int countOfPaid;
  private int countOfMaturedUnpaid;
  private int countOfImmatureUnpaid;
  /**
   * Days the first unpaid instalment is late; getDelayDays and getDueDate both derive from it.
   */
  private int delayForFirstUnpaid;
  private double penalty;
  /**
   * Also returned by getMaturedUnpaidAmount.
   */
  private double totalMaturedUnpaidAmount;
  private String automaticPaymentAccountNumber;
  /**
   * Set by setMine and setPayable or restored by read; toString labels them isMine and isPayable.
   */
  private boolean mine;
  private boolean payable;
  private String loanListStatus;
  private String currency;

  public String getLoanNumber() {
    return loanNumber;
  }

  public void setLoanNumber(String loanNumber) {
    this.loanNumber = loanNumber;
  }

  public double getAmount() {
    return amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getCountOfPaid() {
    return countOfPaid;
  }

  public int getCountOfMaturedUnpaid() {
    return countOfMaturedUnpaid;
  }

  public int getCountOfImmatureUnpaid() {
    return countOfImmatureUnpaid;
  }

  public int getDelayForFirstUnpaid() {
    return delayForFirstUnpaid;
  }

  // The loan screens read the counts and totals under these names.

  public int getPaidCount() {
    return countOfPaid;
  }

  public int getMaturedUnpaidCount() {
    return countOfMaturedUnpaid;
  }

  public int getImmatureUnpaidCount() {
    return countOfImmatureUnpaid;
  }

  public double getMaturedUnpaidAmount() {
    return totalMaturedUnpaidAmount;
  }

  public int getDelayDays() {
    return delayForFirstUnpaid;
  }

  /**
   * A loan has no title of its own; lists show its number.
   */
  public String getTitle() {
    return loanNumber;
  }

  /**
   * The due date of the first unpaid instalment, as far back from now as it is late; a loan with
   * nothing late is due now.
   */
  public Date getDueDate() {
    // 24L makes the product long, so delays past about 24 days do not overflow int; e.g. a delay
    // of 3 gives now minus 259,200,000 ms. Each call reads the clock again, so the result moves
    // with time.
    return new Date(System.currentTimeMillis() - delayForFirstUnpaid * 24L * 60 * 60 * 1000);
  }

  public double getPenalty() {
    return penalty;
  }

  public double getTotalMaturedUnpaidAmount() {
    return totalMaturedUnpaidAmount;
  }

  public String getAutomaticPaymentAccountNumber() {
    return automaticPaymentAccountNumber;
  }

  public boolean isMine() {
    return mine;
  }

  public void setMine(boolean mine) {
    this.mine = mine;
  }

  public boolean isPayable() {
    return payable;
  }

  public void setPayable(boolean payable) {
    this.payable = payable;
  }

  public String getLoanListStatus() {
    return loanListStatus;
  }

  public void setLoanListStatus(String loanListStatus) {
    this.loanListStatus = loanListStatus;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String toString() {
    final StringBuffer sb = new StringBuffer();
    // The text is labelled LoanDto, not Loan.
    sb.append("LoanDto{");
    sb.append("loanNumber='").append(loanNumber).append('\'');
    sb.append(", amount=").append(amount);
    sb.append(", countOfPaid=").append(countOfPaid);
    sb.append(", countOfMaturedUnpaid=").append(countOfMaturedUnpaid);
    sb.append(", countOfImmatureUnpaid=").append(countOfImmatureUnpaid);
    sb.append(", delayForFirstUnpaid=").append(delayForFirstUnpaid);
    sb.append(", penalty=").append(penalty);
    sb.append(", totalMaturedUnpaidAmount=").append(totalMaturedUnpaidAmount);
    sb.append(", status='").append(status).append('\'');
    sb.append(", automaticPaymentAccountNumber=").append(automaticPaymentAccountNumber);
    sb.append(", isMine=").append(mine);
    sb.append(", loanListStatus=").append(loanListStatus);
    sb.append(", isPayable=").append(payable);
    sb.append(", currency=").append(currency);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public void write(DataOutputStream dos) throws IOException {
    super.write(dos);
    // Null strings are sent as empty strings, except status, which is passed to Serializer
    // unchanged.
    Serializer.writeValue(loanNumber != null ? loanNumber : "", dos);
    // Doubles, ints and booleans go straight through DataOutputStream at fixed widths of 8, 4 and
    // 1 bytes.
    dos.writeDouble(amount);
    Serializer.writeValue(status, dos);
    dos.writeInt(countOfPaid);
    dos.writeInt(countOfMaturedUnpaid);
    dos.writeInt(countOfImmatureUnpaid);
    dos.writeInt(delayForFirstUnpaid);
    dos.writeDouble(penalty);
    dos.writeDouble(totalMaturedUnpaidAmount);
    Serializer.writeValue(automaticPaymentAccountNumber != null ? automaticPaymentAccountNumber : "", dos);
    dos.writeBoolean(mine);
    dos.writeBoolean(payable);
    Serializer.writeValue(loanListStatus != null ? loanListStatus : "",dos);
    Serializer.writeValue(currency != null ? currency : "", dos);
  }

  @Override
  public void read(DataInputStream dis) throws IOException {
    super.read(dis);
    // Must read in exactly write's order; a mismatch shifts every later field.
    loanNumber = (String) Serializer.readValue(dis);
    amount = dis.readDouble();
    status = (String) Serializer.readValue(dis);
    countOfPaid =  dis.readInt();
    countOfMaturedUnpaid = dis.readInt();
    countOfImmatureUnpaid = dis.readInt();
    delayForFirstUnpaid = dis.readInt();
    penalty = dis.readDouble();
    totalMaturedUnpaidAmount = dis.readDouble();
    automaticPaymentAccountNumber = (String) Serializer.readValue(dis);
    mine = dis.readBoolean();
    payable = dis.readBoolean();
    loanListStatus = (String) Serializer.readValue(dis);
    currency = (String) Serializer.readValue(dis);
  }

  @Override
  public short getTypeId() {
    // Fixed id for this type; IbanDto returns 34 and PeriodicRequest 31.
    return 25;
  }
}
