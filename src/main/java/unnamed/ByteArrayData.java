/*
 * Keeps its own copy of a byte range, so later writes to the source array do not change getBytes.
 */
package unnamed;

public class ByteArrayData implements Account2
{
	private byte[] bytes;

	public ByteArrayData(byte[] lines)
	{
		this(lines, 0, lines.length);
	}

	public ByteArrayData(byte[] lines, int off, int len)
	{
		bytes = new byte[len];
		System.arraycopy(lines, off, bytes, 0, len);
	}

	public byte[] getBytes()
	{
		return bytes;
	}
}
