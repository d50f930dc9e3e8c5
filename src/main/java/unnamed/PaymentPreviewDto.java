/*
 * Carries the preview of a service payment and writes it to or reads it from a data stream, after
 * the fields DepositTransferDto handles through super. read must take the fields in exactly the
 * order write puts them: title, amount behind a presence flag, currency, the three flags, then the
 * parameter count followed by each parameter. Any change to one method needs the same change in
 * the other, or every later field is read from the wrong bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Preview of a service payment: its title and amount, the parameters shown for confirmation,
 * and whether the user has to confirm the amount or the parameters first.
 */
public class PaymentPreviewDto extends DepositTransferDto {
    private String title;
    private Double amount;
    private String currency;
    private boolean amountFlag;
    private boolean fixAmount;
    private boolean inputParametersFlag;
    private PaymentParameterDto[] inputParameters;

    public String getTitle() {
        return title;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isAmount() {
        return amountFlag;
    }

    public boolean isFixAmount() {
        return fixAmount;
    }

    public boolean isInputParameters() {
        return inputParametersFlag;
    }

    public PaymentParameterDto[] getInputParameters() {
        return inputParameters;
    }

    public void write(DataOutputStream out) throws IOException {
        super.write(out);
        Serializer.writeValue(title, out);
        // A null amount is written as a lone false flag with no double after it.
        out.writeBoolean(amount != null);
        if (amount != null) {
            out.writeDouble(amount.doubleValue());
        }
        Serializer.writeValue(currency, out);
        out.writeBoolean(amountFlag);
        out.writeBoolean(fixAmount);
        out.writeBoolean(inputParametersFlag);
        // A null parameter array is written as count 0, the same as an empty one.
        out.writeInt(inputParameters != null ? inputParameters.length : 0);
        if (inputParameters != null) {
            for (int i = 0; i < inputParameters.length; i++) {
                // Each parameter is written with the isExtended setting of this DTO.
                Serializer.writeDto(out, inputParameters[i], isExtended());
            }
        }
    }

    public void read(DataInputStream in) throws IOException {
        super.read(in);
        title = (String) Serializer.readValue(in);
        // The flag is read first; when it is false no double follows and amount stays null.
        amount = in.readBoolean() ? new Double(in.readDouble()) : null;
        currency = (String) Serializer.readValue(in);
        amountFlag = in.readBoolean();
        fixAmount = in.readBoolean();
        inputParametersFlag = in.readBoolean();
        int length = in.readInt();
        // A null array that was written comes back as an empty array of length 0, not as null.
        inputParameters = new PaymentParameterDto[length];
        for (int i = 0; i < length; i++) {
            // Each element is created empty here and then filled from the stream by
            // Serializer.readDto.
            inputParameters[i] = new PaymentParameterDto();
            Serializer.readDto(in, inputParameters[i]);
        }
    }

    public short getTypeId() {
        return 52;
    }

    /**
     * Shows title, amount, currency and the parameters; the three flags are left out.
     */
    public String toString() {
        return "PaymentPreviewDto{title='" + title + "', amount=" + amount + ", currency='" + currency
                + "', inputParameters=" + (inputParameters == null ? null : arrayToString(inputParameters)) + '}';
    }
}
