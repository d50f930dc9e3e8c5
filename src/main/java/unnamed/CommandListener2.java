package unnamed;

/**
 * CommandListener handles Commands sent to Screens, ItemGroups and Items
 */
public interface CommandListener2 {

    /**
     * @param command the command
     * @param target  the widget the command was fired on
     */
    void onCommand(ActionCommand command, Widget target);
}
