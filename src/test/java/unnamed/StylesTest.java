package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class StylesTest {

  @BeforeClass
  public static void startHost() {
    TestHost.start();
  }

  @Test
  public void registryLoadsEveryDefinitionAndEveryRoleName() throws Exception {
    // 251 definitions, each registered under its own lower-case name.
    Enumeration keys = Styles.styleMap.keys();
    int count = 0;
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      // Keys with '>', ' ' or '*' are selectors or cached combinations, not definitions; skipping
      // them keeps the count at 251 even after the other test adds such keys.
      if (key.indexOf('>') < 0 && key.indexOf(' ') < 0 && key.indexOf('*') < 0) {
        assertNotNull(key, Styles.styleMap.get(key));
        count++;
      }
    }
    assertEquals(251, count);
    // Every style field, definitions and the role names screens read, holds a style.
    Field[] fields = Styles.class.getFields();
    for (int i = 0; i < fields.length; i++) {
      // Only static Style fields are checked, so instance fields of type Style are not required to
      // be set.
      if (fields[i].getType() == Style.class && Modifier.isStatic(fields[i].getModifiers())) {
        assertNotNull(fields[i].getName(), fields[i].get(null));
      }
    }
    // Lookup retries the lower-case name, as callers pass camel case.
    assertSame(Styles.containertablelinetwoequal, Styles.getStyleByName("containerTableLineTwoEqual"));
    // An unknown name gives null here, whereas resolveStyle falls back to defaultStyle.
    assertNull(Styles.getStyleByName("noSuchStyle"));
  }

  @Test
  public void resolveStyleGoesFromScreenSelectorsToTypeNameToDefault() {
    Canvas2 screen = new Canvas2(null, null, false) {
      protected String getTypeName() {
        return "rsscreen";
      }

      protected void paint(Graphics g) {
      }
    };
    screen.styleName = "rsscreen";

    // With no screen, no selector can apply and the default comes back.
    assertSame(Styles.defaultStyle, Styles.resolveStyle(item(null, "rsitem", null)));

    // Top level: "screen>type" first, then "screen type", which is then cached as "screen>type".
    Styles.styleMap.put("rsscreen rsitem", Styles.p);
    assertSame(Styles.p, Styles.resolveStyle(item(screen, "rsitem", null)));
    // The explicit "screen>type" entry overwrites what was cached from "screen type", and it now
    // wins.
    Styles.styleMap.put("rsscreen>rsitem", Styles.label);
    assertSame(Styles.label, Styles.resolveStyle(item(screen, "rsitem", null)));

    // Child of a top-level widget: "parent>type" when no screen selector matches, cached
    // under the full selector.
    Widget parent = item(screen, "rsparent", null);
    Styles.styleMap.put("rsparent>rschild", Styles.form);
    // No "rsscreen>rsparent>rschild" exists, so the parent selector is used and then stored under
    // the full path.
    assertSame(Styles.form, Styles.resolveStyle(item(screen, "rschild", parent)));
    assertSame(Styles.form, Styles.styleMap.get("rsscreen>rsparent>rschild"));

    // Deeper widgets, and widgets no selector matches, fall to the bare type name, then default.
    Widget child = item(screen, "rsmiddle", parent);
    // Three levels deep, no selector is tried and "keyboard" resolves by its bare type name.
    assertSame(Styles.keyboard, Styles.resolveStyle(item(screen, "keyboard", child)));
    assertSame(Styles.defaultStyle, Styles.resolveStyle(item(screen, "rsunknown", child)));
  }

  @Test
  public void imageButtonShowsItsLabelBesideItsImage() {
    Button button = new Button("Update", Image.createImage(16, 16), 0, "", Styles.button);
    button.measureWidth(200, 200, 300);
    assertTrue(button.label.isShown());
    assertTrue(button.label.measuredWidth > 0);
    // The width covers the 16-pixel image plus the label, with the label beside it rather than
    // replaced by it.
    assertTrue(button.measuredWidth >= 16 + button.label.measuredWidth);
  }

  private static Widget item(Canvas2 screen, String typeName, Widget parent) {
    Widget control = new Widget() {
      protected void layoutChildren(int itemWidth, int height, int infWidth) {
      }

      protected void paintContents(int x, int y, int contentText, int iconSpacing, Graphics g) {
      }

      protected String getTypeName() {
        return null;
      }
    };
    // getTypeName returns null here; the typeName field is what the test sets for resolution.
    control.screen = screen;
    control.typeName = typeName;
    control.parent = parent;
    return control;
  }
}
