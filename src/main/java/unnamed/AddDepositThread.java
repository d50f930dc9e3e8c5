package unnamed;

class AddDepositThread extends Thread {
	private final String key;

	private final UiController service;

	AddDepositThread(UiController service, String key) {
		this.service = service;
		this.key = key;
	}

	/**
	 * Runs off the UI thread and shows either the error message or the returned deposits.
	 */
	public void run() {
		String keyAlt = MessageCreator.encodeKeyAlt(key);

		ResponseHolder result = UiController.sendRequest(service, "ERR_ADD_DEPOSIT", keyAlt);
		if (result.getMessage() != null) {
			service.showError(result.getMessage(), AddDepositForm.create(UiController.getInstance()));
		} else {
			service.syncDeposits((DepositsDto) result.getDto());
		}
	}
}
