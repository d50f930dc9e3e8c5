/*
 * Splits and wraps text into lines that fit a pixel width for a given Font, and reorders text for
 * right-to-left display. wrap and wrapText collect the lines from wrapTextInto in a LineConsumer.
 * wrapTextInto breaks at newlines and hands any overlong line to wrapLines, which breaks at spaces
 * or tabs or, failing that, in the middle of a word. When the line limit is reached, truncateLine
 * adds an ellipsis to the last kept line and any surplus lines are removed. The first line is
 * measured against width and later lines against labelWidth.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextLayout2 {
    /**
     * Splits at every splitter character and keeps empty pieces, so "a,,b," gives "a", "", "b" and
     * "". Without any splitter, the original text is returned alone and no list is created.
     */
    public static String[] split(String text, char splitter) {
        char[] chars = text.toCharArray();
        int startIndex = 0;
        ObjectList _list = null;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == splitter) {
                if (_list == null) {
                    _list = new ObjectList();
                }
                _list.add(new String(chars, startIndex, i - startIndex));
                startIndex = i + 1;
            }
        }
        if (_list == null) return new String[]{text};
        _list.add(new String(chars, startIndex, chars.length - startIndex));
        return (String[]) _list.toArray(new String[_list.size()]);
    }

    /**
     * Sets no line limit, no custom ellipsis and alignment 0, so truncation does not come into
     * play for realistic input.
     */
    public static String[] wrap(String text, Font font, int width, int labelWidth) {
        return wrapText(text, font, width, labelWidth, Integer.MAX_VALUE, null, 0);
    }

    public static String[] wrapText(String text, Font font, int width, int labelWidth, int maxLines, String ellipsis, int alignment) {
        LineConsumer _visitor = new LineConsumer();
        wrapTextInto(text, font, width, labelWidth, maxLines, ellipsis, alignment, _visitor);
        return _visitor.getLines();
    }

    public static void wrapTextInto(String text, Font font, int width, int labelWidth, int maxLines, String ellipsis, int alignment, LineConsumer visitor) {
        // A non-positive width or labelWidth turns wrapping off, and the whole text becomes one
        // line with its measured width.
        if (width <= 0 || labelWidth <= 0) {
            visitor.addLine(text, font.stringWidth(text), true);
            return;
        }
        boolean _newLine = (text.indexOf('\n') != -1);
        int w = font.stringWidth(text);
        if (w <= width && !_newLine) {
            visitor.addLine(text, w, true);
        } else {
            if (_newLine) {
                char[] c = text.toCharArray();
                int startIndex = 0;
                char endChar = ' ';
                int lineCount = 0;
                // A line ends at a newline, at a carriage return followed by a newline, or at the
                // last character. That last character is kept unless it is itself a newline.
                for (int i = 0; i < c.length && i >= 0; i++) {
                    char c2 = c[i];
                    boolean _crlf = (c2 == '\r' && i < c.length - 1 && c[i + 1] == '\n');
                    if (c2 == '\n' || i == c.length - 1 || _crlf) {
                        lineCount++;
                        String line = null;
                        if (i == c.length - 1 && c2 != '\n') {
                            line = new String(c, startIndex, i + 1 - startIndex);
                        } else {
                            line = new String(c, startIndex, i - startIndex);
                        }
                        w = font.stringWidth(line);
                        if (w <= width) {
                            visitor.addLine(line, w, true);
                            // Stops as soon as the limit is reached on a line that fits. Overlong
                            // lines go to wrapLines, which applies the limit itself.
                            if (visitor.getLineCount() == maxLines) break;
                        } else {
                            wrapLines(line, font, w, width, labelWidth, visitor, maxLines, alignment);
                        }
                        endChar = c2;
                        if (_crlf) {
                            i++;
                        }
                        startIndex = i + 1;
                        // After the first line, every line is measured against labelWidth, and so
                        // is the width later used for truncation.
                        width = labelWidth;
                    }
                }
                // Text of several lines whose last line ended at a newline gets a final empty
                // line, unless the limit is already reached.
                if (lineCount > 1 && (endChar == '\n' || endChar == '\n') && visitor.getLineCount() != maxLines) {
                    visitor.addLine("", 0, true);
                }
            } else {
                wrapLines(text, font, w, width, labelWidth, visitor, maxLines, alignment);
            }
            // Reaching the limit always truncates line maxLines - 1, even if the text ended
            // exactly there. Surplus lines produced by wrapLines are then removed from the end.
            if (visitor.getLineCount() >= maxLines) {
                if (ellipsis == null) {
                    ellipsis = "...";
                }
                truncateLine(font, width, ellipsis, alignment, maxLines - 1, visitor);
                while (visitor.getLineCount() > maxLines) {
                    visitor.removeLine(visitor.getLineCount() - 1);
                }
            }
        }
    }

    // Breaks one line at spaces or tabs; the first line fits width, the following ones labelWidth.
    public static void wrapLines(String text, Font font, int w, int width, int labelWidth, LineConsumer visitor, int maxLines, int alignment) {
        // With alignment 1 and a one-line limit, the text is not broken; it is added whole with a
        // recorded width of 0.
        if (alignment == 1 && maxLines == 1) {
            visitor.addLine(text, 0, true);
            return;
        }
        int _max = maxLines - 1;
        char[] c = text.toCharArray();
        int startIndex = 0;
        // j is the index of the last space or tab on the current line, or -1 if there is none.
        // keepWidth is the running width up to and including that character.
        int j = -1;
        int keepWidth = 0;
        int currentWidth = 0;
        for (int i = 0; i < c.length && i >= 0; i++) {
            char c3 = c[i];
            currentWidth += font.charWidth(c3);
            if (c3 == '\n') {
                String line = new String(c, startIndex, i - startIndex);
                visitor.addLine(line, currentWidth, true);
                j = -1;
                startIndex = i + 1;
                currentWidth = 0;
                width = labelWidth;
                i = startIndex;
            } else if (currentWidth >= width && i > 0) {
                // With one line left before the limit, the rest of the text becomes that last line
                // and wrapping stops, leaving any shortening to truncateLine.
                if (visitor.getLineCount() == _max) {
                    String line = new String(c, startIndex, c.length - startIndex);
                    visitor.addLine(line, font.stringWidth(line), true);
                    break;
                }
                switch (c3) {
                    case '\t':
                    case 32: {
                        String line = new String(c, startIndex, i - startIndex);
                        int tw = font.stringWidth(line);
                        if (j != -1 && tw > currentWidth) {
                            if (i > startIndex + 1) i--;
                            line = new String(c, startIndex, j - startIndex);
                            visitor.addLine(line, font.stringWidth(line), true);
                            startIndex = j;
                            currentWidth -= keepWidth;
                            j = i;
                            keepWidth = currentWidth;
                        } else {
                            visitor.addLine(line, tw, true);
                            startIndex = i + 1;
                            currentWidth = 0;
                            j = -1;
                        }
                        break;
                    }
                    default: {
                        if (j == -1) {
                            String line = new String(c, startIndex, i - startIndex);
                            visitor.addLine(line, font.stringWidth(line), true);
                            startIndex = i;
                            currentWidth = font.charWidth(c[i]);
                            break;
                        }
                        // Breaks at the last space or tab and leaves that character out. The width
                        // of the characters already past it carries over to the new line.
                        currentWidth -= keepWidth;
                        String line = new String(c, startIndex, j - startIndex);
                        visitor.addLine(line, font.stringWidth(line), true);
                        startIndex = j + 1;
                        j = -1;
                        break;
                    }
                }
                width = labelWidth;
            } else if (c3 == '\t' || c3 == ' ') {
                j = i;
                keepWidth = currentWidth;
            }
        }
        // Whatever remains after the last break is added as a line, unless the limit is already
        // filled.
        if (visitor.getLineCount() != maxLines) {
            String line = new String(c, startIndex, c.length - startIndex);
            visitor.addLine(line, font.stringWidth(line), true);
        }
    }

    // Adds the ellipsis to line i, shortening the line (or the ellipsis itself) until it fits.
    private static void truncateLine(Font _font, int remainder, String ellipsis, int alignment, int i, LineConsumer visitor) {
        // Any ArrayIndexOutOfBoundsException raised inside is ignored, which leaves the consumer's
        // lines as they were at that point.
        try {
            int _ellipsisWidth = _font.stringWidth(ellipsis);
            String _current = visitor.getLine(i);
            int _currentWidth = visitor.getLineWidth(i);
            int _width = _currentWidth + _ellipsisWidth;
            // An ellipsis wider than the available width replaces the line. It is trimmed from its
            // end for alignment 0 or from its start for alignment 1.
            if (remainder < _ellipsisWidth) {
                String _part = ellipsis;
                int partWidth = _ellipsisWidth;

                while (partWidth > remainder) {
                    if (alignment == 0) {
                        _part = _part.substring(0, _part.length() - 1);
                    } else if (alignment == 1) {
                        _part = _part.substring(1);
                    }
                    partWidth = _font.stringWidth(_part);
                }
                visitor.setLine(i, _part, partWidth);
            } else if (_currentWidth > remainder) {
                while (_width > remainder) {
                    if (alignment == 0) {
                        _current = _current.substring(0, _current.length() - 1);
                    } else if (alignment == 1) {
                        _current = _current.substring(1);
                    }
                    _width = _font.stringWidth(_current) + _ellipsisWidth;
                }
                if (alignment == 0) {
                    visitor.setLine(i, new StringBuffer().append(_current).append(ellipsis).toString(), _width);
                } else {
                    visitor.setLine(i, new StringBuffer().append(ellipsis).append(_current).toString(), _width);
                }
            } else {
                // A line that already fits keeps its text, but its recorded width now includes the
                // ellipsis.
                visitor.setLine(i, _current, _width);
            }
        } catch (ArrayIndexOutOfBoundsException _e) {
        }
    }

    // Reverses the text for right-to-left display, keeping runs of Latin letters and digits
    // in their order and mirroring parentheses elsewhere.
    public static String reverseBidi(String text) {
        StringBuffer dest = new StringBuffer(text.length());
        StringBuffer token = new StringBuffer();
        boolean punctuation = true;
        // Scans from the end. Characters outside Latin or digit runs are appended in reverse
        // order, with '(' and ')' swapped. A character counts as part of a run when it or the
        // character before it passes isLatinOrDigit, so a single character between two such
        // characters stays in the run. Run characters are inserted at the front of token before
        // being appended.
        for (int i = text.length() - 1; i >= 0; ) {
            char digit;
            char c2;
            while (punctuation && i >= 0) {
                digit = text.charAt(i);
                c2 = i > 0 ? text.charAt(i - 1) : digit;
                if (isLatinOrDigit(digit) || isLatinOrDigit(c2)) {
                    punctuation = false;
                    dest.append(digit);
                    i--;
                    break;
                } else {
                    if (digit == '(') {
                        dest.append(')');
                    } else if (digit == ')') {
                        dest.append('(');
                    } else {
                        dest.append(digit);
                    }
                    i--;
                }
            }
            token.delete(0, token.length());

            while (!punctuation && i >= 0) {
                digit = text.charAt(i);
                c2 = i > 0 ? text.charAt(i - 1) : digit;
                if (isLatinOrDigit(digit) || isLatinOrDigit(c2)) {
                    token.insert(0, digit);
                    i--;
                } else {
                    punctuation = true;
                }
            }

            dest.append(token);
        }


        return dest.toString();
    }

    /**
     * Only ASCII letters, ASCII digits and the plus sign qualify.
     */
    private static boolean isLatinOrDigit(char c) {
        if (c < 128) {
            if ((c >= 'a' && c <= 'z') ||
                    (c >= 'A' && c <= 'Z') ||
                    (c >= '0' && c <= '9') ||
                    c == '+') {
                return true;
            }
        }
        return false;
    }


}
