package unnamed;

/**
 * Static helpers that forward to widget methods.
 */
@SuppressWarnings("PMD")
public final class ViewBridge {
    private ViewBridge() {}

    /**
     * The name does not match the call: this sets the active item of the canvas.
     */
    public static void setListener(Canvas2 cs, Widget l) {
        cs.setActiveItem(l);
    }

    public static Style applyItem(Widget group, int v, Style i) {
        return group.applyStyle(i, v);
    }

    public static void appendItem(Widget group, Style b) {
        group.appendStyle(b);
    }

    public static void setIndex(TextInput lg, int i) {
        lg.setIndex(i);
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
