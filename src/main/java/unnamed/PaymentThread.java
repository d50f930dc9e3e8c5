/*
 * Sends one payment request off the calling thread. It encodes the service code and payload, then
 * either shows the returned error message or passes the returned preview, with the request's
 * account, code, payload and destination, on to payment processing.
 */
package unnamed;

class PaymentThread extends Thread
{
	private final PaymentRequest request;

	PaymentThread(PaymentRequest request)
	{
		this.request = request;
	}

	public void run()
	{
		String payload = MessageCreator.encodeItems(PaymentRequest.getServiceCode(request), PaymentRequest.getPayload(request));
		ResponseHolder response = UiController.sendRequest(PaymentRequest.getController(request),
			"ERR_PAYMENT", payload);

		if( response.getMessage() != null )
		{
			PaymentRequest.getController(request).showError(response.getMessage());
		}
		else
		{
			UiController.processPayment(PaymentRequest.getController(request), (PaymentPreviewDto)response.getDto(),
				PaymentRequest.getSourceAccount(request), PaymentRequest.getServiceCode(request),
				PaymentRequest.getPayload(request), PaymentRequest.getDestination(request));
		}
	}
}
