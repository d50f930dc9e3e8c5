package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Container control. Children are stacked top to bottom, or placed in rows of cells when the style
 * gives a column count (key 4) and column widths (key 5: "equal" or "70%,30%"). At most one child
 * holds focus; arrow keys move it, and a container with an available height scrolls to keep the
 * focused child in view.
 */
public class ItemGroup2 extends Widget
{

  /**
   * Set by a screen once one of its commands has reached it; cleared when that screen is built.
   */
  public static boolean commandHandled;

  protected ObjectList items = new ObjectList();
  protected int focusedIndex = -1;
  protected Widget focusedItem;

  /**
   * The y offset of the children, 0 or negative. getAbsoluteY adds it for every child.
   */
  public int scrollOffset;
  /**
   * Index of the first child that is at least partly visible, -1 when none is.
   */
  public int scrollPosition = -1;
  /**
   * The gap between two children, which a hidden child gives back together with its height.
   */
  public int scrollPadding;
  /**
   * The available height. A positive value puts the container in scroll mode: it measures at most
   * this high and scrolls its children.
   */
  public int maxScroll;

  /**
   * When set, the container focuses pendingFocusIndex (or its first focusable child) on the next
   * layout that finds one.
   */
  protected boolean refocusPending;
  protected int pendingFocusIndex = -1;
  /**
   * Set while a popup keeps keys to itself: at the first or last child the key is used up instead
   * of being passed on.
   */
  public boolean selectionLocked;
  /**
   * A pointer press in scroll mode may drag the children. pressY holds the scroll offset at the
   * press, so the release can tell a drag from a tap.
   */
  protected boolean dragEnabled;
  protected int pressY;
  private int lastPointerY;
  /**
   * The child under the last pointer press, the press in this container (a container without a
   * parent moves with its screen's layout, so its offset is added), and the press in that child as
   * it was laid out then.
   */
  private Widget pressedItem;
  private int pressedX, pressedY, pressItemX, pressItemY;

  /**
   * The scroll being moved to. scrollOffset follows it, at once or frame by frame.
   */
  private int scrollTarget;
  private int requiredHeight;
  private int itemWidth;
  private int itemHeight;
  /**
   * null with a single column. Kept so layoutChild can find a child's cell width.
   */
  private int[] columnWidths;
  private Style itemStyle;

  public ItemGroup2(boolean focusFirst)
  {
    this(null, focusFirst, null, -1);
  }

  public ItemGroup2(boolean focusFirst, Style style)
  {
    this(null, focusFirst, style, -1);
  }

  /**
   * A height of -1 or 0 means no available height, so the container never scrolls.
   */
  public ItemGroup2(String label, boolean focusFirst, Style style, int height)
  {
    super(label, 0, 0, style);
    refocusPending = focusFirst;
    maxScroll = height;
  }

  public void add(Widget item)
  {
    add(items.size(), item);
  }

  /**
   * An interactive child makes the container interactive, so that focus can reach it.
   */
  public void add(int index, Widget item)
  {
    item.parent = this;
    items.insert(index, item);
    // Inserting at or before the focused child moves its index along; -1 stays -1.
    if (focusedIndex >= index)
    {
      focusedIndex++;
    }
    // preferredWidth 1 only marks the container as interactive. Removing the child never clears
    // it.
    if (item.preferredWidth != 0 && preferredWidth == 0)
    {
      preferredWidth = 1;
    }
    if (attached)
    {
      item.attach();
    }
    invalidate();
  }

  /**
   * Adds the item in the style given. A container keeps its own style, and so its columns: it is
   * added inside a container of the style given, which lends it the look of a header or an
   * alternate row.
   */
  public void addStyled(Widget item, Style style)
  {
    if (style != null && item instanceof ItemGroup2)
    {
      ItemGroup2 frame = new ItemGroup2(false, style);
      frame.add(item);
      item = frame;
    }
    else if (style != null)
    {
      item.applyStyle(style);
    }
    add(item);
  }

  public void addLabel(String text)
  {
    addLabel(text, null);
  }

  public void addLabel(String text, Style style)
  {
    add(new LabelItem(null, text, style));
  }

  /**
   * Replaces the child at index and returns the old one. Focus stays on the index. Setting the
   * index just past the last child appends the item, which is how rows are filled.
   */
  public Widget setAt(int index, Widget item)
  {
    // An index equal to the size appends through add.
    if (index == items.size())
    {
      add(item);
      return null;
    }
    Widget old = (Widget) items.set(index, item);
    item.parent = this;
    if (old != null)
    {
      if (old.attached)
      {
        old.detach();
      }
      // focusedItem is cleared first, so focusChild does not reset the style of the child just
      // removed. The replacement gets focus even if it is not focusable.
      if (old == focusedItem)
      {
        focusedItem = null;
        focusChild(index, item, 0, true);
      }
    }
    if (attached)
    {
      item.attach();
    }
    invalidate();
    return old;
  }

  public boolean remove(Widget item)
  {
    int index = items.indexOf(item);
    if (index == -1)
    {
      return false;
    }
    removeItem(index);
    return true;
  }

  /**
   * Removing the focused child leaves nothing focused; focus indexes after it move up by one.
   */
  public Widget removeItem(int index)
  {
    Widget item = (Widget) items.removeAt(index);
    if (item == focusedItem)
    {
      if (item.styled)
      {
        item.resetStyle(itemStyle);
      }
      focusedItem = null;
      focusedIndex = -1;
    }
    else if (focusedIndex > index)
    {
      focusedIndex--;
    }
    if (item.attached)
    {
      item.detach();
    }
    invalidate();
    return item;
  }

  public void reset()
  {
    // Removing from the end means no index after the removed child has to shift.
    while (items.size() > 0)
    {
      removeItem(items.size() - 1);
    }
    // refocusPending is not set again, so nothing is focused after a reset unless it is asked for.
    scrollOffset = scrollTarget = 0;
    scrollPosition = -1;
  }

  public int size()
  {
    return items.size();
  }

  public Widget getChild(int index)
  {
    return (Widget) items.get(index);
  }

  public Widget[] getItems()
  {
    Widget[] result = new Widget[items.size()];
    items.toArray(result);
    return result;
  }

  public int indexOf(Widget item)
  {
    return items.indexOf(item);
  }

  /**
   * The focused child, or null.
   */
  public Widget getSelectedItem()
  {
    return focusedItem;
  }

  public int getSelectedIndex()
  {
    return focusedIndex;
  }

  /**
   * -1 takes focus away from every child.
   */
  public void focusChild(int index)
  {
    Widget item = null;
    // An index out of range clears the focus, like -1.
    if (index >= 0 && index < items.size())
    {
      item = (Widget) items.get(index);
    }
    focusChild(index, item, 0, false);
  }

  /**
   * Moves focus to item, the child at index, entering it from direction (a game action, 0 for
   * none). The old child gets back the style it had before focus. Unless force is set, focusing
   * the child that already has focus does nothing.
   */
  public void focusChild(int index, Widget item, int direction, boolean force)
  {
    Widget old = focusedItem;
    if (old == item && !force)
    {
      return;
    }
    // Only a child that took the focus style gets its earlier style back.
    if (old != null && old.styled)
    {
      old.resetStyle(itemStyle);
    }
    focusedItem = item;
    focusedIndex = item == null ? -1 : index;
    if (item != null)
    {
      // A container without the keys records the focus but leaves the child's style as it is.
      if (hasKeys())
      {
        itemStyle = item.resolveStyle(null, direction);
      }
      // Scrolling the child into view needs an attached container.
      if (isAttached())
      {
        attachItem(item);
      }
    }
    repaint();
  }

  /**
   * Whether the keys reach this container: it is focused, or it is the group of its screen that
   * has them. Only then is its focused child drawn focused.
   */
  private boolean hasKeys()
  {
    // A nested or focused container answers by its own focus. Only a top-level one asks its
    // screen, and with no screen it has the keys.
    if (styled || parent != null)
    {
      return styled;
    }
    Canvas2 screen = getScreen();
    return screen == null || (screen instanceof DockPanel ? ((DockPanel) screen).focused : screen.center) == this;
  }

  public void setRefocusPending(boolean refocus)
  {
    refocusPending = refocus;
  }

  public boolean isScrollMode()
  {
    return maxScroll > 0;
  }

  public void setAvailableHeight(int height)
  {
    maxScroll = height;
  }

  /**
   * The full height of the children, which in scroll mode may exceed measuredHeight.
   */
  public int getRequiredHeight()
  {
    return requiredHeight;
  }

  public int getScrollPosition()
  {
    return scrollTarget;
  }

  public void setScrollPosition(int y)
  {
    // No clamping here, unlike scrollTo.
    scrollOffset = scrollTarget = y;
    updateScrollPosition();
  }

  /**
   * Scrolls the children to y, kept between the bottom of the content and 0. A smooth scroll is
   * carried out step by step in onResponse.
   */
  public void scrollTo(int y, boolean smooth)
  {
    if (isScrollMode())
    {
      // The lowest scroll shows the end of the content: maxScroll 100 and content 300 give -200.
      // Content shorter than maxScroll gives a positive min, which the check below turns into 0.
      int min = maxScroll - requiredHeight;
      if (y < min)
      {
        y = min;
      }
    }
    if (y > 0)
    {
      y = 0;
    }
    scrollTarget = y;
    if (!smooth)
    {
      scrollOffset = y;
    }
    updateScrollPosition();
    repaint();
  }

  /**
   * Scrolls just enough to show the band from y to y + height, given relative to the content
   * origin. A band taller than the available height shows its top.
   */
  public void scrollTo(int y, int height, boolean smooth)
  {
    int target = scrollTarget;
    y += innerY;
    // In view coordinates the band starts at y + target. A bottom past maxScroll moves it up, then
    // a top above 0 moves it down, and the second wins. maxScroll 100, y 150, height 30 and target
    // 0 give -80, which shows rows 70 to 100.
    if (y + height + target > maxScroll)
    {
      target = maxScroll - y - height;
    }
    if (y + target < 0)
    {
      target = -y;
    }
    scrollTo(target, smooth);
  }

  /**
   * Brings the child, or the area it marked with savedScroll, scrollDelta, scrollStart and
   * scrollEnd, into view. A container that does not scroll marks that area on itself and asks
   * its parent.
   */
  protected void attachItem(Widget item)
  {
    int x, y, width, height;
    // -9999 marks that the child set no area.
    if (item.savedScroll != -9999)
    {
      x = item.offsetX + item.innerX + item.savedScroll;
      y = item.offsetY + item.innerY + item.scrollDelta;
      width = item.scrollStart;
      height = item.scrollEnd;
    }
    else
    {
      x = item.offsetX;
      y = item.offsetY;
      width = item.measuredWidth;
      height = item.measuredHeight;
    }
    if (isScrollMode())
    {
      // A scrolling container ends the request here; the containers above it are not asked.
      scrollTo(y, height, true);
    }
    else if (parent instanceof ItemGroup2)
    {
      // The area is in this container's coordinates. The parent converts it with this container's
      // offset and inner origin.
      savedScroll = x;
      scrollDelta = y;
      scrollStart = width;
      scrollEnd = height;
      ((ItemGroup2) parent).attachItem(this);
    }
  }

  public boolean isIndexVisible(int index)
  {
    Widget item = (Widget) items.get(index);
    // Top is in this container's coordinates, scroll included. Without scroll mode, only whether
    // the child reaches below the top is tested.
    int top = innerY + scrollOffset + item.offsetY;
    return !item.hidden && top + item.measuredHeight > 0 && (!isScrollMode() || top < maxScroll);
  }

  private void updateScrollPosition()
  {
    int first = -1;
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      // A child of height 0 never counts as the first visible one.
      if (isIndexVisible(i) && ((Widget) items.get(i)).measuredHeight > 0)
      {
        first = i;
        break;
      }
    }
    scrollPosition = first;
  }

  protected String getTypeName()
  {
    return "container";
  }

  protected int getColumnCount()
  {
    Integer columns = style == null ? null : style.getInteger(4);
    // A missing key or a count below 1 gives one column.
    if (columns == null || columns.intValue() < 1)
    {
      return 1;
    }
    return columns.intValue();
  }

  /**
   * Key 5 gives each column a share of the width, as a percentage or in pixels. Columns it does
   * not name, or all of them with "equal", split what is left evenly.
   */
  private int[] getColumnWidths(int width, int columns)
  {
    int[] widths = new int[columns];
    String spec = style == null ? null : style.getString(5);
    int given = 0;
    int used = 0;
    // "70%,30%" at width 200 gives 140 and 60. Entries past the column count are ignored; one that
    // is not a number throws NumberFormatException.
    if (spec != null && !"equal".equals(spec))
    {
      int start = 0;
      while (given < columns && start < spec.length())
      {
        int end = spec.indexOf(',', start);
        if (end == -1)
        {
          end = spec.length();
        }
        String part = spec.substring(start, end).trim();
        int w;
        if (part.endsWith("%"))
        {
          w = Integer.parseInt(part.substring(0, part.length() - 1).trim()) * width / 100;
        }
        else
        {
          w = Integer.parseInt(part);
        }
        widths[given++] = w;
        used += w;
        start = end + 1;
      }
    }
    // The remaining columns share what is left: 3 columns with "50%" at width 300 give 150, 75 and
    // 75. When every column is named this loop does not run, so it never divides by 0.
    for (int i = given; i < columns; i++)
    {
      widths[i] = (width - used) / (columns - given);
    }
    return widths;
  }

  /**
   * Lays the children out one below the other, innerSpacing apart, or row by row in columns.
   * Hidden children measure 0 by 0 and take no gap.
   */
  protected void layoutChildren(int itemWidth, int maxWidth, int availHeight)
  {
    this.itemWidth = itemWidth;
    this.itemHeight = availHeight;
    scrollPadding = innerSpacing;
    int count = items.size();
    int columns = getColumnCount();
    columnWidths = columns > 1 ? getColumnWidths(itemWidth, columns) : null;
    int width = 0;
    int y = 0;
    int x = 0;
    int column = 0;
    int rowHeight = 0;
    for (int i = 0; i < count; i++)
    {
      Widget item = (Widget) items.get(i);
      // column goes back to 0 at each row, so children fill the rows left to right in order.
      int cellWidth = columnWidths == null ? itemWidth : columnWidths[column];
      item.measureWidth(cellWidth, cellWidth, availHeight);
      item.offsetX = x;
      // A centred item narrower than its cell sits in the cell's middle, where its label above it
      // is placed too.
      if (columnWidths != null && item.isHorizontalCenter() && item.measuredWidth < cellWidth)
      {
        item.offsetX += (cellWidth - item.measuredWidth) / 2;
      }
      item.offsetY = y;
      if (item.measuredHeight > rowHeight)
      {
        rowHeight = item.measuredHeight;
      }
      // Stacked, the width is that of the widest child. In columns it is the sum of the cell
      // widths of the widest row.
      if (columnWidths == null)
      {
        width = Math.max(width, item.measuredWidth);
      }
      else
      {
        x += cellWidth;
        width = Math.max(width, x);
      }
      // The last child closes its row even when the row has fewer cells than columns. A row whose
      // children are all 0 high adds no gap.
      if (++column == columns || i == count - 1)
      {
        if (rowHeight > 0)
        {
          y += rowHeight + innerSpacing;
        }
        column = 0;
        x = 0;
        rowHeight = 0;
      }
    }
    if (y > 0)
    {
      y -= innerSpacing;
    }
    // contentHeight takes the content width and contentTextHeight its height.
    contentHeight = width;
    contentTextHeight = y;

    if (refocusPending)
    {
      int index = pendingFocusIndex;
      // pendingFocusIndex is tried first but never cleared. With no focusable child,
      // refocusPending stays set and the next layout tries again.
      if (index < 0 || index >= count || ((Widget) items.get(index)).preferredWidth == 0)
      {
        index = nextFocusable(-1, 1);
      }
      if (index != -1)
      {
        refocusPending = false;
        focusChild(index, (Widget) items.get(index), 0, true);
      }
    }
  }

  /**
   * In scroll mode the container measures at most maxScroll high, and the scroll is kept within
   * the new content height.
   */
  protected void layoutSelf(int width, int parentWidth, int parentHeight)
  {
    super.layoutSelf(width, parentWidth, parentHeight);
    // Taken before the clip to maxScroll, so it keeps the full content height.
    requiredHeight = measuredHeight;
    if (isScrollMode())
    {
      if (measuredHeight > maxScroll)
      {
        // The inner height shrinks by the same amount, so it matches the clipped height.
        innerHeight -= measuredHeight - maxScroll;
        measuredHeight = maxScroll;
      }
      // Content that shrank pulls the scroll back, so no blank space is left under it: maxScroll
      // 100 and content 250 give a lowest scroll of -150. Content that fits gives 0.
      int min = Math.min(0, maxScroll - requiredHeight);
      if (scrollTarget < min)
      {
        scrollOffset = scrollTarget = min;
      }
    }
    updateScrollPosition();
  }

  /**
   * Lays out one child again at the width its cell was given by the last layout.
   */
  public void layoutChild(Widget item)
  {
    int width = itemWidth;
    if (columnWidths != null)
    {
      // In columns, a child's cell is its index modulo the column count: index 4 of 3 columns is
      // column 1.
      width = columnWidths[items.indexOf(item) % columnWidths.length];
    }
    item.layoutSelf(width, width, itemHeight);
  }

  /**
   * Paints the children that meet the clip, shifted by the scroll. In scroll mode the paint is
   * clipped to the available height.
   */
  protected void paintContents(int x, int y, int leftBorder, int rightBorder, Graphics g)
  {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    if (isScrollMode())
    {
      // clipRect only narrows the current clip, here to maxScroll rows from the container's top.
      // The old clip is put back at the end.
      g.clipRect(clipX, y - innerY, clipWidth, maxScroll);
    }
    int top = g.getClipY();
    int bottom = top + g.getClipHeight();
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      Widget item = (Widget) items.get(i);
      if (item.hidden)
      {
        continue;
      }
      int itemX = x + item.offsetX;
      int itemY = y + scrollOffset + item.offsetY;
      // Children outside the clip are skipped, but a child that is not attached is painted
      // wherever it lies.
      if (itemY < bottom && itemY + item.measuredHeight > top || !item.isAttached())
      {
        item.paint(itemX, itemY, itemX, itemX + item.measuredWidth, g);
      }
    }
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }

  /**
   * The first focusable child after from in steps of step, or -1.
   */
  private int nextFocusable(int from, int step)
  {
    int count = items.size();
    // from -1 with step 1 starts at 0; from size with step -1 starts at the last child.
    for (int i = from + step; i >= 0 && i < count; i += step)
    {
      if (((Widget) items.get(i)).preferredWidth != 0)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Whether the game action moves focus between the children: up and down always, left and
   * right only between columns.
   */
  protected boolean blocksKey(int keyCode, int gameAction)
  {
    // Left and right are not taken in a single column, so the focused child or a parent can use
    // them.
    return gameAction == 1 || gameAction == 6 ||
            (gameAction == 2 || gameAction == 5) && getColumnCount() > 1;
  }

  /**
   * The focused child gets the key first. Otherwise an arrow moves focus to the next focusable
   * child, or in scroll mode scrolls half a page while that child is still out of view. At the
   * last child the focus policy may hand focus elsewhere.
   */
  protected boolean handlePress(int keyCode, int gameAction)
  {
    Widget item = focusedItem;
    if (item != null && item.handlePress(keyCode, gameAction))
    {
      // The key may have changed the child, so it is brought into view again.
      attachItem(item);
      return true;
    }
    if (blocksKey(keyCode, gameAction))
    {
      boolean forward = gameAction == 6 || gameAction == 5;
      // Up and down move by a row's worth of children: with 3 columns, down from index 4 goes to
      // 7.
      int step = gameAction == 1 || gameAction == 6 ? getColumnCount() : 1;
      int from = focusedIndex;
      if (from == -1)
      {
        // With nothing focused the search starts one step outside the list. The first step then
        // lands on the first child going forward and on the last going back.
        from = forward ? -step : items.size() - 1 + step;
      }
      int index = nextFocusable(from, forward ? step : -step);
      // Each key scrolls half the available height.
      int page = maxScroll / 2;
      if (isScrollMode())
      {
        // Measured against scrollTarget, not scrollOffset, so presses made during a smooth scroll
        // add up.
        int top = index == -1 ? 0 : innerY + scrollTarget + getChild(index).offsetY;
        // Going forward, the view scrolls instead of moving focus when the next child is still
        // below the view, or when there is no next child but content remains below. Going back is
        // the mirror of this.
        if (forward && (index == -1 ? scrollTarget > maxScroll - requiredHeight : top >= maxScroll))
        {
          scrollTo(scrollTarget - page, true);
          return true;
        }
        if (!forward &&
                (index == -1 ? scrollTarget < 0 : top + getChild(index).measuredHeight <= 0))
        {
          scrollTo(scrollTarget + page, true);
          return true;
        }
      }
      if (index != -1)
      {
        focusChild(index, getChild(index), gameAction, false);
        return true;
      }
      // At the end of a top-level container, the key is refused when allowsFocus refuses it.
      if (parent == null && !allowsFocus(gameAction))
      {
        return false;
      }
      // A locked popup uses up the key instead of letting focus leave it.
      if (selectionLocked)
      {
        return true;
      }
    }
    return super.handlePress(keyCode, gameAction);
  }

  protected boolean onKey(int keyCode, int gameAction)
  {
    Widget item = focusedItem;
    if (item != null && item.onKey(keyCode, gameAction))
    {
      return true;
    }
    return super.onKey(keyCode, gameAction);
  }

  /**
   * Focus follows focusable children when the container gains focus: the child focused before,
   * else pendingFocusIndex, else the first one (the last one when entered upwards or leftwards).
   * A container that passes the focus on keeps its own style: the child is drawn focused, not the
   * whole container. One without a focusable child takes the focus style itself.
   */
  protected Style resolveStyle(Style style, int direction)
  {
    Widget item = focusedItem;
    int index = pendingFocusIndex;
    // A stored pendingFocusIndex is used only when it names a focusable child. Otherwise up or
    // left (1 or 2) enters at the last focusable child, and any other direction at the first.
    if (item == null && (index < 0 || index >= items.size() || getChild(index).preferredWidth == 0))
    {
      index = direction == 1 || direction == 2 ?
              nextFocusable(items.size(), -1) : nextFocusable(-1, 1);
    }
    if (item == null && index == -1)
    {
      // With no focusable child, the container is styled like any other control.
      return super.resolveStyle(style, direction);
    }
    // The container's own style is returned as the one to restore, since it is not replaced here.
    Style old = this.style == null ? Styles.emptyStyle : this.style;
    styled = true;
    if (item == null)
    {
      // The child is entered from the same direction as the container.
      focusChild(index, getChild(index), direction, true);
    }
    else if (!item.styled)
    {
      // A child that kept focus but lost its style gets it again, and its earlier style is stored
      // for resetStyle.
      itemStyle = item.resolveStyle(null, direction);
    }
    return old;
  }

  /**
   * Losing focus takes the focus style off the focused child too; it keeps its index.
   */
  protected void resetStyle(Style style)
  {
    super.resetStyle(style);
    Widget item = focusedItem;
    if (item != null && item.styled)
    {
      item.resetStyle(itemStyle);
    }
  }

  protected boolean dispatchCommand(ActionCommand c)
  {
    Widget item = focusedItem;
    if (item != null && item.dispatchCommand(c))
    {
      return true;
    }
    return super.dispatchCommand(c);
  }

  private Widget childAt(int x, int y)
  {
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      Widget item = (Widget) items.get(i);
      if (!item.hidden && containsIn(x, y, item))
      {
        return item;
      }
    }
    return null;
  }

  /**
   * A pointer press focuses the focusable child under it and passes it on.
   */
  protected boolean onKeyUp(int x, int y)
  {
    // pressY records the scroll at the press, and lastPointerY the start point for the drag
    // deltas.
    pressY = scrollOffset;
    lastPointerY = y;
    dragEnabled = isScrollMode();
    int cx = x - innerX;
    // cy takes off the scroll, so children are found in content coordinates.
    int cy = y - innerY - scrollOffset;
    Widget item = childAt(cx, cy);
    pressedItem = item;
    if (item != null)
    {
      pressedX = x + (parent == null ? offsetX : 0);
      pressedY = y + (parent == null ? offsetY : 0);
      pressItemX = cx - item.offsetX;
      pressItemY = cy - item.offsetY;
      // The child is focused before it gets the press, so it handles the press as the focused
      // child.
      if (item.preferredWidth != 0 && item != focusedItem)
      {
        focusChild(items.indexOf(item), item, 0, false);
      }
      if (item.onKeyUp(cx - item.offsetX, cy - item.offsetY))
      {
        return true;
      }
    }
    return super.onKeyUp(x, y);
  }

  /**
   * A release that ends a drag of more than 20 pixels is used up by the drag.
   */
  protected boolean handleTouch(int x, int y)
  {
    // A press at scroll -40 and a release at -65 differ by 25, so the release counts as a drag.
    boolean dragged = dragEnabled && Math.abs(scrollOffset - pressY) > 20;
    dragEnabled = false;
    return dragged;
  }

  protected boolean onKeyDown(int x, int y)
  {
    Widget pressed = pressedItem;
    // Cleared so only this release uses the press position.
    pressedItem = null;
    if (handleTouch(x, y))
    {
      return true;
    }
    Widget item = focusedItem;
    // The child under the press takes the release as it lay at the press, moved as the pointer
    // moved, however the press's focus change has laid it out since: a tap acts on the child it
    // landed on.
    int movedX = x + (parent == null ? offsetX : 0) - pressedX;
    int movedY = y + (parent == null ? offsetY : 0) - pressedY;
    // A focused child that was not the one pressed gets the release in its current coordinates.
    if (item != null && item.onKeyDown(item == pressed ? pressItemX + movedX : x - innerX - item.offsetX,
            item == pressed ? pressItemY + movedY : y - innerY - scrollOffset - item.offsetY))
    {
      return true;
    }
    return super.onKeyDown(x, y);
  }

  /**
   * A drag scrolls the children in scroll mode; otherwise the focused child gets it.
   */
  protected boolean handlePointer(int x, int y, ClipRegion clip)
  {
    if (dragEnabled)
    {
      // dy is the move since the last pointer event. scrollTo clamps it and moves at once.
      int dy = y - lastPointerY;
      lastPointerY = y;
      if (dy != 0)
      {
        scrollTo(scrollOffset + dy, false);
        addClip(clip);
      }
      // While dragging, every move is used up and the focused child gets none.
      return true;
    }
    Widget item = focusedItem;
    if (item != null &&
            item.handlePointer(x - innerX - item.offsetX, y - innerY - scrollOffset - item.offsetY,
                    clip))
    {
      return true;
    }
    return super.handlePointer(x, y, clip);
  }

  /**
   * Each frame moves a smooth scroll half of the way that is left, and animates the children.
   */
  public void onResponse(long time, ClipRegion clip)
  {
    super.onResponse(time, clip);
    if (scrollOffset != scrollTarget)
    {
      // Halving truncates toward 0: from 0 to -100 the scroll goes -50, -75, -87 and on. When half
      // of what is left truncates to 0, the rest is taken in one step.
      int step = (scrollTarget - scrollOffset) / 2;
      if (step == 0)
      {
        step = scrollTarget - scrollOffset;
      }
      scrollOffset += step;
      updateScrollPosition();
      addClip(clip);
    }
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      ((Widget) items.get(i)).onResponse(time, clip);
    }
  }

  protected void attach()
  {
    super.attach();
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      ((Widget) items.get(i)).attach();
    }
  }

  protected void detach()
  {
    super.detach();
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      ((Widget) items.get(i)).detach();
    }
  }

  public void onResize(int width, int height)
  {
    super.onResize(width, height);
    int count = items.size();
    for (int i = 0; i < count; i++)
    {
      ((Widget) items.get(i)).onResize(width, height);
    }
  }
}
