/*
 * Wraps a block cipher so that input of any length can be encrypted or decrypted with padding.
 * Bytes are gathered in buf, which is one block long, and bufOff counts how many it holds.
 * processBytes passes whole blocks to the cipher, and doFinal pads or strips the last block. init
 * sets the direction and parameters before processing.
 */
package unnamed;

public class PaddedBlockCipher extends BaseCipher {
    ByteCodec padding;
    
    public PaddedBlockCipher(Cipher cipher, ByteCodec padding)  {
        this.cipher = cipher;
        this.padding = padding;

        buf = new byte[cipher.getBlockSize()];
        bufOff = 0;
    }

    public PaddedBlockCipher(Cipher cipher)  {
        this(cipher, new PaddingScheme());
    }

    public void init(boolean forEncryption, Account2 params) {
        this.forEncryption = forEncryption;

        reset();
        
        // A Pair supplies a source for the padding as its first part and the cipher's parameters
        // as its second. Any other parameters go straight to the cipher, and the padding gets
        // null.
        if (params instanceof Pair) {
            Pair p = (Pair)params;

            padding.setHandler(p.getFirst());
            cipher.setCallback(forEncryption, p.getSecond());
        } else {
            padding.setHandler((PluggableRandom)null);
            cipher.setCallback(forEncryption, params);
        }
    }

    /**
     * Example with 16-byte blocks: 5 buffered bytes plus 27 new ones make 32, a whole number of
     * blocks. Encryption then needs 48 bytes for the extra padding block, and decryption needs 32.
     * A total of 40 would round up to 48.
     */
    public int getOutputSize(int inputLen) {
        int total          = inputLen + bufOff;
        int leftOver       = total % buf.length;
        
        if (leftOver == 0) {
            if (forEncryption) {
                return total + buf.length;
            }
            
            return total;
        }
        
        return total - leftOver + buf.length;
    }

    public int getUpdateOutputSize(int inputLen) {
        int total          = inputLen + bufOff;
        int leftOver       = total % buf.length;
        
        if (leftOver == 0) {
            return total - buf.length;
        }
        
        return total - leftOver;
    }

    public int processBytes(byte[] input, int inOff, int length, byte[] output, int outOff)
    {
        if (length < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize   = getBlockSize();
        int outputLen   = getUpdateOutputSize(length);

        if (outputLen > 0) {
            if ((outOff + outputLen) > output.length) {
                throw new BufferLengthException("output buffer too short");
            }
        }

        int resultLen = 0;
        int gapLen = buf.length - bufOff;

        if (length > gapLen) {
            System.arraycopy(input, inOff, buf, bufOff, gapLen);

            resultLen += cipher.process(buf, 0, output, outOff);

            bufOff = 0;
            length -= gapLen;
            inOff += gapLen;

            // The strict comparison keeps a full last block in buf for doFinal. With 16-byte
            // blocks, 10 bytes buffered and 30 new ones, 6 bytes fill buf and one block goes out.
            // Then 16 more go out and 8 stay buffered, so the call returns 32, matching
            // getUpdateOutputSize.
            while (length > buf.length) {
                resultLen += cipher.process(input, inOff, output, outOff+resultLen);

                length -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(input, inOff, buf, bufOff, length);

        bufOff += length;

        return resultLen;
    }

    public int doFinal(byte[] output, int outOff) throws AppException {
        int blockSize   = cipher.getBlockSize();
        int resultLen = 0;

        if (forEncryption) {
            // A full buffer is encrypted first, so the padding then needs a second block, which is
            // why room for two blocks is checked.
            if (bufOff == blockSize) {
                if ((outOff + 2 * blockSize) > output.length) {
                    reset();

                    throw new BufferLengthException("output buffer too short");
                }

                resultLen = cipher.process(buf, 0, output, outOff);

                bufOff = 0;
            }


            padding.writeBytes(buf, bufOff);

            resultLen += cipher.process(buf, 0, output, outOff+resultLen);

            reset();
        } else {
            // Decryption needs a whole last block. It is decrypted in place, the count returned by
            // readBytes is subtracted, and the rest is copied out. reset runs even if reading the
            // padding throws.
            if (bufOff == blockSize) {
                resultLen  = cipher.process(buf, 0, buf, 0);
                bufOff = 0;

                try {
                    resultLen -= padding.readBytes(buf);

                    System.arraycopy(buf, 0, output, outOff, resultLen);
                } finally {
                    reset();
                }
            } else {
                reset();

                throw new BufferLengthException("last block incomplete in decryption");
            }
        }

        return resultLen;
    }


}
