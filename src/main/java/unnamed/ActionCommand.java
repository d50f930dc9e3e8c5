/*
 * Represents a soft-key or menu command that keeps its own label, long label, type and priority
 * alongside the platform Command it extends. The constructor passes the superclass an empty label
 * for null and type 1 for 100, but getCommandType still reports the value given. Equality compares
 * priority, type and label. dispatch routes a fired command to a widget's listener or, failing
 * that, to a canvas fallback handler, and returns whether either one took it.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class ActionCommand extends Command {
    private String label;
    private String longLabel;
    private int commandType;
    private int priority;
    private ObjectList items;
    private Style target;
    private CommandListener2 listener;
    private ActionHandler2 fallbackListener;

    public ActionCommand(String label, int commandType, int priority) {
        this(label, label, commandType, priority, null);
    }

    public ActionCommand(String label, String longLabel, int commandType, int priority) {
        this(label, longLabel, commandType, priority, null);
    }

    public ActionCommand(String label, String longLabel, int commandType, int priority, Style target) {
        super(ActionCommand.nullToEmpty(label), longLabel, ActionCommand.mapType(commandType), priority);
        this.label = label;
        this.longLabel = longLabel;
        this.commandType = commandType;
        this.priority = priority;

        this.target = target;
    }

    /**
     * Only 100 is rewritten; any other value reaches the platform Command unchanged.
     */
    private static int mapType(int type) {
        if (type == 100)
            type = 1;

        return type;
    }

    private static String nullToEmpty(String s) {
        if (s == null)
            s = "";

        return s;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLongLabel() {
        return this.longLabel;
    }

    public int getCommandType() {
        return this.commandType;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ActionCommand)) return false;

        ActionCommand other = (ActionCommand) obj;

        // The long label and target play no part, so two commands that differ only in those are
        // equal.
        boolean result = other.priority == this.priority && other.commandType == this.commandType;

        if (other.label != null)
            result &= other.label.equals(this.label);
        else
            result &= this.label == null;

        return result;
    }

    /**
     * Mixes in the same three fields that equals compares, so equal commands get equal hashes; for
     * example, priority 1 and type 2 OR 1 and 16 into the label's hash.
     */
    public int hashCode() {
        int hash = (this.label == null) ? 0 : this.label.hashCode();
        hash |= this.priority;
        hash |= this.commandType << 3;
        return hash;
    }

    public boolean dispatch(Widget src, ResultListener canvas) {
        CommandListener2 listener = null;
        ActionHandler2 fallback = null;

        if (src != null) {
            listener = this.listener;

            if (listener == null)
                listener = src.getListener();

            if (listener != null) {
                // Climbs from the source through ItemGroup2 parents until one lists this command;
                // the walk stops at the first widget that is not an ItemGroup2, or at null.
                for (; src instanceof ItemGroup2; ) {
                    if (src.commands != null && src.commands.contains(this))
                        break;

                    src = ((ItemGroup2) src).getParent();
                }

                // A widget whose default command is this command also qualifies, which is how
                // buttons that share a select command reach their listener.
                if (src != null && ((src.commands != null && src.commands.contains(this)) || src.getDefaultCommand() == this)) {
                    listener.onCommand(this, src);
                    return true;
                }
            }
        }

        if (canvas != null) {
            fallback = this.fallbackListener;

            if (fallback == null && canvas instanceof Canvas2)
                fallback = ((Canvas2) canvas).getFallbackListener();

            if (fallback != null) {
                fallback.onEvent(this, canvas);
                return true;
            }
        }

        return false;
    }

    public Style getTarget() {
        return this.target;
    }

    public boolean hasItems() {
        return (this.items != null && this.items.size() > 0);
    }

    public Object[] getItems() {
        if (this.items == null)
            return null;

        return this.items.toArray();
    }

}
