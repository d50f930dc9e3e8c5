package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Static registry of the shared fills, decorations and styles, plus the application-wide canvas,
 * render thread, MIDlet and command references. It has no instances.
 */
public final class Styles {
    /**
     * Created lazily the first time loadImage is asked to cache an image. It stays null until
     * then, so every reader checks for null first.
     */
    protected static Hashtable imageCache;

    public static final Widget2 widget1;
    public static final Widget2 widget2;
    public static final Widget2 widget3;
    public static final Widget2 widget4;
    public static final Widget2 widget5;
    public static final Widget2 widget6;
    public static final Widget2 widget7;
    public static final Widget2 widget8;
    public static final Widget2 widget9;
    public static final Widget2 widget10;
    public static final Widget2 widget11;
    public static final Decoration decoration1;
    public static final Decoration decoration2;
    public static final Widget2 widget12;
    public static final Decoration decoration3;
    public static Style style1;
    public static Style style2;
    public static Style style3;
    public static Style style4;
    public static Style style5;
    public static Style style6;
    public static Style style7;
    public static Style style8;
    public static Style style9;
    public static Style style10;
    public static Style style11;
    public static Style style12;
    public static Style style13;
    public static Style style14;
    public static Style style15;
    public static Style style16;
    public static Style style17;
    public static Style style18;
    public static Style style19;
    public static Style style20;
    public static Style style21;
    public static Style style22;
    public static Style style23;
    public static Style style24;
    public static Style style25;
    public static Style style26;
    public static Style style27;
    public static Style style28;
    public static Style style29;
    public static Style style30;
    public static Style style31;
    public static Style style32;
    public static Style style33;
    public static Style style34;
    public static Style style35;
    public static Style style36;
    public static Style style37;
    public static Style style38;
    public static Style style39;
    public static Style style40;
    public static Style style41;
    public static Style style42;
    public static Style style43;
    public static Style style44;
    public static Style style45;
    public static Style style46;
    public static Style style47;
    public static Style style48;
    public static Style style49;
    public static Style style50;
    public static Style style51;
    public static Style style52;
    public static Style style53;
    public static Style style54;
    public static Style style55;
    public static Style style56;
    public static Style style57;
    public static Style style58;
    public static Style style59;
    public static Style style60;
    public static Style style61;
    public static Style style62;
    public static Style style63;
    public static Style style64;
    public static Style style65;
    public static Style style66;
    public static Style style67;
    public static Style style68;
    public static Style style69;
    public static Style style70;
    public static Style style71;
    public static Style style72;
    public static Style style73;
    public static Style style74;
    public static Style style75;
    public static Style style76;
    public static Style style77;
    public static Style style78;
    public static Style style79;
    public static Style style80;
    public static Style style81;
    public static Style style82;
    public static Style style83;
    public static Style style84;
    public static Style style85;
    public static Style style86;
    public static Style style87;
    public static Style style88;
    public static Style style89;
    public static Style style90;
    public static Style style91;
    public static Style style92;
    public static Style style93;
    public static Style style94;
    public static Style style95;
    public static Style style96;
    public static Style style97;
    public static Style style98;
    public static Style style99;
    public static Style style100;
    public static Style style101;
    public static Style style102;
    public static Style style103;
    public static Style style104;
    public static Style style105;
    public static Style style106;
    public static Style style107;
    public static Style style108;
    public static Style style109;
    public static Style style110;
    public static Style style111;
    public static Style style112;
    public static Style style113;
    public static Style style114;
    public static Style style115;
    public static Style style116;
    public static Style style117;
    public static Style style118;
    public static Style style119;
    public static Style style120;
    public static Style style121;
    public static Style style122;
    public static Style style123;
    public static Style style124;
    public static Style style125;
    public static Style style126;
    public static Style style127;
    public static Style style128;
    public static Style style129;
    public static Style style130;
    public static Style style131;
    public static Style style132;
    public static Style style133;
    public static Style style134;
    public static Style style135;
    public static Style style136;
    public static Style style137;
    public static Style style138;
    public static Style style139;
    public static Style style140;
    public static Style style141;
    public static Style style142;
    public static Style style143;
    public static Style style144;
    public static Style style145;
    public static Style style146;
    public static Style style147;
    public static Style style148;
    public static Style style149;
    public static Style style150;
    public static Style style151;
    public static Style style152;
    public static Style style153;
    public static Style style154;
    public static Style style155;
    public static Style style156;
    public static Style style157;
    public static Style style158;
    public static Style style159;
    public static Style style160;
    public static Style style161;
    public static Style style162;
    public static Style style163;
    public static Style style164;
    public static Style style165;
    public static Style style166;
    public static Style style167;
    public static Style style168;
    public static Style style169;
    public static Style style170;
    public static Style style171;
    public static Style style172;
    public static Style style173;
    public static Style style174;
    public static Style style175;
    public static Style style176;
    public static Style style177;
    public static Style style178;
    public static Style style179;
    public static Style style180;
    public static Style style181;
    public static Style style182;
    public static Style style183;
    public static Style style184;
    public static Style style185;
    public static Style style186;
    public static Style style187;
    public static Style style188;
    public static Style style189;
    public static Style style190;
    public static Style style191;
    public static Style style192;
    public static Style style193;
    public static Style style194;
    public static Style style195;
    public static Style style196;
    public static Style style197;
    public static Style style198;
    public static Style style199;
    public static Style style200;
    public static Style style201;
    public static Style style202;
    public static Style style203;
    public static Style style204;
    public static Style style205;
    public static Style style206;
    public static Style style207;
    public static Style style208;
    public static Style style209;
    public static Style style210;
    public static Style style211;
    public static Style style212;
    public static Style style213;
    public static Style style214;
    public static Style style215;
    public static Style style216;
    public static Style style217;
    public static Style style218;
    public static Style style219;
    public static Style style220;
    public static Style style221;
    public static Style style222;
    public static Style style223;
    public static Style style224;
    public static Style style225;
    public static Style style226;
    public static Style style227;
    public static Style style228;
    public static Style style229;
    public static Style style230;
    public static Style style231;
    public static Style style232;
    public static Style style233;
    public static Style style234;
    public static Style style235;
    public static Style style236;
    public static Style style237;
    public static Style style238;
    public static Style style239;
    public static Style style240;
    public static Style style241;
    public static Style style242;
    public static Style style243;
    public static Style style244;
    public static Style style245;
    public static Style style246;
    public static Style style247;
    public static Style style248;
    public static Style style249;
    public static Style style250;
    public static Style style251;
    /**
     * Maps selector strings to Style objects. Besides the names registered at start-up,
     * resolveStyle adds computed selectors such as "screen>type" as widgets are resolved, so the
     * table grows with use. The same Style can sit under several keys.
     */
    protected static final Hashtable fontsByName;
    public static Canvas2 currentCanvas;
    public static MainCanvas mainCanvas;
    public static MIDlet midlet;
    public static RenderThread renderThread;
    public static Component component1;
    public static Component component2;

    static {
        widget1 = new SolidFill(39078, 8, 8);
        widget2 = new GradientFill(47048, 44477, 0);
        widget3 = new BorderFill(44477, 44477, 0, 0, 0, false);
        widget4 = new WrappedFill(new MappedValue(11592937, false));
        widget5 = new SolidFill(11592937, 8, 8);
        widget6 = new BorderFill(44477, 44477, 0, 0, 0, false);
        widget7 = new SolidFill(12632256, 8, 8);
        widget8 = new SolidFill(47048, 8, 8);
        widget9 = new GradientFill(39078, 11592937, 0);
        widget10 = new GradientFill(11592937, 47048, 0);
        widget11 = new ImageFill(16777215, "/Bg.png", 3, 0, 0);
        decoration1 = new PaddedDecoration(11592937, 2, 10, 10);
        decoration2 = new PaddedDecoration(11592937, 1, 10, 10);
        widget12 = null;
        decoration3 = null;
        // Created before the StyleDefinitions calls below, so the table exists whenever they run.
        fontsByName = new Hashtable(251);
        // These calls run inside the class initializer. Any Styles field they read must already be
        // assigned above this point, or they see null.
        StyleDefinitions.defineStylesPartOne();
        StyleDefinitions.defineStylesPartTwo();
        StyleDefinitions.defineStylesPartThreeAndRegister();
        // AlertScreen takes component1 as its default dismiss command and as the command it fires
        // on timeout.
        component1 = new Component("\ufeaa\ufbff\ufbfe\ufe8e\ufe97", 4, 2);
        component2 = new Component("\ufed1\ufe8d\ufeae\ufebc\ufee7\ufe8d", 3, 3);
    }

    /**
     * Only static members, so construction is blocked.
     */
    private Styles() {
    }

    /**
     * Returns the image for a resource path, from the cache when present. With b true, a newly
     * created image is stored for later calls. With b false, a new image is created on every call
     * that misses the cache.
     */
    public static Image loadImage(final String name, final Object o, final boolean b) {
        // A cache hit is returned whatever b is.
        if (Styles.imageCache != null) {
            final Image image = (Image) Styles.imageCache.get(name);
            if (image != null) {
                return image;
            }
        }
        Object o2 = null;
        final Image image2 = Image.createImage(name);
        if (b) {
            if (Styles.imageCache == null) {
                Styles.imageCache = new Hashtable();
            }
            Styles.imageCache.put(name, image2);
        }
        return image2;
    }

    /**
     * Tries the exact name first, then its lower-cased form. Returns null when neither is
     * registered. s must not be null.
     */
    public static Style getStyleByName(final String s) {
        final Style style = (Style) Styles.fontsByName.get(s);
        if (style == null) {
            return (Style) Styles.fontsByName.get(s.toLowerCase());
        }
        return style;
    }

    /**
     * Looks up a widget's style from its screen's style name and its type name, from the most to
     * the least specific selector. A widget without a screen gets style1. Only top-level widgets
     * and direct children of one are looked up by selector; deeper widgets go straight to the bare
     * type name.
     */
    public static Style resolveStyle(final Widget widget) {
        if (widget.screen == null) {
            return Styles.style1;
        }
        final String typeName = widget.typeName;
        final String styleName = widget.screen.styleName;
        Style style = null;
        final StringBuffer sb = new StringBuffer();
        sb.append(styleName);
        String text;
        // Top-level widget: try "screen>type", then "screen type". For example, screen "main" with
        // type "button" tries "main>button", then "main button".
        if (widget.parent == null) {
            sb.append('>').append(typeName);
            text = sb.toString();
            final Style style2 = (Style) Styles.fontsByName.get(text);
            if (style2 != null) {
                return style2;
            }
            style = (Style) Styles.fontsByName.get(new StringBuffer().append(styleName).append(" ").append(typeName).toString());
        } else if (widget.parent.parent == null) {
            final Widget parent = widget.parent;
            String typeName2 = parent.typeName;
            // The parent's typeName field may be unset; getTypeName supplies it in that case.
            if (typeName2 == null) {
                typeName2 = parent.getTypeName();
            }
            sb.append('>').append(typeName2).append('>').append(typeName);
            text = sb.toString();
            final Style style3 = (Style) Styles.fontsByName.get(text);
            if (style3 != null) {
                return style3;
            }
            style = (Style) Styles.fontsByName.get(new StringBuffer().append(styleName).append(" ").append(typeName).toString());
            if (style == null) {
                style = (Style) Styles.fontsByName.get(new StringBuffer().append(styleName).append("*").append(typeName).toString());
                if (style == null) {
                    style = (Style) Styles.fontsByName.get(new StringBuffer().append(typeName2).append(">").append(typeName).toString());
                    if (style == null) {
                        style = (Style) Styles.fontsByName.get(new StringBuffer().append(typeName2).append(" ").append(typeName).toString());
                    }
                }
            }
        } else {
            // Deeper widgets build no selector key, so their result is never stored back into the
            // table.
            text = null;
        }
        // Falls back to the bare type name, then to style1, so the result is never null.
        if (style == null) {
            if (typeName != null) {
                style = (Style) Styles.fontsByName.get(typeName);
            }
            if (style == null) {
                style = Styles.style1;
            }
        }
        // Cache the result under the full selector so later lookups hit directly
        if (text != null && style != null) {
            // Once stored, a computed selector answers later lookups directly, even if the
            // registered styles behind it change.
            Styles.fontsByName.put(text, style);
        }
        return style;
    }

    /**
     * Returns the style registered under the screen's own style name, or style1 if there is none.
     */
    public static Style styleForScreen(final Canvas2 canvas2) {
        final Style style = (Style) Styles.fontsByName.get(canvas2.styleName);
        if (style == null) {
            return Styles.style1;
        }
        return style;
    }

    /**
     * Drops every cached image and asks each style in the table to clear its cache. Computed
     * selector entries stay in the table.
     */
    public static void clearCaches() {
        if (Styles.imageCache != null) {
            Styles.imageCache.clear();
        }
        // A Style stored under several keys gets clearCache more than once, so clearCache must
        // tolerate repeat calls.
        final Enumeration elements = Styles.fontsByName.elements();
        while (elements.hasMoreElements()) {
            ((Style) elements.nextElement()).clearCache();
        }
    }

}
