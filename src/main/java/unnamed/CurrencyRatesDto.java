/*
 * Serializable list of currency-rate entries plus an int version. write emits, in order: the
 * parent's fields, an entry count, each entry in extended mode taken from isExtended(), then
 * version. read must consume the fields in exactly that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CurrencyRatesDto extends Dto {

    private CurrencyRateDto[] currencyRates;
    private int version;

    public CurrencyRateDto[] getCurrencyRates() {
        return currencyRates;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // A null array is written as count 0, so reading it back gives an empty array rather than
        // null.
        out.writeInt((currencyRates != null ? currencyRates.length : 0));
        if (currencyRates != null) {
            for (int i = 0; i < currencyRates.length; i++) {
                Serializer.writeDto(out, currencyRates[i], isExtended());
            }
        }
        // This is the class's own version field, distinct from isExtended() used for the rate
        // entries.
        out.writeInt(version);
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        int length = in.readInt();
        // Always allocates a new array, so a count of 0 yields an empty array. A negative count
        // throws NegativeArraySizeException.
        currencyRates = new CurrencyRateDto[length];
        for (int i = 0; i < length; i++) {
            currencyRates[i] = new CurrencyRateDto();
            Serializer.readDto(in, currencyRates[i]);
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
