/*
 * Byte array holder: null becomes an empty array, and the array is stored and returned without
 * copying.
 */
package buffer;

/**
 * 一段字节内容
 */
public class ByteChunk {

    private final byte[] bytes;

    public ByteChunk(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int size() {
        return bytes.length;
    }
}
