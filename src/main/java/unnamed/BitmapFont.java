/*
 * Loads bitmap fonts whose glyphs sit side by side in strip images, one strip per page resource,
 * and turns strings into TextLayout objects. getFont caches instances by name. Page data is read
 * on the first call to layout, getCharAdvance, stringWidth or getLineHeight, unless getFont was
 * given a stream, and if no page can be read those calls return null or -1. A character is looked
 * up on the pages in order, and the first page that holds it is used.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
	/**
	 * Shared by all fonts; getFont stores each font under both the name it was asked for and its
	 * normalized resource path.
	 */
	private static Hashtable cache = new Hashtable();

	// resource path of the first font page, used for lazy loading;
	// cleared once a page has been parsed
	private String path;

	private Image[] pages;
	private boolean caseSensitive;

	private byte[][] advances;

	/**
	 * Per page, the page's characters in ascending order; the same position in sortedIndex gives
	 * the character's place in the page's original character string, which is the index into
	 * advances and xOffsets.
	 */
	private char[][] sortedChars;
	private short[][] sortedIndex;
	/**
	 * Per page, the x of each glyph inside the strip image, the running sum of the advances before
	 * it: advances 5, 3, 4 give offsets 0, 5, 8.
	 */
	private short[][] xOffsets;

	private Hashtable tintCache = new Hashtable(10);

	private int lineHeight = 0;
	/**
	 * Position of the space in page 0's character string, or -1 if it has none; TextLayout breaks
	 * wrapped lines at this index.
	 */
	private int spaceIndex;

	private BitmapFont(String path) {
		this.path = path;
	}

	// loads "name.bmf", then "name1.bmf", "name2.bmf", ... until a resource is missing
	private void loadPages() {
		InputStream is = null;
		int count = 0;
		String base = path;
		String p = path;
		do {
			try {
				is = this.getClass().getResourceAsStream(p);
				if (is == null)
					return;
				if (count == 0) {
					pages = new Image[1];
					advances = new byte[1][];
					xOffsets = new short[1][];
					sortedChars = new char[1][];
					sortedIndex = new short[1][];
				} else {
					Image[] ar = new Image[pages.length + 1];
					System.arraycopy(pages, 0, ar, 0, pages.length);
					pages = ar;

					byte[][] ai = new byte[advances.length + 1][];
					System.arraycopy(advances, 0, ai, 0, advances.length);
					advances = ai;

					short[][] ai2 = new short[xOffsets.length + 1][];
					System.arraycopy(xOffsets, 0, ai2, 0, xOffsets.length);
					xOffsets = ai2;

					char[][] ai3 = new char[sortedChars.length + 1][];
					System.arraycopy(sortedChars, 0, ai3, 0, sortedChars.length);
					sortedChars = ai3;

					short[][] ai4 = new short[sortedIndex.length + 1][];
					System.arraycopy(sortedIndex, 0, ai4, 0, sortedIndex.length);
					sortedIndex = ai4;
				}
				parsePage(count, is);
			} catch (IOException e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
			count++;
			// A path "/font.bmf" gives "/font1.bmf", "/font2.bmf" and so on; the loop ends only
			// when getResourceAsStream returns null.
			int x = base.indexOf(".bmf");
			p = base.substring(0, x) + count + base.substring(x, base.length());
		} while (true);
	}

	/**
	 * Page format: a boolean case flag, a modified-UTF-8 string of characters, one signed advance
	 * byte per character, then the image data in the rest of the stream. Only page 0 sets the case
	 * flag, the space position and the line height.
	 */
	private void parsePage(int index, InputStream s) throws IOException {
		if (s == null)
			throw new IOException();

		DataInputStream dataStream = new DataInputStream(s);

		// caseSensitive flag
		if (index == 0) caseSensitive = dataStream.readBoolean();
		else dataStream.readBoolean();

		// chars
		String chars = dataStream.readUTF();
		short L = (short) chars.length();
		sortedChars[index] = new char[L];
		sortedIndex[index] = new short[L];
		for (short l = (short) (L - 1); l >= 0; l--) {
			sortedChars[index][l] = chars.charAt(l);
			sortedIndex[index][l] = l;
		}
		// Selection sort of the characters that moves the original indexes along, so binarySearch
		// can find a character and map it back to its index.
		for (short l = 0; l < L; l++) {
			short min = l;
			for (short k = l; k < L; k++) {
				if (sortedChars[index][k] < sortedChars[index][min]) {
					min = k;
				}
			}
			char temp = sortedChars[index][l];
			sortedChars[index][l] = sortedChars[index][min];
			sortedChars[index][min] = temp;
			short tempIndex = sortedIndex[index][l];
			sortedIndex[index][l] = sortedIndex[index][min];
			sortedIndex[index][min] = tempIndex;
		}
		if (index == 0) spaceIndex = chars.indexOf(' ');

		// advance array
		int arrayLength = chars.length();
		advances[index] = new byte[arrayLength];
		xOffsets[index] = new short[arrayLength];
		short w = 0;
		for (int i = 0; i < arrayLength; ++i) {
			byte b = dataStream.readByte();
			advances[index][i] = b;
			xOffsets[index][i] = w;
			w += b;
		}

		// image
		pages[index] = Image.createImage(s);
		if (index == 0) lineHeight = pages[index].getHeight();

		this.path = null;
	}

	private boolean matchesRgb(int rgb, int other) {
		return (rgb & 0x00FFFFFF) == (other & 0x00FFFFFF);
	}

	private int replaceRgb(int rgb, int other) {
		return (rgb & 0xFF000000) | (other & 0x00FFFFFF);
	}

	/**
	 * Returns an alpha-processed copy in which every pixel whose RGB bits equal those of from
	 * takes the RGB of toRgb and keeps its own alpha.
	 */
	private Image recolor(Image source, int from, int toRgb) {
		final int h = source.getHeight();
		final int w = source.getWidth();
		int[] rows = new int[h * w];
		source.getRGB(rows, 0, w, 0, 0, w, h);
		for (int i = 0; i < rows.length; ++i) {
			int rgb = rows[i];
			if (matchesRgb(rgb, from)) rows[i] = replaceRgb(rgb, toRgb);
		}
		return Image.createRGBImage(rows, w, h, true);
	}

	private Image[] recolorAll(Image[] source, int from, int toRgb) {
		final int len = source.length;
		Image[] result = new Image[len];
		for (int k = 0; k < len; k++) {
			result[k] = recolor(source[k], from, toRgb);
		}
		return result;
	}

	public TextLayout layout(String string, int colorKey, boolean rtl) {
		if (this.pages == null) {
			loadPages();
			if (this.pages == null)
				return null;
		}
		Image[] image;
		// Keys -1 and 0 draw the pages unchanged; any other key recolors pixels that are black in
		// RGB, at any alpha, and is cached per key.
		if (colorKey == -1 || colorKey == 0) {
			image = this.pages;
		} else {
			image = (Image[]) this.tintCache.get(new Integer(colorKey));

			if (image == null) {
				image = recolorAll(this.pages, 0xFF000000, colorKey);
				this.tintCache.put(new Integer(colorKey), image);
			}
		}
		if (!caseSensitive) {
			string = string.toLowerCase();
		}
		int[] charIndex = new int[string.length()];
		byte[] pageIndex = new byte[string.length()];
		// Each position gets -2 for a newline, -1 with page 0 for a character found on no page, or
		// otherwise the character's original index on the first page that holds it.
		for (int j = charIndex.length - 1; j >= 0; --j) {
			int i;
			char currentChar = string.charAt(j);
			if (currentChar == '\n') {
				charIndex[j] = -2;
				pageIndex[j] = 0;
			} else {
				i = -1;
				int b;
				byte m = 0;
				for (m = 0, b = this.pages.length; m < b; m++) {
					i = binarySearch(sortedChars[m], 0, sortedChars[m].length - 1, currentChar);
					if (i != -1) break;
				}
				if (i == -1) {
					charIndex[j] = -1;
					pageIndex[j] = 0;
					continue;
				}
				charIndex[j] = sortedIndex[m][i];
				pageIndex[j] = m;
			}
		}
		return new TextLayout(image, pageIndex, charIndex, xOffsets, advances,
				lineHeight, spaceIndex, 1, rtl);
	}

	/**
	 * Searches the inclusive range min..max of a sorted array and returns the position of value or
	 * -1; an empty page gives max = -1 and so -1.
	 */
	private int binarySearch(char[] ar, int min, int max, char value) {
		while (max >= min) {
			int half = (max + min) / 2;
			if (value > ar[half]) {
				min = half + 1;
				continue;
			}
			if (value == ar[half]) {
				return half;
			}
			max = half - 1;
		}
		return -1;
	}

	public static BitmapFont getFont(String url) {
		return getFont(url, null);
	}

	/**
	 * A name such as "url( fonts/a.bmf )" is cut to the trimmed text inside the parentheses, and a
	 * leading slash is added if missing, giving "/fonts/a.bmf". With a stream, page 0 is parsed
	 * from it at once; if that fails, pages goes back to null and the font later loads from the
	 * path.
	 */
	public static BitmapFont getFont(String url, InputStream stream) {
		BitmapFont result = (BitmapFont) cache.get(url);
		if (result == null) {
			String key = url;
			if (url.startsWith("url")) {
				int start = url.indexOf('(');
				int end = url.indexOf(')', start);
				if (start != -1 && end != -1)
					url = url.substring(start + 1, end).trim();
				if (url.charAt(0) != '/') url = "/" + url;
			} else {
				if (url.charAt(0) != '/') url = "/" + url;
			}
			result = new BitmapFont(url);
			cache.put(url, result);
			if (key != null) cache.put(key, result);
			if (stream != null) {
				try {
					result.pages = new Image[1];
					result.advances = new byte[1][];
					result.xOffsets = new short[1][];
					result.sortedChars = new char[1][];
					result.sortedIndex = new short[1][];
					result.parsePage(0, stream);
				} catch (IOException ex) {
					result.pages = null;
				}
			}
		}
		return result;
	}

	public int getCharAdvance(char c) {
		if (this.pages == null) {
			loadPages();
			if (this.pages == null)
				return -1;
		}

		int i = -1;
		int b;
		byte m = 0;
		for (m = 0, b = this.pages.length; m < b; m++) {
			i = binarySearch(sortedChars[m], 0, sortedChars[m].length - 1, c);
			if (i != -1) {
				break;
			}
		}
		return i >= 0 ? this.advances[m][sortedIndex[m][i]] : -1;
	}

	public int stringWidth(String s) {
		if (s == null) {
			return 0;
		}
		if (this.pages == null) {
			loadPages();
			if (this.pages == null)
				return -1;
		}
		int sum = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int index = -1;
			int b;
			byte m = 0;
			for (m = 0, b = this.pages.length; m < b; m++) {
				index = binarySearch(sortedChars[m], 0, sortedChars[m].length - 1, c);
				if (index != -1) {
					break;
				}
			}
			sum += index >= 0 ? this.advances[m][sortedIndex[m][index]] : 0;
		}
		return sum;
	}

	public int getLineHeight() {
		if (this.pages == null) {
			loadPages();
			if (this.pages == null)
				return -1;
		}
		return this.lineHeight;
	}
}
