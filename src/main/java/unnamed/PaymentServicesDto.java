/*
 * Holds a list of payment services and serializes them after the Dto base fields as a long count
 * followed by each service through Serializer. read rebuilds the array only when the count is
 * positive.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PaymentServicesDto extends Dto {

    private PaymentServiceDto[] paymentServices;

    public PaymentServiceDto[] getPaymentServices() {
        return paymentServices;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);

        // Null and empty both write count 0, which read leaves as a null array.
        if (paymentServices == null || paymentServices.length <= 0) {
            out.writeLong(0);
            return;
        }

        out.writeLong(paymentServices.length);

        for (int i = 0; i < paymentServices.length; i++) {
            // Each service takes this object's extended flag, so nested output uses the same
            // format.
            paymentServices[i].setExtended(this.isExtended());
            Serializer.writeDto(out, paymentServices[i], isExtended());
        }
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);

        final long count = in.readLong();
        // The count is a long on the wire. Values outside 0 to Integer.MAX_VALUE are rejected
        // before the int cast, so a negative or oversized count fails with IOException.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new IOException("Invalid payment service count: " + count);
        }
        final int length = (int) count;
        if (length == 0) {
            return;
        }

        // Capacity is capped at 16 so that a large stated count does not preallocate; the Vector
        // grows as services are read.
        final Vector items = new Vector(Math.min(length, 16));
        for (int i = 0; i < length; i++) {
            final PaymentServiceDto service = new PaymentServiceDto();
            Serializer.readDto(in, service);
            items.addElement(service);
        }
        paymentServices = new PaymentServiceDto[items.size()];
        items.copyInto(paymentServices);
    }

    public String toString() {
        return "PaymentServicesDto{" +
                "paymentServices=" + (paymentServices == null ? null : Dto.arrayToString(paymentServices)) +
                '}';
    }

    public short getTypeId() {
        return 45;
    }
}
