/*
 * Produces pseudo-random bytes from an underlying ByteStream that takes input through write and
 * fills a buffer through read(bytes, 0). Each keystream block is derived from a little-endian
 * block counter, the previous block and the internal state; at fixed counter intervals the state
 * is refreshed with its own counter, and onTimestamp mixes an outside value into the state. The
 * state and counters change only while the object's lock is held.
 */
package unnamed;

public class CounterModeCipher implements ResponseHandler {
    private static long RESEED_INTERVAL = 10;

    // 初始化长整型块计数器
    private long blockCounter;

    // 初始化长整型再序列计数器
    private long reseedCounter;

    // 底层的字节处理器
    private ByteStream cipher;
    // 密钥流块
    private byte[] keystream;
    // 内部状态
    private byte[] state;

    public CounterModeCipher (ByteStream cipher) {
        this.cipher = cipher;
        // 临时状态缓冲区
        this.state = new byte[cipher.read()];
        // 非零随机数起始值为1
        this.reseedCounter = 1;
        // 密码流的长度
        this.keystream = new byte[cipher.read()];
        //密码流的起始块1
        this.blockCounter = 1;
    }

    // 同步方式将时间戳混入内部状态
    public void onTimestamp(long l) {
        synchronized (this) {
            // 将长整形数据编码
            writeLong(l);
            // 再将状态字节流编码
            writeBytes(state);
            // 状态分组处理
            processBlock(state);
        }

    }

    // 用密钥流填充整个数组
    public void onPayload(byte[] payload) {
        processBytes(payload, 0, payload.length);
    }

    // 用密钥流填充字节数组的指定区间
    public void processBytes(byte[] p, int off, int l) {
        // 原子性块加锁复制
        synchronized (this) {
            // 当前密钥流块中的位置
            int count = 0;
            // 生成密钥流
            generateKeystream();
            // Overwrites p in place rather than combining with it. Each call starts from a freshly
            // generated block, so unused bytes from the previous call are dropped. Example with a
            // 32-byte keystream and l of 70: blocks are generated at the start, at 32 and at 64,
            // and 6 bytes of the third are used. A length of 0 still consumes one block.
            for (int end = off + l, index = off; index != end; index++) {
                if (count == keystream.length) {
                    generateKeystream();
                    count = 0;
                }

                p[index] = keystream[count++];
            }
        }
    }

    // 更新内部状态
    private void advanceState() {
        writeBytes(state);
        writeLong(reseedCounter++);
        processBlock(state);
    }

    // 生成密钥流
    private void generateKeystream() {
        // 长整型字段编码
        writeLong(blockCounter++);
        // 加密流写字节流
        writeBytes(keystream);
        // 加密流写编码
        writeBytes(state);
        // 密钥流加密处理
        processBlock(keystream);
        // Tested after the increment: the block written with counter 9 leaves it at 10 and
        // triggers a state update, and so do the blocks with 19, 29 and so on.
        if (blockCounter % RESEED_INTERVAL == 0) {
            advanceState();
        }
    }

    private void writeLong(long l) {
        // Least significant byte first: 0x0102 goes out as 02 01 followed by six zero bytes.
        for (int index = 0; index != 8; index ++) {
            // 数据长度取八位 字节编码写
            cipher.write((byte) l);
            l >>>= 8;
        }
    }

    private void writeBytes(byte[] bytes) {
        cipher.write(bytes, 0, bytes.length);
    }

    private void processBlock(byte[] bytes) {
        cipher.read(bytes, 0);
    }
}
