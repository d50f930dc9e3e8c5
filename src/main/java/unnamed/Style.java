package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One immutable style: a name, the layout flags, a background, a border and a list of
 * attribute values looked up by key.
 */
public class Style {
    public static final Boolean sharedValueA = Boolean.TRUE;
    public static final Boolean sharedValueB = Boolean.FALSE;

    public final String typeName;
    public final int flags;
    public final Widget2 background;
    public final Decoration border;
    private final short[] keys;
    private final Object[] values;
    /**
     * The cached Font is the only field that changes after construction. clearCache resets it.
     */
    private Font font;

    public Style(String name, int flags, Widget2 background, Decoration border, short[] keys, Object[] values) {
        this.typeName = name;
        this.flags = flags;
        this.background = background;
        this.border = border;
        this.keys = keys;
        this.values = values;
    }

    /**
     * Returns the value stored under key, or null when the style has none.
     */
    public Object getValue(int key) {
        // A style built with null keys has no values, so every lookup returns null.
        if (keys == null) {
            return null;
        }
        // The first matching key wins, so a repeated key never reaches its later value. values
        // must be at least as long as keys.
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == key) {
                return values[i];
            }
        }
        return null;
    }

    public String getString(int key) {
        // A value of another type under key throws ClassCastException.
        return (String) getValue(key);
    }

    public Boolean getBoolean(int key) {
        return (Boolean) getValue(key);
    }

    /**
     * A colour value is returned as its RGB integer.
     */
    public Integer getInteger(int key) {
        Object value = getValue(key);
        if (value instanceof MappedValue) {
            return new Integer(((MappedValue) value).getColor());
        }
        // Any other non-null value that is not an Integer throws ClassCastException.
        return (Integer) value;
    }

    /**
     * Resolves the length under key, else the one under fallback, else 0.
     */
    private int getLength(int key, int fallback, int available) {
        // The value must be a Painter or null. Anything else throws ClassCastException.
        Painter painter = (Painter) getValue(key);
        if (painter == null) {
            painter = (Painter) getValue(fallback);
        }
        if (painter == null) {
            return 0;
        }
        return painter.resolve(available);
    }

    public int getMarginLeft(int available) {
        // Each margin side falls back to the shared key 32713 when it has no value of its own.
        return getLength(-2, 32713, available);
    }

    public int getMarginRight(int available) {
        return getLength(-3, 32713, available);
    }

    public int getMarginTop(int available) {
        return getLength(-4, 32713, available);
    }

    public int getMarginBottom(int available) {
        return getLength(-5, 32713, available);
    }

    public int getPaddingLeft(int available) {
        // Each padding side, and the icon and inner spacing, fall back to the shared key -6.
        return getLength(-7, -6, available);
    }

    public int getPaddingRight(int available) {
        return getLength(-8, -6, available);
    }

    public int getPaddingTop(int available) {
        return getLength(-9, -6, available);
    }

    public int getPaddingBottom(int available) {
        return getLength(-10, -6, available);
    }

    public int getIconSpacing(int available) {
        return getLength(-11, -6, available);
    }

    public int getInnerSpacing(int available) {
        return getLength(-12, -6, available);
    }

    /**
     * The device font for keys -16 (face), -14 (style) and -15 (size), created once.
     */
    public Font getFont() {
        if (font == null) {
            // A missing key counts as 0, so a style with no font keys gets the system face, plain
            // style and medium size.
            font = Font.getFont(getInt(-16), getInt(-14), getInt(-15));
        }
        return font;
    }

    private int getInt(int key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value.intValue();
    }

    public int getTextColor() {
        return getInt(-17);
    }

    /**
     * The horizontal text anchor from the layout flags: 3 centre, 2 right, otherwise left.
     */
    public int getTextStyle() {
        // With flags & 3 equal to 0 or 1, the anchor is left.
        switch (flags & 3) {
            case 3:
                return Graphics.HCENTER;
            case 2:
                return Graphics.RIGHT;
            default:
                return Graphics.LEFT;
        }
    }

    public void clearCache() {
        // Drops the cached font, so the next getFont builds it again from the current values.
        font = null;
    }
}
