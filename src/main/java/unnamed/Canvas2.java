package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the painted screens: a title, one container of items (center), a scroll bar, and a menu
 * bar that shows the soft-key commands. Keys and pointer events go to the container. A command
 * goes to the focused item first and then to the screen listener.
 */
public abstract class Canvas2 extends BaseCanvas {

    /**
     * The container of the screen's items. ListPanel puts its list here.
     */
    protected ItemGroup2 center;
    protected Style style;
    /**
     * The selector name that screen-level style lookups start from.
     */
    String styleName;
    int screenWidth;
    int screenHeight;

    /**
     * The content area: x, y, width and height. DockPanel narrows it for its sides.
     */
    protected int contentY;
    protected int positionY;
    protected int positionWidth;
    protected int positionHeight;

    /**
     * Bases that style insets are resolved against.
     */
    protected int availableWidth;
    protected int totalHeight;

    /**
     * The height the scroll bar moves per page.
     */
    int pageSize;
    /**
     * The time of the last key or pointer event. RenderThread only animates for a while after it.
     */
    long lastEventTime;
    /**
     * Told when focus moves from one side of the screen to another.
     */
    protected ResultCallback exceptionHandler;

    private String title;
    private LabelItem titleItem;
    private ScrollBar scrollBar;
    private int scrollBarWidth;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int areaTop;
    private int areaHeight;
    private boolean layoutValid;

    private ActionHandler2 listener;
    private NavigationListener itemListener;
    private ObjectList commands = new ObjectList();
    /**
     * The commands of the focused item and its parents, given by collectModified.
     */
    private ObjectList itemCommands;
    private Widget commandItem;
    private ObjectList savedCommands;
    private ObjectList savedItemCommands;
    private ActionCommand leftCommand;
    private ActionCommand rightCommand;
    private CommandMenu leftItem;
    private CommandMenu rightItem;
    /**
     * The popup listing the left commands when there is more than one.
     */
    private ItemGroup2 menu;
    private boolean menuOpened;
    private int menuBarHeight;
    /**
     * The items shown on the menu bar: the left and right commands, or OK and cancel while the
     * menu is open.
     */
    private CommandMenu barLeft;
    private CommandMenu barRight;
    private boolean softKeyPressed;
    private boolean scrollBarPressed;

    /**
     * No title, and the style is looked up at the first layout. A container is created.
     */
    protected Canvas2() {
        this(null, null, true);
    }

    /**
     * Without createContainer the subclass sets center itself.
     */
    public Canvas2(String title, Style style, boolean createContainer) {
        this.style = style;
        // This runs in the constructor before subclass fields are set, so getTypeName must not
        // read them.
        styleName = getTypeName();
        if (createContainer) {
            // The container knows its screen from the start, before it is attached.
            center = new ItemGroup2(true, null);
            center.screen = this;
        }
        scrollBar = new ScrollBar(Styles.scrollbar);
        scrollBar.screen = this;
        setTitle(title);
    }

    /**
     * The selector name of the screen type, such as "form".
     */
    protected abstract String getTypeName();

    public void setTitle(String title) {
        this.title = title;
        // A null title removes the title row. An existing title item is reused, and only its text
        // changes.
        if (title == null) {
            titleItem = null;
        } else if (titleItem == null) {
            titleItem = new LabelItem(null, title, Styles.title);
            titleItem.screen = this;
        } else {
            titleItem.setText(title);
        }
        relayout();
    }

    public String getTitle() {
        return title;
    }

    public void setStyle(Style style) {
        this.style = style;
        relayout();
    }

    /**
     * The items keep their own styles.
     */
    public void setStyleRecursive(Style style, boolean overwrite) {
        setStyle(style);
    }

    public void setPosition(int x, int y) {
        if (center != null) {
            center.setPosition(x, y);
        }
    }

    //
    // Showing and layout
    //

    /**
     * Records this screen as the current one, which RenderThread animates.
     */
    public void onShow() {
        Styles.currentCanvas = this;
        setActive(true);
        // Showing counts as an event, so RenderThread animates right after the screen appears.
        lastEventTime = System.currentTimeMillis();
        // The size is read only once. Later changes come through onResize.
        if (screenWidth == 0) {
            screenWidth = getScreenWidth();
            screenHeight = getScreenHeight();
        }
        // The attached checks keep an item from being attached twice when a screen is shown again.
        if (center != null && !center.attached) {
            center.attach();
        }
        Widget[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            if (!children[i].attached) {
                children[i].attach();
            }
        }
        refresh();
    }

    public void onHide() {
        setActive(false);
        // The menu is closed before the items are detached, so an open menu is detached too.
        closeMenu();
        if (center != null && center.attached) {
            center.detach();
        }
        Widget[] children = getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i].attached) {
                children[i].detach();
            }
        }
    }

    public void onResize(int width, int height) {
        // A resize to the same size causes no relayout.
        if (width != screenWidth || height != screenHeight) {
            screenWidth = width;
            screenHeight = height;
            if (center != null) {
                center.onResize(width, height);
            }
            relayout();
        }
    }

    /**
     * Lays the screen out again and repaints it.
     */
    public void refresh() {
        relayout();
    }

    public void relayout() {
        layoutValid = false;
        // Layout waits for the next paint. A hidden screen is only marked invalid and is laid out
        // when it is painted again.
        if (isShown()) {
            repaint();
        }
    }

    /**
     * An item changed its size.
     */
    public void invalidate() {
        relayout();
    }

    private void layoutScreen() {
        if (screenWidth == 0) {
            screenWidth = getScreenWidth();
            screenHeight = getScreenHeight();
        }
        // The style is looked up from the type name only when none was given.
        if (style == null) {
            style = Styles.styleForScreen(this);
        }
        int w = screenWidth;
        int h = screenHeight;
        paddingLeft = style.getPaddingLeft(w);
        paddingRight = style.getPaddingRight(w);
        paddingTop = style.getPaddingTop(w);
        paddingBottom = style.getPaddingBottom(w);
        availableWidth = w;
        totalHeight = w;
        layoutValid = true;

        int top = 0;
        if (titleItem != null) {
            top = titleItem.measureHeight(w, w, h);
        }
        menuBarHeight = layoutMenuBar(w, h);
        areaTop = top;
        // The content area is what the title and menu bar leave. For example, 320 high with a 30
        // title and a 40 bar leaves 250.
        areaHeight = h - top - menuBarHeight;
        contentY = 0;
        positionY = top;
        positionWidth = w;
        positionHeight = areaHeight;
        pageSize = areaHeight;
        layoutChildren(contentY, positionY, positionWidth, positionHeight, null);
    }

    /**
     * Lays the container out in the content area; positionY is its top. DockPanel passes the
     * container's scroll offset as y, and the container keeps its scroll itself.
     */
    protected void layoutChildren(int x, int y, int w, int h, ItemGroup2 keepOnBottom) {
        scrollBarWidth = 0;
        if (center == null) {
            return;
        }
        int width = w - paddingLeft - paddingRight;
        int height = h - paddingTop - paddingBottom;
        center.screen = this;
        center.setAvailableHeight(height);
        center.offsetX = x + paddingLeft;
        center.offsetY = positionY + paddingTop;
        center.measureHeight(width, width, height);
        // A scroll bar appears only when the content is taller than the area.
        if (scrollBar != null && center.getRequiredHeight() > height) {
            scrollBarWidth = scrollBar.fling(w, height, center.getRequiredHeight(),
                    center.scrollOffset, 0, 0, 0, 0);
            if (scrollBarWidth > 0) {
                width -= scrollBarWidth;
                // A narrower width can change the content's height, so it is measured again. There
                // is no third pass.
                center.measureHeight(width, width, height);
            }
        }
    }

    /**
     * The container's current scroll offset, 0 or negative.
     */
    protected int computeContentTop() {
        return center == null ? 0 : center.scrollOffset;
    }

    /**
     * The width the container loses to the screen padding and the scroll bar.
     */
    protected int getCenterPadding() {
        return paddingLeft + paddingRight + scrollBarWidth;
    }

    /**
     * Items outside the container that are shown with the screen.
     */
    protected Widget[] getChildren() {
        return new Widget[0];
    }

    /**
     * Called after the focused container was laid out again.
     */
    protected void onAction(ItemGroup2 group) {
    }

    //
    // Painting
    //

    /**
     * Paints the background, title, content, menu bar and open menu.
     */
    protected void paintScreen(Graphics g) {
        if (!layoutValid) {
            layoutScreen();
        }
        int w = screenWidth;
        int h = screenHeight;
        if (style.background != null) {
            style.background.draw(0, 0, w, h, g);
        } else {
            // With no background in the style, the screen is filled white.
            g.setColor(0xffffff);
            g.fillRect(0, 0, w, h);
        }
        if (style.border != null) {
            style.border.paint(0, 0, w, h, g);
        }
        if (titleItem != null) {
            titleItem.paint(0, 0, 0, w, g);
        }

        // The clip is saved and narrowed so scrolled content cannot draw over the title or menu
        // bar. It is restored before the menu bar is painted.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(0, areaTop, w, areaHeight);
        paint(g);
        g.setClip(clipX, clipY, clipWidth, clipHeight);

        paintMenuBar(w, h, g);
    }

    /**
     * Paints the content: the container and its scroll bar.
     */
    protected void paint(Graphics g) {
        if (center == null) {
            return;
        }
        center.paint(center.offsetX, center.offsetY, center.offsetX,
                center.offsetX + center.measuredWidth, g);
        if (scrollBarWidth > 0) {
            // The bar's position is recomputed from the current scroll offset before each paint.
            scrollBar.fling(screenWidth, center.maxScroll, center.getRequiredHeight(),
                    center.scrollOffset, 0, 0, 0, 0);
            int x = scrollBarX();
            scrollBar.paint(x, center.offsetY, x, x + scrollBarWidth, g);
        }
    }

    private int scrollBarX() {
        // The scroll bar sits at the right edge of the content area.
        return contentY + positionWidth - scrollBarWidth;
    }

    private int layoutMenuBar(int w, int h) {
        int height = 0;
        // While the menu is open, the bar shows new OK and cancel items in place of the commands.
        CommandMenu left = menuOpened ? new CommandMenu(Styles.component1, null, Styles.leftcommand) : leftItem;
        CommandMenu right = menuOpened ? new CommandMenu(Styles.component2, null, Styles.rightcommand) : rightItem;
        if (left != null) {
            left.screen = this;
            // Each soft-key item gets half the screen width.
            height = left.measureHeight(w / 2, w / 2, h);
        }
        if (right != null) {
            right.screen = this;
            height = Math.max(height, right.measureHeight(w / 2, w / 2, h));
        }
        barLeft = left;
        barRight = right;
        // Bar padding is added only when there is something to show.
        if (height > 0 && Styles.menubar != null) {
            height += Styles.menubar.getPaddingTop(w) + Styles.menubar.getPaddingBottom(w);
        }
        return height;
    }

    private void paintMenuBar(int w, int h, Graphics g) {
        if (menuOpened && menu != null) {
            menu.setAvailableHeight(areaHeight);
            menu.measureHeight(w, w, areaHeight);
            menu.offsetX = 0;
            // The menu's bottom sits on top of the menu bar. For example, h 320, bar 40 and menu
            // 100 give a top of 180.
            menu.offsetY = h - menuBarHeight - menu.measuredHeight;
            menu.paint(0, menu.offsetY, 0, menu.measuredWidth, g);
        }
        // With no commands there is no menu bar.
        if (menuBarHeight == 0) {
            return;
        }
        int y = h - menuBarHeight;
        Style bar = Styles.menubar;
        if (bar != null) {
            if (bar.background != null) {
                bar.background.draw(0, y, w, menuBarHeight, g);
            }
            y += bar.getPaddingTop(w);
        }
        if (barLeft != null) {
            barLeft.paint(0, y, 0, barLeft.measuredWidth, g);
        }
        if (barRight != null) {
            // The right item is aligned to the screen's right edge.
            int x = w - barRight.measuredWidth;
            barRight.paint(x, y, x, w, g);
        }
    }

    public void repaintRegion(int x, int y, int w, int h) {
        MainCanvas canvas = MainCanvas.getInstance();
        if (canvas != null && isShown()) {
            canvas.repaintRegion(x, y, w, h);
        }
    }

    public void repaintNow() {
        repaint();
    }

    /**
     * Paints the requested regions at once.
     */
    public void flush() {
        MainCanvas canvas = MainCanvas.getInstance();
        if (canvas != null) {
            canvas.serviceRepaints();
        }
    }

    /**
     * Animates the title, the items and the open menu; they add what must be repainted to clip.
     */
    public void update(long time, ClipRegion clip) {
        if (titleItem != null) {
            titleItem.onResponse(time, clip);
        }
        if (center != null) {
            center.onResponse(time, clip);
        }
        if (menuOpened && menu != null) {
            menu.onResponse(time, clip);
        }
    }

    //
    // Keys and pointer
    //

    private int getGameAction(int keyCode) {
        // An invalid key code throws IllegalArgumentException. It is treated as no game action
        // (0).
        try {
            return MainCanvas.getInstance().getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The left soft key fires the left command or opens the menu, the right one fires the right
     * command. Other keys go to the open menu or to the content.
     */
    public boolean onKeyPressed(int keyCode) {
        lastEventTime = System.currentTimeMillis();
        int gameAction = getGameAction(keyCode);
        MainCanvas canvas = MainCanvas.getInstance();
        // Remembers that this press was a soft key, so its release and repeats are consumed
        // without reaching the content.
        softKeyPressed = false;
        if (canvas.isLeftSoftKey(keyCode, gameAction)) {
            softKeyPressed = true;
            leftSoftKey();
            return true;
        }
        if (canvas.isRightSoftKey(keyCode, gameAction)) {
            softKeyPressed = true;
            rightSoftKey();
            return true;
        }
        boolean handled;
        if (menuOpened) {
            // While the menu is open, every other key goes to it and counts as handled.
            menu.handlePress(keyCode, gameAction);
            handled = true;
        } else {
            handled = handlePress(keyCode, gameAction);
        }
        repaint();
        return handled;
    }

    public boolean onKeyReleased(int keyCode) {
        if (softKeyPressed) {
            softKeyPressed = false;
            return true;
        }
        int gameAction = getGameAction(keyCode);
        boolean handled;
        if (menuOpened) {
            menu.onKey(keyCode, gameAction);
            handled = true;
        } else {
            handled = isFocusedAt(keyCode, gameAction);
        }
        repaint();
        return handled;
    }

    public boolean onKeyRepeated(int keyCode) {
        lastEventTime = System.currentTimeMillis();
        if (softKeyPressed) {
            return true;
        }
        int gameAction = getGameAction(keyCode);
        boolean handled;
        if (menuOpened) {
            handled = menu.dispatchPress(keyCode, gameAction);
        } else {
            handled = hitFocused(keyCode, gameAction);
        }
        repaint();
        return handled;
    }

    /**
     * A tap on the menu bar counts as a soft key; with the menu open a tap outside it closes it.
     */
    public boolean onPointerPressed(int x, int y) {
        lastEventTime = System.currentTimeMillis();
        softKeyPressed = false;
        // The bottom strip is the menu bar. The left half acts as the left soft key and the right
        // half as the right one.
        if (menuBarHeight > 0 && y >= screenHeight - menuBarHeight) {
            softKeyPressed = true;
            if (x < screenWidth / 2) {
                leftSoftKey();
            } else {
                rightSoftKey();
            }
            return true;
        }
        // A press on the scroll bar captures the pointer until release. Coordinates are made
        // relative to the bar's left edge and the container's top.
        if (!menuOpened && scrollBarWidth > 0 && scrollBar.onKeyUp(x - scrollBarX(), y - center.offsetY)) {
            scrollBarPressed = true;
            return true;
        }
        boolean handled;
        if (menuOpened) {
            // A tap outside the open menu closes it and is consumed.
            if (menu.contains(x - menu.offsetX, y - menu.offsetY)) {
                menu.onKeyUp(x - menu.offsetX, y - menu.offsetY);
            } else {
                closeMenu();
            }
            handled = true;
        } else {
            handled = selectAt(x, y);
        }
        repaint();
        return handled;
    }

    public boolean onPointerReleased(int x, int y) {
        if (softKeyPressed) {
            softKeyPressed = false;
            return true;
        }
        if (scrollBarPressed) {
            scrollBarPressed = false;
            scrollBar.onKeyDown(x - scrollBarX(), y - center.offsetY);
            return true;
        }
        boolean handled;
        if (menuOpened) {
            menu.onKeyDown(x - menu.offsetX, y - menu.offsetY);
            handled = true;
        } else {
            handled = selectPoint(x, y);
        }
        repaint();
        return handled;
    }

    public boolean onPointerDragged(int x, int y) {
        lastEventTime = System.currentTimeMillis();
        // Drags are ignored while a soft key is held or the menu is open.
        if (softKeyPressed || menuOpened) {
            return true;
        }
        if (scrollBarPressed) {
            scrollBar.acceptsPointer(x - scrollBarX(), y - center.offsetY);
            repaint();
            return true;
        }
        ClipRegion clip = new ClipRegion();
        boolean handled = dispatchKey(x, y, clip);
        if (clip.isContainsRegion()) {
            // Repaints only the area the drag changed, plus one pixel in each direction.
            repaintRegion(clip.getMinX(), clip.getMinY(), clip.getWidth() + 1, clip.getHeight() + 1);
        }
        return handled;
    }

    private void leftSoftKey() {
        if (menuOpened) {
            // The selected item is read before closeMenu detaches the menu.
            Widget item = menu.getSelectedItem();
            closeMenu();
            if (item instanceof CommandMenu) {
                handleCommand(((CommandMenu) item).command);
            }
        } else if (menu != null) {
            // The first left soft key opens the menu, and the next one fires the selected command.
            menuOpened = true;
            menu.screen = this;
            menu.attach();
            menu.resolveStyle(null, 0);
            relayout();
        } else if (leftCommand != null) {
            handleCommand(leftCommand);
        }
    }

    private void rightSoftKey() {
        if (menuOpened) {
            closeMenu();
        } else if (rightCommand != null) {
            handleCommand(rightCommand);
        }
    }

    private void closeMenu() {
        if (menuOpened) {
            menuOpened = false;
            // Puts back the menu style that opening the menu changed.
            menu.resetStyle(Styles.menu);
            menu.detach();
            relayout();
        }
    }

    /**
     * Key press.
     */
    protected boolean handlePress(int keyCode, int gameAction) {
        return center != null && center.handlePress(keyCode, gameAction);
    }

    /**
     * Key release.
     */
    protected boolean isFocusedAt(int keyCode, int gameAction) {
        return center != null && center.onKey(keyCode, gameAction);
    }

    /**
     * Key repeat.
     */
    protected boolean hitFocused(int keyCode, int gameAction) {
        return center != null && center.dispatchPress(keyCode, gameAction);
    }

    /**
     * Pointer press, in screen coordinates.
     */
    protected boolean selectAt(int x, int y) {
        return center != null && center.onKeyUp(x - center.offsetX, y - center.offsetY);
    }

    /**
     * Pointer release.
     */
    protected boolean selectPoint(int x, int y) {
        return center != null && center.onKeyDown(x - center.offsetX, y - center.offsetY);
    }

    /**
     * Pointer drag.
     */
    protected boolean dispatchKey(int x, int y, ClipRegion clip) {
        return center != null && center.handlePointer(x - center.offsetX, y - center.offsetY, clip);
    }

    public boolean isFireKey(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE;
    }

    public boolean isMenuKey(int keyCode, int gameAction) {
        MainCanvas canvas = MainCanvas.getInstance();
        return canvas.isLeftSoftKey(keyCode, gameAction) || canvas.isRightSoftKey(keyCode, gameAction);
    }

    /**
     * Keys that never type a character.
     */
    public boolean isReserved(int keyCode, int gameAction) {
        return MainCanvas.getInstance().isSystemKey(keyCode, gameAction);
    }

    public int keyCodeFor(int gameAction) {
        return MainCanvas.getInstance().getKeyCode(gameAction);
    }

    /**
     * The key's name; throws IllegalArgumentException for an unknown key.
     */
    public String keyToChar(int keyCode) {
        return MainCanvas.getInstance().getKeyName(keyCode);
    }

    /**
     * Keys reach the screen.
     */
    public boolean hasKeyboard() {
        return true;
    }

    //
    // Focus and scrolling
    //

    /**
     * The focused item of the container.
     */
    public Widget getFocusOwner() {
        return center == null ? null : center.focusedItem;
    }

    /**
     * Focuses the item and every container above it. A label focuses the item it labels.
     */
    public void moveFocus(Widget item, boolean force) {
        // Focusing a label focuses the item it labels instead.
        if (item.parent != null && item.parent.label == item) {
            item = item.parent;
        }
        ObjectList chain = new ObjectList();
        Widget w = item;
        // Collects the item and its ancestors below the root. w ends at the root.
        for (; w.parent != null; w = w.parent) {
            chain.add(w);
        }
        // Works from the root down, so each container focuses its child before the child focuses
        // its own.
        for (int i = chain.size(); --i >= 0; ) {
            Widget c = (Widget) chain.get(i);
            // A parent that is not an ItemGroup2 focuses nothing at that level.
            if (w instanceof ItemGroup2) {
                ItemGroup2 g = (ItemGroup2) w;
                g.focusChild(g.indexOf(c), c, 0, force);
            }
            w = c;
        }
    }

    public void scroll(int y, boolean smooth) {
        if (center != null) {
            center.scrollTo(y, smooth);
        }
    }

    public void scrollBy(int dy) {
        if (center != null) {
            center.scrollTo(center.getScrollPosition() + dy, true);
        }
    }

    //
    // Commands and listeners
    //

    public void setListener(ActionHandler2 listener) {
        this.listener = listener;
    }

    public ActionHandler2 getFallbackListener() {
        return listener;
    }

    /**
     * Told when an item's state changes, through focusControl.
     */
    public void setActionHandler(NavigationListener itemListener) {
        this.itemListener = itemListener;
    }

    public void focusControl(Widget item) {
        if (itemListener != null) {
            itemListener.onAction(item);
        }
    }

    public void addCommand(ActionCommand cmd) {
        // Adding a command that is already present does nothing.
        if (!commands.contains(cmd)) {
            commands.add(cmd);
            updateCommands();
        }
    }

    public void removeCommand(ActionCommand cmd) {
        // A command is removed from both the screen's own list and the focused item's list.
        boolean removed = commands.remove(cmd);
        if (itemCommands != null && itemCommands.remove(cmd)) {
            removed = true;
        }
        if (removed) {
            updateCommands();
        }
    }

    /**
     * Shows only the given commands until restoreCommands.
     */
    public void setCommands(ActionCommand[] cmds) {
        // Calls do not nest. Call restoreCommands before calling this again, because the saved
        // lists are replaced.
        savedCommands = commands;
        savedItemCommands = itemCommands;
        commands = new ObjectList();
        for (int i = 0; i < cmds.length; i++) {
            commands.add(cmds[i]);
        }
        itemCommands = null;
        updateCommands();
    }

    public void restoreCommands() {
        // Does nothing unless setCommands was called first.
        if (savedCommands != null) {
            commands = savedCommands;
            itemCommands = savedItemCommands;
            savedCommands = null;
            savedItemCommands = null;
            updateCommands();
        }
    }

    public void commandChanged(ActionCommand cmd) {
        updateCommands();
    }

    /**
     * Shows the commands of the focused item and its parents next to the screen's own.
     */
    protected void collectModified(ObjectList cmds, Widget item) {
        commandItem = item;
        itemCommands = new ObjectList();
        itemCommands.append2(cmds);
        updateCommands();
    }

    /**
     * Drops the commands of an item that lost focus.
     */
    public void unregisterControl(Widget item) {
        // Only the item whose commands are showing can clear them.
        if (item == commandItem) {
            commandItem = null;
            itemCommands = null;
            updateCommands();
        }
    }

    /**
     * The back, cancel or exit command with the lowest priority value goes on the right soft key,
     * the first of the others on the left one. More than one left command makes the left key open
     * a menu of them.
     */
    private void updateCommands() {
        ObjectList all = new ObjectList();
        // The screen's own commands come first, then the item's commands not already listed.
        all.append2(commands);
        if (itemCommands != null) {
            for (int i = 0; i < itemCommands.size(); i++) {
                Object cmd = itemCommands.get(i);
                if (!all.contains(cmd)) {
                    all.add(cmd);
                }
            }
        }
        ActionCommand right = null;
        ObjectList left = new ObjectList();
        for (int i = 0; i < all.size(); i++) {
            ActionCommand cmd = (ActionCommand) all.get(i);
            int type = cmd.getCommandType();
            // 2, 3 and 7 are the MIDP Command types BACK, CANCEL and EXIT. On equal priority the
            // first one found keeps the right key.
            if ((type == 2 || type == 3 || type == 7)
                    && (right == null || cmd.getPriority() < right.getPriority())) {
                if (right != null) {
                    // A displaced right command joins the left commands.
                    insertByPriority(left, right);
                }
                right = cmd;
            } else {
                insertByPriority(left, cmd);
            }
        }
        rightCommand = right;
        leftCommand = left.size() > 0 ? (ActionCommand) left.get(0) : null;
        // The menu is rebuilt, so an open menu is closed first.
        closeMenu();
        menu = null;
        // With a single left command there is no menu, and the key fires it directly.
        if (left.size() > 1) {
            menu = new ItemGroup2(true, Styles.menu);
            menu.screen = this;
            for (int i = 0; i < left.size(); i++) {
                menu.add(new CommandMenu((ActionCommand) left.get(i), null, Styles.menuitem));
            }
        }
        leftItem = leftCommand == null ? null : new CommandMenu(leftCommand, null, Styles.leftcommand);
        rightItem = rightCommand == null ? null : new CommandMenu(rightCommand, null, Styles.rightcommand);
        relayout();
    }

    private static void insertByPriority(ObjectList list, ActionCommand cmd) {
        int i = 0;
        // A lower priority value comes first. Equal priorities keep their insertion order:
        // inserting priority 3 into [1, 3, 3] goes to index 3.
        while (i < list.size() && ((ActionCommand) list.get(i)).getPriority() <= cmd.getPriority()) {
            i++;
        }
        list.insert(i, cmd);
    }

    /**
     * Delivers a command: to the focused item first, then to the command's or the screen's
     * listener.
     */
    public void handleCommand(ActionCommand cmd) {
        lastEventTime = System.currentTimeMillis();
        closeMenu();
        if (!handleEvent(cmd)) {
            // The command goes to a listener only when the focused item did not use it.
            cmd.dispatch(null, this);
        }
    }

    /**
     * Lets the focused item handle the command; true when it did.
     */
    protected boolean handleEvent(ActionCommand cmd) {
        return center != null && center.dispatchCommand(cmd);
    }
}
