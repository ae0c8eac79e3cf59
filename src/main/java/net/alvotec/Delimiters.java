/*
 * Static factory for ChannelBuffer arrays that serve as frame delimiters, either line endings or a
 * single zero byte. Each call wraps new arrays, so callers never share buffer indices.
 */
package net.alvotec;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public final class Delimiters {
    private Delimiters() {
    }

    // "\r\n" and "\n"
    public static ChannelBuffer[] lineDelimiters() {
        ChannelBuffer[] delimiters = new ChannelBuffer[2];
        delimiters[0] = ChannelBuffers.wrappedBuffer(new byte[]{13, 10});
        delimiters[1] = ChannelBuffers.wrappedBuffer(new byte[]{10});
        return delimiters;
    }

    public static ChannelBuffer[] zeroDelimiter() {
        ChannelBuffer[] delimiters = new ChannelBuffer[1];
        delimiters[0] = ChannelBuffers.wrappedBuffer(new byte[]{0});
        return delimiters;
    }
}
