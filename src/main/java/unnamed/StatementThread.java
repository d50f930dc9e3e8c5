/*
 * Background request for a deposit statement: it encodes the key, account and period, sends them
 * through UiController, and shows either the returned error with errorHandler or the statement.
 */
package unnamed;

class StatementThread extends Thread
{
	private final Account request;
	private final String statementAccount;
	private final String statementPeriod;
	private final ErrorListener errorHandler;
	private final UiController app;

	StatementThread(UiController app2, Account request, String statementAccount, String statementPeriod, ErrorListener errorHandler)
	{
		app = app2;
		this.request = request;
		this.statementAccount = statementAccount;
		this.statementPeriod = statementPeriod;
		this.errorHandler = errorHandler;
	}

	public void run()
	{
		String getPayload = MessageCreator.encodeTriple(request.getKey(), statementAccount, statementPeriod);
		ResponseHolder response = UiController.sendRequest(app, "ERR_DEPOSIT_STATEMENT", getPayload);
		// A non-null message counts as failure; the DTO is read only when there is no message.
		if (response.getMessage() != null)
		{
			app.showError(response.getMessage(), errorHandler);
		}
		else
		{
			app.showStatement((DepositStatementsDto) response.getDto());
		}
	}
}
