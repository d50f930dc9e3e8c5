/*
 * Transfer record that adds an IBAN destination, source deposit, amount, status and currency to
 * DepositTransferDto. Its binary write and read extend the parent's format.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IbanTransfer extends DepositTransferDto {
  private Long transferId;
  private String referenceId;
  private long amount;
  private String destinationIban;
  private String sourceDeposit;
  private String status;
  private String currency;

  public Long getTransferId() {
    return transferId;
  }


  public String getReferenceId() {
    return referenceId;
  }

  public long getAmount() {
    return amount;
  }

  public String getDestinationIban() {
    return destinationIban;
  }

  public String getStatus() {
    return status;
  }

  public String getCurrency() {
    return currency;
  }

  /**
   * Writes the parent's fields first, then these fields in a fixed order that read must mirror. A
   * null transferId is written as 0 and null strings as empty strings, so transferId comes back as
   * Long 0 rather than null.
   */
  public void write(DataOutputStream out) throws IOException {
    super.write(out);
    out.writeLong(transferId != null ? transferId.longValue() : 0l);
    Serializer.writeValue(referenceId != null ? referenceId : "", out);
    Serializer.writeValue(destinationIban != null ? destinationIban : "", out);
    Serializer.writeValue(sourceDeposit != null ? sourceDeposit : "", out);
    out.writeLong(amount);
    Serializer.writeValue(status != null ? status : "", out);
    Serializer.writeValue(currency != null ? currency : "", out);
  }

  /**
   * Reads the fields in the same order that write writes them, so any reordering in one method
   * must also be made in the other.
   */
  public void read(DataInputStream in) throws IOException {
    super.read(in);
    transferId = new Long(in.readLong());
    referenceId = (String) Serializer.readValue(in);
    destinationIban = (String) Serializer.readValue(in);
    sourceDeposit = (String) Serializer.readValue(in);
    amount = in.readLong();
    status = (String) Serializer.readValue(in);
    currency = (String) Serializer.readValue(in);
  }

  public short getTypeId() {
    return 43;
  }

  public String toString() {
    return "IbanTransferDto{" +
            "referenceId='" + referenceId + '\'' +
            ", amount=" + amount +
            ", destinationIbanNumber='" + destinationIban + '\'' +
            ", sourceDeposit='" + sourceDeposit + '\'' +
            ", status='" + status + '\'' +
            ", currency='" + currency + '\'' +
            '}';
  }
}
