/*
 * Thin wrapper over the MIDlet's LCDUI Display: every method forwards to the Display fetched once
 * in the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ScreenDisplay implements Dispatcher {

    Display display;

    protected ScreenDisplay(MIDlet midlet) {
        this.display = Display.getDisplay(midlet);
    }

    public boolean flashBacklight(int i) {
        return display.flashBacklight(i);
    }

    public int getColor(int i) {
        return display.getColor(i);
    }

    public void showCanvas(MainCanvas navigator) {
        display.setCurrent(navigator);
    }

    public void showScreen(ResultListener screen) {
        // The screen must also be a Displayable, or the cast throws ClassCastException.
        Displayable disp = (Displayable) screen;
        display.setCurrent(disp);
    }

    public void showDisplayable(Displayable disp) {
        display.setCurrent(disp);
    }

    public static ScreenDisplay create(MIDlet midlet) {
        return new ScreenDisplay(midlet);
    }
}
