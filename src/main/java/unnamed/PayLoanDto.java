/*
 * Carries a loan payment on top of DepositTransferDto and extends its stream encoding with
 * document, loan, amount, request, card and owner fields. write and read both call the parent
 * first, then handle these fields in the same fixed order. The pay-id flag and currency are
 * written only in the extended form, so the bytes produced depend on isExtended at write time.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PayLoanDto extends DepositTransferDto {

    private String documentTitle;
    private String documentNumber;
    private String loanNumber;
    private Double price;
    private Long requestId;
    private String pan;
    private String loanOwner;

    private Boolean payIdRequired;
    private String currency;

    public String getLoanNumber() {
        return loanNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public Double getPrice() {
        return price;
    }

    public Long getRequestId() {
        return requestId;
    }

    public String getLoanOwner() {
        return loanOwner;
    }

    public Boolean getPayIdRequired() {
        return payIdRequired;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns a constant, so every instance reports the same type number whatever its contents.
     */
    @Override
    public short getTypeId() {
        return 32;
    }

    /**
     * Lists every field on its own line; the card number goes through CardMasker.maskPan instead
     * of being printed as stored.
     */
    public String toString() {
        return new StringBuffer()
                .append("PayLoanDto{")
                .append("\n  documentTitle='").append(this.documentTitle).append('\'')
                .append("\n, documentNumber='").append(this.documentNumber).append('\'')
                .append("\n, loanNumber='").append(this.loanNumber).append('\'')
                .append("\n, price='").append(this.price).append('\'')
                .append("\n, requestId='").append(this.requestId).append('\'')
                .append("\n, pan='").append(CardMasker.maskPan(this.pan)).append('\'')
                .append("\n, loanOwner='").append(this.loanOwner).append('\'')
                .append("\n, isPayIdRequired='").append(this.payIdRequired).append('\'')
                .append("\n, currency='").append(this.currency).append('\'')
                .append(",}")
                .toString();
    }

    public void write(DataOutputStream os) throws IOException {
        super.write(os);
        // Nulls become defaults on the wire: strings become "", and price and request id become 0.
        // read therefore returns "", 0.0 and 0L rather than null.
        Serializer.writeValue(this.documentNumber != null ? this.documentNumber : "", os);
        Serializer.writeValue(this.documentTitle != null ? this.documentTitle : "", os);
        Serializer.writeValue(this.loanNumber != null ? this.loanNumber : "", os);
        os.writeDouble(this.price != null ? this.price.doubleValue() : 0);
        os.writeLong(this.requestId != null ? this.requestId.longValue() : 0);
        Serializer.writeValue(this.pan != null ? this.pan : "", os);
        Serializer.writeValue(this.loanOwner != null ? this.loanOwner : "", os);

        // Only extended instances write these two values; a null payIdRequired is written as
        // false.
        if (isExtended()) {
            os.writeBoolean(this.payIdRequired != null && this.payIdRequired);
            Serializer.writeValue(this.currency != null ? this.currency : "", os);
        }
    }

    public void read(DataInputStream is) throws IOException {
        super.read(is);
        this.documentNumber = (String) Serializer.readValue(is);
        this.documentTitle = (String) Serializer.readValue(is);
        this.loanNumber = (String) Serializer.readValue(is);
        this.price = new Double(is.readDouble());
        this.requestId = new Long(is.readLong());
        this.pan = (String) Serializer.readValue(is);
        this.loanOwner = (String) Serializer.readValue(is);
        // Always consumes the flag and currency, which matches a stream written in extended form;
        // the flag always comes back as a non-null Boolean.
        this.payIdRequired = is.readBoolean() ? Boolean.TRUE : Boolean.FALSE;
        this.currency = (String) Serializer.readValue(is);
    }
}
