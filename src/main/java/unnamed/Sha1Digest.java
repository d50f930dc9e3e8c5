/*
 * Computes the SHA-1 hash on top of BlockDigest. processBlock packs four bytes at a time into
 * words, and each full 16-word block is compressed by finishBlock into the five state words.
 * processLength puts the message bit length in the last two words of a block. digest writes the
 * 20-byte result and then resets, so one instance can hash one message after another.
 */
package unnamed;

public class Sha1Digest
	extends BlockDigest
{
	private int	h0, h1, h2, h3, h4; // IVs

	/**
	 * Message schedule: words 0 to 15 hold the block being filled, and words 16 to 79 are
	 * recomputed from them in finishBlock.
	 */
	private int[] w = new int[80];
	/**
	 * Number of words already stored in the current block; between calls it stays from 0 to 15.
	 */
	private int wIndex;

	public Sha1Digest()
	{
		reset();
	}

	public int getDigestLength()
	{
		return 20;
	}

	/**
	 * Packs four bytes from inOff into one word, first byte highest. The first byte needs no mask,
	 * because the 24-bit shift pushes its sign-extended upper bits out.
	 */
	protected void processBlock(byte[] in, int inOff)
	{
		//
		// copy data across
		//
		w[wIndex] = in[inOff] << 24;
		w[wIndex] |= (in[++inOff] & 0xff) << 16;
		w[wIndex] |= (in[++inOff] & 0xff) << 8;
		w[wIndex] |= in[++inOff] & 0xff;

		if (++wIndex == 16)
			finishBlock();
	}

	protected void processLength(long bitLength)
	{
		// The length needs words 14 and 15 free, so a block holding more than 14 words is
		// compressed first and the length goes into a fresh, zeroed block.
		if (wIndex > 14)
			finishBlock();
		w[14] = (int) (bitLength >>> 32);
		// The cast keeps the low 32 bits of the length, and the shift above gives the high 32.
		w[15] = (int) (bitLength &  ~0L);
	}

	public int digest(byte[] out, int outOff)
	{
		finish();
		Packer.writeInt(h0, out, outOff);
		Packer.writeInt(h1, out, outOff + 4);
		Packer.writeInt(h2, out, outOff + 8);
		Packer.writeInt(h3, out, outOff + 12);
		Packer.writeInt(h4, out, outOff + 16);

		// Resetting here lets the next message start from the initial state without a separate
		// call.
		reset();

		return 20;
	}

	// ByteStream's reads: the digest size, and the finished digest.
	public int read()
	{
		return getDigestLength();
	}

	public int read(byte[] out, int outOff)
	{
		return digest(out, outOff);
	}


	/**
	 * Runs the superclass reset first, then restores the standard SHA-1 initial state and clears
	 * the schedule and word count.
	 */
	public void reset()
	{
		super.reset();
		h0 = 0x67452301;
		h1 = 0xefcdab89;
		h2 = 0x98badcfe;
		h3 = 0x10325476;
		h4 = 0xc3d2e1f0;
		wIndex = 0;
		for (int i = 0; i != w.length; i++)
		{
			w[i] = 0;
		}

	}

	// SHA-1 round functions
	private int choose(int b, int c, int d)
	{
		return (b & c) | (~b & d);
	}

	private int parity(int b, int c, int d)
	{
		return b ^ c ^ d;
	}

	private int majority(int b, int c, int d)
	{
		return (b & c) | (b & d) | (c & d);
	}

	protected void finishBlock()
	{
		// expand 16 word block into 80 word block.
		for (int i = 16; i < 80; i++)
		{
			// Sha1 as specified converts from 16 word chunks to
			// 80 word chunks before running the hashing operations on
			// each chunk.
			int t = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
			// Rotates the XOR of the four earlier words left by one bit.
			w[i] = (t << 1) |  (t >>> 31);
		}

		int a, b, c, d, e;
	a = h0;
	b = h1;
	c = h2;
	d = h3;
	e = h4;
	int y=0;

// Each pass runs five steps, so four passes make the 20 steps of this stage and leave y at 20. The
// later stages take y to 80. The values in a to e are not moved after each step; instead the steps
// rotate which variable receives the sum and which one is rotated left by 30 bits.
for (int j = 0; j < 4; j++)
{

e+= ((a << 5) | (a >>> 27)) + choose(b, c, d) + w[y++] + 0x5A827999;
b = ((b << 30) | (b >>> 2));
d+=((e << 5) | (e >>> 27)) + choose(a, b, c) + w[y++] + 0x5A827999;
a = ((a << 30) | (a >>> 2));
c+= ((d << 5) | (d >>> 27)) + choose(e, a, b) + w[y++] + 0x5A827999;
e = ((e << 30) | (e >>> 2));
b+= ((c << 5) | (c >>> 27)) + choose(d, e, a) + w[y++] + 0x5A827999;
d = ((d << 30) | (d >>> 2));
a+= ((b << 5) | (b >>> 27)) + choose(c, d, e) + w[y++] + 0x5A827999;
c = ((c << 30) | (c >>> 2));
}

//*********************PHASE II*****************************************

for (int j = 0; j < 4; j++)
{


// Second stage, steps 20 to 39, uses parity with its own constant.
e+= ((a << 5) | (a >>> 27)) + parity(b, c, d) + w[y++] + 0x6ED9EBA1;
b = ((b << 30) | (b >>> 2));
d+=((e << 5) | (e >>> 27)) + parity(a, b, c) + w[y++] + 0x6ED9EBA1;
a = ((a << 30) | (a >>> 2));
c+= ((d << 5) | (d >>> 27)) + parity(e, a, b) + w[y++] + 0x6ED9EBA1;
e = ((e << 30) | (e >>> 2));
b+= ((c << 5) | (c >>> 27)) + parity(d, e, a) + w[y++] + 0x6ED9EBA1;
d = ((d << 30) | (d >>> 2));
a+= ((b << 5) | (b >>> 27)) + parity(c, d, e) + w[y++] + 0x6ED9EBA1;
c = ((c << 30) | (c >>> 2));
}

//*************************************PHASE III********************************************
for (int j = 0; j < 4; j++)
{

	// Third stage, steps 40 to 59, uses majority.
	e+= ((a << 5) | (a >>> 27)) + majority(b, c, d) + w[y++] + 0x8F1BBCDC;
	b = ((b << 30) | (b >>> 2));
	d+=((e << 5) | (e >>> 27)) + majority(a, b, c) + w[y++] + 0x8F1BBCDC;
	a = ((a << 30) | (a >>> 2));
	c+= ((d << 5) | (d >>> 27)) + majority(e, a, b) + w[y++] + 0x8F1BBCDC;
	e = ((e << 30) | (e >>> 2));
	b+= ((c << 5) | (c >>> 27)) + majority(d, e, a) + w[y++] + 0x8F1BBCDC;
	d = ((d << 30) | (d >>> 2));
	a+= ((b << 5) | (b >>> 27)) + majority(c, d, e) + w[y++] + 0x8F1BBCDC;
	c = ((c << 30) | (c >>> 2));
}
//************************************************PHASE IV**************************************

for (int j = 0; j <= 3; j++)
{

	// Last stage, steps 60 to 79, uses parity again with the fourth constant.
	e+= ((a << 5) | (a >>> 27)) + parity(b, c, d) + w[y++] + 0xCA62C1D6;
	b = ((b << 30) | (b >>> 2));
	d+=((e << 5) | (e >>> 27)) + parity(a, b, c) + w[y++] + 0xCA62C1D6;
	a = ((a << 30) | (a >>> 2));
	c+= ((d << 5) | (d >>> 27)) + parity(e, a, b) + w[y++] + 0xCA62C1D6;
	e = ((e << 30) | (e >>> 2));
	b+= ((c << 5) | (c >>> 27)) + parity(d, e, a) + w[y++] + 0xCA62C1D6;
	d = ((d << 30) | (d >>> 2));
	a+= ((b << 5) | (b >>> 27)) + parity(c, d, e) + w[y++] + 0xCA62C1D6;
	c = ((c << 30) | (c >>> 2));
}

//*************************************Phase Finished*************************************************

		// add the chunk to the current state
		h0 += a;
		h1 += b;
		h2 += c;
		h3 += d;
		h4 += e;

		// Clears the first 16 words so any word the next block does not fill stays zero. Words 16
		// to 79 are always rewritten by the expansion and need no clearing.
		wIndex = 0;
		for (int i = 0; i < 16; i++)
		{
			w[i] = 0;
		}
	}

}
