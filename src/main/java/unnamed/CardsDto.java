/*
 * Serializes a list of cards after the base Dto fields, as a count followed by each card.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CardsDto extends Dto {
    private CardDto[] cards;

    public CardDto[] getCards() {
        return  cards;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);

        // A null array is written as count 0, so read produces an empty array, not null.
        out.writeInt(cards!=null?cards.length:0);
        if(cards!=null) {
            for(int i=0;i<cards.length;i++) {
                // Each card is given this list's extended flag before being written, which changes
                // the card object itself.
                cards[i].setExtended(isExtended());
                Serializer.writeDto(out, cards[i], isExtended());
            }
        }
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);

        int length = in.readInt();
        cards = new CardDto[length];
        for(int i=0; i<length; i++) {
            cards[i] = new CardDto();
            Serializer.readDto(in, cards[i]);
        }
    }

    public short getTypeId() {
        return 9;
    }

    public String toString() {
        return "CardsDto{" +
                "cards=" + (cards == null ? null : arrayToString(cards)) +
                '}';
    }
}
