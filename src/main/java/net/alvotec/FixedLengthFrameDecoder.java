/*
 * Netty frame decoder that cuts the accumulated inbound bytes into frames of exactly frameLength
 * bytes. With preallocate, the accumulation buffer is sized to one frame up front from the
 * channel's buffer factory.
 */
package net.alvotec;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBufferFactory;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class FixedLengthFrameDecoder extends FrameDecoder {
    private final int frameLength;
    private final boolean preallocate;


    public FixedLengthFrameDecoder(int frameLength, boolean preallocate) {
        if (frameLength <= 0) {
            throw new IllegalArgumentException("frameLength must be a positive integer: " + frameLength);
        }
        this.frameLength = frameLength;
        this.preallocate = preallocate;
    }

    @Override
    public ChannelBuffer newCumulationBuffer(ChannelHandlerContext ctx, int maxLength) {
        ChannelBufferFactory allocator = ctx.getChannel().getConfig().getBufferFactory();
        if (preallocate) {
            return allocator.getBuffer(frameLength);
        } else {
            return super.newCumulationBuffer(ctx, maxLength);
        }
    }

    @Override
    public Object decode(ChannelHandlerContext ctx, Channel ch, ChannelBuffer buffer) throws Exception {
        // Returning null waits for more input; FrameDecoder calls decode again while frames keep
        // coming, so with frameLength 4 and 10 bytes buffered, two frames are emitted and 2 bytes
        // stay for the next read.
        if (buffer.readableBytes() < frameLength) {
            return null;
        } else {
            ChannelBuffer frame = extractFrame(buffer, buffer.readerIndex(), frameLength);
            // extractFrame reads at an explicit index without moving the reader, so the bytes are
            // skipped here; otherwise the same frame would be decoded again.
            buffer.skipBytes(frameLength);
            return frame;
        }
    }

    public FixedLengthFrameDecoder(int frameLength) {
        this(frameLength, false);
    }
}
