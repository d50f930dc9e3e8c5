/*
 * Holds one currency code with its buy and sell prices, written as the code string followed by two
 * doubles and read in the same order. Unlike the Dto classes here, write and read call no base
 * method.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CurrencyRateDto extends Dto2 {


    private String code;

    private double buyPrice;

    private double sellPrice;

    public String getCode() {
        return code;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String toString() {
        return "CurrencyRateDto{" +
                "code='" + code + '\'' +
                "buyPrice='" + buyPrice + '\'' +
                "sellPrice='" + sellPrice + '\'' +
                '}';
    }

    public void write(DataOutputStream out) throws IOException {
        // A null code is written as an empty string, so it reads back as "" instead of null.
        Serializer.writeValue(code != null ? code : "", out);
        out.writeDouble(buyPrice);
        out.writeDouble(sellPrice);
    }

    public void read(DataInputStream in) throws IOException {
        code = (String) Serializer.readValue(in);
        buyPrice = in.readDouble();
        sellPrice = in.readDouble();
    }

    public short getTypeId() {
        return 14;
    }

}
