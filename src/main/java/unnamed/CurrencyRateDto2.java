/*
 * Carries a currency rate record and its date, which are written to and read from a data stream in
 * the same field order. write emits a presence flag, then the nested CurrencyRateDto marked as
 * extended, then the date through Serializer. read consumes exactly that sequence and creates the
 * nested object only when the flag is true. rateId has accessors but is not part of the stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class CurrencyRateDto2 extends Dto2 {

    private int rateId;

    private Date rateDate = null;

    protected CurrencyRateDto rate;

    public int getRateId() {
        return rateId;
    }

    public void setRateId(int rateId) {
        this.rateId = rateId;
    }

    public Date getRateDate() {
        return rateDate;
    }

    public void setRateDate(Date rateDate) {
        this.rateDate = rateDate;
    }

    public CurrencyRateDto getRate() {
        return rate;
    }

    public void setRate(CurrencyRateDto rate) {
        this.rate = rate;
    }

    /**
     * The nested rate is switched to extended before it writes itself; read never sets this flag
     * on the object it creates.
     */
    public void write(DataOutputStream dos) throws IOException {
        System.out.println("CurrencyRate write -> first line");
        if (rate != null) {
            System.out.println("CurrencyRate write -> CurrencyRateDto not null");
            dos.writeBoolean(true);
            this.rate.setExtended(true);
            this.rate.write(dos);
        } else {
            dos.writeBoolean(false);
        }
        Serializer.writeValue(rateDate != null ? rateDate : null, dos);
        System.out.println("CurrencyRate write -> end");
    }

    public void read(DataInputStream dis) throws IOException {
        System.out.println("CurrencyRate read -> first line");
        // A false flag leaves rate as it was, so a reused object keeps its earlier nested rate.
        if (dis.readBoolean()) {
            System.out.println("CurrencyRate read -> CurrencyRateDto not null");
            this.rate = new CurrencyRateDto();
            this.rate.read(dis);
        }
        System.out.println("CurrencyRate read -> read CurrencyRateDto");
        this.rateDate = (Date) Serializer.readValue(dis);
        System.out.println("CurrencyRate read -> read date");
    }

    public short getTypeId() {
        return 0;
    }

}
