/*
 * Keeps one piece of cached content in memory while it is small and moves it to a file once a
 * write pushes it past the threshold, forwarding every other call to whichever store holds it now.
 * Writes check the size before delegating, so the switch happens before the data is stored. After
 * construction, delegate only changes from MemoryStore to FileStore, never back.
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
public class SwitchingStore implements Store {

    private final long threshold;
    private Store delegate;

    /**
     * 初始化空数据缓存器
     *
     * @param fileName  文件名称
     * @param threshold 阈值
     */
    public SwitchingStore(String fileName, long threshold) {
        this.threshold = threshold;
        delegate = new MemoryStore(fileName);
    }

    /**
     * 初始化缓存器，超过阈值时存放在文件中，否则存放在内存中
     *
     * @param fileName  文件名称
     * @param data      文件内容
     * @param threshold 阈值
     */
    public SwitchingStore(String fileName, String data, long threshold) {
        this.threshold = threshold;
        // This compares characters, not bytes, with the threshold; e.g. threshold 10 and an
        // 11-character string go to a file. If the file fails, the data goes to memory, and if
        // that also fails, the file's IOException is rethrown wrapped.
        if (data.length() > threshold) {// 大于阈值，存入文件，失败时存入内存
            try {
                delegate = new FileStore(fileName, data);
            } catch (IOException e) {
                try {
                    delegate = new MemoryStore(fileName, data);
                } catch (IOException e1) {
                    throw new IllegalArgumentException(e);
                }
            }
        } else {// 小于等于阈值，则存入内存
            try {
                delegate = new MemoryStore(fileName, data);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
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
        if (file.length() > threshold && delegate instanceof MemoryStore) {
            delegate = new FileStore(getName());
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
        if (delegate instanceof MemoryStore) {
            delegate = new FileStore(delegate.getName());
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
        // The sum decides: with threshold 100, 80 bytes held and a 30-byte chunk make 110, so the
        // 80 bytes are copied into a new FileStore before the chunk is added; 70 plus 30 equals
        // 100 and stays in memory.
        if (delegate instanceof MemoryStore && delegate.length() + byteChunk.size() > threshold) {
            // 内存储存已经超过阈值大小，则将内存写入文件
            FileStore store = new FileStore(delegate.getName());
            if (((MemoryStore) delegate).getBuffer() != null) {
                // append false makes the old bytes the file's starting content, and the caller's
                // chunk then follows with its own append flag.
                store.addContent(((MemoryStore) delegate).getBuffer(), false);
            }
            delegate = store;
        }
        delegate.addContent(byteChunk, append);
    }

    @Override
    public void setContent(ByteChunk byteChunk) throws IOException {
        // Only the new chunk's size is checked, and the old content isn't copied.
        if (byteChunk.size() > threshold && delegate instanceof MemoryStore) {
            delegate = new FileStore(delegate.getName());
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
    public void setValue(String value) throws IOException {
        delegate.setValue(value);
    }

    @Override
    public String getValue() throws IOException {
        return delegate.getValue();
    }

    @Override
    public String getName() {
        return delegate.getName();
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
    public String toString() {
        // The prefix marks the wrapper; the rest is the current store's own text.
        return "Mixed: " + delegate.toString();
    }
}
