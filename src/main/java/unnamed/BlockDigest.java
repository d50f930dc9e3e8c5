package unnamed;

/**
 * Buffers input into 4-byte words and hands each full word to processBlock; subclasses add length
 * and final handling.
 */
public abstract class BlockDigest
    implements ByteChannel
{
    private byte[]  buffer;
    private int     bufferOffset;
    private long    byteCount;

    protected BlockDigest()
    {
        buffer = new byte[4];

        bufferOffset = 0;
    }

    /**
     * update the message digest with a single byte.
     *
     * @param input the input byte to be entered.
     */
    public void write(
        byte    input)
    {
        buffer[bufferOffset++] = input;

        if (bufferOffset == buffer.length)
        {
            processBlock(buffer, 0);
            bufferOffset = 0;
        }

        byteCount++;
    }

    /**
     * update the message digest with a block of bytes.
     *
     * @param input the byte array containing the data.
     * @param inOff the offset into the byte array where the data starts.
     * @param length the length of the data.
     */
    public void write(
        byte[]  input,
        int     inOff,
        int     length)
    {
        //
        // fill the current word
        //
        while ((bufferOffset != 0) && (length > 0))
        {
            write(input[inOff]);

            inOff++;
            length--;
        }

        //
        // process whole words.
        //
        while (length > buffer.length)
        {
            processBlock(input, inOff);

            inOff += buffer.length;
            length -= buffer.length;

            // Counted here because whole words skip write(byte), which otherwise counts.
            byteCount += buffer.length;
        }

        //
        // load in the remainder.
        //
        while (length > 0)
        {
            write(input[inOff]);

            inOff++;
            length--;
        }
    }

    public void finish()
    {
        // Length in bits is taken before padding, so pad bytes are not counted.
        long    bitLength = (byteCount << 3);

        //
        // add the pad bytes.
        //
        write((byte)128);

        while (bufferOffset != 0)
        {
            write((byte)0);
        }

        processLength(bitLength);

        finishBlock();
    }

    public void reset()
    {
        byteCount = 0;

        bufferOffset = 0;
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = 0;
        }
    }

    protected abstract void processBlock(byte[] block, int off);

    protected abstract void processLength(long size);

    protected abstract void finishBlock();
}
