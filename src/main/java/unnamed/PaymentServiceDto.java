/*
 * Models a payment service group as a tree. Each node has an id, two titles, an array of payment
 * entries and an array of child groups of the same type. write emits the three strings, then a
 * count followed by each payment, then a count followed by each child group. read mirrors that
 * order and rebuilds child groups recursively through Serializer.readDto. The extended flag of the
 * node being written is pushed down to every payment and child group, so the whole tree uses one
 * format.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PaymentServiceDto extends Dto2 {
    private String id;
    private String title;
    private String foreignTitle;
    private PaymentDetailDto[] payments;
    private PaymentServiceDto[] childGroups;

    @Override
    public void write(DataOutputStream out) throws IOException {
        Serializer.writeValue(this.id != null ? this.id : "", out);
        Serializer.writeValue(this.title != null ? this.title : "", out);
        Serializer.writeValue(this.foreignTitle != null ? this.foreignTitle : "", out);
        // A null or empty array is written as count 0.
        if (this.payments != null && this.payments.length > 0) {
            out.writeInt(this.payments.length);
            for (int i = 0; i < this.payments.length; ++i) {
                // The flag is set on the child before writing it, so nested groups pass the same
                // flag further down.
                this.payments[i].setExtended(this.isExtended());
                Serializer.writeDto(out, this.payments[i], this.isExtended());
            }
        } else {
            out.writeInt(0);
        }
        if (this.childGroups != null && this.childGroups.length > 0) {
            out.writeInt(this.childGroups.length);
            for (int i = 0; i < this.childGroups.length; ++i) {
                this.childGroups[i].setExtended(this.isExtended());
                Serializer.writeDto(out, this.childGroups[i], this.isExtended());
            }
        } else {
            out.writeInt(0);
        }
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        this.id = (String)Serializer.readValue(in);
        this.title = (String)Serializer.readValue(in);
        this.foreignTitle = (String)Serializer.readValue(in);
        int count = in.readInt();
        // A count of 0 or less leaves the array null, so an empty array that was written reads
        // back as null, not as a zero-length array.
        if (count > 0) {
            Vector items = new Vector();
            for (int i = 0; i < count; ++i) {
                PaymentDetailDto payment = new PaymentDetailDto();
                Serializer.readDto(in, payment);
                items.addElement(payment);
            }
            this.payments = new PaymentDetailDto[items.size()];
            items.copyInto(this.payments);
        }
        // The variable is reused for the second count. That count is read even when there were no
        // payments, because write always emits both counts.
        if ((count = in.readInt()) > 0) {
            Vector items = new Vector();
            for (int i = 0; i < count; ++i) {
                // Each child is read through this same method, so the depth-first data rebuilds a
                // tree of any depth.
                PaymentServiceDto group = new PaymentServiceDto();
                Serializer.readDto(in, group);
                items.addElement(group);
            }
            this.childGroups = new PaymentServiceDto[items.size()];
            items.copyInto(this.childGroups);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public PaymentDetailDto[] getPayments() {
        return this.payments;
    }

    public PaymentServiceDto[] getChildGroups() {
        return this.childGroups;
    }

    public String toString() {
        return new StringBuffer().append("PaymentServiceDto{id='").append(this.id).append('\'').append(", title='").append(this.title).append('\'').append(", foreignTitle='").append(this.foreignTitle).append('\'').append(", payments=").append(this.payments == null ? null : Dto.arrayToString(this.payments)).append(", childGroupPayments=").append(this.childGroups == null ? null : Dto.arrayToString(this.childGroups)).append('}').toString();
    }

    public short getTypeId() {
        return 46;
    }

}
