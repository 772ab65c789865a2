/*
 * Carries the world start day and baseline day from the server to the client and stores them in
 * the client's day counter config. The client derives a world key from the connection address, the
 * server entry or the singleplayer level name. It then records the baseline under that key, sets
 * the global world start day and saves the config file. Decode must read in the same order that
 * encode writes: an int followed by a long.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class MinetalesDayCounterWorldSyncMessage {

    private final int worldStartDay;
    private final long worldBaselineDay;

    public MinetalesDayCounterWorldSyncMessage(int worldStartDay, long worldBaselineDay) {
        this.worldStartDay = worldStartDay;
        this.worldBaselineDay = worldBaselineDay;
    }

    public static void encode(MinetalesDayCounterWorldSyncMessage msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.worldStartDay);
        buf.writeLong(msg.worldBaselineDay);
    }

    public static MinetalesDayCounterWorldSyncMessage decode(FriendlyByteBuf buf) {
        int start = buf.readInt();
        long baseline = buf.readLong();
        return new MinetalesDayCounterWorldSyncMessage(start, baseline);
    }

    public static void handle(MinetalesDayCounterWorldSyncMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // A packet arriving in any other direction is marked handled and dropped.
        if (ctx.getDirection() != NetworkDirection.PLAY_TO_CLIENT) {
            ctx.setPacketHandled(true);
            return;
        }

        // Queued to run on the game's main thread, since it reads client state and writes the
        // config file.
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();

            String worldKey = null;      // key the baseline is stored under
            String rawWorldKey = null;   // "mp:" + address exactly as given by the connection

            if (mc.m_91403_() != null && mc.m_91403_().m_245416_() != null) {
                String ip = mc.m_91403_().m_245416_().f_105363_;
                if (ip != null && !ip.isEmpty()) {
                    rawWorldKey = "mp:" + ip;

                    // Strip a trailing numeric port from the address
                    String normalized = ip.trim();
                    int lastColon = normalized.lastIndexOf(':');
                    // Needs text on both sides of the last colon: host:25565 becomes host, while
                    // host: and host:abc keep their full text.
                    if (lastColon > 0 && lastColon < normalized.length() - 1) {
                        String portPart = normalized.substring(lastColon + 1);
                        if (!portPart.isEmpty() && portPart.chars().allMatch(Character::isDigit)) {
                            normalized = normalized.substring(0, lastColon);
                        }
                    }
                    worldKey = "mp:" + normalized;
                }
            }
            // Prefer the current server address, otherwise the singleplayer level name.
            if (worldKey == null && mc.m_91089_() != null && mc.m_91089_().f_105363_ != null
                    && !mc.m_91089_().f_105363_.isEmpty()) {
                // Reached only when the connection gave no usable address.
                worldKey = "mp:" + mc.m_91089_().f_105363_;
            } else if (worldKey == null && mc.m_91091_() && mc.m_91092_() != null) {
                worldKey = "sp:" + mc.m_91092_().m_129910_().m_5462_();
            }

            // The start day is one global setting, not stored per world key, so it reflects the
            // last server that synced.
            MinetalesDayCounterConfig.setWorldStartDay(Math.max(1, msg.worldStartDay));
            if (worldKey != null) {
                MinetalesDayCounterConfig.setWorldBaseline(worldKey, msg.worldBaselineDay);
            }

            // Also store under the raw address key when it differs.
            if (rawWorldKey != null && (worldKey == null || !rawWorldKey.equals(worldKey))) {
                MinetalesDayCounterConfig.setWorldBaseline(rawWorldKey, msg.worldBaselineDay);
            }
            // Writes the whole config file on every sync.
            MinetalesDayCounterConfig.saveCurrent();
        });

        ctx.setPacketHandled(true);
    }
}
