package unnamed;

/**
 * Static helpers that forward to widget methods.
 */
@SuppressWarnings("PMD")
public final class ViewBridge {
    private ViewBridge() {}

    /**
     * The name does not match the call: this focuses the item on the canvas.
     */
    public static void setListener(Canvas2 cs, Widget l) {
        cs.moveFocus(l, false);
    }

    public static Style applyItem(Widget group, int v, Style i) {
        return group.resolveStyle(i, v);
    }

    public static void appendItem(Widget group, Style b) {
        group.resetStyle(b);
    }

    public static void setIndex(TextInput lg, int i) {
        lg.setFractionDigits(i);
    }

    public static Widget identity(Widget w) {
        return w;
    }

    /**
     * This forwards its three ints unchanged to layoutSelf.
     */
    public static void setColor(Widget cs, int rect, int lgReI, int lgReG) {
        cs.layoutSelf(rect, lgReI, lgReG);
    }
}
