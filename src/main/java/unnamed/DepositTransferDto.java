/*
 * Adds three confirmation flags to the common reply header, one boolean each. The write and read
 * methods handle them in the same fixed order. A subclass that adds fields must write and read
 * them after calling super, just as this class follows Dto.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the transfer and payment previews: which extra confirmations (one-time password,
 * second password, ticket) the server asks for before the operation is confirmed.
 */
public class DepositTransferDto extends Dto {
    private boolean otpConstraint;
    private boolean secondPasswordConstraint;
    private boolean ticketConstraint;

    public boolean getOtpConstraint() {
        return otpConstraint;
    }

    public void setOtpConstraint(boolean otpConstraint) {
        this.otpConstraint = otpConstraint;
    }

    public boolean getSecondPasswordConstraint() {
        return secondPasswordConstraint;
    }

    public void setSecondPasswordConstraint(boolean secondPasswordConstraint) {
        this.secondPasswordConstraint = secondPasswordConstraint;
    }

    public boolean getTicketConstraint() {
        return ticketConstraint;
    }

    public void setTicketConstraint(boolean ticketConstraint) {
        this.ticketConstraint = ticketConstraint;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        // The order is otp, second password, ticket, and it must match read below; swapping two
        // lines would assign each flag to the wrong confirmation.
        out.writeBoolean(otpConstraint);
        out.writeBoolean(secondPasswordConstraint);
        out.writeBoolean(ticketConstraint);
    }

    public void read(DataInputStream in) throws IOException {
        // super.read consumes the success byte, message, error code and date first, leaving the
        // stream at the first flag.
        super.read(in);
        otpConstraint = in.readBoolean();
        secondPasswordConstraint = in.readBoolean();
        ticketConstraint = in.readBoolean();
    }
}
