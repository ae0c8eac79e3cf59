/*
 * Groups six unchecked exception types that carry only a message, one for each kind of compression
 * failure: configuration, reading, writing, decoding, file and image problems. Because they are
 * RuntimeExceptions, callers need not declare them.
 */
package image.compress;

public final class CompressExceptions {

    /**
     * Each nested class is static, so it can be created without an outer instance, as in new
     * CompressExceptions.ReadException(msg).
     */
    public static final class ConfigException extends RuntimeException{
        public ConfigException(String msg){
            super(msg);
        }
    }

    public static final class ReadException extends RuntimeException{
        public ReadException(String msg){
            super(msg);
        }
    }

    public static final class WriteException extends RuntimeException{

        public WriteException(String msg){
            super(msg);
        }
    }

    public static final class DecodeException extends RuntimeException{
        public DecodeException(String msg){
            super(msg);
        }
    }

    public static final class FileException extends RuntimeException{
        public FileException(String msg){
            super(msg);
        }
    }

    public static final class ImageException extends RuntimeException{
        public ImageException(String msg){
            super(msg);
        }
    }
}
