/*
 * Wire form of payment parameters: a count, each nested parameter DTO, then five strings in the
 * fixed order referenceNum, sourceAccount, valueDate, targetAccount, currency. read mirrors write
 * field for field, so any change to one must be made to the other in the same position.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PaymentParametersDto2 extends Dto {

    private PaymentParameterDto[] paymentParameters;
    private String referenceNum;
    private String sourceAccount;
    private String valueDate;
    private String targetAccount;
    private String currency;

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // Null and empty arrays are both written as count 0.
        if (paymentParameters != null && paymentParameters.length > 0) {
            out.writeInt(paymentParameters.length);
            for (int i = 0; i < paymentParameters.length; i++) {
                // Each nested parameter is given this object's extended flag before writing, so it
                // serializes in the same mode as its container.
                paymentParameters[i].setExtended(isExtended());
                Serializer.writeDto(out, paymentParameters[i], isExtended());
            }
        } else {
            out.writeInt(0);
        }

        // Null strings are written as "", so the stream never carries null for these fields. A
        // round trip turns a null field into an empty string.
        Serializer.writeValue((referenceNum != null ? referenceNum : ""), out);
        Serializer.writeValue((sourceAccount != null ? sourceAccount : ""), out);
        Serializer.writeValue((valueDate != null ? valueDate : ""), out);
        Serializer.writeValue((targetAccount != null ? targetAccount : ""), out);
        Serializer.writeValue((currency != null ? currency : ""), out);
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);

        int n = in.readInt();
        // A count of 0 or less leaves paymentParameters as it was, which is null on a fresh
        // object, unlike CurrencyRatesDto's empty array.
        if (n > 0) {
            paymentParameters = new PaymentParameterDto[n];
            for (int i = 0; i < n; i++) {
                paymentParameters[i] = new PaymentParameterDto();
                Serializer.readDto(in, paymentParameters[i]);
            }
        }
        // Each value is cast to String, so a stream holding another type at this position throws
        // ClassCastException.
        referenceNum = (String) Serializer.readValue(in);
        sourceAccount = (String) Serializer.readValue(in);
        valueDate = (String) Serializer.readValue(in);
        targetAccount = (String) Serializer.readValue(in);
        currency = (String) Serializer.readValue(in);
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
        // Includes only reference, parameters and currency, concatenated without separators; a
        // missing reference prints as "NOT available".
        return "PaymentParametersDto{"
                + "referenceNum=" + (referenceNum != null ? referenceNum : "NOT available")
                + "paymentParameters=" + ((paymentParameters == null) ? null : arrayToString(paymentParameters))
                + "currency=" + (currency != null ? currency : "")
                + '}';
    }
}
