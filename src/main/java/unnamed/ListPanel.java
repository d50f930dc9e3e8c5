/*
 * Canvas screen whose center is a single ChoiceGroup, built from strings and images or from ready
 * items. It forwards selection and item access to that group and, for implicit lists, keeps one
 * default command that is added to the screen only once the list has items and is also set as the
 * group's select command.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class ListPanel extends Canvas2 {

    public static final ActionCommand DEFAULT_COMMAND = new ActionCommand("\ufe8f\ufe8e\ufea8\ufe98\ufee7\ufe8d", 8, 3);
    /**
     * Becomes null when this command is removed through removeCommand.
     */
    private ActionCommand defaultItem = DEFAULT_COMMAND;

    protected int listType;

    protected ChoiceGroup list;

    public ListPanel(String title, int listType, Style style) {
        this(title, listType, new String[]{}, new Image[]{}, style);
    }

    public ListPanel(String title, int listType,
                    String[] choices, Image[] imagesChoices, Style style) {
        this(title, listType, ChoiceGroup.createItems(choices, imagesChoices, listType, style), style);
    }

    public ListPanel(String title, int listType, ChoiceItem[] items, Style style) {
        super(title, style, false);

        this.listType = listType;
        list = new ChoiceGroup(null, this.listType, items, style, true);
        list.setRefocusPending(true);
        // The group gets this screen as its owner before becoming the center.
        list.screen = this;
        list.styled = true;

        center = list;
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    public String getItemText(int index) {
        return getItem(index).getText();
    }

    public ChoiceItem getItem(int index) {
        return (ChoiceItem) list.getItem(index);
    }

    public int append(String text, Image image, Style style) {
        return append(new ChoiceItem(text, image, listType, style));
    }

    public int append(ChoiceItem cell) {
        int rt = list.append(cell);
        // When append returns 0 and the list is not implicit or has no default command, the
        // group's commands are passed to collectModified.
        if (rt == 0 && (listType != List.IMPLICIT || defaultItem == null)) {
            collectModified(list.commands, list);
        }

        return rt;
    }

    public int getItemCount() {
        return center.size();
    }

    public void setSelected(int index, boolean value) {
        list.setSelectedIndex(index, value);
    }

    public void removeCommand(ActionCommand cmd) {
        if (cmd == defaultItem) {
            this.defaultItem = null;
        }
        super.removeCommand(cmd);
    }

    /**
     * Ignored unless the list is implicit. The old default is removed through the superclass so
     * defaultItem is not cleared first; a null cmd just clears the default.
     */
    public void setDefaultCommand(ActionCommand cmd) {
        if (listType == List.IMPLICIT) {
            if (defaultItem != null) {
                super.removeCommand(defaultItem);
            }
            defaultItem = cmd;
            if (list.size() > 0 && cmd != null) {
                addCommand(cmd);
            }
            list.setSelectCommand(cmd);
        }
    }

    protected String getTypeName() {
        return "list";
    }
}
