/*
 * Holds transfer limits for one service: minimum amount, maximum to another deposit, and amounts
 * remaining today and this month. It writes and reads them as a fixed binary record after the base
 * Dto's own fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class TransferConstraintDto extends Dto
{
    private double minTransferAmount;
    private double maxTransferAmountToOtherDeposit;
    private double remainingToday;
    private double remainingThisMonth;
    /**
     * The three reserved doubles have no getters and are left out of toString, but they are still
     * written and read, so the record layout does not change.
     */
    private double reservedAmount1;
    private double reservedAmount2;
    private double reservedAmount3;
    private long serviceId;

    public double getRemainingToday()
    {
        return remainingToday;
    }

    public double getRemainingThisMonth()
    {
        return remainingThisMonth;
    }

    public double getMaxTransferAmountToOtherDeposit()
    {
        return maxTransferAmountToOtherDeposit;
    }

    public double getMinTransferAmount()
    {
        return minTransferAmount;
    }

    public long getServiceId()
    {
        return serviceId;
    }

    /**
     * The date comes from the base Dto.
     */
    public Date getLastUpdated()
    {
        return getDate();
    }

    public String toString()
    {
        return "TransferConstraintDto{" +
                "serviceId=" + serviceId +
                ", minTransferAmount=" + minTransferAmount +
                ", maxTransferAmountToOtherDeposit=" + maxTransferAmountToOtherDeposit +
                ", remainingToday=" + remainingToday +
                ", remainingThisMonth=" + remainingThisMonth +
                '}';
    }

    /**
     * Order is base fields, seven doubles, then serviceId as a long: 7 x 8 + 8 = 64 bytes after
     * the base. read must consume exactly this order, or every later field is misread.
     */
    public void write(DataOutputStream stream) throws IOException {
        super.write(stream);
        stream.writeDouble(minTransferAmount);
        stream.writeDouble(maxTransferAmountToOtherDeposit);
        stream.writeDouble(remainingToday);
        stream.writeDouble(remainingThisMonth);
        stream.writeDouble(reservedAmount1);
        stream.writeDouble(reservedAmount2);
        stream.writeDouble(reservedAmount3);
        stream.writeLong(serviceId);
    }

    public void read(DataInputStream stream) throws IOException {
        super.read(stream);
        minTransferAmount = stream.readDouble();
        maxTransferAmountToOtherDeposit = stream.readDouble();
        remainingToday = stream.readDouble();
        remainingThisMonth = stream.readDouble();
        reservedAmount1 = stream.readDouble();
        reservedAmount2 = stream.readDouble();
        reservedAmount3 = stream.readDouble();
        serviceId = stream.readLong();
    }

    /**
     * The same constant type id is returned for every instance of this class.
     */
    public short getTypeId() {
        return 35;
    }
}
