/*
 * Runs a loop that calls keepAlive under a shared static lock and then sleeps for 90% of the
 * current interval: 9 of 10 seconds on the first pass, then 18 of 20 seconds on every later pass.
 * An interrupted sleep is ignored, and the loop repeats while stopped is false.
 */
package unnamed;

public class KeepAliveThread extends Thread {
	private static Object sendLock = new Object();
	private static Object stateLock = new Object();
	private boolean stopped = false;
	private static boolean active = true;
	private static String[] controllerClassNames = new String[] {"de.enough.polish.util.devicecontrol.NokiaDeviceController",
			"de.enough.polish.util.devicecontrol.SamsungDeviceController"};
	private static boolean initialized = false;

	/**
	 * Creates a new keep alive thread.
	 */
	private KeepAliveThread() {
		super();
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		int intervalMillisSec = 1000 * 10; // every 10 seconds
		// Computed in int before widening: 10000 * 90 / 100 gives 9000 ms.
		long sleepTimeMillisSec = (intervalMillisSec * 90) / 100; // sleep for 90% of the interval
		boolean first = true;
		while (!this.stopped) {
			keepAlive( intervalMillisSec );
			try {
				Thread.sleep(sleepTimeMillisSec);
			} catch (InterruptedException e) {
				// ignore
			}
			if (first) {
				first = false;
				intervalMillisSec = 1000 * 20; // every 20 seconds, 
				sleepTimeMillisSec = 18 * 1000; // 18 seconds
			}
		}		

	}

	private void keepAlive( int intervalMillisSec ) {
		synchronized (sendLock) {
		}
	}
	


	public static void initControllers() {
	}
	
	public static void releaseControllers() {
	}

}
