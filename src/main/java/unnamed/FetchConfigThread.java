/*
 * Sends an empty request on a background thread, turns the reply into a DTO and shows the payment
 * services it describes. sendRaw returns an error message or null; without one, the bytes from
 * Session.stringToBytes(dto) are deserialized, and an unsuccessful DTO is mapped to
 * ERR_COMMON.<code> when that key exists, else to the general unknown error.
 */
package unnamed;

class FetchConfigThread extends Thread {
    private final UiController callback;

    FetchConfigThread(UiController lc) {
        this.callback = lc;
    }

    public void run() {
        String dto = MessageCreator.encodeEmpty();
        byte[] content = null;
        ResponseHolder holder = new ResponseHolder();

        String errorMessage = UiController.sendRaw(callback, dto);
        if (errorMessage == null) {
            try {
                content = Session.stringToBytes(dto);
                holder.setDto(ReceiveSerializer.deserialize(content));
                if (!holder.getDto().isSuccess()) {
                    String errorCode = holder.getDto().getErrorCode();
                    if (Localizer.hasKey("ERR_COMMON." + errorCode)) {
                        errorMessage = Localizer.get("ERR_COMMON." + errorCode);
                    } else {
                        errorMessage = Localizer.get("ERR_COMMON.general_unknown");
                    }
                } else {
                    errorMessage = null;
                }
            } catch (Exception e) {
                // An exception without a message still yields displayable text.
                errorMessage = e.getMessage() != null ? e.getMessage() : Localizer.get("ERR_COMMON.general_unknown");
            }
        }
        holder.setMessage(errorMessage);

        if (holder.getMessage() != null) {
            callback.showError(holder.getMessage());
        } else {
            // The raw bytes go along with the DTO, which is cast to PaymentServicesDto.
            UiController.showPaymentServices(callback, (PaymentServicesDto) holder.getDto(), content);
        }
    }
}
