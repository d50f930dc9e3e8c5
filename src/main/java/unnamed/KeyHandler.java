/*
 * Single-method callback receiving a widget and a key code.
 */
package unnamed;

public interface KeyHandler {

	public boolean handleKey(Widget control, int key);
	
}
