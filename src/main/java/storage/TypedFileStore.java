package storage;

import java.nio.charset.Charset;

/**
 * 文件中的上传文件
 */
public class TypedFileStore extends FileStore implements TypedStore {

    private String filename;
    private String contentType;
    private String contentDisposition;
    /** 声明的长度 */
    private final long definedLength;

    public TypedFileStore(String name, String filename, String contentType, String contentDisposition, Charset charset, long length) {
        super(name);
        this.filename = filename;
        this.contentType = contentType;
        this.contentDisposition = contentDisposition;
        this.definedLength = length;
        if (charset != null) {
            setCharset(charset);
        }
    }

    @Override
    public CacheKey.Kind getKind() {
        return CacheKey.Kind.FILE_UPLOAD;
    }

    @Override
    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    @Override
    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getContentDisposition() {
        return contentDisposition;
    }

    @Override
    public String toString() {
        return getName() + "; filename=" + filename + "; " + contentType + " (" + length() + "/" + definedLength + " bytes in file)";
    }
}
