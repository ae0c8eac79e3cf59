/*
 * Checked exception for codec errors, with the four usual constructors combining a message and a
 * cause.
 */
package net.alvotec;

public class CodecException extends Exception {
    private static final long serialVersionUID = 3918052232492988408L;

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException(Throwable cause) {
        super(cause);
    }

    public CodecException() {
    }
}
