/*
 * Shows a list of label items that can be narrowed to entries containing a filter substring.
 * setItems rebuilds every label and marks all entries shown; applyFilter walks the entries in
 * order, removing or inserting labels so visible children keep the order of items, with selected
 * tracking which entries are shown. showAt toggles visibility and, when showing, moves the
 * screen's focus to the list.
 */
package unnamed;

public class FilteredList extends ItemGroup2 implements TitleListener {

    private String[] items;
    private boolean[] selected;
    private String filter = "";
    private ActionCommand itemStyle;
    private CommandListener2 listener;

    public FilteredList(String[] items, CommandListener2 listener) {
        this(items, listener, null);
    }

    public FilteredList(String[] items, CommandListener2 listener, Style style) {
        super(false, style != null ? style : Styles.filteredList);

        // The listener doubles as the screen used by showAt for moving focus, so it must be a
        // Canvas2.
        if (!(listener instanceof Canvas2)) {
            throw new RuntimeException("parent of FilteredList must be a Screen object");
        }
        this.listener = listener;
        itemStyle = UiController.getInstance().getSelectCommand();
        setDefaultCommand(itemStyle);
        setListener(listener);
        setItems(items);
    }

    public void setItems(String[] titles) {
        reset();
        items = titles;
        selected = new boolean[titles.length];
        buildItems();
    }

    public String getItem(int index) {
        return items[index];
    }

    private void buildItems() {
        for (int i = 0; i < items.length; i++) {
            LabelItem title = new LabelItem(null, items[i], Styles.filteredListItem);
            title.setDefaultCommand(itemStyle);
            title.setListener(listener);
            add(title);
            selected[i] = true;
        }
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void applyFilter(String newFilter) {
        // An unchanged filter does nothing; the initial filter is empty, so applyFilter("") on a
        // fresh list is a no-op.
        if (!filter.equals(newFilter)) {
            filter = newFilter;
            setShown(true);

            // index of the last shown item
            int count = -1;
            int length = items.length;
            for (int i = 0; i < length; i++) {
                boolean match = items[i].indexOf(newFilter) >= 0;
                if (selected[i]) {
                    count++;
                    if (!match) {
                        // count is this entry's child index; after removal it steps back so the
                        // next shown entry takes the same index. E.g. items [ab, cd, ae] all
                        // shown, filter "a": ab stays at 0, cd is removed at 1 and count returns
                        // to 0, then ae becomes index 1.
                        removeItem(count);
                        selected[i] = false;
                        count--;
                    }
                } else if (match) {
                    count++;
                    LabelItem title = new LabelItem(null, items[i], Styles.filteredListItem);
                    title.setDefaultCommand(itemStyle);
                    title.setListener(listener);
                    add(count, title);
                    selected[i] = true;
                }
            }
        }
    }

    public void show() {
        showAt(0);
    }

    public void showAt(int index) {
        // When already shown the list is hidden; otherwise it is shown, focused and scrolled to
        // index.
        if (isShown()) {
            setShown(false);
        } else {
            setShown(true);
            ((Canvas2) listener).moveFocus(this, false);
            focusChild(index);
        }
    }
}
