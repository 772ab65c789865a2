// Stand-in for Minecraft's FriendlyByteBuf: the packet buffer, handing on to Netty's ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Holds a ByteBuf without extending it, unlike Minecraft's FriendlyByteBuf.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public ByteBuf unwrap() {
        return source;
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeLong(long value) {
        source.writeLong(value);
    }

    public long readLong() {
        return source.readLong();
    }
}
