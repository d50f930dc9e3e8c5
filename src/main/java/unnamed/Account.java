/*
 * Models an account as a deposit header plus an optional balance part and an optional statements
 * part, with a version byte and a sequence number. write and read share one binary layout: the
 * version byte, then for header, extras and attachment in that order a presence flag followed by
 * that part's own encoding. getKey and getCount read through to the header, and equals and
 * hashCode are keyed on it as well.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Account extends Dto {

    private byte version = 5;
    /**
     * Not written by write or read, so it does not survive a round trip through the stream.
     */
    private int sequence;
    private DepositDto header;
    private DepositBalanceDto extras;
    private DepositStatementsDto attachment;

    public Account() {
    }

    /**
     * Creates a new header holding only the given number; extras and attachment stay null.
     */
    public Account(String number) {
        if (header == null) {
            header = new DepositDto();
        }
        header.setNumber(number);
    }

    public Account(DepositDto my, byte version) {
        this.header = my;
        setVersion(version);
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public DepositDto getHeader() {
        return header;
    }

    public DepositBalanceDto getExtras() {
        return extras;
    }

    public void setExtras(DepositBalanceDto extras) {
        this.extras = extras;
    }

    public DepositStatementsDto getAttachment() {
        return attachment;
    }

    public void setAttachment(DepositStatementsDto attachment) {
        this.attachment = attachment;
    }

    public String getKey() {
        return header == null ? null : header.getNumber();
    }

    public Integer getCount() {
        return header == null ? null : header.getGroup();
    }

    /**
     * Each present part gets setExtended(true) before it is written. Example: with only a header
     * set, the stream holds the version byte, true, the header bytes, false, false.
     */
    public void write(DataOutputStream dos) throws IOException {
        dos.writeByte(version);
        if (header != null) {
            dos.writeBoolean(true);
            header.setExtended(true);
            header.write(dos);
        } else {
            dos.writeBoolean(false);
        }
        if (extras != null) {
            dos.writeBoolean(true);
            extras.setExtended(true);
            extras.write(dos);
        } else {
            dos.writeBoolean(false);
        }
        if (attachment != null) {
            dos.writeBoolean(true);
            attachment.setExtended(true);
            attachment.write(dos);
        } else {
            dos.writeBoolean(false);
        }
    }

    /**
     * Must mirror write's order. A part whose flag is false is left as it was, not cleared, so
     * reading into a reused Account can keep older extras or an older attachment.
     */
    public void read(DataInputStream dis) throws IOException {
        version = dis.readByte();
        if (dis.readBoolean()) {
            header = new DepositDto();
            header.read(dis);
        }
        if (dis.readBoolean()) {
            extras = new DepositBalanceDto();
            extras.read(dis);
        }
        if (dis.readBoolean()) {
            attachment = new DepositStatementsDto();
            attachment.read(dis);
        }
    }

    /**
     * Equality is by header number alone, so both accounts need a non-null header holding a
     * non-null number.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Account)) {
            return false;
        }

        Account other = (Account) obj;
        if (!header.getNumber().equals(other.header.getNumber())) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        return header.hashCode();
    }

}
