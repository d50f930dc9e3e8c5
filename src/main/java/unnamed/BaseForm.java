/*
 * Form screen that keeps its widgets in the inherited center container. Constructors can seed the
 * container, and the add methods attach a widget and return its position. Adding or clearing items
 * lays the form out again, but only while the form is on screen.
 */
package unnamed;

public class BaseForm extends Canvas2 {
	
	public BaseForm(String title) {
		this(title, null, null);
	}

	public BaseForm(String title, Style cStyle) {
		this(title, null, cStyle);
	}

	/**
	 * A null items2 leaves the form empty. Seeded items are added without having their screen set,
	 * unlike items passed to addItem.
	 */
	public BaseForm(String title, Widget[] items2, Style cStyle) {
		super(title, cStyle, true);
		if (items2 != null)
			for (int i = 0; i < items2.length; i++) {
				Widget item = items2[i];
				center.add(item);
			}
	}

	//
	// Item access methods
	//

	public int addItem(Widget item) {
		return addItem(item, null);
	}

	public int addItem(Widget item, Style itemStyle) {
		// The item is bound to this screen before it joins the container.
		item.screen = this;
		center.add(item);
		if (itemStyle != null) {
			item.style = itemStyle;
			// Clearing styleApplied makes the replacement style get applied again instead of being
			// treated as already done.
			item.styleApplied = false;
		}

		if (isShown()) {
			relayout();
		}
		// The position is the container size minus one, so the third item added to an empty form
		// returns 2.
		return center.size() - 1;
	}

	public int appendLabelWithStyle(String text, Style itemStyle) {
		return addItem(new LabelItem(null, text, itemStyle), null);
	}

	public int appendLabel(String text) {
		return addItem(new LabelItem(null, text), null);
	}

	public void clearItems() {
		center.reset();
		if (isShown()) {
			relayout();
		}
	}

	public void setItem(int index, Widget item) {
		center.setAt(index, item);
	}

	public Widget getItem(int index) {
		return center.getChild(index);
	}

	protected String getTypeName () {
		return "form";
	}
}
