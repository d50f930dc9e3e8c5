/*
 * Holds a payment card's details and moves part of them through DataOutputStream and
 * DataInputStream. The card number lives in a nested CardDto, and equality and hashing follow that
 * object. write and read must stay in step: expiry year, expiry month and creation date come
 * first. Then, for each of the card number, balance and statements objects, a presence flag is
 * followed, when true, by that object's own encoding.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class Card extends Dto {

    private int id;

    /**
     * Created on demand by the pan constructor and setPan; getPan, toString and equals all treat
     * null here as having no card number.
     */
    private CardDto cardNumber;
    private CardBalanceDto secondary;
    private CardStatementsDto tertiary;
    private String holderName;
    private String expYear;
    private String expMonth;
    private String token;
    private Date createdDate;
    private boolean active = false;

    public Card() {
        // Starts the creation date at the epoch (0 ms), so a freshly constructed card never hands
        // write a null date.
        this.createdDate = new Date(0);
    }

    public Card(String pan, String holderName, String expYear, String expMonth) {
        if (this.cardNumber == null)
            this.cardNumber = new CardDto();

        this.cardNumber.setCardNumber(pan);
        this.holderName = holderName;
        this.expYear = expYear;
        this.expMonth = expMonth;
        this.createdDate = new Date(0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPan() {
        return cardNumber == null ? null : this.cardNumber.getCardNumber();
    }

    public void setPan(String pan) {
        if (this.cardNumber == null)
            this.cardNumber = new CardDto();

        this.cardNumber.setCardNumber(pan);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    /**
     * Joins year then month with no separator, so year "27" and month "04" give "2704"; a null
     * part is appended as the text "null".
     */
    public String getExpiry() {
        return new StringBuffer()
                .append(getExpYear())
                .append(getExpMonth()).toString();
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public CardDto getCardNumber() {
        return cardNumber;
    }

    public CardBalanceDto getSecondary() {
        return secondary;
    }

    public void setSecondary(CardBalanceDto secondary) {
        this.secondary = secondary;
    }

    public CardStatementsDto getTertiary() {
        return tertiary;
    }

    public void setTertiary(CardStatementsDto tertiary) {
        this.tertiary = tertiary;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("id:").append(this.id);
        buffer.append(", pan:").append(this.cardNumber == null ? null : this.cardNumber.getCardNumber());
        buffer.append(", expYear:").append(this.expYear);
        buffer.append(", expMonth:").append(this.expMonth);
        return buffer.toString();
    }

    public void write(DataOutputStream os) throws IOException {
        // Null strings are written as empty strings, so after read a missing expiry comes back as
        // "" rather than null. Id, holder name, token and the active flag are not part of this
        // encoding.
        Serializer.writeValue(this.expYear != null ? this.expYear : "", os);
        Serializer.writeValue(this.expMonth != null ? this.expMonth : "", os);
        Serializer.writeValue(this.createdDate, os);

        if (this.cardNumber != null) {
            os.writeBoolean(true);
            // Marks the nested object extended before it writes itself; in PayLoanDto this flag
            // decides whether extra trailing fields are written.
            this.cardNumber.setExtended(true);
            this.cardNumber.write(os);
        } else {
            os.writeBoolean(false);
        }

        if (this.secondary != null) {
            os.writeBoolean(true);
            this.secondary.setExtended(true);
            this.secondary.write(os);
        } else {
            os.writeBoolean(false);
        }

        if (this.tertiary != null) {
            os.writeBoolean(true);
            this.tertiary.setExtended(true);
            this.tertiary.write(os);
        } else {
            os.writeBoolean(false);
        }
    }

    /**
     * Must consume values in exactly the order write produced them. Each nested object is rebuilt
     * only when its presence flag is true; otherwise the field keeps its previous value.
     */
    public void read(DataInputStream is) throws IOException {
        this.expYear = (String) Serializer.readValue(is);
        this.expMonth = (String) Serializer.readValue(is);
        this.createdDate = (Date) Serializer.readValue(is);

        if (is.readBoolean()) {
            this.cardNumber = new CardDto();
            this.cardNumber.read(is);
        }

        if (is.readBoolean()) {
            this.secondary = new CardBalanceDto();
            this.secondary.read(is);
        }

        if (is.readBoolean()) {
            this.tertiary = new CardStatementsDto();
            this.tertiary.read(is);
        }
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Card)) return false;

        final Card card = (Card) o;

        // Two cards are equal when neither holds a CardDto, or when both hold one and their card
        // number strings are equal; id, expiry and all other fields are ignored.
        return cardNumber != null
                ? card.getCardNumber() != null
                        && cardNumber.getCardNumber().equals(card.getCardNumber().getCardNumber())
                : card.getCardNumber() == null;
    }

    public int hashCode() {
        // Delegates to the nested CardDto and gives 0 when there is none.
        return (cardNumber != null ? cardNumber.hashCode() : 0);
    }
}
