// Stand-in for Forge's PacketDistributor: which clients a server message goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /**
     * Offers only PLAYER and ALL, unlike Forge's, which has more targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(target.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    public static class PacketTarget {
        private final Object player;

        private PacketTarget(Object player) {
            this.player = player;
        }

        /** A target names one player, or (null) every player. */
        public boolean reaches(ServerPlayer candidate) {
            return player == null || player == candidate;
        }
    }
}
