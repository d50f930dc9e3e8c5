package unnamed;

/**
 * Thread for loading the public key in the background.
 */
class BackgroundLoader extends Thread {
	private final LoginScreen task;

	BackgroundLoader(LoginScreen task) { this.task = task; }

	/**
	 * Stores the key read from settings in the shared session; the stored screen is not used.
	 */
	public void run() { Session.getInstance().setPublicKey(Settings.readPublicKey()); }
}
