package unnamed;

/**
 * Fetches the payment history and passes both the parsed DTO and its raw bytes on.
 */
class PaymentServicesThread extends Thread {
    private final UiController callback;

    PaymentServicesThread(UiController lc) {
        this.callback = lc;
    }

    public void run() {
        String dto = MessageCreator.encodeDefault();
        byte[] content = null;
        ResponseHolder holder = new ResponseHolder();

        // A null result means the send went through; the reply is then parsed from its bytes.
        String errorMessage = UiController.sendRaw(callback, dto);
        if (errorMessage == null) {
            try {
                content = Session.stringToBytes(dto);
                holder.setDto(ReceiveSerializer.deserialize(content));
                if (!holder.getDto().isSuccess()) {
                    String errorCode = holder.getDto().getErrorCode();
                    // An error code with no localized text falls back to the general message, and
                    // so does a null code, which builds the key "ERR_COMMON.null".
                    if (Localizer.hasKey("ERR_COMMON." + errorCode)) {
                        errorMessage = Localizer.get("ERR_COMMON." + errorCode);
                    } else {
                        errorMessage = Localizer.get("ERR_COMMON.general_unknown");
                    }
                }
            } catch (Exception e) {
                errorMessage = e.getMessage();
            }
        }
        holder.setMessage(errorMessage);

        // On failure only the message is shown and nothing is saved; on success the parsed DTO and
        // its exact bytes are stored together.
        if (holder.getMessage() != null) {
            callback.showErrorMessage(holder.getMessage());
        } else {
            callback.savePaymentHistory((PaymentParametersDto) holder.getDto(), content);
        }
    }
}
