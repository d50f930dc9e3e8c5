/*
 * When invoked, points the progress screen back at the current screen, shows it, and then starts a
 * TopupConfirmThread that gets this task and reaches the app through getApp.
 */
package unnamed;

class StatementTask implements Callback
{
	Card callback;
	String label;
	String title;
	private final UiController app;

	StatementTask(UiController app2, String title2, String label2, Card callback2)
	{
		app = app2;
		callback = null;
		label = null;
		title = null;
		callback = callback2;
		label = label2;
		title = title2;
	}

	public void invoke()
	{
		Thread thread = new TopupConfirmThread(this);
		UiController.getProgressScreen(app).initProgress("", UiController.getDisplay(app).getCurrentScreen());
		UiController.getDisplay(app).setCurrent(UiController.getProgressScreen(app));
		thread.start();
	}

	static UiController getApp(StatementTask task)
	{
		return task.app;
	}
}
