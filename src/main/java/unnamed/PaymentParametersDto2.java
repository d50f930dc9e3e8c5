package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Payment parameter list plus reference, accounts, value date and currency, serialised after the
 * base fields.
 */
public class PaymentParametersDto2 extends BaseDto {

    private PaymentParameterDto[] paymentParameters;
    private String referenceNum;
    private String sourceAccount;
    private String valueDate;
    private String targetAccount;
    private String currency;

    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        // Writes a count then each parameter at this DTO's version; a null or empty list is
        // written as count 0.
        if (paymentParameters != null && paymentParameters.length > 0) {
            out.writeInt(paymentParameters.length);
            for (int i = 0; i < paymentParameters.length; i++) {
                paymentParameters[i].setVersion(getVersion());
                Serializer.writeObject(out, paymentParameters[i], getVersion());
            }
        } else {
            out.writeInt(0);
        }

        // Null strings are written as "", so they read back as empty rather than null.
        Serializer.writeString((referenceNum != null ? referenceNum : ""), out);
        Serializer.writeString((sourceAccount != null ? sourceAccount : ""), out);
        Serializer.writeString((valueDate != null ? valueDate : ""), out);
        Serializer.writeString((targetAccount != null ? targetAccount : ""), out);
        Serializer.writeString((currency != null ? currency : ""), out);
    }

    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);

        int n = in.readInt();
        // A count of 0 leaves paymentParameters as it was, not an empty array.
        if (n > 0) {
            paymentParameters = new PaymentParameterDto[n];
            for (int i = 0; i < n; i++) {
                paymentParameters[i] = new PaymentParameterDto();
                Serializer.readObject(in, paymentParameters[i]);
            }
        }
        // Fields are read in exactly the order writeTo writes them.
        referenceNum = (String) Serializer.readString(in);
        sourceAccount = (String) Serializer.readString(in);
        valueDate = (String) Serializer.readString(in);
        targetAccount = (String) Serializer.readString(in);
        currency = (String) Serializer.readString(in);
    }

    public PaymentParameterDto[] getPaymentParameters() {
        return paymentParameters;
    }

    public short getTypeId() {
        return 51;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public String getCurrency() {
        return currency;
    }

    public String toString() {
        return "PaymentParametersDto{"
                + "referenceNum=" + (referenceNum != null ? referenceNum : "NOT available")
                + "paymentParameters=" + ((paymentParameters == null) ? null : arrayToString(paymentParameters))
                + "currency=" + (currency != null ? currency : "")
                + '}';
    }
}
