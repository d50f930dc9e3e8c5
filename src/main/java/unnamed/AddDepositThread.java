package unnamed;

class AddDepositThread extends Thread {
	private final String key;

	private final AppNavigator service;

	AddDepositThread(AppNavigator service, String key) {
		this.service = service;
		this.key = key;
	}

	/**
	 * Runs off the UI thread and shows either the error message or the returned account.
	 */
	public void run() {
		String keyAlt = Encoder.encodeKeyAlt(key);

		Result result = AppNavigator.sendRequest(service, "ERR_ADD_DEPOSIT", keyAlt);
		if (result.getMessage() != null) {
			service.showError(result.getMessage(), ErrorConverter.convert(AppNavigator.getContext()));
		} else {
			service.showAccount((Account) result.getDto());
		}
	}
}
