/*
 * Shows one tree row: a node widget and, below it and indented, a child list that is laid out,
 * painted and attached only while expanded. Keys go first to the child list when the row is
 * expanded and the list holds the selection; otherwise a fire key toggles expansion. Expanding can
 * fill the list lazily from the tree's item handler, and collapsing also collapses nested nodes.
 * savedScroll, scrollDelta, scrollStart and scrollEnd describe the area to bring into view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

class ExpandableTreeNode extends Widget {
    private final ItemGroup tree;
    private final Widget node;
    private final ItemGroup2 childList;
    private boolean expanded;

    int indent;

    private Style pendingEvent;

    /**
     * Both the node and the child list get this object as their parent, and the indent starts at
     * 10.
     */
    public ExpandableTreeNode(ItemGroup tree, Widget node, Style style) {
        super(null, 0, 3, null);
        this.tree = tree;
        this.indent = 10;
        this.node = node;
        this.node.parent = this;
        this.childList = new ItemGroup2(false, style);
        this.childList.parent = this;
    }

    public void addChild(Widget item) {
        this.childList.add(item);
    }


    /**
     * The child list sits at x = indent, just below the node; with a width of 240 it is laid out
     * 230 wide. When collapsed, only the node's measures count.
     */
    protected void layoutChildren(int offset, int width, int height) {
        this.node.layoutSelf(offset, width, height);

        this.childList.offsetX = this.indent;
        this.childList.offsetY = this.node.measuredHeight;

        int nodeWidth = this.node.measuredWidth;

        if (!this.expanded) {
            this.contentHeight = nodeWidth;
            this.contentTextHeight = this.node.measuredHeight;
        } else {
            int childWidth = width - this.indent;
            this.childList.layoutSelf(childWidth, childWidth, height);

            this.contentHeight = Math.max(nodeWidth, this.childList.measuredWidth + this.indent);
            this.contentTextHeight = this.node.measuredHeight + this.innerSpacing + this.childList.measuredHeight;
        }
    }

    protected void paintContents(int x, int y, int width, int height, Graphics g) {
        this.node.paint(x, y, width, height, g);

        if (this.expanded) {
            width += this.indent;
            y += (this.node.measuredHeight + this.innerSpacing);
            this.childList.paint(width, y, width, height, g);
        }
    }

    protected String getTypeName() {
        return "node";
    }

    protected boolean handlePress(int x, int y) {

        boolean result = false;

        if (this.expanded) {
            if (this.childList.styled) {
                result = this.childList.handlePress(x, y);

                if (result) {
                    // A savedScroll of -9999 means the child list reported no area, so its whole
                    // bounds are used; otherwise its area is translated into this node's
                    // coordinates.
                    if (this.childList.savedScroll != -9999) {
                        this.savedScroll = this.childList.offsetX + this.childList.innerX + this.childList.savedScroll;
                        this.scrollDelta = this.childList.offsetY + this.childList.innerY + this.childList.scrollDelta;
                        this.scrollStart = this.childList.scrollStart;
                        this.scrollEnd = this.childList.scrollEnd;
                    } else {
                        this.savedScroll = this.childList.offsetX;
                        this.scrollDelta = this.childList.offsetY;
                        this.scrollStart = this.childList.measuredWidth;
                        this.scrollEnd = this.childList.measuredHeight;
                    }
                } else if (y == 1 || y == 2) {
                    // When the child list declines the value 1 or 2, the selection moves back to
                    // the node.
                    resetSelection();

                    result = true;
                }
            } else if ((y == 6 || y == 5) &&
                    this.childList.preferredWidth != 0) {
                // hand the key over from the node to the expanded child list
                if (this.pendingEvent != null)
                    this.node.resetStyle(this.pendingEvent);

                // Any style held in pendingEvent is reset on the node before the child list
                // resolves its own, using the key value as the type.
                this.childList.resolveStyle(null, y);
                result = true;
            }
        }

        // A fire key counts as handled if the node takes focus, children exist, or the tree has a
        // handler that can load them. The area to show then covers only the node when expanded, or
        // the node plus its children when collapsed, using 30 if the list has no measured height
        // yet.
        if (result == false && this.getScreen().isFireKey(x, y)) {
            result = this.node.requestFocus() || this.childList.size() > 0 ||
                    ItemGroup.getItemHandler(this.tree) != null;

            if (this.expanded) {
                this.savedScroll = 0;
                this.scrollDelta = 0;
                this.scrollEnd = this.node.measuredHeight;
            } else if (this.childList.size() > 0) {
                this.savedScroll = 0;
                this.scrollDelta = 0;
                this.scrollEnd = this.node.measuredHeight + this.innerSpacing + (this.childList.measuredHeight != 0 ?
                        this.childList.measuredHeight : 30);
            }
        }

        return result;
    }

    protected boolean onKey(int x, int y) {
        boolean result = false;

        if (this.expanded && this.childList.styled) {
            result = this.childList.onKey(x, y);

            if (result) {
                if (this.childList.savedScroll != -9999) {
                    this.savedScroll = this.childList.offsetX + this.childList.innerX + this.childList.savedScroll;
                    this.scrollDelta = this.childList.offsetY + this.childList.innerY + this.childList.scrollDelta;
                    this.scrollStart = this.childList.scrollStart;
                    this.scrollEnd = this.childList.scrollEnd;
                } else {
                    this.savedScroll = this.childList.offsetX;
                    this.scrollDelta = this.childList.offsetY;
                    this.scrollStart = this.childList.measuredWidth;
                    this.scrollEnd = this.childList.measuredHeight;
                }
            }
        }

        // A fire key that the child list did not consume drops the node's focus and toggles
        // expansion.
        if (result == false && this.getScreen().isFireKey(x, y)) {
            this.node.releaseFocus();

            this.setExpanded(!this.expanded);

            result = true;
        }

        return result;
    }

    protected boolean onKeyUp(int x, int y) {
        boolean result = false;

        if (this.expanded) {
            // Coordinates are shifted into the child list's space by its offsets.
            result = this.childList.onKeyUp(x - this.childList.offsetX, y - this.childList.offsetY);
        }

        return result ||
                super.onKeyUp(x, y);
    }

    protected boolean onKeyDown(int x, int y) {
        boolean result = false;

        if (this.expanded) {
            result = this.childList.onKeyDown(x - this.childList.offsetX,
                    y - this.childList.offsetY);

            // When the child list takes the press, it becomes styled and the node's pending style
            // is applied. A press on the node itself instead clears any child selection and
            // collapses the row.
            if (result) {
                if (!this.childList.styled)
                    this.childList.styled = true;

                if (this.pendingEvent != null)
                    this.node.applyStyle(pendingEvent);
            } else if (this.node.contains(x, y)) {
                if (this.childList.styled)
                    resetSelection();

                this.setExpanded(false);

                result = true;
            }
        }

        return result ||
                super.onKeyDown(x, y);
    }

    /**
     * With type 1 on an expanded node that has children and a child list with a preferred width,
     * the selection enters the child list and the node's current style is returned. Otherwise the
     * node's resolved style is kept in pendingEvent for a later handover.
     */
    protected Style resolveStyle(Style parentStyle, int commandType) {
        this.styled = true;

        if (this.expanded && commandType == 1 &&
                this.childList.size() != 0 && this.childList.preferredWidth != 0) {
            this.childList.resolveStyle(null, commandType);
            return this.node.style;
        } else {
            this.pendingEvent = this.node.resolveStyle(null, commandType);
            return this.pendingEvent;
        }
    }

    /**
     * Resets whichever part holds the selection: the child list if it is styled, otherwise the
     * node.
     */
    protected void resetStyle(Style parentStyle) {
        this.styled = false;
        if (this.expanded && this.childList.styled) {
            this.childList.resetStyle(parentStyle);
        } else {
            this.node.resetStyle(parentStyle);
        }
    }

    /**
     * Makes the node's box, offset by the inner padding, the area to show. If a child was
     * selected, the list's selection is cleared and the node is restyled with type 1.
     */
    private void resetSelection() {
        this.savedScroll = -this.innerX;
        this.scrollDelta = -this.innerY;
        this.scrollStart = this.node.measuredWidth + this.innerX;
        this.scrollEnd = this.node.measuredHeight + this.innerY;

        if (this.childList.styled) {
            this.childList.resetStyle((Style) null);
            this.childList.focusChild(-1);
            this.node.resolveStyle(null, 1);
        }
    }

    /**
     * Collapsing runs its cleanup even when the row is already collapsed: nested tree nodes
     * collapse recursively, the list is detached and, if there is a handler, reset so the next
     * expansion reloads it.
     */
    private void setExpanded(boolean value) {
        if (!value) {
            this.savedScroll = -9999;

            Widget[] items = this.childList.getItems();
            for (int i = 0; i < items.length; i++) {
                Widget item = items[i];

                if (item instanceof ExpandableTreeNode)
                    ((ExpandableTreeNode) item).setExpanded(false);
            }

            this.childList.detach();

            if (ItemGroup.getItemHandler(this.tree) != null)
                this.childList.reset();

            resetSelection();
        }

        if (value != this.expanded) {
            this.expanded = value;
            if (value && ItemGroup.getItemHandler(this.tree) != null) {
                // The handler collects from the object stored on the node under the tree key, or
                // from the node itself if none is stored; the shared childSource buffer is cleared
                // first.
                Object item = this.node.getProperty(tree);
                if (item == null)
                    item = this.node;
                ItemHandler handler = ItemGroup.getItemHandler(this.tree);
                ObjectList items = this.tree.childSource;
                items.clear();

                handler.collect(item, items);

                for (int i = 0; i < items.size(); i++) {
                    item = items.get(i);
                    Widget child = null;

                    if (item instanceof Widget) {
                        child = (Widget) item;
                        this.tree.add(this.node, child, null);
                    } else if (item != null) {
                        String txt = item.toString();
                        child = new ImageItem(txt, null);
                        child.setProperty(this.tree, item);
                        this.tree.add(this.node, child, null);
                    }

                    // Items the handler does not accept are removed right after being added.
                    if (child != null && !handler.accepts(item))
                        this.tree.remove(child);
                }
            }
            this.invalidate();

            // The list is attached only while expanded, which matches attach and detach, since
            // both touch the child list only in that state.
            if (this.expanded)
                this.childList.attach();
        }
    }

    protected void detach() {
        super.detach();
        this.node.detach();

        if (this.expanded)
            this.childList.detach();
    }

    protected void attach() {
        super.attach();
        this.node.attach();

        if (this.expanded)
            this.childList.attach();
    }

    public void onResize(int width, int height) {
        super.onResize(width, height);

        if (this.childList != null)
            this.childList.onResize(width, height);
    }

    /**
     * These static accessors give the tree package access to a node's parts and its expansion
     * state.
     */
    static Widget getNode(ExpandableTreeNode treeNode) {
        return treeNode.node;
    }

    static ItemGroup2 getChildList(ExpandableTreeNode node) {
        return node.childList;
    }

    static boolean isExpanded(ExpandableTreeNode node) {
        return node.expanded;
    }

    static void setExpandedFor(ExpandableTreeNode node, boolean expanded) {
        node.setExpanded(expanded);
    }
}
