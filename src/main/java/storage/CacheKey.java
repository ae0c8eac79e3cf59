package storage;

/**
 * 存储项的种类，按名称比较
 */
public interface CacheKey extends Comparable<CacheKey> {

    enum Kind {
        /** 普通字段 */
        ATTRIBUTE,
        /** 上传的文件 */
        FILE_UPLOAD
    }

    Kind getKind();
}
