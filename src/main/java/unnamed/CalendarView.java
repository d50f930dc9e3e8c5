package unnamed;

import java.util.Calendar;

/**
 * This control displays a calendar grid for date selection purposes.
 * The current system date can be overridden by specifying another initial date.
 */
public class CalendarView extends GridPanel {

  /**
   * Weekday value that lands in grid column 0; leadingBlanks subtracts it, so changing it shifts
   * every date in the grid and the order of dayNames must follow.
   */
  private static int firstDayOffset = 2;
  /**
   * Header labels for row 0, one per column; there must be exactly seven entries or the header and
   * the date rows disagree.
   */
  private static String dayNames = "M,T,W,T,F,S,S";
  /**
   * Indexed by ScreenArgs.getMonth() in populateGrid, so that value must run 0 to 11 for these
   * names to line up.
   */
  private static String monthNames = "January,February,March,April,May,June,July,August,September,October,November,December";
  
  /**
   * 0 puts the month title on this grid, 1 puts it on the owning screen, and any other value shows
   * no title.
   */
  private int titleMode;
  private Style dayStyle, outsideStyle, selectedStyle, blockedStyle;
  private ScreenArgs selectedDate;
  private ScreenArgs currentDate;
  private RuleMatcher eventSource;
  private boolean useRangeEvents;
  private ScreenFactory cellRenderer;
  private ScreenArgs gridStart;
  /**
   * When false, or when wrapMode is 0, onSelectionMoved sends the selection back to column 0 after
   * every move.
   */
  private boolean keepFocus = true;
  private boolean initialized;
  private DateRange dateRange;
  private ActionCommand highlightStyle;
  private boolean centerText = true;
  private boolean allowCancel;
  /**
   * Holds what ViewBridge.applyItem returned on entering month-selecting mode, so the label can be
   * restored when that mode ends.
   */
  private Style savedState;
  /**
   * True while the user steps whole months with no day selected; handlePress and onKeyDown take a
   * shorter path in this mode.
   */
  private boolean selecting;

  /**
   * Creates an empty calendar showing the current date with the default settings.
   */
  public CalendarView() {
    this(ScreenArgs.today(), null, null);
  }

  /**
   * Creates an empty calendar showing the current date with the preferred style.
   * @param style the calendar's preferred style
   */
  public CalendarView(Style style) {
    this(ScreenArgs.today(), null, style);
  }

  /**
   * Creates an empty calendar showing the specified date with the preferred style.
   * @param date the initial date.
   * @param eventSource object to retrieve event lists from; null for no events
   * @param style the calendar's preferred style
   */
  public CalendarView(ScreenArgs date, RuleMatcher eventSource, Style style) {
    // Seven columns for the weekdays and seven rows, a header row plus six week rows, enough for
    // any month.
    super(7, 7, style);
    this.eventSource = eventSource;
    this.currentDate = date;
    String[] dayNames = TextLayout2.split(CalendarView.dayNames, ',');
    for (int i = 0; i < dayNames.length; i++) {
      String name = dayNames[i];
      setCell(i, 0, (Object) new LabelItem(null, name));
    }
    // A copy, so that later month stepping moves selectedDate without changing the caller's date,
    // which stays as currentDate.
    selectedDate = new ScreenArgs(date);
    setRowHeight(10);
  }

  /**
   * Fills the calendar grid with date operables for the given date.
   * @param date the date to show in the grid.
   */
  protected  void populateGrid(ScreenArgs date) {
    // Keeps a reference to the argument, so a later in-place change to selectedDate also changes
    // the caller's object.
    selectedDate = date;
    // Stops relayout while all 42 date cells are replaced; it is cleared again before the
    // selection is restored.
    lockedLayout = true;
    initialized = true;
    // The selected row and column are read before the cells are replaced, so the same grid
    // position can be selected again afterwards.
    int row = getSelectedRow();
    int col = getSelectedColumn();
    int month = date.getMonth();
    int year = date.getYear();
    String title = TextLayout2.split(monthNames, ',')[month] + " " + year;
    if (titleMode == 0) {
      setLabel(title);
    }
    else if (titleMode == 1) {
      Canvas2 screen = getScreen();
      if (screen != null) {
        screen.setTitle(title);
      }
    }
    ScreenArgs pos = new ScreenArgs(date);
    pos.setDayOfMonth(1);
    // Steps back to the first day of the first week row, for example three days when the 1st is
    // shown in column 3.
    for (int i = leadingBlanks(pos.getWeekday()); i > 0; i--) {
      pos.addDays(-1);
    }
    gridStart = new ScreenArgs(pos);
    ScopeSet cellsByDay = null;
    Scope[] events = null;
    if (eventSource != null) {
      int numWeeks = getRowCount() - 1;
      // Six week rows give 43, one more day than the 42 cells the grid shows; the range end is
      // exclusive.
      int lastDay = 7 * numWeeks + 1;
      ScreenArgs endDate = new ScreenArgs(pos);
      endDate.addDays(lastDay);
      DateRange dateRange = new DateRange(pos, true, endDate, false);
      if (useRangeEvents) {
        cellsByDay = eventSource.dispatchEnabled(dateRange);
      }
      else {
        cellsByDay = eventSource.dispatch(dateRange);
      }
    }
    for (int y = 1; y < getRowCount(); y++) {
      for (int x = 0; x < 7; x++) {
        if (cellsByDay != null) {
          // events keeps the previous cell's value only when cellsByDay is null, and then it is
          // null anyway, so each cell gets its own list or none.
          events = cellsByDay.cellsFor(pos);
        }
        Widget cell = createCell(pos, date, currentDate, events, x, y);
        setCell(x, y, (Object) cell);
        pos.addDays(1);
      }
    }
    lockedLayout = false;
    // Row and column are -1 when nothing was selected; in that case today is selected, but only if
    // the new month is today's month.
    if (col != -1 && row != -1) {
      selectCell(col, row);
    }
    else if (!selecting && selectedDate.isSameMonth(currentDate)) {
      setSelectedDate(currentDate);
    }
    // Runs a layout that was held back while lockedLayout was set.
    if (pendingPosition != 0) {
      layoutSelf(pendingPosition, pendingPosition, pendingSize);
    }
    repaint();
  }

  /**
   * Creates an operable for the grid cell to be located in the specified position of
   * the grid that lays under the given selected date.
   * Subclasses should override this method instead of populateGrid to change the look of
   * the date cell.
   * @param cellDay the date of the cell.
   * @param currentMonth the current month. Dates not within this month should be
   * de-highlighted.
   * @param currentDate the current day, which needs highlighted.
   * @param scopes list of events associated with the particular cell.
   * @param x the cell X coordinate.
   * @param y the cell Y coordinate.
   * @return the operable for the cell.
   */
  protected Widget createCell(ScreenArgs cellDay, ScreenArgs currentMonth,
                               ScreenArgs currentDate, Scope[] scopes, int x, int y) {
    Widget cell;
    if (cellRenderer != null) {
      cell = cellRenderer.createForm(cellDay, currentMonth, currentDate, scopes, this);
    }
    else {
      cell = cellFor(cellDay, currentMonth, currentDate, scopes, this);
    }
    // Only cells in the shown month that have no default command yet get the highlight command, so
    // a command set by the renderer is kept.
    if (highlightStyle!=null && cellDay.isSameMonth(currentMonth)
            && cell.getDefaultCommand()==null)
    {
      cell.setDefaultCommand(highlightStyle);
    }
    // A preferred width of 0 hides dates outside the allowed range; handlePress then treats such
    // cells as not selectable.
    if (dateRange!=null && !dateRange.contains(cellDay, DateRange.MODE_DEFAULT)) {
      cell.setPreferredWidth(0);
    }
    return cell;
  }

  /**
   * Make a calendar cell for the given day and events.
   *@param cellDay the date number
   *@param currentMonth the current month to show
   *@param currentDate The current day, which needs highlighted
   *@param events Array of events for this day
   */
  public static Widget cellFor(ScreenArgs cellDay, ScreenArgs currentMonth,
                                ScreenArgs currentDate, Scope[] events, CalendarView grid)
  {
    LabelItem cell;
    boolean needBorder = false;
    // Days of a neighbouring month that fill the first and last rows; with no grid given they
    // always get a border.
    if (!cellDay.isSameMonth(currentMonth)) {
      cell = new LabelItem(null, Integer.toString(cellDay.getDay()));
      if (grid != null) {
        if (grid.dayStyle != null) {
          cell.applyStyle(grid.dayStyle);
        }
        needBorder = grid.centerText;
      }
      else {
        needBorder = true;
      }
    }
    else {
      if (cellDay.isSameDay(currentDate)) {
        cell = new LabelItem(null, Integer.toString(cellDay.getDay()),
                Styles.todayStyle);
        needBorder = true;
        if (grid != null && grid.selectedStyle != null) {
          cell.applyStyle(grid.selectedStyle);
        }
      }
      else {
        cell = new LabelItem(null, Integer.toString(cellDay.getDay()));
        needBorder = true;
        if (grid != null) {
          // Blocked days in the shown month take blockedStyle in place of outsideStyle; the two
          // are never both applied.
          if (grid.dateRange!=null && grid.blockedStyle!=null
                  && !grid.dateRange.contains(cellDay, DateRange.MODE_DEFAULT))
          {
            cell.applyStyle(grid.blockedStyle);
          }
          else if (grid.outsideStyle != null) {
            cell.applyStyle(grid.outsideStyle);
          }
        }
      }
    }
    // The width of 3 is set only when the cell needs a border and the grid wraps, or when no grid
    // is given.
    if (needBorder && (grid == null || grid.wrapMode != 0)) {
      cell.setPreferredWidth(3);
    }
    return cell;
  }

  /**
   * Returns the grid column in which the given day is shown.
   * @param cellDay the date number
   */
  public int weekdayIndex(ScreenArgs cellDay) {
    int dayOfWeek = cellDay.getWeekday();
    return leadingBlanks(dayOfWeek);
  }

  /**
   * Row of the given day in the grid, counting the header as row 0; it changes the argument for a
   * moment and then puts it back. Example: the 1st in column 5 gives (1 + 5 - 1) / 7 + 1 = 1, and
   * the 3rd gives (3 + 5 - 1) / 7 + 1 = 2.
   */
  public int weekCount(ScreenArgs cellDay) {
    int dayOfMonth = cellDay.getDay();
    cellDay.setDayOfMonth(1);
    int preceding = weekdayIndex(cellDay);
    cellDay.setDayOfMonth(dayOfMonth);
    return (dayOfMonth +  preceding - 1) / 7 + 1;
  }

  /**
   * Number of blank cells before the given weekday with the week starting at firstDayOffset; the
   * result is 0 to 6 for a weekday within 7 of it. With offset 2, weekday 1 gives 7 + 1 - 2 = 6.
   */
  private int leadingBlanks(int weekday) {
    return weekday >= firstDayOffset
            ? weekday - firstDayOffset : 7 +weekday - firstDayOffset;
  }

  protected boolean handlePress(int keyCode, int action) {
    if (selecting) {
      // In selecting mode, actions 2 and 5 step a month and action 6 leaves the mode, restoring
      // the label and selecting the 1st of the shown month.
      if (action == 2) {
        return selectPreviousDay();
      }
      else if (action == 5) {
        return selectNextDay();
      }
      else if (action == 6) {
        ViewBridge.appendItem(label, savedState);
        selecting = false;
        selectedDate.setDayOfMonth(1);
        setSelectedDate(selectedDate);
        return true;
      }
      return false;
    }
    boolean changed = super.handlePress(keyCode, action);
    if (!changed && hasPreferredWidth()) {
      if (action == 2 || action == 1) {
        // Going left from column 0 wraps to column 6 of the row above, but only if that cell is
        // visible; otherwise the grid moves to the previous month.
        if (action == 2 && getSelectedColumn() == 0) {
          int row = getSelectedRow();
          if (row > 1) {
            row--;
            int col = 6;
            Object cell = cellAt(col, row);
            if (cell instanceof Widget) {
              Widget ctrl = (Widget)cell;
              if (ctrl.hasPreferredWidth()) {
                selectCell(col, row);
                return true;
              }
            }
          }
        }
        // Action 1 starts month-selecting mode instead of moving, when allowCancel is set.
        if (allowCancel && action == 1) {
          savedState = ViewBridge.applyItem(label, 0, null);
          selecting = true;
          selectCell(-1, -1);
          return true;
        }
        return selectPreviousDay();
      }
      else if (action == 5 || action == 6) {
        // Going right from column 6 wraps to column 0 of the next row, with the same visibility
        // check.
        if (action == 5 && getSelectedColumn() == 6) {
          int row = getSelectedRow();
          if (row < 6) {
            row++;
            int col = 0;
            Object cell = cellAt(col, row);
            if (cell instanceof Widget) {
              Widget ctrl = (Widget)cell;
              if (ctrl.hasPreferredWidth()) {
                selectCell(col, row);
                return true;
              }
            }
          }
        }
        return selectNextDay();
      }
    }
    return changed;
  }

  /**
   * Moves the focus point of the grid to the next month
   */
  public boolean selectNextDay() {
    // With no range, selectedDate itself is changed in place; a range needs a copy so a refused
    // step leaves the selection as it was.
    ScreenArgs day;
    DateRange range = dateRange;
    if (range == null) {
      day = selectedDate;
    }
    else {
      day = new ScreenArgs(selectedDate);
    }
    day.addMonths(1);
    day.setDayOfMonth(1);
    if (range!=null && !range.contains(day, DateRange.MODE_DEFAULT)) {
      return false;
    }
    populateGrid(day);
    if (!selecting) {
      setSelectedDate(day);
    }
    return true;
  }

  /**
   * Moves the focus point of the grid to the previous month.
   */
  public boolean selectPreviousDay() {
    // The last day of the previous month is tested, so a range starting in mid-month still lets
    // the user go back to that month.
    ScreenArgs day;
    DateRange range = dateRange;
    if (range == null) {
      day = selectedDate;
    }
    else {
      day = new ScreenArgs(selectedDate);
    }
    day.addMonths(-1);
    if (range != null) {
      day.setDayOfMonth(day.getLengthOfMonth());
      if (!range.contains(day, DateRange.MODE_DEFAULT)) {
        return false;
      }
    }
    day.setDayOfMonth(1);
    populateGrid(day);
    if (!selecting) {
      // In the range's first month, the last day is selected, because the 1st may be before the
      // range start.
      if (range!=null && range.getStart().isSameMonth(day)) {
        day.setDayOfMonth(day.getLengthOfMonth());
      }
      setSelectedDate(day);
    }
    return true;
  }

  /**
   * Moves the focus point of the grid to the correct day.
   * @param day the day to move the focus point to.
   */
  public void setSelectedDate(ScreenArgs day) {
    // A date outside the range is moved to the nearest valid day: the start, or the day after it
    // if the start is exclusive, for dates in or after the start month, and the end, or the day
    // before it, otherwise.
    if (dateRange != null && !dateRange.contains(day, DateRange.MODE_DEFAULT)) {
      if (day.isSameMonth(dateRange.getStart())
              || day.isOnOrAfter(dateRange.getStart(), DateRange.MODE_DEFAULT))
      {
        day.setTo(dateRange.getStart());
        if (!dateRange.isStartInclusive()) {
          day.addDays(1);
        }
      }
      else {
        day.setTo(dateRange.getEnd());
        if (!dateRange.isEndInclusive()) {
          day.addDays(-1);
        }
      }
    }
    // Before the first populateGrid the date is only stored, and it also becomes currentDate.
    if (initialized) {
      if (!day.isSameMonth(selectedDate)) {
        populateGrid(day);
      }
      int x = weekdayIndex(day);
      int y = weekCount(day);
      selectCell(x, y);
    }
    else {
      currentDate = day;
      selectedDate = new ScreenArgs(day);
    }
  }

  protected boolean onKeyDown(int x, int y) {
    if (hasPreferredWidth() && y <= lastRow && y >= 0) {
      // A tap on the left half of the viewport steps back a month and one on the right half steps
      // forward; taps further right fall through.
      if (x <= viewportWidth / 2) {
        selectPreviousDay();
        return true;
      }
      else if (x <= viewportWidth) {
        selectNextDay();
        return true;
      }
    }
    else if (selecting) {
      ViewBridge.appendItem(label, savedState);
      selecting = false;
      selectedDate.setDayOfMonth(1);
      setSelectedDate(selectedDate);
    }
    return super.onKeyDown(x, y);
  }
  
  /**
   * Returns the date for the cell at the given row and column.
   * @param row the row number.
   * @param column the column number.
   */
  public ScreenArgs dateAt(int row, int column) {
    // Works the grid start out from currentDate before the grid has been filled. Row here counts
    // week rows only, without the header.
    if (gridStart == null) {
      ScreenArgs pos = new ScreenArgs(currentDate);
      pos.setDayOfMonth(1);
      for (int i = leadingBlanks(pos.getWeekday()); i > 0; i--) {
        pos.addDays(-1);
      }
      gridStart = new ScreenArgs(pos);
    }
    ScreenArgs cellDate = new ScreenArgs(gridStart);
    cellDate.addDays(row * 7 + column);
    return cellDate;
  }
  
  /**
   * Returns the calendar object for the cell at the given row and column.
   * @param row the row number.
   * @param column the column number.
   */
  public Calendar calendarAt(int row, int column) {
    ScreenArgs date = dateAt(row, column);
    return date.toCalendar();
  }

  /**
   * Returns the calendar object for the currently selected cell.
   */
  public Calendar selectedCalendar() {
    int col = getSelectedColumn();
    // Subtracts 1 for the header row, because dateAt counts week rows from 0.
    int row = getSelectedRow() - 1;
    return calendarAt(row, col);
  }

  protected void onSelectionMoved(int fromRow, int fromColumn, int keyAction) {
    // The first selection move fills the grid lazily.
    if (!initialized) {
      populateGrid(selectedDate);
    }
    super.onSelectionMoved(fromRow, fromColumn, keyAction);
    if (!keepFocus || wrapMode == 0) {
      selectedColumn = 0;
    }
  }

  public void applyStyle(Style style) {
    super.applyStyle(style);
  }
  
}
