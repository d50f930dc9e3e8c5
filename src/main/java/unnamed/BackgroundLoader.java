package unnamed;

/**
 * Thread for loading the public key in the background.
 */
class BackgroundLoader extends Thread {
	private final LoginScreen task;

	BackgroundLoader(LoginScreen task) { this.task = task; }

	/**
	 * Agrees the session key with the bank key from settings; the stored screen is not used.
	 */
	public void run() { Session.getInstance().completeHandshake(Settings.readPublicKey()); }
}
