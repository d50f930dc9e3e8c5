/*
 * Holds one integer charge amount and moves it over data streams: write sends it as a four-byte
 * int and read takes it back in the same order, under type id 72.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One charge amount an operator offers for a top-up.
 */
public class ChargeInfo extends Dto2 {
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void write(DataOutputStream dos) throws IOException {
        dos.writeInt(amount);
    }

    public void read(DataInputStream dis) throws IOException {
        amount = dis.readInt();
    }

    public short getTypeId() {
        return 72;
    }

    public String toString() {
        return "ChargeInfo{amount=" + amount + '}';
    }
}
