package storage;

import buffer.ByteChunk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 带文件名、类型的储存器（上传的文件）
 */
public interface TypedStore extends CacheKey {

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

    boolean isInMemory();

    void release();

    String getName();

    void setContentDisposition(String contentDisposition);

    void setFilename(String filename);

    String getFilename();

    String getContentType();

    void setContentType(String contentType);

    String getContentDisposition();
}
