/*
 * Abstract base for items that attach to an owner Widget and draw on its behalf. attach records
 * the owner, the position and the owner's scroll offsets, then hands off to the subclass's layout.
 * activate and deactivate set dirty and, when given a style, call refreshState, which copies the
 * style flags into fullySelected and highlighted. Input and hit-test hooks default to "not
 * handled", and the paint helpers pass the Graphics on to the widget or decoration they are given.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseElement
{
	protected int width;
	protected int height;
	protected int x;
	protected int y;
	protected int scrollY;
	protected int scrollX;
	protected int flags;
	protected boolean fullySelected;
	protected boolean highlighted;
	/**
	 * Set by attach; sendEvent, sendUpdate, getScreen and handlePointer dereference it, so they
	 * need attach to have run first.
	 */
	protected transient Widget owner;
	/**
	 * Set true by activate and false by deactivate.
	 */
	protected boolean dirty;

	protected void sendEvent(Style style, int action2)
	{
		owner.applyMargins(style, action2);
	}

	protected void sendUpdate(Style style, int type)
	{
		owner.applyPadding(style, type);
	}

	protected void attach(Widget owner2, int relLoc, int width2, int height2)
	{
		// The third and fourth arguments become x and y; scroll offsets are copied from the owner
		// before layout runs, so layout sees them.
		owner = owner2;
		x = width2;
		y = height2;
		scrollX = owner2.offsetX;
		scrollY = owner2.offsetY;
		layout(owner2, relLoc, width2, height2);
	}

	protected abstract void layout(Widget widget, int i, int i2, int i3);

	protected abstract void paintItem(Widget widget, int i, int i2, int i3, int i4, Graphics graphics);

	public void activate(Style style, int ownerKey)
	{
		dirty = true;
		if (style != null)
		{
			refreshState(style);
		}
	}

	protected void deactivate(Style style)
	{
		dirty = false;
		if (style != null)
		{
			refreshState(style);
		}
	}

	/**
	 * Re-reads the owner's offsets when attached, then decodes the flags: 3 gives fullySelected, 2
	 * gives highlighted, and 1 or 0 clears both.
	 */
	protected void refreshState(Style style)
	{
		if (owner != null)
		{
			scrollX = owner.offsetX;
			scrollY = owner.offsetY;
		}
		flags = style.flags;
		if ((flags & 3) == 3)
		{
			fullySelected = true;
			highlighted = false;
		}
		else
		{
			fullySelected = false;
			if ((flags & 2) == 2)
			{
				highlighted = true;
			}
			else
			{
				highlighted = false;
			}
		}
		// With immediate true the base refreshBounds does nothing, because the offsets were just
		// copied above.
		refreshBounds(style, true);
	}

	protected void refreshBounds(Style style, boolean immediate)
	{
		if (!immediate && owner != null)
		{
			scrollX = owner.offsetX;
			scrollY = owner.offsetY;
		}
	}

	public void paintIfVisible(long time, ClipRegion clip)
	{
		if (isVisible())
		{
			paintTo(owner, clip);
		}
	}

	protected void paintTo(Widget owner, ClipRegion clip)
	{
		// Marks the owner's whole measured rectangle, in absolute coordinates, as needing repaint.
		clip.include(owner.getAbsoluteX(), owner.getAbsoluteY(), owner.measuredWidth, owner.measuredHeight);
	}

	public boolean isVisible()
	{
		return false;
	}

	public void onUpdate()
	{
	}

	public void onHide()
	{
	}

	protected Canvas2 getScreen()
	{
		return owner.getScreen();
	}

	public boolean onKeyPressed(int key, int action)
	{
		return false;
	}

	public boolean onKeyReleased(int key, int action)
	{
		return false;
	}

	public boolean onKeyRepeated(int key, int action)
	{
		return false;
	}

	public boolean onKeyHeld(int key, int action)
	{
		return false;
	}

	/**
	 * Only when hitTest accepts the point does the owner add its area to clip; the base hitTest
	 * rejects every point.
	 */
	public boolean handlePointer(int x2, int y2, ClipRegion clip)
	{
		if (hitTest(x2, y2))
		{
			owner.addClip(clip);
			return true;
		}
		return false;
	}

	public boolean hitTest(int x2, int y2)
	{
		return false;
	}

	protected boolean accepts(Widget widget, Style style)
	{
		return true;
	}

	public void paintWithLayout(Widget2 compositeWidget, int targetWidth, int targetHeight, int offsetX, int offsetY, Graphics g)
	{
		compositeWidget.draw(targetWidth, targetHeight, offsetX, offsetY, g);
	}

	public void paintWithGraphics(Decoration painted, int startX, int startY, int targetLevel, int endX, Graphics g)
	{
		painted.paint(startX, startY, targetLevel, endX, g);
	}

	protected void setWidth(int width2)
	{
		width = width2;
	}

	protected void setHeight(int height2)
	{
		height = height2;
	}

	protected void onResize(int width2, int height2)
	{
	}
}
