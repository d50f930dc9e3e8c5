/*
 * A keypad text field: digit, star and hash presses cycle a pending character through a per-key
 * string, and that character sits in the text at the caret until a timeout, another key, an arrow
 * or a style or detach change commits it. setConstraints picks the numeric, decimal, phone, email,
 * URL, password and read-only behavior and the key table, and every edit goes back through
 * setText, which masks passwords, formats decimals and places the caret. layoutChildren splits the
 * wrapped text into lines[] and finds the caret's line, and caret moves keep caretPos, lineIndex
 * and lineOffset in step while setLine recomputes the pixel textWidth that painting uses.
 * handlePress and tickCursor share lock, and the held-key state runs from handlePress, which sets
 * keyHeld, to onKey, which clears it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The field is its own command listener: setConstraints assigns commandListener = this, so its
 * commands arrive at onCommand.
 */
public class TextInput extends LabelItem implements CommandListener2, ActionHandler2 {
  /**
   * onCommand handles this by clearing the text and calling notifyAction.
   */
  public static final ActionCommand CLEAR_COMMAND = new ActionCommand("Clear", 8, 8);
  /**
   * updateDeleteCommand adds and removes this command as the caret moves, and onCommand turns it
   * into handleDelete(-8, 0).
   */
  public static final ActionCommand deleteCommand = new ActionCommand("\ufee5\ufea9\ufeae\ufb90 \ufb8e\ufe8e\ufb58", 3, 1);
  /**
   * onCommand flips the static switchedKeyboard for this command, so the change applies to every
   * instance.
   */
  private static ActionCommand SWITCH_KEYBOARD_COMMAND = new ActionCommand("Switch keyboard", 8, 1);
  /**
   * Length cap, checked in insertChar only for new characters and in handleCharKey before digits
   * or multi-tap letters are added.
   */
  private int maxLength;
  /**
   * Starts at -1 so that setConstraints' early return for an unchanged value does not skip the
   * first real call, unless -1 itself is passed.
   */
  private int constraints = -1;
  /**
   * Marker for "no pending character": currentChar equals it whenever nothing is being cycled.
   */
  private char noChar = '|';
  /**
   * The pending multi-tap character. It is already in the text at caretPos, but the caret has not
   * yet moved past it.
   */
  protected char currentChar = '|';
  protected boolean cursorVisible;
  private long lastBlinkTime;
  protected String label;
  /**
   * In password mode this holds the real text while text holds one '*' per character.
   */
  private String rawText;
  private boolean isPassword;
  /**
   * When false, onKey goes straight to the superclass; applyStyle can set it from style flag 29.
   */
  private boolean handleKeys;
  private boolean pendingKeyUpdate = false;
  private boolean dirty = false;
  private CommandListener2 listener;
  /**
   * 0 shows "abc" (or "Abc" while autoCapNext), 1 capitalizes one letter and then falls to 0, 2 is
   * upper case, 3 digits, 4 shows "Nat.", 5 is phone digits with star cycling dot and dash.
   */
  protected int caseMode;
  /**
   * Character index into text. lineIndex and lineOffset give the same position as line and column.
   */
  private int caretPos;
  /**
   * When true, the caret rests at 0 instead of the end, insertion goes through getDisplayText and
   * TextFormatter, and deleteAtCaret removes the character after the caret.
   */
  protected boolean reversed = false;
  /**
   * True from handlePress until onKey. tickCursor uses it to hold back the timed commit and to run
   * repeat deletion.
   */
  private boolean keyHeld;
  /**
   * The key code that handleModeSwitch reacts to; handleCharKey ignores it unless switchedKeyboard
   * is set.
   */
  public static final int switchKeyCode =
      PlatformInfo.getTopBarHeight();
  /**
   * Makes the next letter upper case. commitPendingChar and insertChar arm it after a space that
   * follows a period or comes in capital mode.
   */
  private boolean autoCapNext;
  /**
   * Set by a typed '.', so that a following space arms autoCapNext.
   */
  private boolean periodPending;
  /**
   * The wrapped lines, each with the whitespace that ended it appended, so their lengths add up to
   * text indices.
   */
  private String[] lines;
  private String currentLine;
  private int lineOffset;
  private int lineIndex;
  private int textWidth;
  private int lineTop;
  /**
   * Width of the pending character. It gives the caret block its width and is added to textWidth
   * on commit.
   */
  private int charWidth;
  private int lastKey;
  /**
   * Time of the last multi-tap press. tickCursor commits the pending character 2000 ms after it.
   */
  long lastKeyTime;
  /**
   * Position within the current key's string. It wraps to 0 past the end.
   */
  private int cycleIndex;
  /**
   * Each string lists the characters one keypad digit cycles through, ending with the digit
   * itself, so key 7 gives p, q, r, s, 7 and then p again.
   */
  private static String PUNCTUATION_KEYS = ".,!?:/()@_-+1'\";";
  private static String ABC_KEYS = "abc2";
  private static String DEF_KEYS = "def3";
  private static String GHI_KEYS = "ghi4";
  private static String JKL_KEYS = "jkl5";
  private static String MNO_KEYS = "mno6";
  private static String PQRS_KEYS = "pqrs7";
  private static String TUV_KEYS = "tuv8";
  private static String WXYZ_KEYS = "wxyz9";
  /**
   * The constructor may replace this and hashKeys. The tables below keep whatever strings they
   * were built with.
   */
  protected static String spaceZeroKeys = " 0";
  /**
   * Used for the star key in multi-tap. Being empty, the star press returns false there.
   */
  protected static String emptyKeys = "";
  /**
   * Cycled by the star key in caseMode 5.
   */
  protected static String dotDashKeys = ".-";
  /**
   * Null means '#' does nothing in multi-tap unless the constructor sets it to a space.
   */
  protected static String hashKeys = null;
  /**
   * Indexed by digit: defaultKeyTable[2] is "abc2".
   */
  public static String[] defaultKeyTable = new String[] {spaceZeroKeys,
      PUNCTUATION_KEYS,
      ABC_KEYS,
      DEF_KEYS,
      GHI_KEYS,
      JKL_KEYS,
      MNO_KEYS,
      PQRS_KEYS,
      TUV_KEYS,
      WXYZ_KEYS
  };
  /**
   * Read instead of toUpperCase when numericLayout is set and upper case is active; by default its
   * entries match defaultKeyTable.
   */
  public static String[] numericKeyTable = new String[] {spaceZeroKeys,
      PUNCTUATION_KEYS,
      ABC_KEYS,
      DEF_KEYS,
      GHI_KEYS,
      JKL_KEYS,
      MNO_KEYS,
      PQRS_KEYS,
      TUV_KEYS,
      WXYZ_KEYS
  };

  public static boolean numericLayout = false;

  /**
   * Reads key/value pairs from the stream into the given table. An IOException is swallowed,
   * leaving whatever was filled so far.
   */
  public static void loadStrings(String[] strings, InputStream in,
      String encoding) {
    try {
      KeyValueLoader loader = new KeyValueLoader();
      loader.load(in, encoding, false);
      fillTable(strings, loader);
    } catch (IOException ioex) {
    }
  }

  /**
   * Only keys that parse as integers are used; key "2" replaces strings[2], and other keys are
   * skipped.
   */
  static void fillTable(String[] strings, KeyValueLoader loader) {
    Object[] keys = loader.getKeys();
    for (int i = 0; i < keys.length; i++) {
      String key = (String) keys[i];
      try {
        int buttonIdx = Integer.parseInt(key);
        String str = loader.lookup(key);
        strings[buttonIdx] = str;
      } catch (NumberFormatException nfe) {
      }
    }
  }

  /**
   * Email table: keys 0 and 1 cycle the address symbols, and the letter keys match the default
   * table.
   */
  private static final String[] emailKeyTable = new String[] {".-_@!#$%&'*+/=?^`{|}~0",
      ".-_@!#$%&'*+/=?^`{|}~1",
      "abc2",
      "def3",
      "ghi4",
      "jkl5",
      "mno6",
      "pqrs7",
      "tuv8",
      "wxyz9"
  };
  /**
   * Set by setConstraints to the default or email table; setKeyTable overrides it until
   * constraints change again.
   */
  private String[] keyTable;
  private boolean numeric;
  private boolean decimal;
  private boolean emailMode;
  private boolean urlMode;
  private int lineHeight;
  protected LabelItem modeLabel;
  /**
   * Guards the pending character and the repeat state shared by handlePress and tickCursor.
   */
  protected final Object lock = new Object();
  /**
   * Counted up by dispatchPress while delete (-8) is pressed with the caret past 0. tickCursor
   * deletes a word at counts 3 and 6 and clears everything from 9.
   */
  private long repeatCount;
  /**
   * Separates several addresses in one email field; canInsert splits on it.
   */
  protected char separator = ';';
  private boolean checkBackspace = true;
  protected boolean cursorBlinkEnabled = true;
  protected boolean readOnly; // if item is displayed read-only
  private boolean showModeLabel = true;
  private boolean suppressUpdate = false;
  /**
   * Static: once any field sees a full-keyboard character, every field treats the switch key as
   * ordinary input.
   */
  private static boolean switchedKeyboard = false;
  /**
   * The last handlePress result, which onKey reports again on release.
   */
  private boolean handled;
  private int fractionDigits = 2;
  static TextFieldState sharedState = new TextFieldState();

  /**
       * Creates a new TextInput.
       *
       * @param label the label
       * @param text the initial text
       * @param capacity the maximum number of characters
       * @param constraints the input constraints
       */
  public TextInput(String label, String text, int capacity, int constraints) {
    this(label, text, capacity, constraints, null);
  }

  /**
       * Creates a new TextInput.
       *
       * @param label the label
       * @param text the initial text
       * @param capacity the maximum number of characters
       * @param constraints the input constraints
       * @param tableStyle the style
       */
  public TextInput(String label, String text, int capacity, int constraints, Style tableStyle) {
    super(label, null, 3, tableStyle);
    // A bottom bar height of 35 changes the static key strings for every later field: key 0 gives
    // only "0" and '#' gives a space. The prebuilt tables still hold the old key-0 string.
    if (PlatformInfo.getBottomBarHeight() == 35) {
      spaceZeroKeys = "0";
      hashKeys = " ";
    }
    maxLength = capacity;
    if (label != null) {
      this.label = label;
    } else {
      this.label = "Input";
    }
    // Password masking must be known before setText, and setConstraints must run before setText
    // too, because formatting and the caret rules depend on it.
    if ((constraints & 0x10000) == 0x10000) {
      isPassword = true;
    }
    handleKeys = true;
    setConstraints(constraints);
    setText(text);
  }

  public void setKeyTable(String[] strings) {
    keyTable = strings;
  }

  public String getText() {
    // Password fields return the unmasked rawText instead of the asterisks in text.
    if (isPassword) {
      if (rawText == null) {
        return "";
      } else {
        return rawText;
      }
    }
    if (text == null) {
      return "";
    }
    return text;
  }

  /**
   * Outside decimal mode (low bits 5 or 20) this is the plain text.
   */
  public String getValue() {
    if (!decimal) {
      return getText();
    }
    String val = getText();
    // The mask 0x14 equals 20 for mode 20 but not mode 5, so only mode 20 loses its commas:
    // "1,234.50" becomes "1234.50".
    if ((constraints & 0x14) == 20) {
      // skip thousands separators
      StringBuffer unformatted = new StringBuffer(val.length());
      for (int a = 0; a < val.length(); a++) {
        char c = val.charAt(a);
        if (c == '.') {
          unformatted.append('.');
        } else if (c != ',') {
          unformatted.append(c);
        }
      }
      val = unformatted.toString();
    }
    return val;
  }

  public void setText(String text) {
    // Mode 20 text is reformatted, and the caret shifts by any growth: "12345" becomes "123.45",
    // one character longer, so the caret moves one right.
    if (text != null && text.length() > 0 && (constraints & 0xffff) == 20) {
      int oldLength = text.length();
      text = formatNumber(text, true);
      int newLength = text.length();
      if (newLength > oldLength) {
        int deltaCaretPos = newLength - oldLength;
        setCaretPosition(getCaretPosition() + deltaCaretPos);
      }
    }
    // The real text is kept in rawText, and from here on text is only asterisks of the same
    // length.
    if (isPassword) {
      rawText = text;
      if (text != null) {
        int len = text.length();
        StringBuffer starred = new StringBuffer(len);
        for (int i = 0; i < len; i++) {
          starred.append('*');
        }
        text = starred.toString();
      }
    }
    if (text == null) {
      caretPos = 0;
      lineIndex = lineOffset = textWidth = lineTop = 0;
    } else {
      // An existing caret is kept unless it falls past the new end or the text grew by more than
      // one character (a bulk replacement). Then it jumps to the end, or to 0 when reversed.
      if (caretPos != 0
          || (this.text != null
          && this.text.length() != 0)) {
        if (caretPos > text.length() || (this.text != null && (text != null && text.length() > this.text.length() + 1))) {
          caretPos = reversed ? 0 : text.length();
        }
      } else {
        // caret at end
        caretPos = reversed ? 0 : text.length();
      }
    }
    // Runs before super.setText, so updateDeleteCommand still sees the old text in this.text.
    if (styled) {
      updateDeleteCommand(text);
    }
    super.setText(text);
    // An emptied field in one-capital mode capitalizes its first letter again.
    if ((text == null || text.length() == 0) && caseMode == 1) {
      autoCapNext = true;
    }
  }

  public void clear() {
    setText((String)null);
  }

  public void setFractionDigits(int digits) {
    fractionDigits = digits;
  }

  /**
   * Collects only the digits from right to left and places the point after fractionDigits of them,
   * so commas and points in the input are dropped and rebuilt. With 2 digits, "12345" gives
   * "123.45" and "5" gives "0.05".
   */
  protected String formatNumber(String val, boolean group) {
    int digits = fractionDigits;
    StringBuffer formatted = new StringBuffer(val.length() + 3);
    int actual = 0;
    // collect the digits from the end
    for (int a = val.length() - 1; a >= 0; a--) {
      char c = val.charAt(a);
      if (c >= '0' && c <= '9') {
        formatted.insert(0, c);
        actual++;
        if (actual == digits) {
          formatted.insert(0, '.');
        }
      }
    }
    // From here digits counts the fraction digits plus one integer digit. That is the minimum kept
    // by the zero-trimming and zero-padding loops: "0012" becomes "0.12".
    digits++;
    // remove leading zeros
    while (actual > digits && formatted.charAt(0) == '0') {
      formatted.deleteCharAt(0);
      actual--;
    }
    // add zeros if the string is too short
    while (actual < digits) {
      formatted.insert(0, '0');
      actual++;
      if (actual == digits - 1) {
        formatted.insert(0, '.');
      }
    }
    if (group) {
      // add thousand separator
      int overflow = formatted.length() - digits - (digits == 1 ? 0 : 1);
      if (overflow >= 3) {
        for (int a = 3; a <= overflow; a += 3) {
          formatted.insert(overflow - a + 1, ',');
        }
      }
    }
    val = formatted.toString();
    return val;
  }

  /**
   * Offers delete only when there is something before the caret (after it, when reversed) or a
   * pending character. Read-only fields are left untouched.
   */
  protected void updateDeleteCommand(String text) {
    if (!readOnly) {
      if (text != null
          && ((reversed ? (caretPos != text.length()) : (caretPos != 0))
          || currentChar != noChar)) {
        if (this.text == null || this.text.length() == 0 || (reversed ? caretPos < text.length() : caretPos > 0)) {
          addCommand(deleteCommand);
        }
      } else {
        removeCommand(deleteCommand);
      }
    }
  }

  public int getMaxSize() {
    return maxLength;
  }

  public int getCaretPosition() {
    return caretPos;
  }

  /**
   * Line geometry is recomputed only once the field is visible and layout has built lines.
   * Otherwise only caretPos changes.
   */
  public void setCaretPosition(int pos) {
    caretPos = pos;
    if (visible && lines != null) {
      int read = 0;
      int offset = 0;
      int center = 0;
      String line = null;
      for (int i = 0; i < textLines.size(); i++) {
        line = lines[i];
        center += line.length();
        if (center >= (pos)) {
          read = i;
          offset = line.length() - (center - pos);
          break;
        }
      }
      lineIndex = read;
      lineOffset = offset;
      line = textLines.get(read);
      String subet;
      if (lineOffset < line.length()) {
        subet = line.substring(0, lineOffset);
      } else {
        subet = line;
      }
      if (isPassword) {
        textWidth = measureText("*") * subet.length();
      } else {
        textWidth = measureText(subet);
      }
      // The caret's line becomes the scroll position so it stays in view.
      scrollDelta = lineIndex * lineHeight;
      lineTop = scrollDelta;
      repaint();
    }
  }

  public void setConstraints(int constraints) {
    if (constraints == this.constraints) {
      return;
    }
    this.constraints = constraints;

    // The low 16 bits choose the mode; bits above are flags: 0x20000 read-only, 0x10000 password,
    // 0x100000 capitalize first letter.
    int constr = constraints
        & 0xffff;
    readOnly = (constraints & 0x20000) == 0x20000;
    preferredWidth = readOnly ? 0 : 3;
    keyTable = defaultKeyTable;
    emailMode = false;
    urlMode = false;
    // Password is only switched on here, never off.
    if ((constraints & 0x10000) == 0x10000) {
      isPassword = true;
    }

    // Modes other than 2, 3, 5, 6 and 20 leave caseMode as it was.
    if (constr == 2
        || constr == 3) {
      numeric = true;
      caseMode = 3;
    } else if (constr == 6) {
      numeric = true;
      caseMode = 5;
    } else {
      numeric = false;
    }

    if (constr == 5
        || constr == 20) {
      numeric = true;
      decimal = true;
      caseMode = 3;
    } else {
      decimal = false;
    }

    if (constr == 1) {
      emailMode = true;
      keyTable = emailKeyTable;
    }
    if (constr == 4) {
      urlMode = true;
    }
    if ((constraints & 0x100000) == 0x100000) {
      caseMode = 1;
      autoCapNext = true;
    }
    updateCaseIndicator();
    // Delete is removed and then re-added for editable fields. A styled field is unregistered from
    // its screen first, unless suppressUpdate is set.
    removeCommand(deleteCommand);
    if (!suppressUpdate) {
      if (styled) {
        getScreen().unregisterControl(this);
      }
      if (!readOnly) {
        addCommand(deleteCommand);
      }
    }
    commandListener = this;
    if (styled) {
      requestRepaint();
    }
  }

  public int getConstraints() {
    return constraints;
  }

  /**
   * Read-only or unstyled fields paint as plain labels. Otherwise the mode label takes room on the
   * right or left, and the caret and any pending character are drawn over the text.
   */
  public void paintContents(int x, int y, int offset, int width, Graphics g) {
    String content = text;
    if (!readOnly && styled) {
      int maxWidth = width - offset;
      int viewHeight = this.availableHeight;
      if (styled && modeLabel != null && showModeLabel) {
        int mode_width = modeLabel.measureWidth(maxWidth, maxWidth, viewHeight);
        if (modeLabel.isRightAligned()) {
          int modex = width - mode_width;
          modeLabel.paint(modex, y, modex, width, g);
          width = modex;
        } else {
          modeLabel.paint(x, y, offset, width, g);
          x += mode_width;
          offset += mode_width;
        }
      }
      // A password field must show the real pending character, not '*'. The text is painted in
      // four clipped parts around the caret cell (left of it, right of it, above its line, below
      // its line), and the character is drawn into the gap.
      if (isPassword && !cursorVisible && !numeric && currentChar != noChar) {
        // paint the text around the pending character, then the character itself
        int caret = caretX(x, width, maxWidth);
        int ytop = y + lineTop;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x, y, caret-x, clipH);
        super.paintContents(x, y, offset, width, g);
        g.setClip(clipX, clipY, clipW, clipH);
        int xpos = charWidth;
        int starWidth = measureChar('*');
        if (starWidth > xpos) {
          xpos = starWidth;
        }
        if (textWidth + xpos < contentHeight) {
          g.clipRect(caret + xpos, y, clipW, clipH);
          super.paintContents(x, y, offset, width, g);
          g.setClip(clipX, clipY, clipW, clipH);
        }

        if (ytop > y) {
          g.clipRect(clipX, clipY, clipW, ytop - clipY);
          super.paintContents(x, y, offset, width, g);
          g.setClip(clipX, clipY, clipW, clipH);
        }
        int th = getLineHeight();
        if (lineTop + th < contentTextHeight) {
          g.clipRect(x, ytop + th, clipW, clipH);
          super.paintContents(x, y, offset, width, g);
          g.setClip(clipX, clipY, clipW, clipH);
        }
        g.setColor(textColor);
        // Anchored at the bottom of the caret line, so the character sits on the line's lower
        // edge.
        g.drawChar(currentChar, caret, ytop + th,
            Graphics.BOTTOM | Graphics.LEFT);
      } else {
        super.paintContents(x, y, offset, width, g);
      }
      if (hasPrefixIcon) {
        x += prefixWidth;
      }
      if (cursorVisible) {
        g.setColor(textColor);
        int caret = caretX(x, width, maxWidth);
        int ytop = y + lineTop;
        if (currentChar != noChar) {
          int xpos = charWidth;
          if (isPassword) {
            int starWidth = measureChar('*');

            if (starWidth > xpos) {
              xpos = starWidth;
            }
          }

          int ypos = getLineHeight();
          g.fillRect(caret, ytop, xpos, ypos);
          g.setColor(DrawUtil.invertColor(g.getColor()));
          g.drawChar(currentChar, caret,
              ytop + ypos,
              Graphics.BOTTOM | Graphics.LEFT);
        } else {
          g.drawLine(caret, ytop, caret, ytop + getLineHeight() -
              2);
        }
      }
    } else {
      super.paintContents(x, y, offset, width, g);
    }
  }

  /**
   * Only x and textWidth decide the result; width and maxWidth do not affect it.
   */
  private int caretX(int x, int width, int maxWidth) {
    return x + textWidth;
  }

  protected void layoutChildren(int x, int y, int width) {
    screen = getScreen();

    if (modeLabel != null && styled && showModeLabel) {
      int mode_width = modeLabel.measureWidth(x, y, width);
      x -= mode_width;
      y -= mode_width;
    }

    super.layoutChildren(x, y, width);
    if (modeLabel != null && styled && showModeLabel) {
      contentHeight += modeLabel.measuredWidth;
      if (contentTextHeight < modeLabel.measuredHeight) {
        contentTextHeight = modeLabel.measuredHeight;
      }
    }
    if (font == null) {
      font = Font.getDefaultFont();
    }
    // The content is at least one line tall, even when empty.
    if (contentTextHeight < getLineHeight()) {
      contentTextHeight = getLineHeight();
    }
    lineHeight = getLineHeight() + lineGap;
    // Empty text resets every caret and line field, so arrows do nothing until text exists
    // (handleArrowKey returns false while lines is null).
    if (textLines == null || text == null || text.length() == 0) {
      textWidth = lineTop = caretPos = lineOffset = lineIndex = 0;
      currentLine = "";
      lines = null;
      if (hasPrefixIcon) {
        prefixWidth = 0;
      }
    } else {
      int lc = textLines.size(); // line count
      int length = text.length();
      String[] linesOld = lines;
      if (linesOld == null || linesOld.length != lc) {
        linesOld = new String[lc];
      }
      boolean done = false;

      int center = 0;
      String line = null;
      int target = caretPos;
      for (int i = 0; i < lc; i++) {
        line = textLines.get(i);
        center += line.length();
        if (center < length) {
          // keep the whitespace that separated this line from the next
          char ch = text.charAt(center);
          if (ch == ' ' || ch == '\t' || ch == '\n') {
            line = new StringBuffer().append(line).
                  append(ch).toString();
            center++;
          }
        }
        linesOld[i] = line;
        if (!done && (center > target || (center == target && i == lc - 1))) {
          lineIndex = i;
          setLine(line, line.length() - (center - target));
          lineTop = lineIndex * lineHeight;
          done = true;
        }
      }
      lines = linesOld;
      // If no line holds the caret, it falls back to the end of the first line, and that wrapped
      // line gets a trailing space.
      if (!done) {
        lineIndex = 0;
        line = lines[lineIndex];
        int ll = line.length();
        if (ll > 0) {
          if (line.charAt(ll - 1) == '\n') {
            line = line.substring(0, ll - 1);
          }
        }
        setLine(line, ll);
        caretPos = lineOffset;
        lineTop = 0;
        textLines.set(0, textLines.get(0) + " ");
      }
    }
    savedScroll = 0;
    scrollDelta = lineTop;
    scrollStart = contentHeight;
    scrollEnd = lineHeight;
    screen = getScreen();

    if (styled) {
      if (parent instanceof ItemGroup2) {
        ((ItemGroup2)parent).attachItem(this);
      }
    }

  }

  /**
   * Clamps offset to the line and measures the text before it. A trailing newline is not measured
   * when the caret is at it or just past it.
   */
  private void setLine(String line, int offset) {
    currentLine = line;

    int lineLen = line.length();
    if (offset > lineLen) {
      offset = lineLen;
    }
    lineOffset = offset;
    boolean isNewLine = lineLen >= 1 &&
        line.charAt(lineLen - 1) == '\n';
    String subet;
    if (offset == lineLen || (isNewLine && offset == lineLen - 1)) {
      if (isNewLine) {
        subet = line.substring(0, lineLen - 1);
      } else {
        subet = line;
      }
    } else {
      subet = line.substring(0, offset);
    }
    if (isPassword) {
      textWidth = measureText("*") * subet.length();
    } else {
      textWidth = measureText(subet);
    }
    if (hasPrefixIcon) {
      // When the caret's prefix is wider than maxTextWidth, prefixWidth goes negative to shift the
      // painted caret left: 100 - 130 - 8 - 5 = -43.
      if (textWidth > maxTextWidth) {
        prefixWidth = maxTextWidth - textWidth - charWidth - 5;
      } else {
        prefixWidth = 0;
      }
    }
  }

  protected String getTypeName() {
    return "textfield";
  }

  public void applyStyle(Style tableStyle) {
    super.applyStyle(tableStyle);

    if (font == null) {
      font = Font.getDefaultFont();
    }
    Boolean flag = tableStyle.getBoolean(29);

    if (flag != null) {
      handleKeys = flag.booleanValue();
    }
  }

  public void applyStyleValues(Style tableStyle, boolean include) {
    super.applyStyleValues(tableStyle, include);
  }

  /**
   * Outside email mode every character is allowed. In email mode letters and digits always are,
   * and symbols depend on whether the caret is in the local part or after '@'.
   */
  protected boolean canInsert(char theChar, int position, String text) {
    if (!emailMode) {
      return true;
    }
    char lowTheChar = Character.toLowerCase(theChar);
    boolean result = (theChar >= '0' && theChar <= '9')
        || (lowTheChar >= 'a' && lowTheChar <= 'z');
    if (!result) {
      int separatorPosition;
      int numAddr = 1;
      String area = text;

      separatorPosition = -1;
      int curPos = caretPos;

      if (area != null) {
        // narrow down to the address the caret is in
        while ((separatorPosition = area.indexOf(separator)) != -1) {
          if (separatorPosition >= caretPos) {
            area = area.substring(0, separatorPosition);
            break;
          } else {
            area = area.substring(separatorPosition + 1);
            curPos -= (separatorPosition);
          }
        }
        separatorPosition = area.indexOf('@');
        // An '@' before the caret means the caret is in the domain, where only '.', '_' and '-'
        // are allowed: in "a@b" with caret 3, '.' passes and '!' fails.
        if (separatorPosition != -1 && separatorPosition < caretPos) {
          numAddr = 0;
        }
      }
      if (numAddr != 0) {
        boolean first = area == null || curPos == 0;
        // In the local part any listed symbol is allowed, except a '.' or '@' at the address
        // start, or an '@' when the address already has one elsewhere.
        result = ".-_@!#$%&'*+/=?^`{|}~".indexOf(theChar) != -1 &&
            ! (theChar == '.' && first)
            && ! (separatorPosition != -1 && theChar == '@'
                  && separatorPosition != position) &&
            ! (theChar == '@' && first);
      } else {
        result = "._-".indexOf(theChar) != -1;
      }
    }
    return result;
  }

  /**
   * The pending character is already in the text, so committing only moves the caret and width
   * past it and updates auto-capitalization. A character canInsert rejects stays pending.
   */
  protected void commitPendingChar() {
    String area = isPassword ? rawText : text;
    char newChar = currentChar;
    if (!canInsert(newChar, caretPos, area)) {
      return;
    }
      currentChar = noChar;
      caretPos++;
      lineOffset++;
    if (isPassword) {
      textWidth += measureText("*");
    } else {
      textWidth += charWidth;
    }
      boolean changed = false;
      boolean wasAuto = autoCapNext;

      // Sentence capitalization: "end." sets periodPending, then a space arms autoCapNext for the
      // next letter. Flag 0x400000 stops a '.' from starting this.
      if ((caseMode == 1
          || autoCapNext || periodPending) && newChar == ' ') {
        autoCapNext = true;
        periodPending = false;
      } else {
        if (newChar == '.' && !emailMode && !urlMode
            && (constraints & 0x400000)
            != 0x400000) {
          periodPending = true;
        } else {
          autoCapNext = false;
        }
      }
      if (autoCapNext != wasAuto) {
        changed = true;
      }
      // One-capital mode lasts for a single character and then drops to lower case.
      if (caseMode == 1) {
        caseMode = 0;
      }

      if (changed) {
        updateCaseIndicator();
      }
      notifyAction();

    if (reversed) {
      int newPos = getCaretPosition() - 1;
      if (newPos >= 0) {
        setCaretPosition(newPos);
      }
    }
  }

  /**
   * Returns true for every character, so only the length cap and canInsert filter input in
   * insertChar.
   */
  protected boolean isAcceptable(char newChar) {
    return true;
  }

  protected void insertChar(char newChar, boolean isNewKey,
      boolean commit) {
    if (!isAcceptable(newChar)) {
      return;
    }
    // The cap applies only to new characters; replacing a pending character at full length is
    // still allowed.
    if (isNewKey && text != null && text.length() >= maxLength) {
      return;
    }
    String charText = getText();
    // A new key inserts at the caret; otherwise the character at the caret is replaced. With "ab"
    // and caret 2, pressing key 2 gives "aba" and pressing it again gives "abb".
    int ctuPos = caretPos;
    if (canInsert(newChar, ctuPos, charText)) {
      String newText = null;
      if (charText == null) {
        newText = "";
      } else if (isNewKey) {
        // no char exists at caretPos
        StringBuffer ted = new StringBuffer(charText.length() + 1);
        if (reversed) {
          charText = getDisplayText();
          // Reversed text counts positions from the display end: length 5 with caret 1 inserts at
          // index 4.
          ctuPos = charText.length() - ctuPos;
        }
        ted.append(charText.substring(0, ctuPos)).append(newChar);
        if (ctuPos < charText.length()) {
          ted.append(charText.substring(ctuPos));
        }
        newText = ted.toString();
        if (reversed) {
          newText = TextFormatter.formatText(newText, 2);
        }
      } else {
        // replace the char at caretPos
        StringBuffer ted = new StringBuffer(charText.length());
        if (reversed) {
          charText = toStorage(charText);
          ctuPos = charText.length() - ctuPos - 1;
        }
        ted.append(charText.substring(0, ctuPos)).append(newChar);
        if (ctuPos < charText.length() - 1) {
          ted.append(charText.substring(ctuPos + 1));
        }
        newText = ted.toString();
        if (reversed) {
          newText = TextFormatter.formatText(newText, 2);
        }
      }
      boolean auto = false;
      // On commit, the caret advances and the same capitalization rules as commitPendingChar
      // apply, except that any other character also clears periodPending.
      if (commit) {
        caretPos++;
        lineOffset++;
        boolean changed = false;
        boolean wasAuto = autoCapNext;

        if ((caseMode == 1
            || autoCapNext || periodPending) && newChar == ' ') {
          autoCapNext = true;
          periodPending = false;
        } else {
          if (newChar == '.' && !emailMode && !urlMode) {
            periodPending = true;
          } else {
            autoCapNext = false;
            periodPending = false;
          }
        }
        if (autoCapNext != wasAuto) {
          changed = true;
        }
        if (caseMode == 1) {
          caseMode = 0;
        }
        currentChar = noChar;
      }
      setText(newText);
      if (!commit) {
        // When the first character goes into an empty field, setText puts the caret at the end.
        // Putting it back to 0 keeps the caret on the pending character.
        if (newText.length() == 1) {
          caretPos = 0;
        }
      } else {
        notifyAction();
      }
    }
  }

  /**
   * Creates the mode label on first use with the info style, hidden for reversed fields; later
   * calls only change its text.
   */
  public void updateCaseIndicator() {
    if (!readOnly && showModeLabel) {
      String mode;
      switch (caseMode) {
        case 0:
          if (autoCapNext) {
            mode = "Abc";
          } else {
            mode = "abc";
          }
          break;
        case 1:
          mode = "Abc";
          break;
        case 2:
          mode = "ABC";
          break;
        case 4:
          mode = "Nat.";
          break;
        default:
          mode = "123";
          break;
      }
      if (modeLabel == null) {
        modeLabel = new LabelItem(null, mode,
            Styles.info);
        if (reversed) {
          showModeLabel = false;
        }
        modeLabel.screen = getScreen();
        modeLabel.parent = this;
        repaint();
      } else {
        modeLabel.setText(mode);
      }
    }
  }

  public void onResponse(long time, ClipRegion clip) {
    super.onResponse(time, clip);
    // A blink toggle adds this field's clip so that it gets repainted.
    if (tickCursor()) {
      addClip(clip);
    }
  }

  public boolean tickCursor()
  {
    if (!styled)
    {
      return false;
    }
    long now = System.currentTimeMillis();
    // Pending characters commit after 2000 ms without a press, but never while a key is held.
    synchronized (lock) {
      if (currentChar != noChar) {
        if (!keyHeld) {
          if (now - lastKeyTime >= 2000) {
            // commit the pending character after 2 seconds without key input
            commitPendingChar();
          }
        }
      } else {
        if (keyHeld) {
          // With delete held, every third count removes text: counts 3 and 6 cut back to the
          // previous space, and 9, 12 and so on clear the field. "hello world" with caret 11
          // becomes "hello", then "".
          if (repeatCount != 0 && repeatCount % 3 == 0
              && text != null) {
            if (caretPos > 0) {
              if (repeatCount < 9) {
                // removing one word
                String inp = getText();
                int word = caretPos - 1;
                while (inp.charAt(word) != ' ' && word > 0) {
                  word--;
                }
                setText(inp.substring(0, word) +
                    inp.substring(caretPos));
                notifyAction();
              } else {
                // removing all
                String inp = text;
                if (inp != null && inp.length() > 0) {
                  setText((String)null);
                  notifyAction();
                }
              }
            }
          }
        }
      }
    }
    // The cursor toggles once per 500 ms, and true is returned only on a toggle.
    if (cursorBlinkEnabled && ! readOnly) {
      if (now - lastBlinkTime > 500) {
        lastBlinkTime = now;
        cursorVisible = !cursorVisible;
        return true;
      }
      return false;
    } else {
      return false;
    }
  }

  /**
   * The result is stored in handled so that onKey, on release, can report the same
   * consumption.
   */
  protected boolean handlePress(int keyCode, int gameAction) {
    handled = false;
    // In caseMode 4, arrow actions not from keys 2, 4, 6 or 8, and reserved keys (except fire
    // while checkBackspace is set), are refused before the key counts as held.
    if (caseMode == 4 && ((gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2)
        || (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8) ||
        (gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) ||
        (gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6) ||
        ((gameAction != Canvas.FIRE || !checkBackspace) && screen.isReserved(keyCode, gameAction)))) {
      return false;
    }
    keyHeld = true;

    if (caseMode == 4 && keyCode != switchKeyCode) {
    }
    synchronized (lock) {
      if (readOnly) {
        return false;
      }
      boolean result = false;
      // -8 is the delete key, 8 the backspace character
      if (keyCode == -8 || (keyCode == 8 && !result)) {
        result = handleDelete(keyCode, gameAction);
      }
      // Order: delete first, then character input, then arrows and fire, then the menu key, which
      // focuses a field that has a default command.
      if (!result && (keyCode != switchKeyCode ||
          switchedKeyboard)) {
        result = handleCharKey(keyCode, gameAction);
      }
      if (!result && (gameAction == Canvas.UP
          || gameAction == Canvas.DOWN
          || gameAction == Canvas.LEFT
          || gameAction == Canvas.RIGHT
          || gameAction == Canvas.FIRE)) {
        result = handleArrowKey(keyCode, gameAction);
        if (!result) {
          if (getScreen().isMenuKey(keyCode, gameAction) &&
              defaultCommand != null) {
            requestFocus();
            result = true;
          }
        }
      }
      handled = result;

      return result;
    }
  }

  protected boolean handleCharKey(int keyCode, int gameAction) {
    int len = text == null ? 0
        : text.length();
    // The key code itself is the fallback character; the screen's mapping replaces it when it
    // gives exactly one character.
    char newChar = (char)(keyCode - ' ' + ' ');
    try {
      String keyString = screen.keyToChar(keyCode);
      if (keyString != null && keyString.length() == 1) {
        newChar = keyString.charAt(0);
      }
    } catch (IllegalArgumentException ex) {
    }
    // A printable key outside the keypad set (digits, '#' and '*') that the screen does not
    // reserve means a full keyboard is present, and this is remembered in the static flag.
    if (!switchedKeyboard && keyCode >= ' ' &&
        !(keyCode >= '0' && keyCode <= '9')
        && keyCode != '#' && keyCode != '*' && keyCode <= 126 &&
        !getScreen().isReserved(keyCode, gameAction)) {
      // a character key outside the keypad: a full keyboard is in use
      switchedKeyboard = true;
    }

    // With a full keyboard, text characters go in directly and are committed at once. A key that
    // also maps to an arrow counts as text only if it is a letter or the arrow's digit.
    if (keyCode >= ' ' && switchedKeyboard && caseMode != 3
        && ! numeric &&
        screen.hasKeyboard()
        && ((newChar >= 'a' && newChar <= 'z') ||
            ((gameAction != Canvas.UP || newChar == '2' || keyCode != screen.keyCodeFor(Canvas.UP))
            && (gameAction != Canvas.DOWN || newChar == '8' || keyCode != screen.keyCodeFor(Canvas.DOWN))
            && (gameAction != Canvas.LEFT || newChar == '4' || keyCode != screen.keyCodeFor(Canvas.LEFT))
            && (gameAction != Canvas.RIGHT || newChar == '6' || keyCode != screen.keyCodeFor(Canvas.RIGHT))))) {
      if (autoCapNext || caseMode == 2) {
        newChar = (char) Character.
            toUpperCase(newChar);
      }

      insertChar(newChar, true, true);
      return true;
    } else {
      // Digit mode inserts digits directly. In decimal fields, '#' or '*' adds the single decimal
      // point when the text has none yet.
      if (caseMode == 3) {
        if (!readOnly) {
          if (keyCode >= '0' && keyCode <= '9') {
            if (len >= maxLength) {
              return true;
            } else {
              insertChar(Integer.toString(keyCode -
                  '0').charAt(0), true, true);
              return true;
            }
          } else if (decimal && len < maxLength &&
              (keyCode == '#' || keyCode == '*') && text != null &&
              text.indexOf('.') == -1) {
            insertChar('.', true, true);
            return true;
          }
        }
      }
      if (caseMode == 5) {
        if (keyCode >= '0' && keyCode <= '9') {
          // A digit after the star key first commits its pending dot or dash, as multi-tap does.
          if (currentChar != noChar) {
            commitPendingChar();
          }
          if (len >= maxLength) {
            return true;
          } else {
            insertChar(Integer.toString(keyCode -
                '0').charAt(0), true, true);
            return true;
          }
        } else if (keyCode == '*') {
          // insert a . or - (sequential)
          String buttonText = dotDashKeys;
          if (buttonText != null && buttonText.length() != 0) {
            int length = buttonText.length();
            // Same cycling as multi-tap, with dot and dash on the star key and an idle timeout
            // from lastKeyTime.
            boolean addingNewChar = currentChar == noChar;
            cycleIndex++;
            if (cycleIndex >= length) {
              cycleIndex = 0;
            }
            char newCh = buttonText.charAt(cycleIndex);
            lastKeyTime = System.currentTimeMillis();
            charWidth = measureChar(newCh);
            currentChar = newCh;
            if (length == 1) {
              insertChar(newCh, true, true);
            } else {
              insertChar(newCh, addingNewChar, false);
            }
            return true;
          } else {
            return false;
          }
        }
      }
      // multi-tap text entry
      if (!numeric && !readOnly) {
        // A full field still allows further presses of the same key, to keep cycling the pending
        // character.
        if (len < maxLength || (len == maxLength &&
            currentChar != noChar && keyCode == lastKey)) {
          if ( (keyCode >= '0' && keyCode <= '9') || keyCode == '#' || keyCode == '*') {
            String buttonText;
             if (keyCode == '#') {
               buttonText = hashKeys;
            } else if (keyCode == '*') {
              buttonText = emptyKeys;
            } else {
              buttonText = keyTable[keyCode - '0'];
            }

            if (buttonText != null && buttonText.length() != 0) {
              lastKeyTime = System.currentTimeMillis();
              int length = buttonText.length();
              boolean addingNewChar = false;
              char newCh;

              // The same key with a pending character moves to the next character in its string. A
              // different key commits the pending one and starts at index 0.
              if ( (keyCode == lastKey) && currentChar != noChar) {
                cycleIndex++;
                if (cycleIndex >= length) {
                  cycleIndex = 0;
                }
              } else {
                if (currentChar != noChar) {
                  commitPendingChar();
                  // len still counts the character just committed, so a full field stops here
                  // without starting a new one.
                  if (len + 1 > maxLength) {
                    return true;
                  }
                }
                addingNewChar = true;
                cycleIndex = 0;
                lastKey = keyCode;
              }
              newCh = buttonText.charAt(cycleIndex);

              if (caseMode == 2 ||
                  (autoCapNext)) {
                if (numericLayout && keyCode >= '0' && keyCode <= '9') {
                  newCh = numericKeyTable[keyCode -
                      '0'].charAt(cycleIndex);
                } else {
                  newCh = Character.toUpperCase(newCh);
                }
              }

              charWidth = measureChar(newCh);

              currentChar = newCh;
              // A one-character string, such as "0" or the space on '#', has nothing to cycle, so
              // it is committed at once.
              if (length == 1) {
                insertChar(newCh, true, true);
              } else {
                insertChar(newCh, addingNewChar,
                    false);
              }
              return true;
            } else {
              return false;
            }
          }
        }
      }
    }
    return false;
  }

  protected boolean handleDelete(int keyCode, int gameAction) {
    if (readOnly) {
      return false;
    }
    // Empty text yields false, so the key can fall through.
    if (text != null && text.length() > 0) {
      return deleteAtCaret();
    }
    return false;
  }

  protected boolean handleModeSwitch(int keyCode,
      int gameAction) {
    // Each press moves 0 to 1, 2, 3 and back to 0 (4 and 5 also end at 0). A first press while
    // lower case with auto-capital only cancels the auto-capital.
    if (keyCode == switchKeyCode
        && ! numeric && !readOnly) {
      if (autoCapNext && caseMode == 0) {
        autoCapNext = false;
      } else {
        caseMode++;
      }
      if (caseMode > 3) {
        caseMode = 0;
      }
      updateCaseIndicator();
      if (currentChar != noChar) {
        commitPendingChar();
      }
      if (caseMode == 1) {
        autoCapNext = true;
      } else {
        autoCapNext = false;
      }
      return true;
    } else {
      return false;
    }
  }

  protected boolean handleArrowKey(int keyCode,
      int gameAction) {
    if (lines == null) {
      return false;
    }
    char entChar = currentChar;
    boolean committed = currentChar !=
        noChar;
    // A pending character is committed before any caret move, so arrows act on committed text.
    if (committed) {
      commitPendingChar();
    }
    if (getScreen().isMenuKey(keyCode, gameAction) &&
        defaultCommand != null && commandListener != null) {
      commandListener.onCommand(defaultCommand, this);
      return true;
    }
    if (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2) {
      if (lineIndex == 0) {
        return false;
      }
      lineIndex--;
      lineTop -= lineHeight;
      scrollDelta = lineTop;

      String line = lines[lineIndex];
      int oldOff = lineOffset;
      setLine(line, lineOffset);
      caretPos -= oldOff + (currentLine.length() -
          lineOffset);
      savedScroll = 0;
      scrollDelta = lineIndex * lineHeight;
      updateDeleteCommand(text);

      return true;
    } else if (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8) {
      if (textLines == null ||
          lineIndex >= textLines.size() - 1) {
        return false;
      }
      int size = currentLine.length();
      lineIndex++;
      lineTop += lineHeight;
      scrollDelta = lineTop;
      int caret = size - lineOffset;
      setLine(lines[lineIndex], lineOffset);
      caretPos += caret + lineOffset;
      scrollDelta = lineIndex * lineHeight;
      updateDeleteCommand(text);
      return true;
    } else if (gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) {
      int prevOff = lineOffset;
      if (prevOff > 0) {
        caretPos--;
        prevOff--;
        setLine(currentLine, prevOff);
        updateDeleteCommand(text);
        return true;
      } else {
        // move to the end of the previous line
        if (lineIndex > 0) {
          lineIndex--;
          String line = lines[lineIndex];
          int size = line.length();
          boolean changeLine = line.charAt(size -
              1) == '\n';
          if (changeLine) {
            caretPos--;
            size--;
          }
          setLine(line, size);
          lineTop -= lineHeight;
          scrollDelta = lineTop;
          updateDeleteCommand(text);
          return true;
        }
      }
    } else if (gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6) {
      // The commit already moved the caret past the character, so this press is used up.
      if (committed) {
        return true;
      }
      // A newline at the caret ends the line, so moving right goes to the next line and caretPos
      // steps over the newline.
      boolean lastOnLine = lineOffset < currentLine.length() &&
          currentLine.charAt(lineOffset) == '\n';
      if (lineOffset < currentLine.length() &&
          ! lastOnLine) {
        lineOffset++;
        caretPos++;
        setLine(currentLine, lineOffset);
        updateDeleteCommand(text);
        return true;
      } else {
        // move to the start of the next line
        if (lineIndex < lines.length - 1) {
          lineIndex++;
          if (lastOnLine) {
            caretPos++;
          }
          currentLine = lines[lineIndex];
          if (committed) {
            if (isPassword) {
              textWidth = measureText("*");
            } else {
              textWidth = measureText(String.valueOf(entChar));
            }
            lineOffset = 1;
          } else {
            setLine(currentLine, 0);
          }
          lineTop += lineHeight;
          scrollDelta = lineTop;
          updateDeleteCommand(text);
          return true;
        } else if (committed) {
          if (isPassword) {
            textWidth += measureText("*");
          } else {
            textWidth += charWidth;
          }
          lineOffset++;
          caretPos++;
          updateDeleteCommand(text);
          return true;
        }
      }
    }
    return false;
  }

  protected boolean dispatchPress(int keyCode, int gameAction) {
    if (keyCode >= '0' && keyCode <= '9') {
      if (numeric || caseMode == 3) {
        // In digit mode, typing 0 when the field holds just "0" turns it into "+": text "0" with
        // caret 1 becomes "+".
        if (keyCode == '0' && caseMode == 3 &&
            caretPos == 1 && text.charAt(0) == '0') {
          // a second 0 after a leading 0 becomes the international prefix
          String old = getText();
          if (old.length() > 0) {
            if (old.charAt(0) == '0') {
              old = old.substring(1);
            }
          }
          setText("+" + old);
          return true;
        }
        return false;
      }
      int len = text == null ? 0
          : text.length();
      // Outside numeric modes, a digit key sets its digit as the pending character, written over
      // the position at the caret, when it differs from the one already pending.
      if (!readOnly && len <= maxLength) {
        lastKeyTime = System.currentTimeMillis();
        char newChar = Integer.toString(keyCode -
            '0').charAt(0);
        charWidth = measureChar(newChar);
        if (newChar != currentChar) {
          currentChar = newChar;
          insertChar(newChar, false, false);
        }
        return true;
      }
    }
    // Delete presses with text before the caret build up the repeat count that tickCursor turns
    // into word and full deletion.
    if (keyCode == -8) {
      if (caretPos > 0 && this.text != null) {
        repeatCount++;
      }
    }
    return false;
  }

  /**
   * Called on key release. It ends the held-key state, and a mode-switch key press on a keypad is
   * handled here rather than in handlePress.
   */
  protected boolean onKey(int keyCode, int gameAction) {
    if (!handleKeys) {
      return super.onKey(keyCode, gameAction);
    }
    // Ending the held state stops repeat deletion and lets tickCursor commit pending characters on
    // time again.
    keyHeld = false;
    repeatCount = 0;
    boolean result = false;
    boolean didDelete =
        keyCode == -8;

    // On a keypad, the switch key changes case on release; after a full keyboard has been seen, it
    // is ordinary input.
    if (keyCode == switchKeyCode &&
        !numeric && !readOnly && !switchedKeyboard) {
      result = handleModeSwitch(keyCode, gameAction);
      return result || didDelete;
    }
    if (handled || didDelete) {
      return true;
    }
    return super.onKey(keyCode, gameAction);
  }

  protected boolean onKeyDown(int keyCode, int gameAction) {
    // keyCode is passed on as the horizontal position for placing the caret, and then the separate
    // TextInput2 editor is opened for this item.
    if (contains(keyCode, gameAction)) {
      moveCaretTo(keyCode);
      // Opening the keyboard activates the field: the screen's onAction hears of it.
      getScreen().focusControl(this);
      TextInput2 t2 = TextInput2.createForItem(getLabel(), this,
          getScreen());
      MainCanvas.getInstance().setCurrent(t2);
      cursorVisible = true;
      return true;
    } else {
      return super.onKeyDown(keyCode, gameAction);
    }
  }

  /**
   * Places the caret before the first character whose midpoint lies right of startX. With 6-pixel
   * characters starting at 10 and startX 20, midpoints 13 and 19 are passed and caret 2 is chosen.
   */
  protected void moveCaretTo(int startX) {
    if (text == null) {
      return;
    }
    char[] str = text.toCharArray();
    int xpos = getInnerLeft() + getBorderTop() +
        getPaddingLeft();
    if (startX >= xpos + measureText(text)) {
      setCaretPosition(str.length);
    } else {
      for (int c = 0; c < str.length; c++) {
        int cw = measureChar(str[c]);
        if (xpos + (cw / 2) > startX) {
          setCaretPosition(c);
          break;
        } else {
          xpos += cw;
        }
      }
    }
  }

  public void flushCommands()
  {
    // Does nothing here except call KeepAliveThread.initControllers.
    KeepAliveThread.initControllers();
  }

  public void onEvent(ActionCommand command, ResultListener event) {
  }

  /**
   * Locks this object, not lock. Uses rawText in password fields, so real characters are cut and
   * setText masks them again.
   */
  private synchronized boolean deleteAtCaret() {
    String inp = isPassword ? rawText : text;
    int pos = caretPos;
    // A pending character sits at caretPos, so it is the one removed, and the caret stays put with
    // no notification.
    if (currentChar != noChar) {
      // drop the pending character
      String newText = inp.substring(0, pos) +
          inp.substring(pos + 1);
      currentChar = noChar;
      caretPos = pos;
      setEncodedText(toStorage(newText));
      return true;
    }
    else if (reversed ? pos < inp.length() : pos > 0) {
      // Removes the character before the caret, or the one at it when reversed: "abc" with caret 2
      // becomes "ac" with caret 1.
      int delPos = pos - (reversed ? 0 : 1);
      String split1 = inp.substring(0, delPos);
      String split2 = inp.substring(delPos + 1);
      inp = split1 + split2;
      caretPos = delPos;
      setEncodedText(toStorage(inp));
      notifyAction();
    } else {
      return false;
    }
    return true;
  }

  public void setListener(CommandListener2 listener) {
    this.listener = listener;
  }

  public CommandListener2 getListener() {
    return listener;
  }

  public void onCommand(ActionCommand command, Widget source) {
    // The command's own dispatch gets the first chance; true ends handling there.
    if (command.dispatch(this, null)) {
      return;
    }
    if (command == deleteCommand) {
      String text = this.text;
      if (text != null && text.length() > 0) {
        handleDelete(-8, 0);
        return;
      }
    } else if (command == CLEAR_COMMAND) {
      setText((String)null);
      notifyAction();
    } else {
      // Other commands go to the set listener, or else to the screen's fallback handler with the
      // screen as argument.
      if (listener != null) {
        listener.onCommand(command, source);
      } else {
        Canvas2 screen = getScreen();
        if (screen != null) {
          ActionHandler2 handler =
              screen.getFallbackListener();
          if (handler != null) {
            handler.onEvent(command, screen);
          }
        }
      }
    }
    // The switch-keyboard command is also forwarded above before the flag flips.
    if (command == SWITCH_KEYBOARD_COMMAND) {
      switchedKeyboard = !switchedKeyboard;
    }
  }

  protected void resetStyle(Style fus)
  {
    super.resetStyle(fus);
    // A style reset commits any pending character and notifies listeners.
    if (noChar != currentChar) {
      commitPendingChar();
      notifyAction();
    }
  }

  protected Style resolveStyle(Style tableStyle, int options) {
    updateCaseIndicator();
    // Applying a style places the caret at the end of the text, or at 0 when reversed, before the
    // superclass resolves the style.
    setCaretPosition(reversed ? 0 : getText().length());
    Style result = super.resolveStyle(tableStyle, options);
    updateDeleteCommand(text);
    return result;
  }

  protected void attach()
  {
    updateDeleteCommand(text);
    super.attach();
  }

  protected void detach()
  {
    // A pending character is committed before the field is detached, so it is not lost.
    if (currentChar != noChar) {
      commitPendingChar();
    }
    super.detach();
  }

  /**
   * Reversed fields show text converted with formatLogical; others return the same text as
   * getText.
   */
  public String getDisplayText() {
    if (reversed) {
      return TextFormatter.formatLogical(text);
    } else {
      return getText();
    }
  }

  /**
   * Converts text back to logical order for storage when reversed; unchanged otherwise.
   */
  private String toStorage(String text2) {
    if (reversed) {
      return TextFormatter.formatLogical(text2);
    } else {
      return text2;
    }
  }

  /**
   * Reverses toStorage before setText, so reversed fields keep their display form in text.
   */
  public void setEncodedText(String text) {
    if (reversed) {
      setText(TextFormatter.
          formatText(text, 2));
    } else {
      setText(text);
    }
  }
}
