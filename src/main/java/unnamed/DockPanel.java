/*
 * Arranges up to four optional side groups around the centre group inherited from the base form,
 * and routes layout, painting, updates, pointer input, commands and key focus among them.
 * layoutChildren measures the sides first and leaves the remaining rectangle to the centre; paint
 * places each side relative to that rectangle and records its offsets for hit testing. The focused
 * field decides which group receives keys and commands, and setFocusSide changes it while
 * restyling the groups involved. Moves between groups use direction codes 1, 2, 5 and 6, which
 * pickNeighbor maps to up, left, right and down; every side group has this panel as its focus
 * policy.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DockPanel extends BaseForm implements KeyHandler {
	/**
	 * Optional side groups, created on the first attachSide and set back to null when removed or
	 * cleared; null sides are skipped by layout, painting, input and getChildren.
	 */
	protected ItemGroup2 left;
	protected ItemGroup2 right;
	protected ItemGroup2 top;
	protected ItemGroup2 bottom;
	
	/**
	 * Bounds of the whole panel as last passed to layoutChildren; paint uses them to place the
	 * sides.
	 */
	private int height;
	private int width;
	/**
	 * Set by layoutChildren when the side's style has flag 0x2000; paint then draws that side's
	 * background and border across the panel height.
	 */
	private boolean rightSideFlag;
	private boolean leftSideFlag;
	/**
	 * Enables the wrap-around neighbour lists in findFocusNeighbor, and makes pickNeighbor keep
	 * the current group when no listed group can take focus.
	 */
	protected boolean centerOnly;
	
	/**
	 * Initialised after the base constructor has run, so it starts as whatever center holds at
	 * that point.
	 */
	protected ItemGroup2 focused = center;
	
	private int y;
	private int x;
	/**
	 * Set when a side is focused with locking; handlePress and handleKey then skip neighbour
	 * moves, selectAt and selectPoint do not shift focus to the group that took the event, and
	 * getFocusOwner answers from the centre.
	 */
	private boolean focusLocked;
	/**
	 * Set by handleKey when it moves focus; handlePress clears it before dispatching and checks it
	 * afterwards to count the press as consumed by that move.
	 */
	private boolean focusRequeued;
	
	public DockPanel(String text) {
		this(text, null);
	}

	public DockPanel(String text, Style style) {
		super(text, style);
		center.setFocusPolicy(this);
	}
	
	// Sides: 4 = left, 8 = right, 16 = top, 32 = bottom
	private ItemGroup2 getSide(int side) {
		// Any other code, including 1, gives the centre group.
		switch (side) {
			case 4:
				return left;
			case 8:
				return right;
			case 16:
				return top;
			case 32:
				return bottom;
			default:
				return center;
		}
	}
	
	public ItemGroup2 childAt(int x, int y) {
		// Bands are tested in the order top, bottom, left, right, then centre, so where bands
		// overlap the first match wins; e.g. with top at offsetY 0 and height 20, y = 10 is top
		// whatever x is. The centre is tested in its own coordinates.
		if (top != null && y < top.offsetY + top.measuredHeight) {
			return top;
		}
		
		if (bottom != null && y > bottom.offsetY) {
			return bottom;
		}
		
		if (left != null && x < left.offsetX + left.measuredWidth) {
			return left;
		}
		
		if (right != null && x > right.offsetX) {
			return right;
		}
		
		if (center.contains(x - center.offsetX, y - center.offsetY)) {
			return center;
		}
		
		return null;
	}
	
	public void moveFocus(Widget target, boolean layoutPass) {
		moveFocusTo(target, layoutPass, false);
	}
	
	public void moveFocusTo(Widget w, boolean layoutPass, boolean valueOnly) {
		// Styled widgets are not focused, and a label stands for the group it labels.
		if (w.styled) {
			return;
		}
		
		if (w.parent != null && w.parent.label == w) {
			w = w.parent;
		}
		
		// Collect w and its ancestors below the root
		ObjectList ll = new ObjectList();
		
		// Walks up to the root, leaving w on the root group; outside a layout pass only ancestors
		// with a preferred width are kept.
		for (; w.parent != null; w = w.parent) {
			if (layoutPass || w.hasPreferredWidth()) {
				ll.add(w);
			}
		}
		
		ItemGroup2 g = null;
		int savedLayoutFocus = 0;
		
		// Focusing the root group moves its focus index, so the index is saved here and put back
		// before the chain is inserted, which then moves it to the chain's top.
		if (!valueOnly && w != focused && w instanceof ItemGroup2) {
			g = (ItemGroup2)w;
			savedLayoutFocus = g.getSelectedIndex();
			setFocusSide(g, this.focusLocked, 0);
			g.focusChild(savedLayoutFocus);
		}
		
		// The kept chain is replayed from the outermost widget inward, each one focused within the
		// group before it; e.g. an item in a row in the centre gives center.focusChild for the
		// row, then row.focusChild for the item.
		for (int i = ll.size(); --i >= 0; ) {
			Widget ww = (Widget)ll.get(i);
			
			if (!ww.styled && w instanceof ItemGroup2) {
				ItemGroup2 gg = (ItemGroup2)w;
				
				gg.focusChild(gg.indexOf(ww), ww, 0, layoutPass);
			}
			
			w = ww;
		}
	}
	
	public void clearItems() {
		// The base items are cleared first; each side is then disposed and nulled so no later pass
		// reaches it.
		super.clearItems();
		
		if (left != null) {
			left.dispose();
			left = null;
		}
		
		if (right != null) {
			right.dispose();
			right = null;
		}
		
		if (top != null) {
			top.dispose();
			top = null;
		}
		
		if (bottom != null) {
			bottom.dispose();
			bottom = null;
		}
		
		// A disposed side may have held the key focus: it goes back to the centre.
		focusSideNow(center);
		relayout();
	}
	
	public void clearSide(int side) {
		ItemGroup2 iu = getSide(side);
		
		// A non-centre side is disposed, then removeSide nulls its field, returns focus to the
		// centre if needed and relayouts.
		if (iu != null && iu != center) {
			iu.dispose();
			removeSide(side);
		}
		// The centre is no side that removeSide drops: its items are removed instead.
		if (iu == center) {
			super.clearItems();
		}
	}
	
	public void addSide(int side, Widget widget) {
		attachSide(side, widget, null);
	}
	
	/**
	 * Returns false for an unknown code or an absent side; focus leaves the side before it is
	 * detached.
	 */
	public boolean removeSide(int side) {
		ItemGroup2 g = null;
		
		switch (side) {
			case 4:
				g = this.left;
				this.left = null;
				break;
			case 8:
				g = this.right;
				this.right = null;
				break;
			case 16:
				g = this.top;
				this.top = null;
				break;
			case 32:
				g = this.bottom;
				this.bottom = null;
				break;
			default:
				return false;
		}
		
		if (g == null) {
			return false;
		}
		
		if (g == focused) {
			focusSideNow(center);
		}
		
		g.detach();
		relayout();
		
		return true;
	}
	
	public void attachSide(int side, Widget widget, Style sideStyle) {
		// The style is applied to the widget, not to the side group.
		if (sideStyle != null) {
			widget.applyStyle(sideStyle);
		}
		
		ItemGroup2 itemSide;
		
		switch (side) {
			case 4:
				// Side groups are created on demand with the default style and this panel as their
				// focus policy.
				if (this.left == null) {
					this.left = new ItemGroup2(false, Styles.defaultStyle);
					this.left.setFocusPolicy(this);
				}
				
				itemSide = left;
				break;
			case 8:
				if (this.right == null) {
					this.right = new ItemGroup2(false, Styles.defaultStyle);
					this.right.setFocusPolicy(this);
				}
				
				itemSide = this.right;
				break;
			case 16:
				if (this.top == null) {
					this.top = new ItemGroup2(false, Styles.defaultStyle);
					this.top.setFocusPolicy(this);
				}
				
				itemSide = top;
				break;
			case 32:
				if (this.bottom == null) {
					this.bottom = new ItemGroup2(false, Styles.defaultStyle);
					this.bottom.setFocusPolicy(this);
				}
				
				itemSide = bottom;
				break;
			default:
				// Any other code adds the widget to the centre through the base form.
				super.addItem(widget, sideStyle);
				return;
		}
		
		itemSide.screen = this;
		itemSide.add(widget);

		// While the form is hidden the widget is only added; attaching and relayout happen only
		// when it is shown.
		if (this.isShown()) {
			if (!itemSide.attached) {
				itemSide.attach();
			}
			
			relayout();
		}
	}
	
	protected void layoutChildren(int x, int y, int w, int h, ItemGroup2 keepOnBottom) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		
		if (left != null) {
			leftSideFlag = (left.style.flags & 0x2000) == 8192;
			
			if (leftSideFlag) {
				left.applyStyleValues(left.style, true);
			}
			
			// Left and right each get at most half the total width, top and bottom the full width.
			// E.g. width 240 with left 60 and right 50 leaves x = 60, w = 130; a 30 px top moves y
			// down 30 and cuts h by 30.
			int layoutWidth = left.measureWidth(width / 2, width / 2, h);
			x += layoutWidth;
			w -= layoutWidth;
		}
		
		if (right != null) {
			rightSideFlag = (right.style.flags & 0x2000) == 8192;
			
			if (rightSideFlag) {
				right.applyStyleValues(right.style, true);
			}
			
			w -= right.measureWidth(this.width / 2, this.width / 2, this.height);
		}
		
		if (top != null) {
			int layoutHeight = top.measureHeight(this.width, this.width, h);
			y += layoutHeight;
			h -= layoutHeight;
		}
		
		if (bottom != null) {
			h -= bottom.measureHeight(this.width, this.width, this.height);
		}
		
		// The leftover centre rectangle is stored for paint and focus handling.
		contentY = x;
		positionY = y;
		positionWidth = w;
		positionHeight = h;
		
		// Intercept keepOnBottom to ensure that it is not too far off the screen.
		int contentEnd = computeContentTop();
		
		// E.g. h 200 and a required height of 300 scroll keepOnBottom to -100, so its last 200 px
		// fill the area.
		if (keepOnBottom != null && contentEnd < 0 && contentEnd + keepOnBottom.getRequiredHeight() < h) {
			keepOnBottom.setScrollPosition(-(keepOnBottom.getRequiredHeight() - h));
		}
		
		super.layoutChildren(x, contentEnd, w, h, keepOnBottom);
	}
	
	protected void paint(Graphics g) {
		// The centre is painted last when it holds focus, so it lies over the sides, and first
		// otherwise.
		boolean centerFocused = focused == center;
		
		if (!centerFocused) {
			super.paint(g);
		}
		
		if (left != null) {
			Style s = left.style;
			
			if (leftSideFlag) {
				if (s.background != null) {
					s.background.draw(s.getMarginLeft(this.totalHeight), s.getMarginTop(availableWidth), left.innerWidth, height - s.getMarginTop(availableWidth) - s.getMarginBottom(availableWidth), g);
				}
				
				if (s.border != null) {
					s.border.paint(s.getMarginLeft(this.totalHeight), s.getMarginTop(availableWidth), left.innerWidth, height - s.getMarginTop(availableWidth) - s.getMarginBottom(availableWidth), g);
				}
			}
			
			int top = this.y;
			
			// Both bits of 0x30 centre the side vertically and 0x20 alone bottom-aligns it;
			// otherwise it starts at y. E.g. height 200, bottom margin 10 and measured height 90
			// give y + 50.
			if ((s.flags & 0x30) == 48) {
				top += (height - s.getMarginBottom(availableWidth) - left.measuredHeight) / 2;
			} else if ((s.flags & 0x20) == 32) {
				top += height - s.getMarginBottom(availableWidth) - left.measuredHeight;
			}
			
			// Offsets are refreshed on every paint; childAt and the pointer methods use them for
			// hit tests.
			left.offsetX = 0;
			left.offsetY = top;
			left.paint(0, top, 0, positionWidth, g);
		}
		
		if (right != null) {
			Style s = right.style;
			
			if (rightSideFlag) {
				int d = 0;
				
				if (right != null) {
					d = right.getInnerWidth();
				}
				
				if (s.background != null) {
					s.background.draw(contentY + positionWidth + s.getMarginLeft(this.totalHeight), s.getMarginTop(availableWidth), d, height - s.getMarginTop(availableWidth) - s.getMarginBottom(availableWidth), g);
				}
				
				if (s.border != null) {
					s.border.paint(contentY + positionWidth + s.getMarginLeft(this.totalHeight), s.getMarginTop(availableWidth), d, height - s.getMarginTop(availableWidth) - s.getMarginBottom(availableWidth), g);
				}
			}
			
			int top = this.y;
			
			if ((s.flags & 0x30) == 48) {
				top += (height - s.getMarginBottom(availableWidth) - right.measuredHeight) / 2;
			} else if ((s.flags & 0x20) == 32) {
				top += height - s.getMarginBottom(availableWidth) - right.measuredHeight;
			}
			
			// The right side sits just past the stored centre rectangle's left edge plus its
			// width.
			right.offsetX = contentY + positionWidth;
			right.offsetY = top;
			right.paint(contentY + positionWidth, top, contentY + positionWidth, this.totalHeight, g);
		}
		
		if (top != null) {
			int clip = g.getClipY();
			top.offsetX = this.x;
			top.offsetY = y;
			
			// The top band is only painted when the clip starts above its lower edge.
			if (clip < this.y + top.measuredHeight) {
				top.paint(this.x, this.y, this.x, this.x + width, g);
			}
		}
		
		if (bottom != null) {
			bottom.offsetX = this.x;
			// The bottom band starts where the centre rectangle ends.
			bottom.offsetY = (positionY + positionHeight);
			int bottomY = positionY + this.positionHeight;
			bottom.paint(this.x, bottomY, this.x, this.x + this.width, g);
		}

		if (centerFocused) {
			super.paint(g);
		}
	}
	
	protected boolean handlePress(int px, int py) {
		focusRequeued = false;
		
		// The focused group gets the press first; only when it declines and focus is not locked is
		// a neighbour sought, with py used as the direction code.
		boolean dv = focused.handlePress(px, py);
		
		if (!dv && !focusLocked) {
			// handleKey moved focus during that dispatch, so the press counts as handled.
			if (focusRequeued) {
				dv = true;
				focusRequeued = false;
			} else {
				ItemGroup2 ss = findFocusNeighbor(py);
				
				if (ss == null) {
					// With no neighbour, a focused side passes the press to the centre when the
					// centre has no preferred width.
					if (focused != center && !center.hasPreferredWidth()) {
						return center.handlePress(px, py);
					}
					
					return false;
				}
				
				setFocusSide(ss, false, py);
				dv = true;
			}
		}
		
		return dv || super.handlePress(px, py);
	}
	
	ItemGroup2 findFocusNeighbor(int px) {
		ItemGroup2 ig = null;
		
		if (focused == center) {
			// From the centre each direction has a priority list, e.g. DOWN tries bottom, then
			// left, right, top; pickNeighbor takes the first one that can be focused.
			ig = pickNeighbor(
					px,
					// DOWN
					new ItemGroup2[] {
						bottom,
						left,
						right,
						top
					},

					// UP
					new ItemGroup2[] {
						top,
						left,
						right,
						bottom
					},

					// LEFT
					new ItemGroup2[] {
						left,
						top,
						bottom,
						right
					},

					// RIGHT
					new ItemGroup2[] {
						right,
						bottom,
						top,
						left
					});
		} else if (centerOnly) {
			// In wrap-around mode a side's lists lead to the opposite side or back to the centre.
			if (focused == bottom) {
				ig = pickNeighbor(
						px,
						// DOWN
						new ItemGroup2[] {
							top,
							center
						},

						// UP
						new ItemGroup2[] {
							center,
							top
						},

						// LEFT
						new ItemGroup2[] {
							left,
							center
						},

						// RIGHT
						new ItemGroup2[] {
							right,
							center
						});
			} else if (focused == top) {
				ig = pickNeighbor(
						px,
						// DOWN
						new ItemGroup2[] {
							center,
							bottom
						},

						// UP
						new ItemGroup2[] {
							bottom,
							center
						},

						// LEFT
						new ItemGroup2[] {
							left,
							center
						},

						// RIGHT
						new ItemGroup2[] {
							right,
							center
						});
			} else if (focused == left) {
				ig = pickNeighbor(
						px,
						// DOWN
						new ItemGroup2[] {
							bottom,
							center
						},

						// UP
						new ItemGroup2[] {
							top,
							center
						},

						// LEFT
						new ItemGroup2[] {
							right,
							center
						},

						// RIGHT
						new ItemGroup2[] {
							center,
							right
						});
			} else if (focused == right) {
				ig = pickNeighbor(
						px,
						// DOWN
						new ItemGroup2[] {
							bottom,
							center
						},

						// UP
						new ItemGroup2[] {
							top,
							center
						},

						// LEFT
						new ItemGroup2[] {
							center,
							left
						},

						// RIGHT
						new ItemGroup2[] {
							left,
							center
						});
			}
		} else if (((ItemGroup2)center).preferredWidth == 0) {
			// Without wrap-around, a centre with preferred width 0 blocks every move; otherwise
			// the only move is back to the centre, in the direction pointing at it from the
			// focused side: 1 from bottom, 6 from top, 2 from right, 5 from left.
			ig = null;
		} else if (px == 1 && focused == bottom) {
			ig = center;
		} else if (px == 6 && focused == top) {
			ig = center;
		} else if (px == 2 && focused == right) {
			ig = center;
		} else if (px == 5 && focused == left) {
			ig = center;
		}
		
		return ig;
	}
	
	ItemGroup2 pickNeighbor(int px, ItemGroup2[] down, ItemGroup2[] up, ItemGroup2[] toLeft, ItemGroup2[] toRight) {
		ItemGroup2[] p1;
		
		// Codes 1, 2, 5 and 6 select the UP, LEFT, RIGHT and DOWN lists; any other code finds
		// nothing.
		switch (px) {
			case 1:
				p1 = up;
				break;
			case 2:
				p1 = toLeft;
				break;
			case 5:
				p1 = toRight;
				break;
			case 6:
				p1 = down;
				break;
			default:
				return null;
		}
		
		ItemGroup2 ur = null;
		
		// In wrap-around mode the current group is the fallback, so focus stays put when no listed
		// group has a preferred width.
		if (centerOnly) {
			ur = focused;
		}
		
		for (int i = 0; i < p1.length; ++i) {
			ItemGroup2 oi = p1[i];
			
			if (oi != null && oi.preferredWidth != 0) {
				ur = oi;
				break;
			}
		}
		
		return ur;
	}
	
	protected boolean isFocusedAt(int i, int j) {
		return focused.onKey(i, j);
	}

	protected boolean hitFocused(int i, int j) {
		return focused.dispatchPress(i, j);
	}
	
	protected boolean handleEvent(ActionCommand command) {
		// Commands go to a focused side first and fall back to the base form when the centre is
		// focused or the side declines.
		return
			(this.focused != this.center && this.focused != null &&
			this.focused.dispatchCommand(command)) ||
			super.handleEvent(command);
	}
	
	public Widget getFocusOwner() {
		if (this.focusLocked || this.focused == null) {
			return center.focusedItem;
		}
		
		return this.focused.focusedItem;
	}
	
	/**
	 * Focuses the side with the given code; code 1 falls to the centre.
	 */
	public void focusSide(int side, boolean focusLocked) {
		focusSide(getSide(side), focusLocked);
	}
	
	private void focusSideNow(ItemGroup2 itemGroup) {
		focusSide(itemGroup, false);
	}
	
	protected void focusSide(ItemGroup2 side, boolean focusLocked) {
		// Zero when the target is missing or has no preferred width. Leaving a side, the code
		// points back from it (bottom 1, top 6, left 5, right 2); otherwise it points into the
		// target (bottom 6, top 1, left 2, any other 5).
		int linkDirection = 0;
		
		if (side != null && side.preferredWidth != 0) {
			if (this.focused == bottom) {
				linkDirection = 1;
			} else if (this.focused == top) {
				linkDirection = 6;
			} else if (this.focused == left) {
				linkDirection = 5;
			} else if (this.focused == right) {
				linkDirection = 2;
			} else if (side == bottom) {
				linkDirection = 6;
			} else if (side == top) {
				linkDirection = 1;
			} else if (side == this.left) {
				linkDirection = 2;
			} else {
				linkDirection = 5;
			}
		}
		
		setFocusSide(side, focusLocked, linkDirection);
	}
	
	protected void setFocusSide(ItemGroup2 side, boolean focusLocked, int linkDirection) {
		// Null or the current group is ignored. Unless locking, the old group's style is reset;
		// the new one gets the focus style only when it has a preferred width.
		if (side != null && side != this.focused) {
			if (!focusLocked) {
				focused.resetStyle(focused.style);
			}
			
			if (side.preferredWidth != 0) {
				side.resolveStyle(Styles.focusStyle, linkDirection);
			}
			
			this.focused = side;

			if (side == this.center) {
				int width = positionWidth;
				int height = positionHeight;
				
				// When the centre regains focus and overflows its area but fits when measured at
				// the area width less padding, it is laid out again; e.g. area 200 high, measured
				// 220, remeasured 190.
				if (side.measuredHeight > height) {
					int childWidth = width - getCenterPadding();
					
					if (side.measureHeight(childWidth, childWidth, height) <= height) {
						side.layoutSelf(childWidth + getCenterPadding(), childWidth + getCenterPadding(), height);
					}
				}
				
				this.onAction(side);
			}
			
			// Locking applies only to sides: a locking request for the centre leaves the flag as
			// it was, while any unlocked change clears it.
			if (focusLocked) {
				if (side != center) {
					this.focusLocked = true;
				}
			} else {
				this.focusLocked = false;
			}
			
			// exceptionHandler, when set, is called with this panel after each focus change.
			if (exceptionHandler != null) {
				exceptionHandler.handle(this);
			}
		}
	}
	
	protected boolean selectAt(int px, int py) {
		ItemGroup2 comp = childAt(px, py);
		ItemGroup2 ite = focused;
		
		// A hit on another group with a preferred width moves focus there and restores its
		// selected index, which the focus change may have altered; if that group takes the event,
		// the search ends.
		if (comp != null && comp != ite && comp.hasPreferredWidth()) {
			int f0 = comp.getSelectedIndex();
			focusSideNow(comp);
			comp.focusChild(f0);
			
			if (comp.onKeyUp(px - comp.offsetX, py - comp.offsetY)) {
				return true;
			}
		}
		
		ItemGroup2 tk = null;
		
		// Otherwise the event is offered to the previously focused group, then centre, top,
		// bottom, left and right, each in its own coordinates; the first taker gets focus unless
		// focus is locked.
		if (ite != null && ite.onKeyUp(px - ite.offsetX, py - ite.offsetY)) {
			tk = ite;
		} else if (center != ite && center.onKeyUp(px - center.offsetX, py - center.offsetY)) {
			tk = center;
		} else if (top != null && top != ite && top.onKeyUp(px - top.offsetX, py - top.offsetY)) {
			tk = top;
		} else if (bottom != null && bottom != ite && bottom.onKeyUp(px - bottom.offsetX, py - bottom.offsetY)) {
			tk = bottom;
		} else if (left != null && left != ite && left.onKeyUp(px - left.offsetX, py - left.offsetY)) {
			tk = left;
		} else if (right != null && right != ite && right.onKeyUp(px - right.offsetX, py - right.offsetY)) {
			tk = right;
		}
		
		if (!focusLocked && tk != null && tk != ite) {
			focusSideNow(tk);
		}
		
		return tk != null;
	}

	protected boolean dispatchKey(int px, int py, ClipRegion clipRegion) {
		ItemGroup2 comp = focused;
		
		boolean ok = false;
		
		if (comp != null) {
			// Coordinates are made relative to each group, and the centre is the only fallback.
			ok = comp.handlePointer(px - comp.offsetX, py - comp.offsetY, clipRegion);
		}
		
		if (!ok && comp != center) {
			ok = center.handlePointer(px - center.offsetX, py - center.offsetY, clipRegion);
		}
		
		return ok;
	}
	
	protected boolean selectPoint(int px, int py) {
		ItemGroup2 comp = null;
		ItemGroup2 ite = this.focused;
		
		// Same offering order as selectAt; the group that accepts gets focus unless focus is
		// locked.
		if (ite != null && ite.onKeyDown(px - ite.offsetX, py - ite.offsetY)) {
			comp = ite;
		} else if (center != ite && center.onKeyDown(px - center.offsetX, py - center.offsetY)) {
			comp = center;
		} else if (top != null && top != ite && top.onKeyDown(px - top.offsetX, py - top.offsetY)) {
			comp = top;
		} else if (bottom != null && bottom != ite && bottom.onKeyDown(px - bottom.offsetX, py - bottom.offsetY)) {
			comp = bottom;
		} else if (left != null && left != ite && left.onKeyDown(px - left.offsetX, py - left.offsetY)) {
			comp = left;
		} else if (right != null && right != ite && right.onKeyDown(px - right.offsetX, py - right.offsetY)) {
			comp = right;
		}
		
		if (!focusLocked && comp != null && comp != ite) {
			focusSideNow(comp);
		}
		
		return comp != null;
	}
	
	public void update(long time, ClipRegion cr) {
		super.update(time, cr);
		
		if (left != null) {
			left.onResponse(time, cr);
		}
		
		if (right != null) {
			right.onResponse(time, cr);
		}
		
		if (top != null) {
			top.onResponse(time, cr);
		}
		
		if (bottom != null) {
			bottom.onResponse(time, cr);
		}
	}

	protected Widget[] getChildren() {
		// Only existing sides are returned, in order top, bottom, left, right, never the centre;
		// e.g. with just top and left the array has length 2.
		ItemGroup2[] t = new ItemGroup2[4];
		int n = 0;
		
		if (this.top != null) {
			t[n++] = this.top;
		}
		
		if (this.bottom != null) {
			t[n++] = this.bottom;
		}
		
		if (this.left != null) {
			t[n++] = this.left;
		}
		
		if (this.right != null) {
			t[n++] = this.right;
		}
		
		if (n < 4) {
			ItemGroup2[] mw = new ItemGroup2[n];
			
			System.arraycopy(t, 0, mw, 0, n);
			t = mw;
		}
		
		return t;
	}
	
	public void setStyle(Style style) {
		super.setStyle(style);
	}

	public void setStyleRecursive(Style style, boolean overwrite) {
		super.setStyleRecursive(style, overwrite);
	}
	
	protected void collectModified(ObjectList modified, Widget widget) {
		// Climbs to the root group. If that is not the centre, the centre's selected item adds its
		// commands; if it is, each styled side does. The base form then collects for the root.
		while (widget.parent != null) {
			widget = widget.parent;
		}
		
		if (widget != center) {
			collectSide(center, modified);
		} else {
			if (top != null && top.styled) {
				collectSide(top, modified);
			}
			
			if (bottom != null && bottom.styled) {
				collectSide(bottom, modified);
			}
			
			if (left != null && left.styled) {
				collectSide(left, modified);
			}
			
			if (right != null && right.styled) {
				collectSide(right, modified);
			}
		}
		
		super.collectModified(modified, widget);
	}
	
	private void collectSide(ItemGroup2 side, ObjectList modified) {
		Widget sideItem = side.getSelectedItem();
		
		if (sideItem != null) {
			sideItem.collectCommands(modified);
		}
	}
	
	public void setPosition(int x, int y) {
		// Each side and the base form receive the same position.
		if (left != null) {
			left.setPosition(x, y);
		}
		
		if (right != null) {
			right.setPosition(x, y);
		}
		
		if (top != null) {
			top.setPosition(x, y);
		}
		
		if (bottom != null) {
			bottom.setPosition(x, y);
		}
		
		super.setPosition(x, y);
	}

	public boolean handleKey(Widget key, int dir) {
		boolean handle = true;
		
		// Unless locked, codes 1, 6 and 2 pass through and any other becomes 5; false is returned
		// only when focus moved to another side, after setting focusRequeued.
		if (!this.focusLocked) {
			int linkDirection;
			
			if (dir == 1) {
				linkDirection = 1;
			} else if (dir == 6) {
				linkDirection = 6;
			} else if (dir == 2) {
				linkDirection = 2;
			} else {
				linkDirection = 5;
			}
			
			ItemGroup2 side = findFocusNeighbor(linkDirection);
			
			if (side != null && side != this.focused) {
				this.focusRequeued = true;
				this.setFocusSide(side, false, linkDirection);
				handle = false;
			}
		}
		
		return handle;
	}
}
