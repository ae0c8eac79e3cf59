package storage;

import buffer.ByteChunk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 储存器：按名称保存一段数据，放在内存或文件中
 */
public interface Store extends CacheKey {

    File getFile() throws IOException;

    void setContentFile(File file) throws IOException;

    ByteChunk getBuffer() throws IOException;

    void setContentStream(InputStream in) throws IOException;

    void setCharset(Charset charset);

    Charset getCharset();

    boolean isCompleted();

    byte[] get() throws IOException;

    ByteChunk getChunk(int max) throws IOException;

    String decodeString(Charset charset) throws IOException;

    void addContent(ByteChunk byteChunk, boolean append) throws IOException;

    void setContent(ByteChunk byteChunk) throws IOException;

    long length();

    String getString() throws IOException;

    boolean renameTo(File file) throws IOException;

    void setValue(String value) throws IOException;

    String getValue() throws IOException;

    String getName();

    boolean isInMemory();

    void release();
}
