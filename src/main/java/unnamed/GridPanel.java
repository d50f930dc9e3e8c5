package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of cells in equal-width columns, column 0 on the left. Each row is as high as its
 * tallest cell, or the row height when that is more. With a non-zero wrap mode one cell can be
 * selected and arrow keys move the selection; with wrap mode 0 the grid only shows its cells.
 */
public class GridPanel extends Widget
{

  /**
   * 0 means no cell selection. Cells are selectable when they are interactive.
   */
  protected int wrapMode = 1;
  protected int selectedColumn = -1;
  private int selectedRow = -1;
  private Widget selectedCell;
  private Style cellStyle;

  /**
   * The y where the cells start; a pointer above it is on the label.
   */
  protected int lastRow;
  protected int viewportWidth;
  /**
   * The width and height of a layout asked for while lockedLayout was set, so the owner can run it
   * once the lock is lifted; 0 when none is pending.
   */
  protected int pendingPosition;
  protected int pendingSize;

  private Object[][] cells;
  private int columns;
  private int rows;
  private int rowHeight;
  private int columnGap;
  private int rowGap;

  public GridPanel(int columns, int rows, Style style)
  {
    super(null, 0, 3, style);
    this.columns = columns;
    this.rows = rows;
    // Cells are stored row first, while the public methods take the column first.
    cells = new Object[rows][columns];
  }

  /**
   * A String becomes a label; a control is shown as it is.
   */
  public void setCell(int column, int row, Object value)
  {
    if (value instanceof String)
    {
      value = new LabelItem(null, (String) value);
    }
    // Replacing the selected cell stops it getting the keys. selectedRow and selectedColumn keep
    // their values, so arrows still move from that position.
    Object old = cells[row][column];
    if (old == selectedCell)
    {
      selectedCell = null;
    }
    // Only an attached widget is detached, so a cell is never detached twice.
    if (old instanceof Widget && ((Widget) old).attached)
    {
      ((Widget) old).detach();
    }
    cells[row][column] = value;
    if (value instanceof Widget)
    {
      Widget cell = (Widget) value;
      cell.parent = this;
      // A grid that is not attached yet attaches its cells later, in attach.
      if (attached)
      {
        cell.attach();
      }
    }
    invalidate();
  }

  public void setCell(int column, int row, Object value, Style style)
  {
    setCell(column, row, value);
    // For a String the style goes on the LabelItem made from it.
    if (style != null && cells[row][column] instanceof Widget)
    {
      ((Widget) cells[row][column]).applyStyle(style);
    }
  }

  public Object cellAt(int column, int row)
  {
    return cells[row][column];
  }

  public int getRowCount()
  {
    return rows;
  }

  public int getSelectedRow()
  {
    return selectedRow;
  }

  public int getSelectedColumn()
  {
    return selectedColumn;
  }

  public void setRowHeight(int height)
  {
    rowHeight = height;
  }

  /**
   * Mode 0 also makes the grid itself non-interactive, so focus passes it by.
   */
  public void setWrapMode(int mode)
  {
    wrapMode = mode;
    // Setting a non-zero mode later does not make the grid interactive again.
    if (mode == 0)
    {
      preferredWidth = 0;
    }
  }

  /**
   * Space between columns and between rows.
   */
  public void setSpacing(int column, int row)
  {
    columnGap = column;
    rowGap = row;
  }

  /**
   * Selects the cell, which gets its focus style; (-1, -1) clears the selection.
   */
  public void selectCell(int column, int row)
  {
    Widget old = selectedCell;
    // Only a cell that took the focus style gets its earlier style back.
    if (old != null && old.styled)
    {
      old.resetStyle(cellStyle);
    }
    selectedCell = null;
    selectedColumn = column;
    selectedRow = row;
    // The indexes are stored even for an empty or non-widget cell. Then no cell gets the keys.
    if (column >= 0 && row >= 0 && cells[row][column] instanceof Widget)
    {
      selectedCell = (Widget) cells[row][column];
      // Kept so the cell gets this style back when the selection leaves it.
      cellStyle = selectedCell.resolveStyle(null, 0);
    }
    repaint();
  }

  /**
   * Called after a key or pointer moved the selection away from the given cell.
   */
  protected void onSelectionMoved(int fromRow, int fromColumn, int keyAction)
  {
  }

  private boolean isSelectable(int column, int row)
  {
    Object cell = cells[row][column];
    return cell instanceof Widget && ((Widget) cell).preferredWidth != 0;
  }

  protected String getTypeName()
  {
    return "table";
  }

  /**
   * While lockedLayout is set the layout is only noted in pendingPosition and pendingSize.
   */
  protected void layoutSelf(int width, int parentWidth, int parentHeight)
  {
    if (lockedLayout)
    {
      // pendingSize takes parentHeight; parentWidth is not kept. The measured size stays that of
      // the last layout.
      pendingPosition = width;
      pendingSize = parentHeight;
      return;
    }
    // 0 marks that no layout is pending; pendingSize keeps its old value.
    pendingPosition = 0;
    super.layoutSelf(width, parentWidth, parentHeight);
  }

  protected void layoutChildren(int itemWidth, int maxWidth, int availHeight)
  {
    // The columns are equal, and the rounding remainder is left unused on the right: width 200, 3
    // columns and gap 10 give (200 - 20) / 3 = 60.
    int cellWidth = (itemWidth - (columns - 1) * columnGap) / columns;
    int y = 0;
    for (int row = 0; row < rows; row++)
    {
      int height = 0;
      // A row without any widget cell takes neither height nor a gap, even with a row height set.
      boolean filled = false;
      for (int column = 0; column < columns; column++)
      {
        Object value = cells[row][column];
        if (value instanceof Widget)
        {
          Widget cell = (Widget) value;
          cell.measureWidth(cellWidth, cellWidth, availHeight);
          cell.offsetX = column * (cellWidth + columnGap);
          cell.offsetY = y;
          height = Math.max(height, cell.measuredHeight);
          filled = true;
        }
      }
      if (filled)
      {
        y += Math.max(height, rowHeight) + rowGap;
      }
    }
    // The gap after the last row is taken back.
    if (y > 0)
    {
      y -= rowGap;
    }
    // As in ItemGroup2, contentHeight takes the content width and contentTextHeight its height.
    contentHeight = itemWidth;
    contentTextHeight = y;
    lastRow = innerY;
    viewportWidth = itemWidth;
  }

  protected void paintContents(int x, int y, int leftBorder, int rightBorder, Graphics g)
  {
    for (int row = 0; row < rows; row++)
    {
      for (int column = 0; column < columns; column++)
      {
        Object value = cells[row][column];
        if (value instanceof Widget)
        {
          Widget cell = (Widget) value;
          int cellX = x + cell.offsetX;
          // Every widget cell is painted, whatever the clip.
          cell.paint(cellX, y + cell.offsetY, cellX, cellX + cell.measuredWidth, g);
        }
      }
    }
  }

  /**
   * The selected cell gets the key first. Arrows then move the selection to the next selectable
   * cell in their direction; nothing selected yet selects the first one. false at the edge.
   */
  protected boolean handlePress(int keyCode, int gameAction)
  {
    Widget cell = selectedCell;
    if (cell != null && cell.handlePress(keyCode, gameAction))
    {
      return true;
    }
    // Canvas game actions: LEFT 2, RIGHT 5, UP 1, DOWN 6.
    int dc = gameAction == 2 ? -1 : gameAction == 5 ? 1 : 0;
    int dr = gameAction == 1 ? -1 : gameAction == 6 ? 1 : 0;
    if (wrapMode != 0 && (dc != 0 || dr != 0))
    {
      int fromRow = selectedRow;
      int fromColumn = selectedColumn;
      // With nothing selected, any arrow selects the first selectable cell in row order, whatever
      // its direction. onSelectionMoved then gets -1 for both indexes.
      if (fromRow < 0 || fromColumn < 0)
      {
        for (int row = 0; row < rows; row++)
        {
          for (int column = 0; column < columns; column++)
          {
            if (isSelectable(column, row))
            {
              selectCell(column, row);
              onSelectionMoved(fromRow, fromColumn, gameAction);
              return true;
            }
          }
        }
        return false;
      }
      int column = fromColumn + dc;
      int row = fromRow + dr;
      // The walk keeps to one row or column and passes over cells that can't be selected. It stops
      // at the grid's edge, so the key can be used elsewhere.
      while (column >= 0 && column < columns && row >= 0 && row < rows)
      {
        if (isSelectable(column, row))
        {
          selectCell(column, row);
          onSelectionMoved(fromRow, fromColumn, gameAction);
          return true;
        }
        column += dc;
        row += dr;
      }
      return false;
    }
    // Other keys, and every key in mode 0, get the control's own handling.
    return super.handlePress(keyCode, gameAction);
  }

  protected boolean onKey(int keyCode, int gameAction)
  {
    Widget cell = selectedCell;
    if (cell != null && cell.onKey(keyCode, gameAction))
    {
      return true;
    }
    return super.onKey(keyCode, gameAction);
  }

  /**
   * A pointer press selects the selectable cell under it and passes it on.
   */
  protected boolean onKeyUp(int x, int y)
  {
    // Pointer positions relative to the cells. The grid has no scroll to subtract.
    int cx = x - innerX;
    int cy = y - innerY;
    for (int row = 0; row < rows; row++)
    {
      for (int column = 0; column < columns; column++)
      {
        Object value = cells[row][column];
        if (value instanceof Widget && containsIn(cx, cy, (Widget) value))
        {
          Widget cell = (Widget) value;
          // A pointer on the cell already selected does not call onSelectionMoved again. 0 as the
          // key action marks a pointer move.
          if (wrapMode != 0 && cell.preferredWidth != 0 && cell != selectedCell)
          {
            int fromRow = selectedRow;
            int fromColumn = selectedColumn;
            selectCell(column, row);
            onSelectionMoved(fromRow, fromColumn, 0);
          }
          if (cell.onKeyUp(cx - cell.offsetX, cy - cell.offsetY))
          {
            return true;
          }
          // The first cell that holds the point decides; the cells after it are not checked.
          return super.onKeyUp(x, y);
        }
      }
    }
    return super.onKeyUp(x, y);
  }

  protected boolean onKeyDown(int x, int y)
  {
    Widget cell = selectedCell;
    // The release goes to the selected cell in its own coordinates, even when the pointer is no
    // longer over it.
    if (cell != null && cell.onKeyDown(x - innerX - cell.offsetX, y - innerY - cell.offsetY))
    {
      return true;
    }
    return super.onKeyDown(x, y);
  }

  public void onResponse(long time, ClipRegion clip)
  {
    super.onResponse(time, clip);
    for (int row = 0; row < rows; row++)
    {
      for (int column = 0; column < columns; column++)
      {
        if (cells[row][column] instanceof Widget)
        {
          ((Widget) cells[row][column]).onResponse(time, clip);
        }
      }
    }
  }

  protected void attach()
  {
    super.attach();
    for (int row = 0; row < rows; row++)
    {
      for (int column = 0; column < columns; column++)
      {
        if (cells[row][column] instanceof Widget)
        {
          ((Widget) cells[row][column]).attach();
        }
      }
    }
  }

  protected void detach()
  {
    super.detach();
    for (int row = 0; row < rows; row++)
    {
      for (int column = 0; column < columns; column++)
      {
        if (cells[row][column] instanceof Widget)
        {
          ((Widget) cells[row][column]).detach();
        }
      }
    }
  }
}
