/*
 * Base class for controls drawn with MIDP lcdui Graphics. It holds style-derived spacing, an
 * optional label, two icons, background, border, decoration, commands and focus state. A style is
 * stored first and applied lazily: applyStyle and then applyStyleValues copy its values into
 * fields. layoutSelf turns a parent size into measuredWidth, measuredHeight and the inner offsets,
 * and paint draws decorations, label, icons and then contents, either through the element or the
 * subclass's paintContents. The visible flag, written by setDirty and read by isAttached, is true
 * only after a completed layout; invalidate clears it up the parent chain so the next paint or
 * measure lays out again. Positions are relative to the parent, and getAbsoluteX and getAbsoluteY
 * add up offsets along the chain.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Acts as a ResponseListener through onResponse, which forwards each event and clip region to the
 * label, background, border, decoration and element, in that order.
 */
public abstract class Widget implements ResponseListener
{

  /**
   * One list shared by every instance; requestRepaint clears and refills it on each call, so its
   * contents last only until the next requestRepaint from any control.
   */
  private static final ObjectList SHARED_REPAINT;

  /**
   * Bit flags read by setStyleFlags and the is* tests: bits 0x3 choose horizontal alignment, 0x30
   * vertical and icon alignment, 0x800 wrapping; 0x100, 0x200, 0x1000 and 0x2000 have their own
   * tests below.
   */
  protected int styleFlags;
  protected CommandListener2 commandListener;
  /**
   * Run by onKey when a focused control gets a fire key; setDefaultCommand also puts it in
   * commands.
   */
  protected ActionCommand defaultCommand;

  protected int contentX;
  protected int contentY;
  /**
   * The four constraints are resolved against a width to give pixel limits; applyStyleValues only
   * overwrites them when the style supplies a value, so a style without them keeps the earlier
   * ones.
   */
  protected Painter minWidthConstraint;
  protected Painter minHeightConstraint;
  protected Painter maxWidthConstraint;
  protected Painter maxHeightConstraint;

  /**
   * True only after layoutSelf has finished; setDirty(false) clears it. paint, measureWidth and
   * measureHeight lay out again while it is false, and repaint uses it to choose between its own
   * region and the whole screen.
   */
  boolean visible;

  /**
   * Stays as given once setBackground is called, because applyStyle then stops replacing it from
   * the style.
   */
  public Widget2 background;
  protected Decoration border;
  protected Style style;
  /**
   * Only the control that owns a canvas sets this; getScreen walks up the parents to the first
   * non-null one.
   */
  protected Canvas2 screen;

  /**
   * Outer size, including margins, borders, padding, icon widths and the label when it is beside
   * or above the content.
   */
  public int measuredWidth;
  public int measuredHeight;

  protected int paddingLeft;
  protected int paddingRight;
  protected int paddingTop;
  protected int paddingBottom;
  protected int innerSpacing;
  protected int iconSpacing;

  protected int marginLeft;
  protected int marginTop;
  protected int marginRight;
  protected int marginBottom;

  /**
   * Holds the content extent along x: layoutSelf stores the content width here and caps it against
   * widths, while contentTextHeight holds the extent along y.
   */
  protected int contentHeight;
  protected int contentTextHeight;
  /**
   * layoutSelf stores the horizontal content limit in availableHeight and the remaining vertical
   * space in availableWidth; containsText caps the hit width with availableHeight.
   */
  protected int availableHeight;
  protected int availableWidth;

  /**
   * innerWidth and innerHeight are the box inside the margins that paint hands to the decorations;
   * innerX and innerY are the content origin relative to the control, past margin, border,
   * padding, icon and a side label.
   */
  protected int innerWidth;
  protected int innerHeight;
  protected int innerX;
  protected int innerY;
  /**
   * A non-zero value is the focusable test in handlePress and onKey; addCommand raises 0 to 1, and
   * setShown saves it and sets it to 0 while hidden.
   */
  public int preferredWidth;

  protected ObjectList commands;
  /**
   * -9999 marks "no saved scroll". setShown only adjusts scrollDelta on controls in the parent
   * chain whose savedScroll differs from this value.
   */
  protected int savedScroll = -9999;
  /**
   * setShown moves this by the shown or hidden control's measuredHeight on ancestors that have a
   * saved scroll.
   */
  protected int scrollDelta;
  protected int scrollStart;
  protected int scrollEnd;
  /**
   * Position relative to the parent's inner origin; getAbsoluteX and getAbsoluteY add the parents'
   * offsets and inner offsets to it.
   */
  public int offsetX;
  public int offsetY;
  /**
   * Set by resolveStyle and cleared by resetStyle; addCommand, removeCommand and setDefaultCommand
   * only notify the screen while it is true.
   */
  public boolean styled;
  /**
   * Set by resolveStyle; the next onKeyDown clears it and calls onFocusChanged once.
   */
  protected boolean resetPending;

  /**
   * Path of the icon that is loaded now; applyStyleValues reloads only when the style gives a
   * different path. Width and height are cached for layout.
   */
  private String iconPath;
  private int iconWidth;
  private int iconHeight;

  private Image iconImage;

  private String secondaryPath;
  private int secondaryWidth;
  private int secondaryHeight;
  private Image secondaryImage;
  /**
   * Written only by setStyleFlags: bits 0x3 both set give horizontalAlignRight, 0x2 without 0x1
   * gives horizontalAlignCenter.
   */
  protected boolean horizontalAlignCenter;
  protected boolean horizontalAlignRight;
  /**
   * Style handed to the label; style key 3 replaces it.
   */
  protected Style defaultStyle = Styles.defaultStyle;

  /**
   * Child label whose parent is this control; labelFirst is true when it sits left of the content
   * in one row and false when it is stacked above.
   */
  protected LabelItem label;
  protected boolean labelFirst;
  private boolean fitWidth;

  protected String typeName;

  /**
   * focusStyle comes from style key 1 and is what getEffectiveStyle returns; focusedStyle comes
   * from key 292 and is what requestFocus applies.
   */
  protected Style focusStyle;

  protected boolean focused;
  private Style styleBeforeFocus;
  private Style focusedStyle;

  /**
   * When true, paint draws decorations over the whole box inside the margins, and getContentX and
   * getContentY return just the margins.
   */
  protected boolean absolutePosition;
  /**
   * Mirrors flag 0x800; layoutSelf then widens measuredWidth to fill the row.
   */
  protected boolean wrapEnabled;

  /**
   * Comes from style key 304 and is painted first in paint, over the box inside the margins.
   */
  protected Decoration decoration;
  /**
   * Resolved in addFocusClip without a null check, so it must be set whenever that method gets
   * this control's decoration as its border.
   */
  protected Painter focusPainter;
  /**
   * Extra vertical shift for decoration painting; resetStyle sets it back to 0.
   */
  protected int extraOffset;
  /**
   * When set, it takes over layout, painting of contents, background and border, spacing, and part
   * of key and pointer handling; its owner points back to this control.
   */
  protected BaseElement element;

  /**
   * True only while resolveStyle runs its applyStyle call.
   */
  protected boolean applyingStyle;
  protected boolean packedFlag;

  /**
   * Set by setShown: layoutSelf then gives a 0 by 0 size, and paint and repaint return at once.
   */
  protected boolean hidden;
  /**
   * Kept by setShown while hidden: the preferredWidth to restore and the last measuredHeight for
   * scroll correction when shown again.
   */
  private int savedPreferredWidth;
  private int savedHeight;
  /**
   * Set by attach and cleared by detach; style changes only run the lifecycle calls on background,
   * border, decoration and element while it is true.
   */
  protected boolean attached;
  /**
   * Created on the first setProperty, so getProperty returns null until then.
   */
  private ChainedHashMap properties;
  /**
   * Tried first by notifyAction; if it throws, notifyAction falls through to focusing the control.
   */
  private NavigationListener exceptionHandler;
  /**
   * Style key 360; when false, layoutSelf gives no content size and paint draws no contents.
   */
  protected boolean visibleInParent = true;
  protected Widget parent;
  /**
   * True once applyStyle has run for the current style; layoutSelf, attach, getEffectiveStyle and
   * resolveStyle apply a stored style lazily while it is false.
   */
  protected boolean styleApplied;
  /**
   * Style key 383; layoutSelf then takes the label width out of the content limits when the label
   * is narrower than 90% of the parent width.
   */
  protected boolean shrinkToFit;
  /**
   * Parent size last passed to layoutSelf; measureWidth and measureHeight reuse the result while
   * these match and the control is laid out.
   */
  protected int layoutWidth;
  protected int layoutHeight;
  /**
   * While true, repaint does nothing.
   */
  protected boolean lockedLayout;
  /**
   * Set by setBackground so that applyStyle keeps the explicit background and skips the lifecycle
   * swap.
   */
  private boolean backgroundExplicit;
  private boolean borderExplicit;
  /**
   * Consulted by allowsFocus; without one the question goes to the parent.
   */
  private KeyHandler focusPolicy;

  protected Widget()
  {
    this(null, 0, 0, null);
  }

  protected Widget(Style style)
  {
    this(null, 0, 0, style);
  }

  protected Widget(String label, int styleFlags)
  {
    this(label, styleFlags, 0, null);
  }

  /**
   * Only stores the style; applying it waits until layout, attach or another lazy path, and
   * styleApplied stays false until then. The alignment booleans are not derived from styleFlags
   * here.
   */
  protected Widget(String label, int styleFlags, int preferredWidth, Style style)
  {
    this.style = style;
    this.styleFlags = styleFlags;
    this.preferredWidth = preferredWidth;
    if (label != null && label.length() != 0)
    {
      // Runs before any style is applied, so the label gets defaultStyle; the control is not laid
      // out yet, so setLabel only stores the text.
      setLabel(label);
    }

    if (style == null)
    {
      this.styleFlags = styleFlags;
    }
    else
    {
      this.style = style;
      styleApplied = false;
    }
  }

  public void setLabel(String text)
  {
    if (label == null)
    {

      // The label is created once and only its text changes later, which keeps its parent link and
      // attach state.
      label = new LabelItem(null, text, defaultStyle);
      label.parent = this;

      // Attaching the new label matches the lifecycle state of a control that is already attached.
      if (attached)
      {
        label.attach();
      }
    }
    else
    {
      // Same text, including null for both, returns early and causes no relayout or repaint.
      if (text == null && label.getText() == null || text != null && text.equals(label.getText()))
      {
        return;
      }
      label.setText(text);
    }
    // Changing the label changes layout, so a laid-out control is marked for relayout and
    // repainted.
    if (isAttached())
    {
      setDirty(false);
      repaint();
    }
  }

  public String getLabel()
  {
    if (label == null)
    {
      return null;
    }

    return label.getText();
  }

  public void setStyleFlags(int styleFlags)
  {
    if (styleFlags != this.styleFlags)
    {
      this.styleFlags = styleFlags;
      // Example: flags 0x3 give horizontalAlignRight true and horizontalAlignCenter false, 0x2
      // gives center true, and 0x1 or 0x0 gives both false.
      if ((styleFlags & 0x3) == 0x3)
      {
        horizontalAlignRight = true;
        horizontalAlignCenter = false;
      }
      else
      {
        horizontalAlignRight = false;
        if ((styleFlags & 0x2) == 0x2)
        {
          horizontalAlignCenter = true;
        }
        else
        {
          horizontalAlignCenter = false;
        }
      }

      if ((styleFlags & 0x800) == 0x800)
      {
        wrapEnabled = true;
      }
      else
      {
        wrapEnabled = false;
      }

      // A laid-out control must lay out again. Otherwise an unapplied style is applied now;
      // applyStyle sets styleFlags from the style, so the requested flags are set again afterwards
      // to win over them.
      if (isAttached())
      {
        setDirty(false);
        repaint();
      }
      else if (!styleApplied && style != null)
      {
        applyStyle(style);
        // The recursion ends because applyStyle has already set styleApplied.
        setStyleFlags(styleFlags);
      }
    }
  }

  public int getPreferredWidth()
  {
    return preferredWidth;
  }

  public void setPreferredWidth(int i)
  {
    preferredWidth = i;
  }

  public Style getStyle()
  {
    return style;
  }

  public void setBackground(Widget2 background)
  {
    // Marking the background explicit stops later applyStyle calls from replacing it.
    backgroundExplicit = true;
    this.background = background;
    if (this.background != null)
    {
      this.background.setParent(this);
    }
  }

  public void applyStyle(Style style)
  {
    // Set first so that setStyleFlags, called below, does not apply the style again.
    styleApplied = true;
    this.style = style;

    // The empty style's flags are skipped, so the current flags stay.
    if (style != Styles.emptyStyle)
    {
      setStyleFlags(style.flags);
    }

    // While attached, the outgoing background, border and decoration get the call that detach
    // sends, and the incoming ones get the call that attach sends, so each object sees a matched
    // lifecycle.
    if (attached)
    {
      if (background != style.background && !backgroundExplicit)
      {
        if (background != null)
        {
          background.onHide();
        }
        if (style.background != null)
        {
          style.background.onDestroy();
        }
      }
      if (border != style.border && !backgroundExplicit)
      {
        if (border != null)
        {
          border.onShow();
        }
        if (style.border != null)
        {
          style.border.onHide();
        }
      }
    }

    // do not override explicit settings if style changed
    if (!backgroundExplicit)
    {
      background = style.background;
    }
    if (!borderExplicit)
    {
      border = style.border;
    }

    // Optional keys such as 360, 1, 292 and 383 only override when present, so a style without
    // them leaves the earlier values in place.
    Boolean visible = style.getBoolean(360);
    if (visible != null)
    {
      visibleInParent = visible.booleanValue();
    }

    // Key 3 is the style for the label; without it the current defaultStyle stays, falling back to
    // Styles.defaultStyle.
    Style defaultChild = (Style) style.getValue(3);
    if (defaultChild != null)
    {
      defaultStyle = defaultChild;
    }
    else if (defaultStyle == null)
    {
      defaultStyle = Styles.defaultStyle;
    }
    if (label != null)
    {
      label.applyStyle(defaultStyle);
    }

    Style focusStyle = (Style) style.getValue(1);
    if (focusStyle != null)
    {
      this.focusStyle = focusStyle;
    }

    Style focusedStyle = (Style) style.getValue(292);
    if (focusedStyle != null)
    {
      this.focusedStyle = focusedStyle;
    }

    Decoration decoration = (Decoration) style.getValue(304);
    if (attached && this.decoration != decoration)
    {
      if (this.decoration != null)
      {
        this.decoration.onShow();
      }
      if (decoration != null)
      {
        decoration.onHide();
      }
    }
    // The decoration is replaced even when the new style has none, unlike the optional keys.
    this.decoration = decoration;

    BaseElement element = (BaseElement) style.getValue(39);
    // The style's element only tells which class to use; updateElement keeps the current instance
    // when it is of the same class.
    if (element != null && element.accepts(this, style))
    {
      this.element = updateElement(element, style);
    }

    // The element is refreshed on every applyStyle, even when this style supplied no element.
    if (this.element != null)
    {
      this.element.refreshState(style);
    }

    Boolean scaleToFit = style.getBoolean(383);
    if (scaleToFit != null)
    {
      shrinkToFit = scaleToFit.booleanValue();
    }

    // With polish set, the margin and padding part of applyStyleValues is skipped and icons
    // missing from the style are removed.
    applyStyleValues(style, true);
    // Any style change forces a new layout on the next paint or measure.
    setDirty(false);
  }

  protected BaseElement updateElement(BaseElement element, Style style)
  {
    // A new instance is made by reflection through Class.newInstance, so element classes need an
    // accessible no-argument constructor; on any exception the current element, possibly null, is
    // returned.
    if (this.element == null || this.element.getClass() != element.getClass())
    {
      try
      {
        BaseElement newEl = (BaseElement) element.getClass().newInstance();
        newEl.owner = this;

        if (attached)
        {
          if (this.element != null)
          {
            this.element.onHide();
          }
          // While attached, the old element is hidden and the new one gets its attach-time call.
          newEl.onUpdate();
        }
        return newEl;
      }
      catch (Exception e)
      {
      }
    }
    return this.element;
  }

  public void applyStyleValues(Style style, boolean polish)
  {
    // Margins and padding from the negative keys are resolved against layoutWidth only when polish
    // is false and the control is laid out.
    if (!polish && isAttached())
    {
      // Key 32713 sets all four margins and the side keys override it. Example: 32713 resolving to
      // 4 and -2 to 8 give marginLeft 8 and the other three 4.
      Painter generalMargin = (Painter) style.getValue(32713);
      if (generalMargin != null)
      {
        int m = generalMargin.resolve(layoutWidth);
        marginLeft = m;
        marginRight = m;
        marginTop = m;
        marginBottom = m;
      }
      generalMargin = (Painter) style.getValue(-2);
      if (generalMargin != null)
      {
        marginLeft = generalMargin.resolve(layoutWidth);
      }
      generalMargin = (Painter) style.getValue(-3);
      if (generalMargin != null)
      {
        marginRight = generalMargin.resolve(layoutWidth);
      }
      generalMargin = (Painter) style.getValue(-4);
      if (generalMargin != null)
      {
        marginTop = generalMargin.resolve(layoutWidth);
      }
      generalMargin = (Painter) style.getValue(-5);
      if (generalMargin != null)
      {
        marginBottom = generalMargin.resolve(layoutWidth);
      }

      // Key -6 sets left, right and top padding and both spacings to one value; paddingBottom only
      // comes from key -10.
      Painter generalPadding = (Painter) style.getValue(-6);
      if (generalPadding != null)
      {
        int p = generalPadding.resolve(layoutWidth);
        paddingLeft = p;
        paddingRight = p;
        paddingTop = p;
        iconSpacing = innerSpacing = p;
      }

      generalPadding = (Painter) style.getValue(-7);
      if (generalPadding != null)
      {
        paddingLeft = generalPadding.resolve(layoutWidth);
      }
      generalPadding = (Painter) style.getValue(-8);
      if (generalPadding != null)
      {
        paddingRight = generalPadding.resolve(layoutWidth);
      }
      generalPadding = (Painter) style.getValue(-9);
      if (generalPadding != null)
      {
        paddingTop = generalPadding.resolve(layoutWidth);
      }
      generalPadding = (Painter) style.getValue(-10);
      if (generalPadding != null)
      {
        paddingBottom = generalPadding.resolve(layoutWidth);
      }
      generalPadding = (Painter) style.getValue(-11);
      if (generalPadding != null)
      {
        iconSpacing = generalPadding.resolve(layoutWidth);
      }
      generalPadding = (Painter) style.getValue(-12);
      if (generalPadding != null)
      {
        innerSpacing = generalPadding.resolve(layoutWidth);
      }
    }

    String iconPathUpdate = style.getString(190);
    if (iconPathUpdate != null)
    {
      // The image loads only when the path changes; its size is cached for layout and painting.
      if (!iconPathUpdate.equals(iconPath))
      {
        try
        {
          iconImage = Styles.loadImage(iconPathUpdate, null, true);
          iconImage = IconRegistry.asImage(iconImage);
          iconWidth = iconImage.getWidth();
          iconHeight = iconImage.getHeight();
        }
        catch (IOException e)
        {
          // A failed load clears the icon, but the new path is still stored below, so a later call
          // with the same path does not try loading again.
          iconPath = null;
          iconImage = null;
          iconWidth = 0;
          iconHeight = 0;
        }
      }
      iconPath = iconPathUpdate;
    }
    else if (polish)
    {
      iconImage = null;
      iconWidth = 0;
      iconHeight = 0;
      iconPath = iconPathUpdate;
    }

    String secondaryIcon = style.getString(191);
    if (secondaryIcon != null)
    {
      // Same rules as the main icon, for key 191 and the secondary icon.
      if (!secondaryIcon.equals(secondaryPath))
      {
        try
        {
          secondaryImage = Styles.loadImage(secondaryIcon, null, true);
          secondaryImage = IconRegistry.asImage(secondaryImage);
          secondaryWidth = secondaryImage.getWidth();
          secondaryHeight = secondaryImage.getHeight();
        }
        catch (IOException e)
        {
          secondaryPath = null;
          secondaryWidth = 0;
          secondaryHeight = 0;
          secondaryImage = null;
        }
      }
      secondaryPath = secondaryIcon;
    }
    else if (polish)
    {
      secondaryWidth = 0;
      secondaryHeight = 0;
      secondaryImage = null;
      secondaryPath = secondaryIcon;
    }

    // Keys 58, 59, 144 and 145 only replace a constraint when present; none of them clears an old
    // one.
    Painter minWidth = (Painter) style.getValue(58);
    if (minWidth != null)
    {
      minWidthConstraint = minWidth;
    }

    Painter maxWidth = (Painter) style.getValue(59);
    if (maxWidth != null)
    {
      maxWidthConstraint = maxWidth;
    }

    Painter minHeight = (Painter) style.getValue(144);
    if (minHeight != null)
    {
      minHeightConstraint = minHeight;
    }

    Painter maxHeight = (Painter) style.getValue(145);
    if (maxHeight != null)
    {
      this.maxHeightConstraint = maxHeight;
    }

    Boolean absolute = style.getBoolean(132);
    if (absolute != null)
    {
      absolutePosition = absolute.booleanValue();
    }

    // Key 311 shows or hides the control through setShown, which can set hidden during a layout.
    Boolean shown = style.getBoolean(311);
    if (shown != null)
    {
      setShown(shown.booleanValue());
    }

    if (!polish && isAttached())
    {
    }
  }

  public int measureWidth(int v, int width, int height)
  {
    // The first argument is the width layoutSelf lays out in; only the parent size is compared, so
    // a call that changes only the first argument gets the cached result.
    if (!isAttached() || layoutWidth != width || layoutHeight != height)
    {
      layoutSelf(v, width, height);
    }
    return measuredWidth;
  }

  public int measureHeight(int v, int width, int height)
  {
    if (!isAttached() || layoutWidth != width || layoutHeight != height)
    {
      layoutSelf(v, width, height);
    }
    return measuredHeight;
  }

  public void addCommand(ActionCommand cmp)
  {
    addCommand(cmp, null);
  }

  /**
   * Duplicate commands are ignored. Adding a command makes preferredWidth non-zero, which
   * handlePress and onKey use as their focusable test. While hidden, the saved value is set
   * instead, and setShown restores it when shown.
   */
  public void addCommand(ActionCommand cmp, Style style)
  {
    // The list is created on the first command.
    if (commands == null)
    {
      commands = new ObjectList();
    }
    if (!commands.contains(cmp))
    {
      commands.add(cmp);
      if (hidden)
      {
        // While hidden, the saved value is raised instead, so setShown restores a focusable
        // control.
        if (savedPreferredWidth == 0)
        {
          savedPreferredWidth = 1;
        }
      }
      else
      {
        if (preferredWidth == 0)
        {
          preferredWidth = 1;
        }
      }
      // requestRepaint gathers the commands of this control and its ancestors and passes them to
      // the screen.
      if (styled)
      {
        requestRepaint();
      }
      if (visible)
      {
        repaint();
      }
    }
  }

  public void removeCommand(ActionCommand cmp)
  {
    if (commands != null)
    {
      // The default command is cleared even if it is not in the list.
      if (cmp == defaultCommand)
      {
        defaultCommand = null;
      }
      // The screen is told only when the command was really in the list and the control is styled.
      if (commands.remove(cmp))
      {
        if (styled)
        {
          Canvas2 screen = getScreen();
          if (screen != null)
          {
            screen.removeCommand(cmp);
          }
        }
        if (visible)
        {
          repaint();
        }
      }
    }
  }

  protected void repaintScreen()
  {
    Canvas2 screen = getScreen();
    if (screen != null)
    {
      // Repaints only when the owning screen is the one currently shown.
      if (screen == Styles.currentCanvas)
      {
        screen.repaintNow();
      }
    }
  }

  protected void repaint()
  {
    if (lockedLayout)
    {
      return;
    }

    if (hidden)
    {
      return;
    }

    // A laid-out control repaints just its own area; without a valid layout its bounds are stale,
    // so the whole screen is repainted.
    if (visible)
    {
      int borderTop = getBorderTop();
      int borderLeft = getBorderLeft();
      // The local origin is moved back past padding, margin and border so the area starts at the
      // outer edge before repaintArea makes it absolute.
      repaintArea(-paddingLeft - marginLeft - borderTop, -paddingTop - marginTop - borderLeft,
              measuredWidth, measuredHeight);
    }
    else
    {
      repaintScreen();
    }
  }

  protected int getBorderTop()
  {
    // Border field x, else the background's state, else 0; layoutSelf adds it on the left next to
    // marginLeft and paddingLeft, getBorderLeft on the top, getBorderBottom on the right and
    // getBorderRight on the bottom.
    return border != null ? border.x : background != null ? ((Widget2) background).state : 0;
  }

  protected int getBorderBottom()
  {
    return border != null ? border.y : background != null ? ((Widget2) background).state : 0;
  }

  protected int getBorderLeft()
  {
    return border != null ? border.width : (background != null ? ((Widget2) background).state : 0);
  }

  protected int getBorderRight()
  {
    return border != null ? border.height : (background != null ? ((Widget2) background).state : 0);
  }

  protected void repaintArea(int dx, int dy, int width, int height)
  {
    Canvas2 screen = getScreen();
    if (screen != null)
    {
      // One extra row of height is included below the area.
      screen.repaintRegion(dx + getAbsoluteX(), dy + getAbsoluteY(), width, height + 1);
    }
  }

  public void invalidate()
  {
    // Works only on a laid-out control. It marks this control and every ancestor for layout, tells
    // the screen, and then repaint, seeing visible false, repaints the whole screen.
    if (visible)
    {
      setDirty(false);
      Widget parent = this.parent;
      while (parent != null)
      {
        parent.setDirty(false);
        parent = parent.parent;
      }
      Canvas2 screen = getScreen();
      if (screen != null)
      {
        screen.invalidate();
      }
      if (attached)
      {
        repaint();
      }
    }
  }

  public Canvas2 getScreen()
  {
    Widget cmp = this;
    // Nearest own screen up the parent chain, or null when no ancestor has one.
    while (cmp != null)
    {
      if (cmp.screen != null)
      {
        return cmp.screen;
      }
      cmp = cmp.parent;
    }
    return null;
  }

  public void setListener(CommandListener2 actionListener)
  {
    this.commandListener = actionListener;
  }

  public CommandListener2 getListener()
  {
    return commandListener;
  }

  public void setExceptionHandler(NavigationListener exceptionHandler)
  {
    this.exceptionHandler = exceptionHandler;
  }

  public void setDefaultCommand(ActionCommand cmp)
  {
    // The old default command stays in commands; addCommand ignores duplicates, so re-adding a
    // present one changes nothing.
    if (defaultCommand != null && cmp != defaultCommand)
    {
      addCommand(defaultCommand);
    }
    defaultCommand = cmp;
    if (cmp != null)
    {
      addCommand(cmp);
    }
    if (styled)
    {
      Canvas2 screen = getScreen();
      if (screen != null)
      {
        screen.commandChanged(cmp);
      }
    }
  }

  public void notifyAction()
  {
    if (exceptionHandler != null)
    {
      // A handler that returns ends the action; one that throws lets the control be focused
      // instead.
      try
      {
        exceptionHandler.onAction(this);
        return;
      }
      catch (Exception e)
      {
      }
    }
    // The current canvas is preferred; the control's own screen is used only when no canvas is
    // current.
    Canvas2 screen = Styles.currentCanvas;

    if (screen == null)
    {
      screen = getScreen();
    }

    if (screen != null)
    {
      screen.focusControl(this);
    }
  }

  protected void onDataChanged(Object selection)
  {
  }

  void computeLayoutSize(int left, int right)
  {
    // Starts from the given span, then walks up ancestors until both width and height are
    // positive. Example: a parent with contentHeight 120, contentTextHeight 40, layoutWidth 100
    // and layoutHeight 300 gives width 100 and height 40.
    int width = right - left;
    int height = 0;
    Widget parent = this.parent;
    if (parent != null)
    {
      while (parent != null)
      {
        if (width >= 1 && height >= 1)
        {
          break;
        }

        if (parent.contentHeight != 0)
        {
          if (height < 1)
          {
            height = Math.min(parent.contentTextHeight, parent.layoutHeight);
          }
          if (width < 1)
          {
            width = Math.min(parent.contentHeight, parent.layoutWidth);
          }
        }
        else
        {
          if (height < 1)
          {
            height = parent.layoutHeight;
          }
          if (width < 1)
          {
            width = parent.layoutWidth;
          }
        }
        parent = parent.parent;
      }
    }
    else
    {
      // Without a parent the screen size is used; its height always replaces height, and its width
      // is used only when the span was not positive.
      Canvas2 screen = getScreen();
      if (screen != null)
      {
        height = screen.screenHeight;
        if (width < 1)
        {
          width = screen.screenWidth;
        }
      }
    }

    layoutWidth = width;
    layoutHeight = height;
  }

  public void paint(int clipX, int clipY, int width, int height, Graphics g)
  {
    if (hidden)
    {
      return;
    }

    // A control that is not laid out is laid out here; layoutWidth 0 means no size has been
    // recorded yet, so one is found first.
    if (!visible)
    {
      if (layoutWidth == 0)
      {
        computeLayoutSize(width, height);
      }

      int _w = measuredWidth;
      int _h = measuredHeight;

      // An ItemGroup2 parent lays its child out so sibling positions stay consistent; otherwise
      // the control lays itself out at its recorded size.
      if (parent instanceof ItemGroup2)
      {

        ItemGroup2 parent = (ItemGroup2) this.parent;
        parent.layoutChild(this);
      }
      else
      {
        layoutSelf(layoutWidth, layoutWidth, layoutHeight);
      }

      // Scrollable controls keep their earlier height rather than shrinking.
      if (measuredHeight < _h && isScrollable())
      {
        setMeasuredHeight(_h);
      }

      // A change of size makes the parent lay out again.
      if ((_w != measuredWidth || _h != measuredHeight) && parent != null)
      {
        parent.invalidate();
      }
    }

    // These locals keep the original clip origin for the icon, since clipY can move with a stacked
    // label.
    int offsetX = clipX;
    int offsetY = clipY;

    if (absolutePosition)
    {
      int w = measuredWidth - marginLeft - marginRight;
      int h = measuredHeight - marginTop - marginBottom;
      paintDecorations(clipX + marginLeft, clipY + marginTop + extraOffset, w, h, g);
    }

    int borderTop, borderLeft;
    borderTop = borderLeft = 0;
    // With the border offsets fixed at 0, this is the box inside the margins.
    int w = measuredWidth - marginLeft - marginRight + (borderTop << 1);
    int h = measuredHeight - marginTop - marginBottom + (borderLeft << 1);
    int x = clipX + marginLeft - borderTop;
    int y = clipY + marginTop + extraOffset - borderLeft;
    if (decoration != null)
    {
      decoration.paint(x, y, w, h, g);
    }

    LabelItem label = this.label;
    if (label != null)
    {
      // The third and fourth arguments of paint act as the left and right bounds of the content
      // span, as this call shows by passing x and x + measuredWidth.
      x = clipX + label.offsetX;
      label.paint(x, (clipY + label.offsetY), x, x + label.measuredWidth, g);
      // A side label moves the left bound past the label; a stacked label moves the top down by
      // its height.
      if (labelFirst)
      {
        width += label.measuredWidth;
      }
      else
      {
        clipY += label.measuredHeight;
      }
    }

    // Left bound plus left-side insets and the icon, and right bound minus right-side insets and
    // the secondary icon; these become the span passed to paintItem or paintContents.
    x = width + (marginLeft + getBorderTop() + paddingLeft) + getIconWidth();
    w = height - (marginRight + getBorderBottom() + paddingRight) - getSecondaryWidth();

    int offX = clipX + marginLeft;
    int offY = clipY + marginTop;
    if (!absolutePosition)
    {
      int px = offX;
      if (label != null && labelFirst)
      {
        px += label.measuredWidth;
      }
      // A side label pushes the decorations right by the label width.
      paintDecorations(px, offY, innerWidth, innerHeight, g);
    }
    int dx = offX + (innerX - marginLeft);
    int dy = offY + (innerY - marginTop);
    // innerY already includes a stacked label's height and clipY was moved down too, so the label
    // height is taken off once.
    if (label != null && !labelFirst)
    {
      dy -= label.measuredHeight;
    }
    int itemY = dy;
    boolean centerIcon, topIcon, bottomIcon;
    // Flags 0x30 center icons vertically, 0x10 alone puts them at the top and 0x20 alone at the
    // bottom.
    centerIcon = (styleFlags & 0x30) == 0x30;
    topIcon = centerIcon == false && (styleFlags & 0x10) == 0x10;
    bottomIcon = centerIcon == false && (styleFlags & 0x20) == 0x20;
    if (iconImage != null)
    {
      int iconX = offsetX + getBorderTop() + paddingLeft + marginLeft;
      if (label != null && labelFirst)
      {
        iconX += label.measuredWidth;
      }

      int iconY = dy;
      int space = iconHeight - contentTextHeight;
      // A shorter icon moves; a taller icon moves the content down instead. Example: icon 10 and
      // text 20 centered give space -10, so iconY moves down 5; icon 30 over text 20 centered
      // moves dy down 5.
      if (iconHeight < contentTextHeight)
      {
        if (!topIcon)
        {
          if (bottomIcon)
          {
            iconY += space;
          }
          else
          {
            iconY -= (space >> 1);
          }
        }
      }
      else
      {
        if (!topIcon)
        {
          if (bottomIcon)
          {
            dy += space;
          }
          else
          {
            dy += (space >> 1);
          }
        }
      }
      if (horizontalAlignCenter)
      {
        // When horizontalAlignCenter is set, the icon sits just left of the content, measured back
        // from the right bound.
        iconX = w - (contentHeight + iconWidth);
      }
      g.drawImage(iconImage, iconX, iconY, Graphics.LEFT | Graphics.TOP);
    }

    if (secondaryImage != null)
    {
      int secY = itemY;
      int space = secondaryHeight - contentTextHeight;
      if (secondaryHeight < contentTextHeight)
      {
        if (topIcon)
        {
          secY -= space;
        }
        else if (bottomIcon)
        {
          secY += space;
        }
        else
        {
          secY -= (space >> 1);
        }
      }
      else if (secondaryHeight > iconHeight)
      {
        if (!topIcon)
        {
          if (bottomIcon)
          {
            dy = itemY + space;
          }
          else
          {
            dy = itemY + (space >> 1);
          }
        }
      }

      int secX;
      // For a Field the secondary icon is centered in the span and in the inner height; otherwise
      // it sits iconSpacing past the right bound.
      if (this instanceof Field)
      {
        secX = ((x + (w + secondaryWidth)) / 2) - (secondaryWidth / 2);
        secY = offsetY + marginTop + (innerHeight / 2) - (secondaryHeight / 2);
      }
      else
      {
        secX = w + iconSpacing;
      }
      g.drawImage(secondaryImage, secX, secY, Graphics.LEFT | Graphics.TOP);
    }

    if (!visibleInParent)
    {
      // Hidden content reports no size, so nothing is drawn.
      contentHeight = contentTextHeight = 0;
    }
    else
    {
      if (element != null)
      {
        element.paintItem(this, dx, dy, x, w, g);
      }
      else
      {
        paintContents(dx, dy, x, w, g);
      }
    }
  }

  protected void paintDecorations(int clipX, int clipY, int width, int height, Graphics g)
  {
    if (background != null)
    {
      int borderTop, borderBottom, borderLeft, borderRight;
      borderTop = borderBottom = borderLeft = borderRight = 0;

      // The background is inset by the border thickness and the values are restored after it, so
      // the border is drawn over the full box. Example: getBorderTop 2 and getBorderBottom 3 move
      // x by 2 and shrink width by 5.
      if (border != null)
      {
        borderTop = getBorderTop();
        borderBottom = getBorderBottom();
        borderLeft = getBorderLeft();
        borderRight = getBorderRight();
        clipX += borderTop;
        clipY += borderLeft;
        width -= (borderTop + borderBottom);
        height -= (borderLeft + borderRight);
      }

      paintBackground(clipX, clipY, width, height, g);

      if (border != null)
      {
        clipX -= borderTop;
        clipY -= borderLeft;
        width += (borderTop + borderBottom);
        height += (borderLeft + borderRight);
      }
    }

    if (border != null)
    {
      paintBorder(clipX, clipY, width, height, g);
    }
  }

  protected void paintBorder(int clipX, int clipY, int width, int height, Graphics g)
  {
    // An element, when present, paints the border; paintBackground below does the same for the
    // background.
    if (element != null)
    {
      element.paintWithGraphics(border, clipX, clipY, width, height, g);
    }
    else
    {
      border.paint(clipX, clipY, width, height, g);
    }
  }

  protected void paintBackground(int clipX, int clipY, int width, int height, Graphics g)
  {
    if (element != null)
    {
      element.paintWithLayout(background, clipX, clipY, width, height, g);
    }
    else
    {
      background.draw(clipX, clipY, width, height, g);
    }
  }

  protected void layoutSelf(int width, int parentWidth, int parentHeight)
  {
    // The control counts as not laid out until the final setDirty(true); the early returns for
    // hidden and empty content differ.
    setDirty(false);
    layoutWidth = parentWidth;
    layoutHeight = parentHeight;
    // A hidden control is measured as 0 by 0 and stays marked for layout.
    if (hidden)
    {
      measuredHeight = measuredWidth = 0;
      return;
    }

    // A stored style is applied lazily, and a control with no style resolves one through
    // initStyle.
    if (style != null && !styleApplied)
    {
      applyStyle(style);
    }
    else if (style == null)
    {
      initStyle();
    }

    if (element != null)
    {
      element.owner = this;
    }

    Style style = this.style;
    if (style != null)
    {
      applySpacing(style, parentWidth);
    }

    int labelWidth = 0;
    int labelHeight = 0;
    LabelItem label = this.label;
    if (label != null)
    {
      labelWidth = label.measureWidth(width, parentWidth, parentHeight);
      labelHeight = label.measuredHeight;
    }

    // Total horizontal insets on both sides, including icon widths. Example: margins 2 and 2,
    // borders 1 and 1, padding 3 and 3 and an icon of 16 with spacing 4 give 32.
    int paddingDistance = marginLeft + getBorderTop() + paddingLeft + paddingRight + getBorderBottom() + marginRight + getIconWidth() + getSecondaryWidth();

    int childWd, childHeight;
    // Both limits are widths: childWd from the available width and childHeight from the parent
    // width. Continuing: width 200 and parentWidth 240 give 168 and 208.
    childWd = width - paddingDistance;
    childHeight = parentWidth - paddingDistance;
    if (fitWidth)
    {
      // A label that leaves more than 5% of childHeight is taken out of childWd; otherwise the
      // content gets the whole row.
      int diff = childWd - labelWidth;
      if (diff > 5 * childHeight / 100)
      {
        childWd -= labelWidth;
      }
      else
      {
        childWd = childHeight;
      }
      shrinkToFit = false;
    }

    if (maxWidthConstraint != null)
    {
      int wdth = maxWidthConstraint.resolve(childHeight);
      if (childWd > wdth)
      {
        childWd = wdth;
      }
      if (childHeight > wdth)
      {
        childHeight = wdth;
      }
    }

    innerX = marginLeft + getBorderTop() + paddingLeft;
    innerX += getIconWidth();
    innerY = marginTop + getBorderLeft() + paddingTop;
    // total vertical space taken by margins, borders and paddings
    int fixedHeight = innerY + (paddingBottom + getBorderRight() + marginBottom);

    int xResult;
    int yResult;

    if (visibleInParent)
    {
      int remainingHeight = parentHeight - fixedHeight;
      availableHeight = childHeight;
      availableWidth = remainingHeight;
      // Example: with parentWidth 240, a label under 216 is taken out of both limits.
      if (shrinkToFit && labelWidth < 90 * parentWidth / 100)
      {
        childWd -= labelWidth;
        childHeight -= labelWidth;
      }

      if (element != null)
      {
        // The element lays out the content and reports its size.
        element.attach(this, childWd, childHeight, remainingHeight);
        contentHeight = xResult = element.width;
        contentTextHeight = yResult = element.height;
      }
      else
      {
        // Subclasses must set contentHeight to the content width and contentTextHeight to its
        // height, since both are read right after this call.
        layoutChildren(childWd, childHeight, remainingHeight);
        xResult = contentHeight;
        yResult = contentTextHeight;
      }

      if (shrinkToFit && labelWidth < 90 * parentWidth / 100)
      {
        // Only childHeight gets the label width back, for the cap below.
        childHeight += labelWidth;
      }
    }
    else
    {
      contentHeight = xResult = contentTextHeight = yResult = 0;
    }

    // Without content the control takes the label's size alone, with no insets.
    if (xResult == 0 && yResult == 0)
    {
      measuredWidth = labelWidth;
      measuredHeight = labelHeight;
      innerHeight = innerWidth = 0;
      setDirty(true);
      return;
    }

    if (xResult > childHeight)
    {
      xResult = childHeight;
    }

    int min, max;

    if (minWidthConstraint != null)
    {
      min = minWidthConstraint.resolve(parentWidth - paddingDistance);
      int snap;
      if (xResult < min)
      {
        // Growing to the minimum moves the content by the alignment. Example: xResult 50 and min
        // 80 give snap 30, so a centered control shifts innerX by 15.
        setContentHeight(min);
        snap = contentHeight - xResult;
        if (isHorizontalCenter())
        {
          innerX += snap / 2;
        }
        else if (isRightAligned())
        {
          innerX += snap;
        }
        xResult = contentHeight;
      }
    }
    if (maxWidthConstraint != null)
    {
      max = maxWidthConstraint.resolve(parentWidth - paddingDistance);
      if (xResult > max)
      {
        setContentHeight(max);
        xResult = contentHeight;
      }
    }

    measuredWidth = paddingDistance + xResult;
    // Wrapping fills the row. Example: paddingDistance 32, xResult 100 and childHeight 208 give
    // 132 with spare 108; a 40-wide label that fits takes spare to 68, so width 200, and the
    // side-label step later adds 40 to reach 240.
    if (this.wrapEnabled)
    {
      if (xResult < childHeight)
      {
        int spare = childHeight - xResult;
        int offset = measuredWidth + spare;
        if (maxWidthConstraint == null && measuredWidth + labelWidth <= parentWidth &&
                (this.label == null || !this.label.isShrinkable() && !isFocused()))
        {
          spare -= labelWidth;
          offset = measuredWidth + spare;
        }
        setMeasuredWidth(offset);
      }
    }
    else if (measuredWidth > parentWidth)
    {
      setMeasuredWidth(parentWidth);
    }

    // the label goes above the content when both do not fit in one row
    if (measuredWidth + labelWidth > parentWidth && !fitWidth)
    {
      labelFirst = false;
      // Stacking adds the label height to the content height and moves the content down by it.
      yResult += labelHeight;
      innerY += labelHeight;
      if (labelWidth > 0)
      {
        // Offset of the stacked label: the control's own alignment first, then the label's.
        // Example: centered, measuredWidth 200 and parentWidth 240 give -20, and a centered
        // 40-wide label adds 100, so 80.
        int lx = 0;
        if (isHorizontalCenter())
        {
          lx = (measuredWidth - parentWidth) / 2;
        }
        else if (isRightAligned())
        {
          lx = measuredWidth - parentWidth;
        }
        else if (absolutePosition)
        {
          lx += marginLeft;
        }
        else if (decoration != null)
        {
          lx += marginLeft;
        }
        if (label.isHorizontalCenter())
        {
          lx += (parentWidth - labelWidth) / 2;
        }
        else if (label.isRightAligned())
        {
          lx += parentWidth - labelWidth;
        }
        label.offsetX = lx;
      }
    }
    else
    {
      labelFirst = true;
      // The label is still stacked when it has flag 0x200 or this control has flag 0x100; the
      // width is then at least the label width.
      if (label != null && ((label.styleFlags & 0x200) != 0 || (styleFlags & 0x100) == 0x100))
      {

        labelFirst = false;
        yResult += labelHeight;
        innerY += labelHeight;
        if (measuredWidth < labelWidth)
        {
          setMeasuredWidth(labelWidth);
        }
      }

      if (labelFirst && labelWidth > 0)
      {
        measuredWidth += labelWidth;
        innerX += labelWidth;
        // The content height is raised so the side label fits. Example: label 20, fixedHeight 8
        // and yResult 10 give yResult 12.
        if (yResult + fixedHeight < labelHeight)
        {
          yResult = labelHeight - fixedHeight;
        }
      }
    }

    // The height before the min and max constraints, kept for the alignment shift below.
    int offsetY = yResult;
    // The height constraints are resolved against the parent width.
    childHeight = parentWidth;

    if (minHeightConstraint != null)
    {
      min = minHeightConstraint.resolve(childHeight);
      if (yResult < min)
      {
        setContentTextHeight(min);
        yResult = contentTextHeight;
      }
    }
    if (maxHeightConstraint != null)
    {
      max = maxHeightConstraint.resolve(childHeight);
      if (yResult > max)
      {
        setContentTextHeight(max);
        yResult = contentTextHeight;
      }
    }

    if (yResult > offsetY)
    {
      int grown;
      if (labelFirst)
      {
        grown = yResult;
      }
      else
      {
        // For a stacked label, the growth is measured without the label height.
        grown = yResult - labelHeight;

      }
      if (isVerticalCenter())
      {
        // Example: growth from 20 to 30 on a centered control moves innerY down by 5.
        innerY += ((grown - offsetY) >> 1);
      }
      else if (isBottomAligned())
      {
        innerY += grown - offsetY;
      }
    }

    // The content height is at least the height of either icon.
    if (yResult < iconHeight)
    {
      yResult = iconHeight;
    }

    if (yResult < secondaryHeight)
    {
      yResult = secondaryHeight;
    }
    measuredHeight = yResult + fixedHeight;

    // Inner sizes exclude the margins and also exclude the label on its axis.
    if (!labelFirst)
    {
      innerWidth = measuredWidth - marginLeft - marginRight;
      innerHeight = yResult + fixedHeight - marginTop - marginBottom - labelHeight;
    }
    else
    {
      innerWidth = measuredWidth - marginLeft - marginRight - labelWidth;
      innerHeight = yResult + fixedHeight - marginTop - marginBottom;
    }

    if (labelWidth > 0 && labelFirst && labelHeight < measuredHeight)
    {
      // Example: measuredHeight 40 and a centered 20-high side label give label offsetY 10.
      if (label.isVerticalCenter())
      {
        label.offsetY = (measuredHeight - labelHeight) / 2;
      }
      else if (label.isBottomAligned())
      {
        label.offsetY = measuredHeight - labelHeight;
      }
    }

    // applyStyle earlier in this call can hide the control through style key 311, so hidden is
    // checked again.
    if (hidden)
    {
      measuredHeight = measuredWidth = 0;
    }
    setDirty(true);
  }

  protected int getIconWidth()
  {
    // 0 without an icon, otherwise icon width plus iconSpacing; example 16 and 4 give 20.
    // getSecondaryWidth works the same way.
    int iconWidth = this.iconWidth;
    if (iconWidth != 0)
    {
      iconWidth += iconSpacing;
    }
    return iconWidth;
  }

  protected int getSecondaryWidth()
  {
    int secondaryWidth = this.secondaryWidth;
    if (secondaryWidth != 0)
    {
      secondaryWidth += iconSpacing;
    }
    return secondaryWidth;
  }

  protected void applySpacing(Style style, int width)
  {
    // An element can replace the padding step and the margin step separately.
    if (element != null)
    {
      element.sendUpdate(style, width);
    }
    else
    {
      applyPadding(style, width);
    }

    if (element != null)
    {
      element.sendEvent(style, width);
    }
    else
    {
      applyMargins(style, width);
    }
  }

  protected void applyMargins(Style style, int width)
  {
    // Each value is resolved against the given width.
    marginLeft = style.getMarginLeft(width);
    marginRight = style.getMarginRight(width);
    marginTop = style.getMarginTop(width);
    marginBottom = style.getMarginBottom(width);
  }

  protected void applyPadding(Style style, int width)
  {
    paddingLeft = style.getPaddingLeft(width);
    paddingRight = style.getPaddingRight(width);
    paddingTop = style.getPaddingTop(width);
    paddingBottom = style.getPaddingBottom(width);
    innerSpacing = style.getInnerSpacing(width);
    iconSpacing = style.getIconSpacing(width);
  }

  public int getPaddingRight()
  {
    return paddingRight;
  }

  public int getPaddingLeft()
  {
    return paddingLeft;
  }

  /**
   * getInnerRight and getInnerLeft return the right and left margins.
   */
  public int getInnerRight()
  {
    return marginRight;
  }

  public int getInnerLeft()
  {
    return marginLeft;
  }

  protected void setContentHeight(int offsetHeight)
  {
    // The element is told the same value through setWidth, matching contentHeight's role as the
    // content width.
    contentHeight = offsetHeight;
    if (element != null)
    {
      element.setWidth(offsetHeight);
    }
  }

  protected void setContentTextHeight(int i)
  {
    contentTextHeight = i;
    if (element != null)
    {
      element.setHeight(i);
    }
  }

  /**
   * The screen is found before the style so Styles.resolveStyle can see it. A missing style falls
   * back to emptyStyle, so style is never null afterwards.
   */
  protected void initStyle()
  {
    if (screen == null)
    {
      if (parent != null)
      {
        screen = getScreen();
      }
      else
      {
        screen = Styles.currentCanvas;
      }
    }
    if (style == null)
    {
      // typeName is set before Styles.resolveStyle receives this control.
      typeName = getTypeName();
      style = Styles.resolveStyle(this);
      if (style == null)
      {
        style = Styles.emptyStyle;
      }
      if (style != null)
      {
        applyStyle(style);
      }
    }
    else
    {
      // When a style already exists, it is marked applied here without applyStyle being called.
      typeName = style.typeName;
    }
    styleApplied = true;
  }

  /**
   * Receives the content width limit, the parent-width limit and the remaining height; it must set
   * contentHeight and contentTextHeight.
   */
  protected abstract void layoutChildren(int itemWidth, int height, int infWidth);

  /**
   * Receives the content origin and the left and right bounds computed in paint.
   */
  protected abstract void paintContents(int x, int y, int contentText, int iconSpacing, Graphics g);

  /**
   * Stored in typeName by initStyle before the style is resolved.
   */
  protected abstract String getTypeName();

  protected boolean handlePress(int keyCode, int gameAction)
  {
    Canvas2 screen = getScreen();
    // A fire key on a control with non-zero preferredWidth asks for focus; the result is whether
    // the focused style was applied. Other keys go to the element.
    if (preferredWidth != 0 && null != screen &&
            screen.isFireKey(keyCode, gameAction))
    {
      return requestFocus();
    }
    else
    {
      if (element != null)
      {
        return element.onKeyPressed(keyCode, gameAction);
      }
      return false;
    }
  }

  protected boolean dispatchPress(int pointerIndex, int touchedControl)
  {
    boolean press = handlePress(pointerIndex, touchedControl);
    // The element gets the key when handlePress declines it.
    if (!press && element != null)
    {
      press = element.onKeyPressed(pointerIndex, touchedControl);
    }
    return press;
  }

  protected boolean onKey(int pointerX, int pointerY)
  {
    Canvas2 screen = getScreen();
    // A fire key on a focused control releases focus and runs the default command of this control
    // or, if it has none, of the parent.
    if (preferredWidth != 0 && focused && screen != null && screen.isFireKey(pointerX, pointerY))
    {
      releaseFocus();
      Widget c = this;
      if (defaultCommand == null && parent != null)
      {
        c = parent;
      }

      if (c.defaultCommand != null)
      {
        // The command may handle itself; otherwise the owner's listener or the screen gets it, and
        // the key counts as handled either way.
        if (!c.defaultCommand.dispatch(this, screen))
        {
          if (c.commandListener != null)
          {
            c.commandListener.onCommand(c.defaultCommand, this);
          }
          else
          {
            screen.handleCommand(c.defaultCommand);
          }
        }
        return true;
      }
    }

    // Key -8 picks the command of type 3 with the lowest priority value; example priorities 5 and
    // 2 pick 2. The scan stops at the first null entry.
    if (pointerX == -8 && commands != null)
    {
      ActionCommand firstSoft = null;
      Object[] commandList = commands.toArray();

      int slot = 0;
      while (slot < commandList.length)
      {
        ActionCommand command = (ActionCommand) commandList[slot];
        if (command == null)
        {
          break;
        }

        if (command.getCommandType() == 3)
        {
          if (null == firstSoft || firstSoft.getPriority() > command.getPriority())
          {
            firstSoft = command;
          }
        }
        ++slot;
      }

      if (null != firstSoft)
      {
        if (commandListener != null)
        {
          commandListener.onCommand(firstSoft, this);
        }
        else if (screen != null)
        {
          screen.handleCommand(firstSoft);
        }
      }
    }

    if (element != null)
    {
      return element.onKeyReleased(pointerX, pointerY);
    }
    return false;
  }

  public void onAfterLayout()
  {
  }

  protected boolean onKeyUp(int pointerX, int pointerY)
  {
    if (element != null && element.onKeyRepeated(pointerX, pointerY))
    {
      return true;
    }
    if (contains(pointerX, pointerY))
    {
      // A pointer inside the control is passed to handlePress as key 0 with game action 8, which
      // is Canvas.FIRE.
      return handlePress(0, 8);
    }

    if (element != null)
    {
      return element.onKeyRepeated(pointerX, pointerY);
    }

    return false;
  }

  protected boolean onKeyDown(int pointerX, int pointerY)
  {
    // The reset left by resolveStyle is handled once, on the first onKeyDown after it.
    if (resetPending)
    {
      resetPending = false;
      onFocusChanged();
    }

    if (element != null && element.onKeyHeld(pointerX, pointerY))
    {
      return true;
    }

    if (contains(pointerX, pointerY))
    {
      // A pointer inside the control takes the onKey path with Canvas.FIRE, which can run the
      // default command.
      return onKey(0, 8);
    }

    // A pointer outside a focused control releases focus and counts as handled.
    if (focused)
    {
      releaseFocus();
      return true;
    }

    if (element != null)
    {
      return element.onKeyHeld(pointerX, pointerY);
    }

    return false;
  }

  protected boolean handlePointer(int x, int y, ClipRegion region)
  {
    // Both the element and acceptsPointer are asked, and the result is true if either accepts;
    // only acceptsPointer adds the clip.
    boolean result = false;
    if (element != null && element.handlePointer(x, y, region))
    {
      result = true;
    }
    if (acceptsPointer(x, y))
    {
      addClip(region);
      result = true;
    }
    return result;
  }

  protected boolean acceptsPointer(int x, int y)
  {
    return false;
  }

  public void addClip(ClipRegion clip)
  {
    // The clip is the whole absolute box, with one extra row below as in repaintArea.
    clip.include(getAbsoluteX(), getAbsoluteY(), measuredWidth, measuredHeight + 1);
  }

  public void addClipArea(ClipRegion clip, int x, int y, int width, int height)
  {
    // Coordinates are relative to the content origin.
    clip.include(getAbsoluteX() + innerX + x, getAbsoluteY() + innerY + y, width, height);
  }

  public void addClipAround(ClipRegion clip, int x, int y, int width, int height)
  {
    // The content box, grown by one pixel on each side. Example: x 10, y 5, w 20 and h 8 give a 22
    // by 10 area starting one pixel up and left.
    clip.include(getAbsoluteX() + getContentX() + x - 1,
            getAbsoluteY() + getContentY() + y - 1, width + 2, height + 2);
  }

  public void addFocusClip(Widget2 background, Decoration border, ClipRegion clip, int x, int y,
                           int w, int h)
  {
    // When the border given is this control's decoration, the clip grows by the focus painter's
    // value on every side and also covers the gap between the outer and inner height.
    boolean hasBorder = decoration != null && border == this.decoration;
    int repaint = 0 | (hasBorder ? 1 : 0);
    if (repaint != 0)
    {
      int focusDiff = focusPainter.resolve(availableHeight);
      clip.include(getAbsoluteX() + x - 1 - focusDiff,
              getAbsoluteY() + y - 1 - focusDiff, w + 2 + (focusDiff << 1),
              h + 2 + (measuredHeight - innerHeight) + (focusDiff << 1));
    }
    else
    {
      clip.include(getAbsoluteX() + getContentX() + x - 1,
              getAbsoluteY() + getContentY() + y - 1, w + 2, h + 2);
    }
  }

  public void onResponse(long event, ClipRegion clip)
  {
    if (label != null)
    {
      label.onResponse(event, clip);
    }

    if (background != null)
    {
      background.paint(screen, this, event, clip);
    }

    if (border != null)
    {
      border.renderTo(screen, this, event, clip);
    }

    if (decoration != null)
    {
      decoration.renderTo(screen, this, event, clip);
    }

    // hasOutline is false here, so subclasses choose whether the whole box joins the clip.
    if (hasOutline())
    {
      addClip(clip);
    }

    if (element != null)
    {
      element.paintIfVisible(event, clip);
    }
  }

  public boolean hasOutline()
  {
    return false;
  }

  public Style getEffectiveStyle()
  {
    // Applies any pending style first, then returns the first focusStyle found on this control or
    // its ancestors, or the root style.
    if (!styleApplied)
    {
      if (style != null)
      {
        applyStyle(style);
      }
      else
      {
        initStyle();
      }
    }

    if (focusStyle != null)
    {
      return focusStyle;
    }

    if (parent != null)
    {
      return parent.getEffectiveStyle();
    }

    return Styles.rootStyle;
  }

  /**
   * Called once per resolveStyle, through the resetPending flag, on the next onKeyDown.
   */
  public void onFocusChanged()
  {
    KeepAliveThread.releaseControllers();
  }

  protected Style resolveStyle(Style style, int table)
  {
    // check if style already present and no changes required
    Style oldStyle = this.style;
    // A style is applied when none has been applied through this method yet, or when a different
    // non-null style is given; otherwise the current style is returned unchanged.
    if (!styled || style != this.style && style != null)
    {

      if (!styleApplied && oldStyle != null)
      {
        applyStyle(oldStyle);
      }

      if (style == null)
      {
        // With no style given, the effective style is used.
        style = getEffectiveStyle();
      }

      applyingStyle = true;
      styled = true;
      resetPending = true;
      applyStyle(style);
      if (focused)
      {
        // While focused, the new style becomes the one releaseFocus restores.
        this.styleBeforeFocus = style;
      }
      applyingStyle = false;
      if (commands != null)
      {
        requestRepaint();
      }
      if (oldStyle == null)
      {
        oldStyle = Styles.emptyStyle;
      }
    }

    // Returns the style in use before the call, or emptyStyle when there was none and a style was
    // applied.
    return oldStyle;
  }

  protected void resetStyle(Style style)
  {
    // Focus is released first so restoring the pre-focus style does not override the reset.
    if (focused)
    {
      releaseFocus();
    }

    extraOffset = 0;
    styled = false;
    if (style != null)
    {
      applyStyle(style);
      if (label != null)
      {
        Style oldLabelStyle = label.style;

        // The label gets style key 3 from the new style, or keeps its own style when the key is
        // absent.
        style = (Style) style.getValue(3);
        if (style == null)
        {
          style = label.style;
        }
        label.resetStyle(style);
      }
    }
    else
    {
      // A null style removes background, border and style; the next layout then resolves one
      // through initStyle.
      background = null;
      border = null;
      this.style = null;
    }
    if (commands != null)
    {
      Canvas2 screen = getScreen();
      if (screen != null)
      {
        screen.unregisterControl(this);
      }
    }
  }

  public void requestRepaint()
  {
    // The shared list is refilled from this control upward before it is handed to the screen.
    SHARED_REPAINT.clear();
    collectCommands(SHARED_REPAINT);
    Canvas2 screen = getScreen();
    if (screen != null)
    {
      screen.collectModified(SHARED_REPAINT, this);
    }
  }

  protected void collectCommands(ObjectList commands)
  {
    if (this.commands != null)
    {
      // Commands are added nearest first: this control's, then each ancestor's.
      commands.append2(this.commands);
    }
    if (parent != null)
    {
      parent.collectCommands(commands);
    }
  }

  protected boolean dispatchCommand(ActionCommand c)
  {
    // The onAfterLayout hook runs before the default command is dispatched.
    if (c == defaultCommand)
    {
      onAfterLayout();
    }
    if (c.dispatch(this, null))
    {
      return true;
    }

    CommandListener2 l = commandListener;
    // The listener is used only for commands in this control's own list; a listener that throws
    // makes the result false.
    if (commands != null && l != null)
    {
      if (commands.contains(c))
      {
        try
        {
          l.onCommand(c, this);
          return true;
        }
        catch (Exception e)
        {
          return false;
        }
      }
    }
    return false;
  }

  protected void attach()
  {
    Style style = this.style;
    // A stored style is applied before attaching, so the lifecycle calls below reach the style's
    // objects.
    if (!styleApplied && style != null)
    {
      applyStyle(style);
    }
    attached = true;
    if (label != null)
    {
      label.attach();
    }
    if (background != null)
    {
      background.onDestroy();
    }
    if (border != null)
    {
      border.onHide();
    }
    if (element != null)
    {
      element.onUpdate();
    }
    if (decoration != null)
    {
      decoration.onHide();
    }
  }

  protected void detach()
  {
    attached = false;
    if (label != null)
    {
      label.detach();
    }
    if (background != null)
    {
      background.onHide();
    }
    if (border != null)
    {
      border.onShow();
    }
    if (element != null)
    {
      element.onHide();
    }
    if (decoration != null)
    {
      decoration.onShow();
    }
    // Releasing focus also restores the pre-focus style and releases focus on the parents.
    if (focused)
    {
      releaseFocus();
    }
  }

  public void setProperty(Object key, Object value)
  {
    if (properties == null)
    {
      properties = new ChainedHashMap();
    }
    properties.put(key, value);
  }

  public Object getProperty(Object key)
  {
    if (properties == null)
    {
      return null;
    }
    return properties.get(key);
  }

  public int getAbsoluteX()
  {
    int result = offsetX;
    Widget parent = this.parent;
    // A side label's offsetX counts from the control's origin, so innerX is taken off to cancel
    // the one the loop adds. Example: innerX 50 and label offsetX 0 give just the parent's
    // offsetX.
    if (parent != null && parent.label == this)
    {
      if (parent.labelFirst)
      {
        result -= parent.innerX;
      }
    }
    while (parent != null)
    {
      result += parent.offsetX + parent.innerX;
      parent = parent.parent;
    }
    return result;
  }

  public int getAbsoluteY()
  {
    int result = offsetY;
    Widget parent = this.parent;
    // The label's y offset counts from the control's origin in both placements, so innerY is
    // always taken off.
    if (parent != null && parent.label == this)
    {
      result -= parent.innerY;
    }
    while (parent != null)
    {
      result += parent.offsetY + parent.innerY;
      if (parent instanceof ItemGroup2)
      {
        // Scroll offsets of ItemGroup2 ancestors move the position too.
        result += ((ItemGroup2) parent).scrollOffset;
      }
      parent = parent.parent;
    }
    return result;
  }

  public void setPosition(int x, int y)
  {
    offsetX = x;
    offsetY = y;
  }

  /**
   * Releases the control when it is dropped for good.
   */
  public void dispose()
  {
    // Only an attached control needs detaching.
    if (attached)
    {
      detach();
    }
  }

  /**
   * The control this one is inside, or null.
   */
  public Widget getParent()
  {
    return parent;
  }

  public int getInnerX()
  {
    return innerX;
  }

  public int getOuterHeight()
  {
    // The larger of the measured height and margins plus inner height.
    return Math.max(measuredHeight, marginTop + innerHeight + marginBottom);
  }

  public int getContentX()
  {
    // The padding box origin, or just the margins when absolutePosition is set.
    if (absolutePosition)
    {
      return marginLeft;
    }
    return innerX - paddingLeft;
  }

  public int getContentY()
  {
    if (absolutePosition)
    {
      return marginTop;
    }
    return innerY - paddingTop;
  }

  public int getInnerWidth()
  {
    return innerWidth;
  }

  public int getInnerHeight()
  {
    return innerHeight;
  }

  /**
   Shows the control when on is true and hides it otherwise.
   */
  public void setShown(boolean on)
  {
    // diff is the target hidden state; asking for the current state changes nothing.
    boolean diff = !on;
    if (diff == hidden)
    {
      return;
    }

    if (parent instanceof ItemGroup2)
    {
      ItemGroup2 panel = (ItemGroup2) parent;
      // In a scrolling parent, hiding a styled child drops it from the screen and corrects the
      // scroll. Example: scrollOffset -100, height 30 and scrollPadding 2 give -68, capped at 0.
      if (panel.isScrollMode())
      {
        if (diff && styled)
        {
          Canvas2 screen = getScreen();
          if (screen != null)
          {
            screen.unregisterControl(this);
          }
          int index = panel.indexOf(this);
          boolean considered = panel.isIndexVisible(index);
          styled = false;
          if (considered)
          {
            if (panel.scrollPosition > index)
            {
              int position = panel.scrollOffset + measuredHeight + panel.scrollPadding;
              if (position > 0)
              {
                position = 0;
              }
              panel.scrollTo(position, false);
            }
            else
            {
              panel.scrollTo(0, panel.maxScroll, true);
            }
          }
          else
          {
            // A child that is not in view clears the parent's focused child instead.
            panel.focusChild(-1);
          }

          if (this instanceof ItemGroup2)
          {
            ((ItemGroup2) this).focusChild(-1);
          }
        }
        else if (!styled && panel.scrollPosition > panel.indexOf(this))
        {
          if (diff)
          {
            int delta = panel.getScrollPosition() + measuredHeight;
            if (delta > 0)
            {
              delta = 0;
            }
            panel.scrollTo(delta, false);
          }
          else
          {
            int delta = savedHeight;
            if (delta == 0 && parent != null)
            {
              // Unhiding first lets measureHeight lay the control out rather than give 0;
              // setDirty(false) forces that layout.
              hidden = false;
              setDirty(false);
              delta = measureHeight(parent.contentHeight, parent.contentHeight,
                      parent.contentTextHeight);
            }
            else
            {
              measuredHeight = delta;
            }

            panel.scrollTo(panel.getScrollPosition() - delta, false);
          }

          int dy = measuredHeight;
          Widget cmp = this;
          while (cmp != null)
          {
            if (cmp.savedScroll != -9999)
            {
              // Hiding takes the height off and showing adds it back.
              if (diff)
              {
                cmp.scrollDelta -= dy;
              }
              else
              {
                cmp.scrollDelta += dy;
              }
            }
            cmp = cmp.parent;
          }
        }
      }
      else
      {
        // In a parent that is not scrolling and has scroll position -1, a shown child goes to the
        // top and gets focus.
        if (panel.scrollPosition == -1 && on)
        {
          offsetY = 0;
          panel.setScrollPosition(0);
          panel.focusChild(panel.indexOf(this));
        }
      }
    }

    // Hiding saves preferredWidth and height and sets preferredWidth to 0, so key handling treats
    // the control as not focusable.
    if (diff)
    {
      savedPreferredWidth = preferredWidth;
      savedHeight = measuredHeight;
      preferredWidth = 0;
    }
    else
    {
      preferredWidth = savedPreferredWidth;
    }

    hidden = diff;
    // invalidate only acts on a laid-out control.
    invalidate();
  }

  public boolean isShown()
  {
    return !hidden;
  }

  public ActionCommand getDefaultCommand()
  {
    return defaultCommand;
  }

  /**
   * true marks the control as laid out and false marks it for layout; isAttached reads the same
   * flag.
   */
  public void setDirty(boolean dirty)
  {
    visible = dirty;
  }

  public boolean isAttached()
  {
    return visible;
  }

  public void setMeasuredHeight(int h)
  {
    // The inner box changes by the same amount and moves by the alignment. Example: 40 to 50 on a
    // centered control moves innerY by 5.
    int diff = h - measuredHeight;
    measuredHeight = h;
    innerHeight += diff;
    if (isVerticalCenter())
    {
      innerY += diff / 2;
    }
    else if (isBottomAligned())
    {
      innerY += diff;
    }
  }

  public void setMeasuredWidth(int w)
  {
    // Same as setMeasuredHeight along x, using isHorizontalCenter and isRightAligned.
    int diff = w - measuredWidth;
    measuredWidth = w;
    innerWidth += diff;
    if (isHorizontalCenter())
    {
      innerX += diff / 2;
    }
    else if (isRightAligned())
    {
      innerX += diff;
    }
  }

  public void onStyleChanged()
  {
  }

  public boolean isRightAligned()
  {
    // True when the last setStyleFlags call had bit 0x2 without 0x1; flags given to the
    // constructor do not change it.
    return horizontalAlignCenter;
  }

  public boolean isCenterable()
  {
    // True when neither alignment boolean is set by the last setStyleFlags call.
    return !(horizontalAlignCenter | horizontalAlignRight);
  }

  public boolean isHorizontalCenter()
  {
    // True when the last setStyleFlags call had both bits 0x1 and 0x2.
    return horizontalAlignRight;
  }

  public boolean isBottomAligned()
  {
    // Bits 0x30 equal to 0x20; isVerticalCenter needs both bits.
    return (styleFlags & 0x30) == 0x20;
  }

  public boolean isVerticalCenter()
  {
    return (styleFlags & 0x30) == 0x30;
  }

  public boolean isFocusable()
  {
    return (styleFlags & 0x1000) == 0x1000;
  }

  public boolean isScrollable()
  {
    return (styleFlags & 0x2000) == 0x2000;
  }

  public boolean isWrapping()
  {
    return (styleFlags & 0x800) == 0x800;
  }

  public boolean isShrinkable()
  {
    return (styleFlags & 0x200) == 0x200;
  }

  public boolean isFocused()
  {
    // Tests style flag 0x100, not the focused field.
    return (styleFlags & 0x100) == 0x100;
  }

  public boolean hasPreferredWidth()
  {
    return preferredWidth != 0;
  }

  public void onResize(int width, int height)
  {
    if (label != null)
    {
      label.onResize(width, height);
    }

    if (element != null)
    {
      element.onResize(width, height);
    }
  }

  public int getLayoutWidth()
  {
    return layoutWidth;
  }

  public int getLayoutHeight()
  {
    return layoutHeight;
  }

  public boolean allowsFocus(int direction)
  {
    // The nearest focus policy up the chain decides; with none anywhere, focus is allowed.
    if (focusPolicy != null)
    {
      return focusPolicy.handleKey(this, direction);
    }
    else if (parent != null)
    {
      return parent.allowsFocus(direction);
    }
    return true;
  }

  public void setFocusPolicy(KeyHandler focusPolicy)
  {
    this.focusPolicy = focusPolicy;
  }

  public boolean contains(int x, int y)
  {
    // Local coordinates with both ends inclusive. Example: measuredWidth 50 accepts x from 0 to
    // 50.
    if (y >= 0 && y <= measuredHeight)
    {
      if (x >= 0 && x <= measuredWidth)
      {
        return true;
      }
    }
    return false;
  }

  public boolean containsIn(int x, int y, Widget item)
  {
    if (item != null)
    {
      // Turns parent coordinates into the item's own before testing.
      return item.contains(x - item.offsetX, y - item.offsetY);
    }

    return false;
  }

  public boolean containsText(int x, int y)
  {
    int insideX;
    insideX = innerX;
    int insideY = innerY;
    // The content box, with its width capped by availableHeight.
    int width = contentHeight;
    if (width > availableHeight)
    {
      width = availableHeight;
    }
    if (y >= insideY && x >= insideX && y <= insideY + contentTextHeight && x <= insideX + width)
    {
      return true;
    }
    return false;
  }

  public boolean containsBorder(int x, int y)
  {
    // The content box grown by the padding on every side.
    int offY = innerY - paddingTop;
    if (y >= offY && y <= offY + contentTextHeight + paddingTop + paddingBottom)
    {
      int offX = innerX - paddingLeft;
      if (x >= offX && x <= offX + contentHeight + paddingLeft + paddingRight)
      {
        return true;
      }
    }
    return false;
  }

  public boolean requestFocus()
  {
    // An already focused control returns false; otherwise the result is whether a focused style
    // was applied.
    if (focused)
    {
      return false;
    }

    focused = true;
    boolean changed = false;
    Style focusedStyle = this.focusedStyle;
    if (focusedStyle != null && style != focusedStyle)
    {
      styleBeforeFocus = style;
      applyStyle(focusedStyle);
      changed = true;
    }

    return changed;
  }

  public void releaseFocus()
  {
    if (!focused)
    {
      return;
    }

    focused = false;
    Style style = this.styleBeforeFocus;
    // The old style is restored only while the focused style is still current. applyStyle keeps
    // the element when key 39 is missing, so an element that came only from the focused style is
    // cleared afterwards.
    if (style != null && this.style == focusedStyle)
    {
      int fixRequired = this.style.getValue(39) != null && style.getValue(39) == null ? 1 : 0;
      applyStyle(style);
      repaint();
      styleBeforeFocus = null;
      if (fixRequired != 0)
      {
        element = null;
      }
    }
    if (parent != null)
    {
      // Releasing focus moves up the parent chain.
      parent.releaseFocus();
    }
  }

  static
  {
    // Creates the shared list used by requestRepaint.
    SHARED_REPAINT = new ObjectList();
  }
}
