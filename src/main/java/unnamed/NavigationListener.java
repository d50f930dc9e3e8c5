/*
 * Single-method callback invoked with the widget an action concerns.
 */
package unnamed;

public interface NavigationListener {
	public void onAction(Widget Widget);
}
