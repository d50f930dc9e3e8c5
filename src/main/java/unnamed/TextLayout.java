/*
 * Holds one laid-out string as parallel per-entry arrays and draws it from the font's strip
 * images. Each entry's advance is a glyph width, 0 for an entry to skip, -2 for a newline or -3
 * for a break set by wrapping; paint and forEachLine treat any negative advance as a line end. The
 * constructor splits lines only at newlines, and wrap or wrapWithFallback may add breaks, insert
 * entries and attach an overflow layout drawn after the last line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextLayout {
	private boolean rightToLeft = true;
	private Image[] images;
	private byte[] pageIndex;
	/**
	 * Per entry: the glyph's index in its page's advance and offset arrays, -1 for an unknown
	 * character, -2 for a newline, or -3 for a marker inserted by wrapping.
	 */
	private int[] charIndex;
	private short[] xOffsets;
	private final int cellHeight;
	private int spacing;

	private int totalWidth;
	private int maxLineWidth;
	private int lineCount;
	private short[] lineWidths;

	/**
	 * The character index at which wrapping may break a line, as passed in; BitmapFont passes the
	 * index of its space.
	 */
	private final int breakIndex;
	private final byte[][] charAdvances;
	private byte[] advances;
	private int alignment;

	/**
	 * Layout drawn right after the last line when wrapWithFallback ran out of lines.
	 */
	private TextLayout overflow;

	private int colorKey;

	public TextLayout(Image[] images, byte[] pageIndex, int[] charIndex, short[][] xOffsets, byte[][] charAdvances,
			int cellHeight, int breakIndex, int spacing, boolean rtl) {
		this.rightToLeft = rtl;
		this.images = images;
		this.pageIndex = pageIndex;
		this.charIndex = charIndex;
		this.charAdvances = charAdvances;
		this.breakIndex = breakIndex;
		this.lineWidths = new short[20];

		this.spacing = spacing;

		this.xOffsets = new short[charIndex.length];
		advances = new byte[charIndex.length];

		short lineWidth = 0;
		short maxWidth = 0;
		short lineCount = 0;
		for (int i = 0; i < charIndex.length; i++) {
			int j = charIndex[i];
			if (j == -1) {
				continue;
			} else if (j == -2) {
				if (lineWidth > maxWidth) {
					maxWidth = lineWidth;
				}
				lineWidths[lineCount] = lineWidth;
				lineWidth = 0;
				advances[i] = -2;
				lineCount++;
				if (lineCount >= lineWidths.length) lineWidths = growArray(lineWidths, 10);
			} else {
				this.xOffsets[i] = xOffsets[pageIndex[i]][j];
				byte a = charAdvances[pageIndex[i]][j];
				advances[i] = a;
				lineWidth += a;
			}
		}
		lineWidths[lineCount] = lineWidth;
		if (lineWidth > maxWidth) {
			maxWidth = lineWidth;
		}
		this.lineCount = lineCount + 1;
		// Lines stacked at cellHeight plus spacing, without spacing after the last: 3 lines of
		// height 12 with spacing 1 give 3 * 13 - 1 = 38.
		this.totalWidth = this.lineCount * (cellHeight + spacing) - spacing;
		maxLineWidth = maxWidth;
		this.cellHeight = cellHeight;
	}

	/**
	 * Each glyph is drawn by clipping to its cell, advance wide and cellHeight tall, and drawing
	 * the whole page image shifted left by the glyph's offset: offset 12 and advance 5 at x = 40
	 * clip 40..45 and place the image at 28. For the first line, x is the text's left edge by
	 * default, its centre with HCENTER, or its right edge with RIGHT.
	 */
	public void paint(int x, int y, Graphics g) {
		final int clipX = g.getClipX();
		final int clipY = g.getClipY();
		final int clipW = g.getClipWidth();
		final int clipH = g.getClipHeight();
		final int clipR = clipX + clipW;

		int initX = x;
		if (rightToLeft) x += lineWidths[0];

		boolean al_center = alignment == Graphics.HCENTER;
		boolean al_right = alignment == Graphics.RIGHT;

		if (al_center) {
			x = initX - (lineWidths[0] / 2) * (rightToLeft ? -1 : 1);
		} else if (al_right) {
			x = initX - lineWidths[0] * (rightToLeft ? 0 : 1);
		}

		int line = 0;
		int offset = 0; // aligned hor. offset for .[line-1];

		for (int i = rightToLeft ? xOffsets.length - 1 : 0; i != (rightToLeft ? -1 : xOffsets.length); i += rightToLeft ? -1
				: 1) {
			int a = advances[i];

			if (a == 0) {
				continue;
			}
			if (a < 0) {
				// moving x,y to next line
				line++;

				// When the last line has an overflow layout, it is shifted so that the line and
				// the overflow keep the alignment together, for example by half the overflow width
				// when centred.
				if (line == lineCount - 1 && overflow != null) {
					int w = overflow.getWidth();

					if (al_center) {
						offset = (w / 2) * (rightToLeft ? 1 : -1);
					} else if (al_right) {
						offset = w * (rightToLeft ? 0 : -1);
					} else {
						offset = w * (rightToLeft ? 1 : 0);
					}
				}

				if (line == lineCount) {// end of last line
					if (overflow != null) {
						overflow.paint(x - overflow.getWidth() * (rightToLeft ? 1 : 0), y, g);
					}
					return;
				}

				if (al_center) {
					x = initX - (lineWidths[line] / 2) * (rightToLeft ? -1 : 1);
				} else if (al_right) {
					x = initX - lineWidths[line] * (rightToLeft ? 0 : 1);
				} else {
					x = rightToLeft ? (initX + lineWidths[0]) : initX; // default alignment
				}
				x += offset;
				y += cellHeight + spacing;
			} else if (rightToLeft && x <= clipX || !rightToLeft && x >= clipR) {
				continue;
			} else {
				g.clipRect(x - (rightToLeft ? a : 0), y, a, cellHeight);
				int realX = x - (rightToLeft ? a : 0) - xOffsets[i];
				g.drawImage(images[pageIndex[i]], realX, y, Graphics.LEFT | Graphics.TOP);
				x += a * (rightToLeft ? -1 : 1);
				g.setClip(clipX, clipY, clipW, clipH);
			}
		}
	}

	public int getWidth() {
		return maxLineWidth;
	}

	public void wrap(int maxWidth, int finalMaxWidth, int spacing, int alignment) {
		// A maxLines of -1 becomes -2 in wrapWithFallback, so the line count never reaches it and
		// nothing overflows.
		wrapWithFallback(maxWidth, finalMaxWidth, spacing, alignment, -1, null, null);
	}

	/**
	 * Word wraps in one pass in reading order; lines use maxWidth until the first wrap and
	 * finalMaxWidth after it. A line breaks at its last break character, which becomes -3, or, if
	 * it has none, at a -3 entry inserted before the overflowing glyph in every parallel array.
	 * Entries that are still -3 when a pass starts turn back into widths, so the layout can be
	 * wrapped again. Example: with limit 30, "ab cd" with advances 6, 6, 4, 10, 10 breaks at the
	 * space, giving widths 12 and 20.
	 */
	public void wrapWithFallback(int maxWidth, int finalMaxWidth, int spacing, int alignment, int maxLines,
			String overflowString, BitmapFont f) {
		this.alignment = alignment;
		this.spacing = spacing;
		int blockWidth = maxWidth;
		short lineWidth = 0;
		short maxWidth1 = 0;
		int lineCount = 0;
		int breakIndex = rightToLeft ? advances.length : -1;
		// savedIndex is the first entry of the current line; no break is placed before it, so a
		// glyph wider than the limit stays on its own line.
		int savedIndex = 0 + (rightToLeft ? advances.length - 1 : 0);
		short savedWidth = 0;

		// LTR starts at idx=0, RTL at idx=advances.length-1
		int idx = 0 + (rightToLeft ? advances.length - 1 : 0);
		boolean overflow = false;
		byte[] a = advances;
		maxLines -= 1;
		for (; idx < a.length && idx >= 0; idx += (rightToLeft ? -1 : 1)) {
			int advance = a[idx];

			if (advance == -3) { // WIDTH RECALC
				// A -3 marker is restored to the real advance while its line width is counted; an
				// inserted marker holds no character and becomes 0.
				advance = charIndex[idx] == -3 ? 0 : charAdvances[pageIndex[idx]][charIndex[idx]];
				a[idx] = (byte) advance;
			} else if (advance == -2) {
				lineWidths[lineCount] = (short) lineWidth;
				if (lineWidth > maxWidth1) {
					maxWidth1 = (short) lineWidth;
				}
				if (lineCount == maxLines) {
					overflow = true;
					break;
				}
				savedIndex = idx + 1 + (rightToLeft ? -2 : 0);
				lineCount++;
				if (lineCount >= lineWidths.length) lineWidths = growArray(lineWidths, 10);
				lineWidth = 0;
				continue;
			}
			if (charIndex[idx] == this.breakIndex) {
				breakIndex = idx;
				savedWidth = (short) lineWidth;
			}
			lineWidth += advance;

			if (lineWidth > blockWidth && idx != savedIndex) {
				if (rightToLeft ? breakIndex < savedIndex : breakIndex > savedIndex) {
					a[breakIndex] = -3;// mark the break to force width recalc
										// next iteration
					savedIndex = breakIndex + (rightToLeft ? -1 : 1);
					lineWidths[lineCount] = (short) savedWidth;
					if (savedWidth > maxWidth1) {
						maxWidth1 = (short) savedWidth;
					}
					if (lineCount == maxLines) {
						overflow = true;
						break;
					}
					// The new line keeps the width after the break character: total minus the
					// width before it and the break glyph's own advance, taken from its own page.
					lineWidth = (short) (lineWidth - (savedWidth + ((short) charAdvances[pageIndex[breakIndex]][this.breakIndex])));
					lineCount++;
					if (lineCount >= lineWidths.length) lineWidths = growArray(lineWidths, 10);
				} else {
					// symbol too big: insert a break marker at idx
					byte abx[] = new byte[a.length + 1];
					System.arraycopy(a, 0, abx, 0, idx);
					abx[idx] = -3;
					System.arraycopy(a, idx, abx, idx + 1, a.length - idx);

					a = abx;
					this.advances = a;

					// keep the parallel arrays in line with the inserted advance
					int charInd[] = new int[charIndex.length + 1];
					System.arraycopy(charIndex, 0, charInd, 0, idx);
					System.arraycopy(charIndex, idx, charInd, idx + 1, charIndex.length - idx);
					charInd[idx] = -3;
					charIndex = charInd;

					byte[] page1 = new byte[pageIndex.length + 1];
					System.arraycopy(pageIndex, 0, page1, 0, idx);
					System.arraycopy(pageIndex, idx, page1, idx + 1, pageIndex.length - idx);
					pageIndex = page1;

					short[] offset1 = new short[xOffsets.length + 1];
					System.arraycopy(xOffsets, 0, offset1, 0, idx);
					offset1[idx] = 0;
					System.arraycopy(xOffsets, idx, offset1, idx + 1, xOffsets.length - idx);
					this.xOffsets = offset1;

					savedIndex = idx + (rightToLeft ? -1 : 1);
					short recalcedLen = (short) (lineWidth - advance);
					lineWidths[lineCount] = recalcedLen;
					if (recalcedLen > maxWidth1) {
						maxWidth1 = recalcedLen;
					}

					if (lineCount == maxLines) {
						overflow = true;
						break;
					}

					lineCount++;
					if (lineCount >= lineWidths.length) lineWidths = growArray(lineWidths, 10);
					lineWidth = 0;
					// on new line, breakIndex resides just outside the line,
					// so false-new breakIndex guarded from recording.
					breakIndex = rightToLeft ? advances.length : -1;
				}
				blockWidth = finalMaxWidth;
			}
		}
		if (!overflow) {
			this.overflow = null;
			lineWidths[lineCount] = (short) lineWidth;
			if (lineWidth > maxWidth1) {
				maxWidth1 = (short) lineWidth;
			}
		}
		this.lineCount = lineCount + 1;
		maxLineWidth = maxWidth1;
		this.totalWidth = this.lineCount * (cellHeight + spacing) - spacing; // L * (h+s) - s
		if (overflow && overflowString != null && f != null) {
			TextLayout t = f.layout(overflowString, colorKey, rightToLeft);
			t.wrap(
				blockWidth, 
				finalMaxWidth, 
				spacing, 
				Graphics.LEFT
			);
			// w is the last line's width plus the overflow width; entries walking back from where
			// the pass stopped become -3 until w fits the limit or the walk reaches the array's
			// end, and paint draws the overflow at the first of them.
			int w = lineWidths[lineCount] + t.getWidth();
			for (; w > blockWidth && (!rightToLeft && idx > 0 || rightToLeft && idx < advances.length - 1); idx += rightToLeft ? 1
					: -1) {
				// free room for the overflow text on the last line
				w -= a[idx];
				a[idx] = -3;
			}

			this.overflow = t;
			if (w > maxWidth1) {
				maxWidth1 = (short) w;
			}
			maxLineWidth = maxWidth1;
		}	
	}

	private short[] growArray(short[] ar, int n) {
		short[] resized = new short[ar.length + n];
		System.arraycopy(ar, 0, resized, 0, ar.length);
		return resized;
	}

	/**
	 * Calls lc once per line with that line's part of s and its width, stopping after lineCount
	 * lines. Inserted markers hold no character of s, so shift counts them and entry i maps to
	 * position i - shift in s. Example, left to right: "abcd" with a marker before 'c' gives "ab"
	 * and then "cd".
	 */
	public void forEachLine(String s, LineConsumer lc) {
		if (this.lineWidths == null) {
			throw new IllegalStateException();
		}
		int breakIndex = rightToLeft ? xOffsets.length : 0;
		int line = 0;
		int lineWidth = 0;
		int shift = 0;
		for (int i = rightToLeft ? xOffsets.length - 1 : 0; i >= 0 && i < xOffsets.length; i += rightToLeft ? -1 : 1) {
			int advance = advances[i];
			if (advance < 0) {
				lc.onLine(rightToLeft ? s.substring(i + 1, breakIndex) : s.substring(breakIndex, i - shift), lineWidth);
				lineWidth = 0;
				// a break that wrap inserted (charIndex -3) holds no character of s
				if (charIndex[i] == -3) shift++;
				// After a newline or a break character, the next line starts past it, so that
				// character appears in neither line.
				breakIndex = i - shift + (rightToLeft ? 0 : 1);
				line++;
				if (line >= lineCount) {
					break;
				}
			} else {
				lineWidth += advance;
			}
		}
		if (line < lineCount) {
			lc.onLine(rightToLeft ? s.substring(0, breakIndex) : s.substring(breakIndex), lineWidth);
		}
	}
}
