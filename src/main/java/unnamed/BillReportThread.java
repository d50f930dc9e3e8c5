/*
 * Asks the server for a bill report over a start/end range on its own thread, then shows either
 * the returned error message or the report through the controller.
 */
package unnamed;

class BillReportThread extends Thread
{
	private final String start;
	private final String end;
	private final UiController app;

	BillReportThread(UiController app, String start, String end)
	{
		this.app = app;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run()
	{
		// Both ends of the range travel to the server as one encoded string.
		String data = MessageCreator.encodePair(start, end);
		ResponseHolder response = UiController.callServer(app, "ERR_BILL_REPORTAGE", data);
		if (response.getMessage() != null) app.showError(response.getMessage());
		else app.showBillReport((BillReportDto) response.getDto(), start, end);
	}
}
