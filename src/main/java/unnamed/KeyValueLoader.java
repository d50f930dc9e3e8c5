package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads key and value lines into the map. It keeps keys and values in file order in two parallel
 * lists and skips lines starting with '#'.
 */
public class KeyValueLoader extends ChainedHashMap
{
	private char separator = '=';
	private char commentChar = '#';
	ObjectList keys = new ObjectList();
	ObjectList values = new ObjectList();
	private boolean numericValues;

	public KeyValueLoader()
	{
	}

	public KeyValueLoader(final String filename, String encoding) throws IOException
	{
		load(getClass().getResourceAsStream(filename), encoding, false);
	}

	public String lookup(String what)
	{
		return (String)get(what);
	}

	public Object[] getKeys()
	{
		return keys.toArray(new Object[keys.size()]);
	}
	
	/**
	 * Clears the lists, but entries already in the map stay. A line without '=' throws
	 * IOException, and so does a non-integer value when numericValues is set. The key is the text
	 * before the first '='.
	 */
	public void load(InputStream is, String encoding, boolean numericValues)  throws IOException
	{
		keys.clear();
		values.clear();
		
		this.numericValues = numericValues;
		int BUFFER_SIZE = 2048;
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		int lastRead = 0;

		// Reads in 2048-byte chunks and carries an unfinished line to the start of the buffer for
		// the next read.
		while ((len = is.read(buffer, lastRead, BUFFER_SIZE - lastRead)) != -1)
		{
			if (buffer.length !=  len + lastRead)
			{
				if (buffer[len - 1] != '\n' && buffer[len - 1] != '\r')
					buffer[len++] = '\r';
			}

			String line;
			if (encoding != null)
				line = new String(buffer, 0, len + lastRead, encoding);
			else
				line = new String(buffer, 0, len + lastRead);

			int pos = 0, lastPos = 0;

			boolean foundLine = true;
			while (foundLine)
			{
				foundLine = false;
				char ch = '\n';
				for (int i = lastPos; i < line.length(); i++)
				{
					ch = line.charAt(i);
					if (ch == '\r' || ch == '\n')
					{
						pos = i;
						foundLine = true;
						break;
					}
				}

				if (foundLine)
				{
					if (line.indexOf(commentChar, lastPos) != lastPos)
					{
						int valuePos = line.indexOf(separator, lastPos);
						if (valuePos == -1) throw new IOException("no " + separator + " separator: " + line.substring(lastPos, pos));
						String key = line.substring(lastPos, valuePos);
						String value = line.substring(valuePos + 1, pos);
						keys.add(key);
						values.add(value);
							
						if (numericValues)
							try
							{
								put(key, Integer.valueOf(value));
							}
							catch(NumberFormatException e)
							{
								throw new IOException(e.toString());
							}
						else
							put(key, value);
					}

					// A '\r' is taken as the start of a two-character line break and skips one
					// extra character.
					lastPos = ch == '\r' ? pos + 2 : pos + 1;
				}

			}
			if (lastPos < len)
			{
				System.arraycopy(buffer, lastPos, buffer, 0, len - lastPos);
				lastRead = len - lastPos;
			}
			else
				lastRead = 0;
		}
	}

}
