/*
 * A selectable list group with four modes chosen by choiceType: 1 keeps a single selection in
 * selectedIndex, 2 lets each item carry its own selected flag, 3 (inline) treats the focused item
 * as the selection and dispatches a select command, and 4 shows a collapsed one-line image item
 * that expands into the full list. Fire keys, digit keys, pointer release/press pairs and commands
 * all converge on setSelectedIndex or setItemSelected, then on notifyAction or a dispatched
 * command. In mode 4, expand swaps the screen's commands for an accept/cancel pair and records the
 * parent's scroll position, and collapse restores both, so the two must stay paired.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceGroup extends ItemGroup2 implements CommandListener2 {

	/**
	 * -1 means no selection; single and inline modes use it, while multi-select reads each item's
	 * own flag instead.
	 */
	private int selectedIndex = -1;

	private boolean multiSelect;

	protected int choiceType;

	/**
	 * Set only for type 3; getSelectedIndex then reports the focused index, and selection
	 * dispatches selectionStyle or ListPanel.DEFAULT_COMMAND to the screen.
	 */
	private boolean inlineMode;

	/**
	 * The command given to setSelectCommand; it is dispatched in place of
	 * ListPanel.DEFAULT_COMMAND.
	 */
	private ActionCommand selectionStyle;

	/**
	 * Static, so one image is shared by every instance and is drawn with the colors of whichever
	 * instance first asks for it.
	 */
	private static Image checkboxImage;

	private boolean imageMode;

	private int foregroundColor = 0x000000;

	private int backgroundColor = 0xffffff;

	/**
	 * The collapsed representation in image mode, showing the selected item's text beside the
	 * indicator image.
	 */
	private ImageItem imageList;

	private boolean collapsed;

	/**
	 * Read from style key 310; when true, focus in the expanded image list wraps from one end to
	 * the other.
	 */
	private boolean wrapping;

	/**
	 * Parent scroll position saved by expand and restored by collapse.
	 */
	private int savedIndex;

	/**
	 * Together with savedHeight, records the expanded content size in layoutChildren; layoutSelf,
	 * contains and containsText use it to enlarge bounds while expanded.
	 */
	private int savedWidth;

	private int savedHeight;
	
	/**
	 * Computed in layoutChildren and copied into innerHeight when the list expands.
	 */
	private int expandedHeight;
	
	/**
	 * Receives commands that are neither select nor accept/cancel commands, via handleEvent.
	 */
	private CommandListener2 choiceListener;
	
	private boolean initialized;
	
	/**
	 * Set by onKeyUp when the release hit the focused item, and cleared by the next onKeyDown,
	 * which then acts on it.
	 */
	private boolean pendingCheck;

	private Style savedLabelStyle;

	public ChoiceGroup(String label, int choiceType) {
		this(label, choiceType, new String[0], null, null, false);
	}

	public ChoiceGroup(String label, int choiceType, Style style) {
		this(label, choiceType, new String[0], null, style, false);
	}

	public ChoiceGroup(String label, int choiceType, String[] texts,
			Image[] images, Style style, boolean defaultCommand) {
		this(label, choiceType, createItems(texts, images, choiceType, style),
				style, defaultCommand);
	}

	/**
	 * Type 3 requires defaultCommand to be true, and any type other than 1 to 4 throws
	 * IllegalArgumentException. Items are appended only after the mode flags are set, so append
	 * applies the single-selection and image-mode rules to them.
	 */
	public ChoiceGroup(String label, int choiceType, ChoiceItem[] items,
			Style style, boolean defaultCommand) {
		super(label, false, style, -1);
		switch (choiceType) {
		case 1:
			break;
		case 2:
			multiSelect = true;
			break;
		case 4:
			imageMode = true;
			collapsed = true;
			imageList = new ImageItem(null, null, style);
			imageList.setAlignment(8);
			imageList.setStyleFlags(2);
			// Parenting imageList to this group lets it resolve styles and layout against the
			// group.
			imageList.parent = this;
			break;
		case 3:
			if (defaultCommand) {
				inlineMode = true;
				setRefocusPending(true);
			} else {
				throw new IllegalArgumentException();
			}
			break;
		default:
			throw new IllegalArgumentException();
		}
		this.choiceType = choiceType;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				append(items[i]);
			}
		}
	}

	/**
	 * When images is given, it must be at least as long as texts, or indexing fails with
	 * ArrayIndexOutOfBoundsException.
	 */
	protected static ChoiceItem[] createItems(String[] texts, Image[] images,
			int choiceType, Style style) {
		ChoiceItem[] items = new ChoiceItem[texts.length];
		for (int i = 0; i < texts.length; i++) {
			Image image = null;
			if (images != null) {
				image = images[i];
			}
			items[i] = new ChoiceItem(texts[i], image, choiceType, style);
		}
		return items;
	}

	/**
	 * Created lazily once as a 9x12 image: filled with the background color, then drawn with line
	 * segments in the foreground color.
	 */
	protected Image getCheckboxImage() {
		if (checkboxImage == null) {
			checkboxImage = Image.createImage(9, 12);
			Graphics g = checkboxImage.getGraphics();
			g.setColor(backgroundColor);
			g.fillRect(0, 0, 10, 13);
			g.setColor(foregroundColor);
			g.drawLine(0, 0, 9, 0);
			g.drawLine(3, 3, 3, 9);
			g.drawLine(4, 3, 4, 10);
			g.drawLine(5, 3, 5, 9);
			g.drawLine(2, 8, 6, 8);
			g.drawLine(1, 7, 7, 7);
		}
		return checkboxImage;
	}

	public String getItemText(int index) {
		return ((ChoiceItem) items.get(index)).getText();
	}

	public ChoiceItem getItem(int index) {
		return (ChoiceItem) items.get(index);
	}

	public int append(String text, Image image, Style style) {
		return append(new ChoiceItem(text, image, choiceType, style), style);
	}

	public int append(ChoiceItem item) {
		return append(item, null);
	}

	/**
	 * A non-null style replaces the item's style and stops it inheriting. For type 1, a
	 * preselected item clears the previous selection, so at most one stays selected; for example,
	 * appending A, then a selected B, then a selected C leaves only C selected with selectedIndex
	 * 2.
	 */
	public int append(ChoiceItem item, Style style) {
		add((Widget) item);
		if (style != null) {
			item.style = style;
			item.inheritsStyle = false;
		}
		int index = items.size() - 1;
		if ((choiceType == 1) && (item.selected)) {
			if (selectedIndex != -1) {
				((ChoiceItem) getChild(selectedIndex)).setSelected(false);
			}
			selectedIndex = index;
		}
		// In collapsed image mode, appending while nothing is selected sets selectedIndex to 0 and
		// shows the appended item's text.
		if ((imageMode) && (collapsed) && (selectedIndex == -1)) {
			imageList.setText(item.text);
			selectedIndex = 0;
		}
		return index;
	}

	public void reset() {
		// The selection is cleared before the superclass reset runs.
		selectedIndex = -1;
		super.reset();
	}

	public boolean isItemSelected(int index) {
		return ((ChoiceItem) items.get(index)).selected;
	}

	/**
	 * Returns -1 for multi-select or an empty group, and in inline mode returns the focused index
	 * whenever something is focused.
	 */
	public int getSelectedIndex() {
		if ((multiSelect) || (items.size() == 0)) {
			return -1;
		}
		if ((inlineMode) && (focusedIndex != -1)) {
			return focusedIndex;
		}
		return selectedIndex;
	}

	/**
	 * In multi-select, the item's flag is set to the given value. In single mode a false request
	 * is ignored, the previous selection is cleared, and index -1 leaves nothing selected. When
	 * styled, focus moves now if attached, or is deferred through pendingFocusIndex. onDataChanged
	 * runs on every path except the ignored deselect.
	 */
	public void setSelectedIndex(int index, boolean selected) {
		if (multiSelect) {
			setItemSelected((ChoiceItem) items.get(index), selected);
		} else {
			if (!selected) {
				return;
			}
			if (selectedIndex != -1) {
				((ChoiceItem) items.get(selectedIndex)).setSelected(false);
			}
			if (index != -1) {
				selectedIndex = index;
				ChoiceItem item = (ChoiceItem) items.get(index);
				item.setSelected(true);
				if (styled) {
					if (isAttached()) {
						focusChild(index, item, 0, true);
					} else {
						setRefocusPending(true);
						pendingFocusIndex = index;
					}
				}
				if (imageMode) {
					imageList.setText(item.getText());
				}
			}
		}
		if (isAttached()) {
			invalidate();
			repaint();
		}
		onDataChanged((Object) null);
	}

	protected void collapseIfExpanded() {
		if ((imageMode) && (!collapsed)) {
			collapse();
		}
	}

	/**
	 * With a renderer element the superclass paints; otherwise collapsed image mode paints only
	 * imageList.
	 */
	public void paint(int x, int y, int width, int height, Graphics g) {
		if (element != null) {
			super.paint(x, y, width, height, g);
		} else if ((imageMode) && (collapsed)) {
			imageList.paint(x, y, width, height, g);
		} else {
			super.paint(x, y, width, height, g);
		}
	}

	protected void layoutSelf(int x, int y, int width) {
		super.layoutSelf(x, y, width);
		if (element != null) {
			return;
		}
		// While expanded, inner size grows by the gap between the saved expanded size and the
		// current content size.
		if ((imageMode) && (!collapsed)) {
			innerWidth += savedWidth - contentHeight;
			innerHeight += savedHeight - contentTextHeight;
		}
	}

	/**
	 * In image mode this supplies the default indicator image, shows the first item's text if
	 * nothing is shown yet, and records size while expanded. It also sets expandedHeight to
	 * contentTextHeight plus both paddings, plus label height and spacing when the label is not
	 * first; for example, 40+2+2 with a 14-pixel label and spacing 3 gives 61. Content height then
	 * takes the larger of the group's and imageList's.
	 */
	protected void layoutChildren(int x, int y, int width) {
		super.layoutChildren(x, y, width);
		if (element != null) {
			return;
		}
		if (imageMode) {
			if (imageList.image == null) {
				imageList.setImage(getCheckboxImage());
			}
			if (collapsed) {
				if ((imageList.getText() == null) &&
						(items.size() > 0)) {
					ChoiceItem item = (ChoiceItem) items.get(0);
					imageList.setText(item.getText());
				}
				savedScroll = -9999;
			} else {
				savedWidth = contentHeight;
				savedHeight = contentTextHeight;
			}
			imageList.layoutSelf(layoutWidth, layoutWidth, layoutHeight);
			expandedHeight = contentTextHeight + paddingTop + paddingBottom;
			if ((!labelFirst) && (label != null)) {
				expandedHeight +=
						((LabelItem) label).measuredHeight +
						innerSpacing;
			}
			if (((ImageItem) imageList).contentHeight > contentHeight) {
				contentHeight = ((ImageItem) imageList).contentHeight;
			} else {
				imageList.setContentHeight(contentHeight);
			}
			contentTextHeight = ((ImageItem) imageList).contentTextHeight;
		}
	}

	/**
	 * While collapsed, attaching re-attaches the whole group to its parent rather than the child.
	 */
	protected void attachItem(Widget child) {
		if ((imageMode) && (collapsed)) {
			if ((parent instanceof ItemGroup2)) {
				savedScroll = -9999;
				((ItemGroup2) parent).attachItem(this);
			}
		} else {
			super.attachItem(child);
		}
	}

	protected String getTypeName() {
		return "choicegroup";
	}

	private void collapse() {
		if (collapsed) {
			return;
		}
		// Restores the commands that expand replaced on the screen.
		getScreen().restoreCommands();
		collapsed = true;
		savedScroll = -9999;
		if ((parent instanceof ItemGroup2)) {
			((ItemGroup2) parent).scrollTo(savedIndex, false);
		}
		invalidate();
	}

	/**
	 * Replaces the screen's commands with Styles.component1 and component2, which handleEvent
	 * treats as accept and cancel. It then focuses the selected item and copies that child's
	 * offsets and measured size into the scroll fields.
	 */
	private void expand() {
		if (!collapsed) {
			return;
		}
		getScreen().setCommands(new ActionCommand[] {
				Styles.component1, Styles.component2
		});
		if ((parent instanceof ItemGroup2)) {
			savedIndex = ((ItemGroup2) parent).getScrollPosition();
		}
		collapsed = false;
		focusChild(selectedIndex);
		if (selectedIndex != -1) {
			Widget child = (Widget) items.get(selectedIndex);
			scrollDelta = child.offsetY;
			scrollEnd = child.measuredHeight;
			savedScroll = child.offsetX;
			scrollStart = child.measuredWidth;
		}
		invalidate();
		// innerHeight is set after invalidate so the expanded height is the value left in place.
		innerHeight = expandedHeight;
	}

	/**
	 * An empty group defers entirely to the superclass, and collapsed image mode skips the
	 * superclass key handling.
	 */
	protected boolean handlePress(int keyCode, int type) {
		if (items.size() == 0) {
			return super.handlePress(keyCode, type);
		}
		boolean screenKey = getScreen().isFireKey(keyCode, type);
		boolean handled = false;
		if ((!imageMode) || (!collapsed)) {
			handled = super.handlePress(keyCode, type);
			if ((!handled) && (wrapping) && (imageMode) && (!collapsed) &&
					(items.size() > 1)) {
				// wrap around to the first or the last focusable item
				int newIndex = -1;
				// Type 6 moves to the first focusable item, type 1 to the last; items with
				// preferredWidth 0 are skipped.
				if ((type == 6) && (keyCode != 56)) {
					for (int i = 0; i < items.size(); i++) {
						if (((Widget) items.get(i)).preferredWidth != 0) {
							newIndex = i;
							break;
						}
					}
				} else if ((type == 1) && (keyCode != 50)) {
					for (int i = items.size() - 1; i >= 0; i--) {
						if (((Widget) items.get(i)).preferredWidth != 0) {
							newIndex = i;
							break;
						}
					}
				}
				if (newIndex != -1) {
					focusChild(newIndex);
					handled = true;
				}
			}
		}
		if (!handled) {
			ChoiceItem item = (ChoiceItem) focusedItem;
			// A fire key on the collapsed list is consumed with only a redraw; expansion itself
			// happens in onKey.
			if ((imageMode) && (collapsed) && (screenKey)) {
				invalidate();
				return true;
			}
			if ((screenKey) && (item != null)) {
				item.invalidate();
				return true;
			}
			// keys '1' to '9' select an item directly
			if ((keyCode >= 49) && (keyCode <= 57)) {
				int index = keyCode - 49;
				if (index < items.size()) {
					Widget item1 = getItem(index);
					if (((!imageMode) || (!collapsed)) &&
							(item1.preferredWidth != 0)) {
						setSelectedIndex(index, true);
						if (imageMode) {
							collapse();
						}
						if (inlineMode) {
							Canvas2 screen = getScreen();
							if (screen != null) {
								ActionCommand command = selectionStyle;
								if (command == null) {
									command = ListPanel.DEFAULT_COMMAND;
								}
								screen.handleCommand(command);
							}
						} else {
							notifyAction();
						}
						invalidate();
						return true;
					}
				}
			}
		}
		return handled;
	}

	/**
	 * The collapsed list never blocks keys, so navigation passes through it.
	 */
	protected boolean blocksKey(int keyCode, int type) {
		if ((imageMode) && (collapsed)) {
			return false;
		}
		return super.blocksKey(keyCode, type);
	}

	protected void setItemSelected(ChoiceItem item, boolean selected) {
		item.setSelected(selected);
	}

	/**
	 * collapsedCopy keeps the state from before handling, so the expand-or-collapse choice at the
	 * end is not affected by changes made earlier in the method.
	 */
	protected boolean onKey(int keyCode, int type) {
		boolean collapsedCopy = collapsed;
		if (getScreen().isFireKey(keyCode, type)) {
			ChoiceItem item = (ChoiceItem) focusedItem;
			boolean handled = false;
			// the press flag is read before the selection below clears it
			boolean pressed = (item != null) && item.focused;
			if ((item != null) && ((!imageMode) || (!collapsedCopy))) {
				if (multiSelect) {
					setItemSelected(item, !item.selected);
					handled = true;
				} else {
					// Single mode reports handled only when the focused item differs from the
					// current selection.
					if (selectedIndex != focusedIndex) {
						setSelectedIndex(focusedIndex, true);
						handled = true;
					}
				}
				// Type 3 skips notifyAction because its selection is signalled by dispatching a
				// command.
				if ((handled) && (choiceType != 3)) {
					notifyAction();
				}
				if (pressed) {
					item.releaseFocus();
					if (inlineMode) {
						Canvas2 screen = getScreen();
						if (screen != null) {
							ActionCommand command = selectionStyle;
							if (command == null) {
								command = ListPanel.DEFAULT_COMMAND;
							}
							screen.handleCommand(command);
							handled = true;
						}
					}
				}
			}
			// In image mode a fire key always toggles between expanded and collapsed and is always
			// consumed.
			if (imageMode) {
				if (collapsedCopy) {
					releaseFocus();
					expand();
				} else {
					collapse();
				}
				handled = true;
			}
			return handled;
		}
		return super.onKey(keyCode, type);
	}

	protected boolean onKeyUp(int x, int y) {
		// A collapsed list ignores positions outside its bounds.
		if ((imageMode) && (collapsed) && (!contains(x, y))) {
			return false;
		}
		int prevIndex = focusedIndex;
		boolean handled = super.onKeyUp(x, y);
		int localY = y - innerY;
		int localX = x - innerX;
		ItemListBase renderer = (ItemListBase) element;
		if (renderer != null) {
			localX -= renderer.getOffset();
		}
		// Coordinates are made relative to the inner area and the renderer offset. The release
		// counts only if focus did not move or the renderer is focusable, and handlePress then
		// runs with key code 0, which is outside the digit range.
		if (((handled) || (containsIn(localX, localY, focusedItem))) &&
				((prevIndex == focusedIndex) || (renderer == null) || (renderer.focusable))) {
			pendingCheck = true;
			handled |= handlePress(0, 8);
		}
		return handled;
	}

	protected boolean onKeyDown(int x, int y) {
		// A scroll offset of more than 20 from pressY is treated as a drag and handed to the
		// superclass.
		if (dragEnabled && Math.abs(getScrollPosition() - pressY) > 20) {
			return super.onKeyDown(x, y);
		}
		boolean collapsedCopy = collapsed;
		// A styled, collapsed image list expands on any press inside it and ignores presses
		// outside it.
		if ((styled) && (imageMode) && (collapsedCopy)) {
			if (contains(x, y)) {
				expand();
				return true;
			}
			return false;
		}
		// The pending release is acted on once, tried in order through handleTouch, the renderer's
		// onKeyHeld, and finally onKey(0, 8) when the position lies on the focused item.
		if (pendingCheck) {
			pendingCheck = false;
			boolean handled = handleTouch(x, y);
			if (!handled) {
				ItemListBase renderer = (ItemListBase) element;
				if (renderer != null) {
					handled = renderer.onKeyHeld(x, y - scrollOffset);
				}
				int localX = x;
				if (renderer != null) {
					localX -= renderer.getOffset();
				}
				if ((!handled) &&
						(containsIn(localX - innerX, y - scrollOffset -
								innerY, focusedItem))) {
					handled = onKey(0, 8);
				}
			}
			if (handled) {
				return true;
			}
		}
		boolean handled = super.onKeyDown(x, y);
		// An unhandled press while expanded collapses the list.
		if ((!handled) && (imageMode) && (!collapsedCopy)) {
			collapse();
			handled = true;
		}
		return handled;
	}

	public boolean containsText(int x, int y) {
		if ((imageMode) && (!collapsed)) {
			return (y >= innerY) && (y <= innerY + savedHeight) &&
					(x >= innerX) && (x <= innerX + savedWidth);
		}
		return super.containsText(x, y);
	}

	/**
	 * Collapsed, only the vertical range is checked. Expanded, both ranges are widened by the
	 * saved-versus-current size difference, and any point within them counts.
	 */
	public boolean contains(int x, int y) {
		if (imageMode) {
			if (collapsed) {
				if ((y < 0) || (y > measuredHeight)) {
					return false;
				}
			} else if ((y < 0) ||
					(y > measuredHeight + (savedHeight - contentTextHeight)) ||
					(x < 0) ||
					(x > measuredWidth + (savedWidth - contentHeight))) {
				return false;
			}
			return true;
		}
		return super.contains(x, y);
	}

	protected void setSelectionStyleValue(ActionCommand style) {
		selectionStyle = style;
	}

	/**
	 * Except in multi-select, the default command is first set to ListPanel.DEFAULT_COMMAND and
	 * then to the previous select command. The new command then becomes both selectionStyle and
	 * the default, and this group becomes its own command listener.
	 */
	public void setSelectCommand(ActionCommand command) {
		if (choiceType != 2) {
			setDefaultCommand(ListPanel.DEFAULT_COMMAND);
			if (selectionStyle != null) {
				setDefaultCommand(selectionStyle);
			}
		}
		addCommand(command);
		selectionStyle = command;
		defaultCommand = command;

		commandListener = this;
	}

	/**
	 * In image mode an expanded list is collapsed, while a collapsed one restyles imageList. The
	 * control is unregistered from the screen, the label takes the style's value under key 3 or
	 * Styles.LABEL, and styled is cleared so resolveStyle applies again.
	 */
	public void resetStyle(Style style) {
		if (imageMode) {
			if (collapsed) {
				imageList.applyStyle(style);
			} else {
				collapse();
			}
			applyStyle(style);
			Canvas2 screen = getScreen();
			if (screen != null) {
				screen.unregisterControl(this);
			}
			Style labelStyle = null;
			if (style != null) {
				labelStyle = (Style) style.getValue(3);
			}
			if (labelStyle == null) {
				labelStyle = Styles.LABEL;
			}
			if ((label != null) && (labelStyle != null) &&
					(label.style != labelStyle)) {
				label.applyStyle(labelStyle);
			}
			styled = false;
		} else {
			super.resetStyle(style);
		}
	}

	/**
	 * When collapsed, it applies the parent style, or the effective style if none is given, to
	 * imageList, the group and the label. It keeps the label's old style in savedLabelStyle and
	 * returns the group's previous style.
	 */
	protected Style resolveStyle(Style parent, int flags) {
		if ((imageMode) && (collapsed)) {
			if (parent == null) {
				parent = getEffectiveStyle();
			}
			Style base = style;
			imageList.applyStyle(parent);
			applyStyle(parent);
			requestRepaint();
			if (label != null) {
				Style style2 = (Style) parent.getValue(3);
				if (style2 != null) {
					savedLabelStyle = label.style;
					label.applyStyle(style2);
				}
			}
			styled = true;
			return base;
		}
		return super.resolveStyle(parent, flags);
	}

	public void applyStyleValues(Style style, boolean transition) {
		super.applyStyleValues(style, transition);
		if ((imageMode) && (imageList != null)) {
			imageList.applyStyle(style);
		}
		// Style key 13 names an image resource for the indicator, and initialized limits this
		// branch's select-command setup to once.
		if ((imageMode) && (imageList.image == null)) {
			String path = style.getString(13);
			if (path != null) {
				imageList.setImageFromResource(path);
			}
			Boolean w = style.getBoolean(310);
			if (w != null) {
				wrapping = w.booleanValue();
			}
			if(!initialized){
				if ((choiceType == 1) && (element == null)) {
					if (selectionStyle != null) {
						setSelectCommand(selectionStyle);
					} else {
						setSelectCommand(ListPanel.DEFAULT_COMMAND);
					}
					initialized = true;
				}
			}
		}
		// For type 1 without a renderer element, each call resets the select command to
		// ListPanel.DEFAULT_COMMAND, which also replaces selectionStyle.
		if ((choiceType != 2) &&
				(choiceType == 1) && (element == null)) {
			setSelectCommand(ListPanel.DEFAULT_COMMAND);
		}
		commandListener = this;
		updateTheme(style, true);
	}

	/**
	 * imageList receives these values only when transition is false.
	 */
	public void updateTheme(Style style, boolean transition) {
		super.applyStyleValues(style, transition);
		if ((!transition) && (imageMode) && (imageList != null)) {
			imageList.applyStyleValues(style, transition);
		}
		if ((imageMode) && (imageList.image == null)) {
		}
	}

	public void onCommand(ActionCommand command, Widget component) {
		// Only commands from the group itself or its items are handled.
		if ((component == this) || (items.contains(component))) {
			if (!handleEvent(command)) {
				// the list's own select stands for the select command this group was given
				(command == ListPanel.DEFAULT_COMMAND && selectionStyle != null ? selectionStyle : command)
						.dispatch(null, getScreen());
			}
		}
	}

	protected boolean handleEvent(ActionCommand command) {
		// While expanded, component1 accepts the focused item and collapses, and component2
		// collapses without changing the selection.
		if ((imageMode) && (!collapsed)) {
			if (command == Styles.component1) {
				ChoiceItem item = (ChoiceItem) focusedItem;
				if (item != null) {
					setSelectedIndex(focusedIndex, true);
					notifyAction();
				}
				collapse();
				return true;
			}
			if (command == Styles.component2) {
				collapse();
				return true;
			}
		}
		// A select command selects the focused item. Notification is skipped for type 3 and for an
		// expanded image list, which is notified on collapse instead. Inline mode returns false so
		// onCommand dispatches the command.
		if ((command == ListPanel.DEFAULT_COMMAND) || (command == selectionStyle)) {
			if (focusedIndex != -1) {
				setSelectedIndex(focusedIndex, true);
				if ((choiceType != 3) &&
						((!imageMode) || (collapsed))) {
					notifyAction();
				}
				if (imageMode) {
					if (collapsed) {
						expand();
					} else {
						collapse();
					}
					repaint();
				}
				return !inlineMode;
			}
			if ((imageMode) && (collapsed)) {
				expand();
				return true;
			}
		} else if ((choiceListener != null) && (choiceListener != this)) {
			choiceListener.onCommand(command, this);
			return true;
		}
		return false;
	}
	
	/**
	 * Replaces only choiceListener; commandListener is left unchanged.
	 */
	public void setListener(CommandListener2 choiceListener){
		this.choiceListener = choiceListener;
	}
}
