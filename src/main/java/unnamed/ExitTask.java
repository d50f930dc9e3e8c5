/*
 * Timer task whose only job is to exit the application when it fires.
 */
package unnamed;

import java.util.TimerTask;

final class ExitTask extends TimerTask {

    public void run() {
    	MainMidlet.exit();    	
    }

}
