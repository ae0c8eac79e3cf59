/*
 * Holds one typed part, with its name, filename, content type, disposition and charset, in memory
 * or in a file, and forwards every call to whichever store holds it now. The first choice follows
 * the declared length. Later writes move a memory store to a file once the content exceeds the
 * threshold, and nothing moves it back. Each switch builds the file store from the current store's
 * metadata, so setters called before the switch carry over.
 */
package storage;

import buffer.ByteChunk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 混合储存器
 */
public class TypedSwitchingStore implements TypedStore {

    private final long threshold;
    private TypedStore delegate;
    /**
     * This is the declared length from the constructor, passed to every TypedFileStore made on a
     * switch, not the current content length.
     */
    private final long maxLength;


    public TypedSwitchingStore(String name, String filename, String contentType, String contentDisposition
            , Charset charset, long length, long threshold) {
        this.threshold = threshold;
        // E.g. with threshold 1024, a declared length of 2048 starts in a file, while 1024 stays
        // in memory.
        if (length > threshold) {// 大于阈值，存入文件
            delegate = new TypedFileStore(name, filename, contentType, contentDisposition, charset, length);
        } else {// 小于等于阈值，则存入内存
            delegate = new TypedMemoryStore(name, filename, contentType, contentDisposition, charset, length);
        }
        maxLength = length;
    }


    @Override
    public CacheKey.Kind getKind() {
        return delegate.getKind();
    }

    @Override
    public File getFile() throws IOException {
        return delegate.getFile();
    }

    @Override
    public void setContentFile(File file) throws IOException {
        // The old in-memory content isn't copied when switching here, unlike in addContent.
        if (file.length() > threshold && delegate instanceof TypedMemoryStore) {
            delegate = new TypedFileStore(delegate.getName(), delegate.getFilename(), delegate.getContentType(), delegate.getContentDisposition(), delegate.getCharset(), maxLength);
        }
        delegate.setContentFile(file);
    }

    @Override
    public ByteChunk getBuffer() throws IOException {
        return delegate.getBuffer();
    }

    @Override
    public void setContentStream(InputStream in) throws IOException {
        // Any stream moves the content to a file whatever its size, as a stream's length is
        // unknown before it is read.
        if (delegate instanceof TypedMemoryStore) {
            delegate = new TypedFileStore(delegate.getName(), delegate.getFilename(), delegate.getContentType(), delegate.getContentDisposition(), delegate.getCharset(), maxLength);
        }
        delegate.setContentStream(in);
    }

    @Override
    public void setCharset(Charset charset) {
        delegate.setCharset(charset);
    }

    @Override
    public Charset getCharset() {
        return delegate.getCharset();
    }

    @Override
    public boolean isCompleted() {
        return delegate.isCompleted();
    }

    @Override
    public byte[] get() throws IOException {
        return delegate.get();
    }

    @Override
    public ByteChunk getChunk(int max) throws IOException {
        return delegate.getChunk(max);
    }

    @Override
    public String decodeString(Charset charset) throws IOException {
        return delegate.decodeString(charset);
    }

    @Override
    public void addContent(ByteChunk byteChunk, boolean append) throws IOException {
        // With threshold 100, 80 bytes held and a 30-byte chunk give 110, so the 80 bytes go into
        // a new file store before the chunk is added; a total of exactly 100 stays in memory.
        if (delegate instanceof TypedMemoryStore && delegate.length() + byteChunk.size() > threshold) {
            // 内存储存已经超过阈值大小，则将内存写入文件
            TypedFileStore store = new TypedFileStore(delegate.getName(), delegate.getFilename(), delegate.getContentType(), delegate.getContentDisposition(), delegate.getCharset(), maxLength);
            if (((TypedMemoryStore) delegate).getBuffer() != null) {
                // append false makes the copied bytes the file's starting content, and the
                // caller's chunk then follows with its own flag.
                store.addContent(((TypedMemoryStore) delegate).getBuffer(), false);
            }
            delegate = store;
        }
        delegate.addContent(byteChunk, append);
    }

    @Override
    public void setContent(ByteChunk byteChunk) throws IOException {
        // Only the new chunk's size counts, and the old content isn't copied.
        if (byteChunk.size() > threshold && delegate instanceof TypedMemoryStore) {
            delegate = new TypedFileStore(delegate.getName(), delegate.getFilename(), delegate.getContentType(), delegate.getContentDisposition(), delegate.getCharset(), maxLength);
        }
        delegate.setContent(byteChunk);
    }

    @Override
    public long length() {
        return delegate.length();
    }

    @Override
    public int compareTo(CacheKey o) {
        return delegate.compareTo(o);
    }

    @Override
    public String getString() throws IOException {
        return delegate.getString();
    }

    @Override
    public boolean renameTo(File file) throws IOException {
        return delegate.renameTo(file);
    }

    @Override
    public boolean isInMemory() {
        return delegate.isInMemory();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public void setContentDisposition(String contentDisposition) {
        // Metadata changes go to the current store, and a later switch copies them into the new
        // file store.
        delegate.setContentDisposition(contentDisposition);
    }

    @Override
    public void setFilename(String filename) {
        delegate.setFilename(filename);
    }

    @Override
    public String getFilename() {
        return delegate.getFilename();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public void setContentType(String contentType) {
        delegate.setContentType(contentType);
    }

    @Override
    public String getContentDisposition() {
        return delegate.getContentDisposition();
    }

    @Override
    public String toString() {
        // The prefix marks the wrapper; the rest is the current store's own text.
        return "Mixed: " + delegate.toString();
    }

}
