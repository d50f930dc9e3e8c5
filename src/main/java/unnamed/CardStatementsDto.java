/*
 * Carries a card number, its statement list and a currency, written after the Dto base fields as
 * pan, statement count, each statement, then currency; read consumes the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CardStatementsDto extends Dto {

    private CardStatementDto[] statements;
    private String pan;
    private String currency;

    public String getPan() {
        return pan;
    }

    public CardStatementDto[] getStatements() {
        return statements;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        Serializer.writeValue(pan != null ? pan : "", out);
        out.writeInt(statements != null ? statements.length : 0);
        if (statements != null) {
            for (int i = 0; i < statements.length; i++) {
                // Each statement takes this object's extended flag before it is written, so nested
                // items use the same format as their container.
                statements[i].setExtended(isExtended());
                Serializer.writeDto(out, statements[i], isExtended());
            }
        }
        Serializer.writeValue(currency != null ? currency : "", out);
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        pan = (String) Serializer.readValue(in);
        // The count read here sizes the array, so a count of 0 gives an empty array rather than
        // null.
        int sl = in.readInt();
        statements = new CardStatementDto[sl];
        for (int i = 0; i < sl; i++) {
            statements[i] = new CardStatementDto();
            Serializer.readDto(in, statements[i]);
        }
        currency = (String) Serializer.readValue(in);
    }

    public String getCurrency() {
        return currency;
    }

    public short getTypeId() {
        return 11;
    }

    public String toString() {
        // The card number goes through CardMasker.maskPan before it appears in the text.
        return "CardStatementsDto{" + "\n, cardStatements=" + (statements == null ? null : Dto.arrayToString(statements)) + '\n' +
                ", pan='" + CardMasker.maskPan(pan) + '\'' +
                '\n' + ", currency=" + (currency == null ? null : currency) +
                '}';
    }
}
