package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * List of currency rates followed by an int version.
 */
public class CurrencyRatesDto extends BaseDto {

    private CurrencyRateDto[] currencyRates;
    private int version;

    public CurrencyRateDto[] getCurrencyRates() {
        return currencyRates;
    }

    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        // A null list is written as count 0 and reads back as an empty array.
        out.writeInt((currencyRates != null ? currencyRates.length : 0));
        if (currencyRates != null) {
            for (int i = 0; i < currencyRates.length; i++) {
                Serializer.writeObject(out, currencyRates[i], getVersion());
            }
        }
        // This is the class's own version field, distinct from getVersion() used for the rate
        // entries.
        out.writeInt(version);
    }

    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        int length = in.readInt();
        currencyRates = new CurrencyRateDto[length];
        for (int i = 0; i < length; i++) {
            currencyRates[i] = new CurrencyRateDto();
            Serializer.readObject(in, currencyRates[i]);
        }
        version = in.readInt();
    }

    public short getTypeId() {
        return 15;
    }

    public String toString() {
        return "CurrencyRatesDto{"
                + "currencyRates=" + ((currencyRates == null) ? null : arrayToString(currencyRates))
                + '}';
    }
}
