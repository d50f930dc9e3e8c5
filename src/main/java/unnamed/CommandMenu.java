/*
 * A menu entry built from an ActionCommand that can own a nested ItemGroup2 submenu, built
 * recursively from the command's items and kept sorted by command priority. When a submenu exists,
 * layout reserves room for a right-pointing arrow, and while expanded the submenu is painted as a
 * popup placed inside the current clip; the popup's position is stored as offsetX and offsetY on
 * the group so pointer and hit-test calls can translate coordinates into it. Key handling sends
 * input to the open submenu first, with digit keys 1 to 9 picking a child by index, while a fire
 * key on a closed entry either opens its submenu or passes the command to the screen's
 * handleCommand. setSubMenuVisible is the one place that changes the expanded state, and detach
 * and resetStyle close an open popup.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CommandMenu extends ImageItem {
    /**
     * Supplies the label, the style target, the sub-items, the priority used for ordering and the
     * command type checked against 100.
     */
    protected final ActionCommand command;
    /**
     * Stays null until the first child is added; addChild creates it lazily.
     */
    protected ItemGroup2 subMenu;
    /**
     * Set true only when addChild creates the submenu; it turns on the arrow, the layout reserve
     * and opening the submenu from the keyboard.
     */
    protected boolean subMenuActive;
    /**
     * Horizontal and vertical room reserved for the arrow; applyStyle swaps it for the font height
     * only when it is 0.
     */
    private int arrowMargin = 5;
    /**
     * Vertical offset that centres the arrow on the text, computed in layoutChildren.
     */
    private int arrowOffsetY;
    private int arrowHeight = 5;
    /**
     * Whether the submenu popup is currently shown; only setSubMenuVisible changes it.
     */
    private boolean expanded;

    public CommandMenu(ActionCommand command, Widget parent, Style style) {
        // The command's own target style wins; the style argument is used only when the command
        // has no target.
        super(null, command.getLabel(), null, command.getTarget() != null ? command.getTarget() : style);
        // Any nonzero preferredWidth is what handlePress and onKey test to treat the entry as
        // activatable.
        preferredWidth = 3;
        this.command = command;
        this.parent = parent;

        if (command.hasItems()) {
            Object[] items = command.getItems();
            for (int i = 0; i < items.length; i++) {
                ActionCommand c = (ActionCommand) items[i];
                // Items are read in order and the loop stops at the first null, so entries after a
                // null are never added.
                if (c == null) break;
                // Each child's constructor repeats this loop, so the whole command tree is built
                // before this constructor returns.
                addSubCommand(c, c.getTarget());
            }
        }

        // Command type 100 clears preferredWidth, which makes the item non-activatable in the key
        // handlers below.
        if (command.getCommandType() == 100) {
            preferredWidth = 0;
        }
    }

    public void addSubCommand(ActionCommand cmd, Style style) {
        // The child is created with this entry as its parent, which is what getNestingLevel walks.
        addChild(new CommandMenu(cmd, this, style));
    }

    public void addChild(CommandMenu child) {
        // Tracks whether the child was inserted in the middle of the list; otherwise it is
        // appended at the end.
        boolean added = false;

        if (subMenu != null) {
            // keep children ordered by command priority
            int priority = child.command.getPriority();
            // The child goes before the first sibling with a strictly greater priority, so equal
            // priorities keep insertion order. Example: siblings 1, 3, 3 and a new child of 2 land
            // at index 1; a new child of 3 is appended.
            for (int i = 0; i < subMenu.size(); i++) {
                CommandMenu cm = (CommandMenu) subMenu.getChild(i);
                if (cm.command.getPriority() > priority) {
                    subMenu.add(i, child);
                    added = true;
                    break;
                }
            }
        } else {
            // Levels 0 to 2 build the group with the one-argument constructor; deeper levels use
            // the parent's style, and the check below fills in parent.style for a group left
            // without one.
            int level = getNestingLevel();
            if (level == 0) {
                subMenu = new ItemGroup2(true);
            } else if (level == 1) {
                subMenu = new ItemGroup2(true);
            } else if (level == 2) {
                subMenu = new ItemGroup2(true);
            }
            if (subMenu == null) {
                subMenu = new ItemGroup2(true, parent.style);
            } else if (subMenu.style == null) {
                subMenu.style = parent.style;
            }
            // From here on the entry counts as having a submenu; nothing clears this flag.
            subMenuActive = true;
            // Making this entry the group's parent lets the grandchildren count this entry in
            // their nesting level.
            subMenu.parent = this;
        }
        if (!added) {
            subMenu.add(child);
        }
    }

    /**
     * Counts CommandMenu ancestors, starting from the parent so the entry itself is not counted,
     * and skipping other widgets in between. Example: a child whose parent is a top-level menu
     * sitting in a plain container returns 1; the top-level menu returns 0.
     */
    public int getNestingLevel() {
        int level = 0;
        Widget p = parent;
        while (p != null) {
            while (!(p instanceof CommandMenu)) {
                p = p.parent;
                if (p == null) {
                    return level;
                }
            }
            if (p == null) {
                break;
            } else {
                p = p.parent;
                level++;
            }
        }
        return level;
    }

    protected void layoutChildren(int availableWidth, int availableHeight, int flags) {
        // Type 100 entries take the full available height with no text height and skip normal
        // layout and the arrow.
        if (command.getCommandType() == 100) {
            contentHeight = availableHeight;
            contentTextHeight = 0;
            return;
        }

        if (subMenuActive) {
            // The arrow room is removed before the superclass layout and added back to
            // contentHeight afterwards. Example: arrowMargin 5 and right border 2 shrink both
            // limits by 7 and then grow contentHeight by 7.
            availableWidth -= arrowMargin + getBorderRight();
            availableHeight -= arrowMargin + getBorderRight();
        }

        super.layoutChildren(availableWidth, availableHeight, flags);

        if (subMenuActive) {
            contentHeight += arrowMargin + getBorderRight();

            // An arrow taller than the text raises the text height and keeps the current offset;
            // otherwise the arrow is centred, e.g. text 15 and arrow 5 give an offset of 5.
            if (arrowHeight > contentTextHeight) {
                contentTextHeight = arrowHeight;
            } else {
                arrowOffsetY = (contentTextHeight - arrowHeight) / 2;
            }
        }
    }

    protected void paintContents(int flags, int fixedX, int elementY, int startY, Graphics graphics) {
        // Regular contents are drawn first so the arrow lands on top of them.
        super.paintContents(flags, fixedX, elementY, startY, graphics);
        if (subMenuActive) {
            paintArrow(flags, fixedX, elementY, startY, graphics);
        }
    }

    protected void paintArrow(int flags, int top, int left, int right, Graphics graphics) {
        // The triangle ends at right, is arrowMargin wide and arrowHeight tall. Example: right
        // 100, margin 5, height 5, top 20 and offset 0 give points (95,20), (100,22) and (95,25).
        int arrowX = right - arrowMargin;
        int arrowY = top + arrowOffsetY;
        graphics.fillTriangle(arrowX, arrowY, right, arrowY + arrowHeight / 2,
                arrowX, arrowY + arrowHeight);

        if (expanded) {
            // Keeps the unshifted top so offsetY can be computed after top is moved up below.
            int originY = top;
            int clipX = graphics.getClipX();
            int clipWidth = graphics.getClipWidth();
            int clipTop = graphics.getClipY() - 1;
            int clipHeight = graphics.getClipHeight();
            // The popup is limited to two thirds of the clip width, e.g. 160 pixels for a
            // 240-pixel clip.
            int menuWidth = clipWidth * 2 / 3;
            int anchor = availableHeight;
            // measureWidth must run first; measuredHeight is read from the group after this call.
            int menuRenderedWidth = subMenu.measureWidth(menuWidth, menuWidth, anchor);
            int menuRenderedHeight = ((ItemGroup2) subMenu).measuredHeight;
            int menuX = right + getBorderRight();
            int menuLeft;

            // open to the right if it fits, otherwise shift left inside the clip
            if (menuX + menuRenderedWidth < clipX + clipWidth) {
                menuLeft = menuX;
            } else if (clipX + clipWidth - menuRenderedWidth > left + 10) {
                menuLeft = (clipX + clipWidth) - (menuRenderedWidth + 1);
            } else {
                // As a last resort the popup sits left of the entry, clamped so it does not start
                // before clipX.
                menuLeft = Math.max(left - menuRenderedWidth, clipX);
            }

            // A popup running past the clip bottom is moved up by the overflow but not above
            // clipTop. Example: clipTop -1 and height 320 give bottom 319; top 280 with height 80
            // moves up by 41 to 239.
            if (top + menuRenderedHeight > clipTop + clipHeight) {
                top -= (top + menuRenderedHeight) - (clipTop + clipHeight);
                if (top < clipTop) {
                    top = clipTop;
                }
            }
            ((ItemGroup2) subMenu).offsetX = menuLeft - left;
            ((ItemGroup2) subMenu).offsetY = top - originY;
            // The offsets set above are the popup's position relative to this entry;
            // acceptsPointer, onKeyUp, handlePointer and contains subtract them to get
            // submenu-local coordinates.
            subMenu.setAvailableHeight(clipHeight);
            subMenu.paint(menuLeft, top, menuLeft, menuLeft + menuRenderedWidth, graphics);
        }
    }

    protected boolean handlePress(int keyCode, int type) {
        // True when the key is a fire key for this screen; used below when the submenu is closed.
        boolean processed = getScreen().isFireKey(keyCode, type);
        if (expanded) {
            // While open, type 2 keys other than 52 only request focus; every other key goes to
            // the submenu with its selection locked.
            if (type == 2 && keyCode != 52) {
                requestFocus();
            } else {
                subMenu.selectionLocked = true;
                if (!subMenu.handlePress(keyCode, type)) {
                    // digit keys 1-9 pick a child directly
                    if (keyCode >= 49 && keyCode <= 57) {
                        // Key codes 49 to 57 become indices 0 to 8; for example 51 picks the third
                        // child.
                        keyCode -= 49;
                        // Only indices below size() pick a child; other digits are ignored.
                        if (keyCode < subMenu.size()) {
                            CommandMenu child = (CommandMenu) subMenu.getChild(keyCode);
                            return child.requestFocus();
                        }
                    }
                    requestFocus();
                }
            }
            // While the popup is open every press counts as handled.
            return true;
        }
        // An entry with a submenu also reacts to type 5 keys other than 54; a leaf reacts only to
        // the fire key, and both need a nonzero preferredWidth.
        if (subMenuActive && preferredWidth != 0) {
            if (processed || (type == 5 && keyCode != 54)) {
                return requestFocus();
            }
        } else if (processed && preferredWidth != 0) {
            return requestFocus();
        }

        return super.handlePress(keyCode, type);
    }

    protected boolean onKey(int keyCode, int type) {
        if (focused || expanded) {
            if (expanded) {
                if (type == 2 && keyCode != 52) {
                    // Type 2 keys other than 52 close the popup and give up focus.
                    setSubMenuVisible(false);
                    releaseFocus();
                } else {
                    if (!subMenu.onKey(keyCode, type)) {
                        // digit keys 1-9 activate a child directly
                        if (keyCode >= 49 && keyCode <= 57) {
                            keyCode -= 49;
                            if (keyCode < subMenu.size()) {
                                CommandMenu child = (CommandMenu) subMenu.getChild(keyCode);
                                // A child with preferredWidth 0, such as a type 100 entry, cannot
                                // be activated by its digit.
                                if (child.preferredWidth == 0) {
                                    return false;
                                }
                                child.releaseFocus();
                                child.onKey(0, 8);
                                return true;
                            }
                            // A digit beyond the child count is reported as unhandled and leaves
                            // the popup open.
                            return false;
                        }
                        // Unhandled type 1 and type 6 keys leave the popup open; any other
                        // unhandled key closes it.
                        if (type == 1 || type == 6) {
                            return false;
                        }
                        setSubMenuVisible(false);
                        releaseFocus();
                    }
                }
                return true;
            } else {
                boolean processed = getScreen().isFireKey(keyCode, type);
                // Focus is released before opening the submenu or dispatching the command.
                if (subMenuActive && preferredWidth != 0) {
                    if (processed || (type == 5 && keyCode != 54)) {
                        releaseFocus();
                        setSubMenuVisible(true);
                        return true;
                    }
                } else if (processed && preferredWidth != 0) {
                    releaseFocus();
                    // Only leaf entries reach here, so the screen receives the command itself.
                    getScreen().handleCommand(command);
                    return true;
                }
            }
        }

        return super.onKey(keyCode, type);
    }

    protected boolean acceptsPointer(int x, int y) {
        boolean captured = false;
        if (expanded) {
            // The submenu's own answer is ignored; while expanded the entry claims every pointer
            // position.
            subMenu.acceptsPointer(x - ((ItemGroup2) subMenu).offsetX, y - ((ItemGroup2) subMenu).offsetY);
            captured = true;
        }
        return captured || super.acceptsPointer(x, y);
    }

    protected boolean onKeyUp(int x, int y) {
        boolean captured = false;
        // On release the point is moved into submenu coordinates; the popup closes if the submenu
        // did not take the event or the point is outside it, and the event counts as handled
        // either way.
        if (expanded) {
            x -= ((ItemGroup2) subMenu).offsetX;
            y -= ((ItemGroup2) subMenu).offsetY;
            captured = subMenu.onKeyUp(x, y);
            if (!captured || !subMenu.contains(x, y)) {
                setSubMenuVisible(false);
                captured = true;
            }
        }
        return captured || super.onKeyUp(x, y);
    }

    protected boolean handlePointer(int x, int y, ClipRegion clipRegion) {
        boolean captured = false;
        if (expanded) {
            // Pointer events go to the popup first; the entry itself only sees them if the popup
            // does not capture them.
            captured = subMenu.handlePointer(x - ((ItemGroup2) subMenu).offsetX, y - ((ItemGroup2) subMenu).offsetY,
                    clipRegion);
        }
        return captured || super.handlePointer(x, y, clipRegion);
    }

    public void setSubMenuVisible(boolean visible) {
        // Opening attaches the group, resolves its style from this entry's effective style and
        // focuses the first child; closing clears the focus and scrolls back to the top so the
        // next opening starts fresh.
        expanded = visible;
        if (expanded) {
            subMenu.attach();
            subMenu.resolveStyle(getEffectiveStyle(), 0);
            subMenu.focusChild(0);
        } else if (subMenu != null) {
            subMenu.detach();
            subMenu.focusChild(-1);
            subMenu.setScrollPosition(0);
        }
    }

    public void applyStyle(Style newValue) {
        super.applyStyle(newValue);
        // Ensures a font exists before font.getHeight is used below.
        if (font == null) {
            font = Font.getDefaultFont();
        }
        // Only a zero margin is replaced, and the arrow height then follows the margin.
        if (arrowMargin == 0) {
            arrowMargin = font.getHeight();
            arrowHeight = arrowMargin;
        }
    }

    public void applyStyleValues(Style newValue, boolean forceChange) {
        super.applyStyleValues(newValue, forceChange);
    }

    public void onResize(int width, int height) {
        super.onResize(width, height);
        // The submenu is resized even while collapsed, so it has current dimensions when opened.
        if (subMenu != null) {
            subMenu.onResize(width, height);
        }
    }

    public void onResponse(long pass, ClipRegion clipRegion) {
        super.onResponse(pass, clipRegion);
        // The popup only takes part in the response pass while it is open and this entry has been
        // styled.
        if (expanded && styled) {
            subMenu.onResponse(pass, clipRegion);
        }
    }

    protected void detach() {
        // An open popup is closed on detach, so expanded is false once the entry leaves the
        // screen.
        if (subMenuActive) {
            subMenu.detach();
            if (expanded) {
                setSubMenuVisible(false);
            }
        }
        super.detach();
    }

    public boolean contains(int x, int y) {
        // While open, the popup area counts as part of the entry for hit tests.
        if (expanded) {
            int localX = x - ((ItemGroup2) subMenu).offsetX;
            int localY = y - ((ItemGroup2) subMenu).offsetY;
            if (subMenu.contains(localX, localY)) {
                return true;
            }
        }
        return super.contains(x, y);
    }

    public void selectChild(Widget c) {
        if (subMenuActive) {
            // Direct children are searched first; otherwise the search continues through the
            // focused child only, not through other branches.
            int i = subMenu.indexOf(c);
            if (i != -1) {
                subMenu.focusChild(i);
            } else if (subMenu.focusedItem != null) {
                CommandMenu cm = (CommandMenu) subMenu.focusedItem;
                cm.selectChild(c);
            }
        }
    }

    protected void resetStyle(Style style) {
        // An open popup is closed before the style is reset.
        if (expanded) {
            setSubMenuVisible(false);
        }
        super.resetStyle(style);
    }
}
