/*
 * Sends one ACH transfer from a background thread; setRequest and setCallback must both be called
 * before start, because run reads them. run encodes five fields of the request, two of them
 * through TextFormatter, then shows either the reply's error message against the callback form or
 * the IbanTransfer result.
 */
package unnamed;

class AchTransferThread extends Thread
{
	private final UiController parent;
	StoredRecord request;
	TransferAmountForm callback;

	AchTransferThread(final UiController instance)
	{
		parent = instance;
	}

	public void setRequest(final StoredRecord request2)
	{
		this.request = request2;
	}

	public void setCallback(final TransferAmountForm transferACHAmountForm)
	{
		this.callback = transferACHAmountForm;
	}

	public void run()
	{
		final ResponseHolder swiftResult = UiController.sendRequest(parent,
				"ERR_TRANS_ACH",
				MessageCreator.encodeFiveAlt(
						request.getLabel(),
						request.getCode(),
						TextFormatter.formatLogical(request.getNote()),
						TextFormatter.formatLogical(request.getOwner()),
						request.getDescription()));
		if (swiftResult.getMessage() != null)
		{
			parent.showError(swiftResult.getMessage(), callback);
		} else
		{
			UiController.showAchResult(parent, (IbanTransfer) swiftResult.getDto(), request);
		}
	}
}
