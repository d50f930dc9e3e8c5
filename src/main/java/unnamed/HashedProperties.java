/*
 * Fixed-capacity key-value table loaded from "key = value" text. load cuts the stream into lines
 * inside a 2048-byte buffer, skips comment and short lines, and hands each pair to put. Keys are
 * matched by hashCode alone, and only the hashes and the values' characters are kept, in parallel
 * arrays filled up to lastIndex.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class HashedProperties {

	private char delim = '=';
	private char commentChar = '#';
	private int capacity = 0;
	/**
	 * Index of the last used slot; -1 means the table is empty, and the linear scan in indexOf
	 * stops here.
	 */
	private int lastIndex = -1;

	private int[] hashes;
	private char[][] values;

	public HashedProperties(final int capacity) {
		this.capacity = capacity;
		hashes = new int[capacity];
		values = new char[capacity][];
	}

	public HashedProperties(final String file, final String charset, final int estimSize) throws IOException {
		this(estimSize);
		load(this.getClass().getResourceAsStream(file), charset);
	}

	public String getValue(final String key) {

		int idx = indexOf(key);

		if (idx < 0) {
			System.out.println("........... TTTTTTTTTTTTTTTTTTTTTTTTTTTT .... Cannot find key ................. " + key);
			return null;
		} else {
			return new String(values[idx]);
		}
	}

	boolean containsKey(final String key) {
		return indexOf(key) >= 0;
	}

	private int indexOf(final String key) {

		int hash = key.hashCode();

		for (int i = 0; i <= lastIndex; i++) {
			if (hashes[i] == hash) {
				return i;
			}
		}
		return -1;
	}

	public void load(final InputStream is, final String charset) throws IOException {

		final int MAX_LINE_LENGTH = 2048;

		byte[] bs = new byte[MAX_LINE_LENGTH];
		String line, k, v;
		int min = 0, max = 0;

		// number of bytes left over from the previous read, kept at the start of the buffer
		int c = 0;

		while ((max = is.read(bs, c, MAX_LINE_LENGTH - c)) != -1) {

			min = 0;
			max += c;
			int n;
			while (max < MAX_LINE_LENGTH && (n = is.read(bs, max, MAX_LINE_LENGTH - max)) != -1) {
				max += n;
			}
			// A buffer that is not full means the end of the stream was reached, so a line break is
			// added to let the final line be parsed.
			if (MAX_LINE_LENGTH - c != max - c) {
				// terminate a last line that has no line break
				if (bs[max - 1] != '\n' && bs[max - 1] != '\r') {
					bs[max] = '\r';
					max++;
				}
			}

			boolean found = true;
			while (found) {
				found = false;
				int main = min;
				byte b = '\n';

				for (int i = main; i < max; i++) {
					b = bs[i];
					if (b == '\r' || b == '\n') {
						main = i;
						found = true;
						break;
					}
				}
				if (found) {

					line = charset != null ? new String(bs, min, main - min + 1, charset).trim() : new String(bs, min, main
							- min + 1).trim();

					// Lines that start with '#', and lines of at most one character after
					// trimming, are skipped.
					if (line.indexOf(commentChar, 0) != 0 && line.length() > 1) {
						int p = line.indexOf(delim, 0);

						if (p == -1) {
							throw new IOException("no " + delim + " separator: " + line.substring(min, main));
						}

						k = line.substring(0, p).trim();
						v = line.substring(p + 1, line.length()).trim();
						Object retval = put(k, v);

						if (retval != null) {
						}
					}

					// After a carriage return two bytes are skipped, which steps over the line
					// feed of a CRLF pair; after a bare line feed only one byte is skipped.
					if (b == '\r')
					{
						min = main + 2;
					}
					else
					{
						min = main + 1;
					}
					if (min > max) {
						min = max;
					}
				}
			}
			// The unparsed tail is moved to the start of the buffer and c records its length, so
			// the next read appends after it.
			System.arraycopy(bs, min, bs, 0, max - min);
			c = max - min;
		}
	}

	public Object put(final String key, final String value) {

		// a value starting with '^' refers to the value of another key
		if (value.charAt(0) == '^') {
			// The referenced key is looked up at this moment, so it must have been put earlier in
			// the file.
			return put(key, this.getValue(value.substring(1)));
		}

		String old;

		int hash = key.hashCode();
		int i = indexOf(key);

		// A new key takes the next slot and null is returned; a known key has its value replaced
		// and the previous value returned, so putting "a=1" then "a=2" returns "1".
		if (i < 0) {

			lastIndex++;
			hashes[lastIndex] = hash;
			values[lastIndex] = value.toCharArray();

			return null;
		} else {

			old = new String(values[i]);
			values[i] = value.toCharArray();

			return old;
		}
	}

}
