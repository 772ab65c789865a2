/*
 * Sets up the mod's network channel and the messages it carries: one sync of day-counter values
 * sent from server to players, and five requests from client to server that carry at most one
 * boolean. Clients and servers connect only when both report protocol version "1". Each request
 * handler drops packets arriving in the wrong direction. Otherwise it queues its work on the main
 * thread, where the task looks up the sending player and calls into ChestSorting or edits the
 * container menu. Each request handler marks the packet handled, including when it drops it.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class MinetalesNetwork {
    /**
     * Compared with equals on both sides, so changing this string makes peers still on "1" refuse
     * to connect.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("minetales", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Incremented per registration, so ids follow the order in register(): 0 day-counter sync, 1
     * sort container, 2 sort player, 3 deposit, 4 pull, 5 trash; both sides must register in the
     * same order.
     */
    private static int packetId = 0;

    /**
     * Must run on both client and server before any message is sent, since the channel maps each
     * class to the id assigned here.
     */
    public static void register() {
        CHANNEL.registerMessage(
                packetId++,
                MinetalesDayCounterWorldSyncMessage.class,
                MinetalesDayCounterWorldSyncMessage::encode,
                MinetalesDayCounterWorldSyncMessage::decode,
                MinetalesDayCounterWorldSyncMessage::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                SortContainerMessage.class,
                SortContainerMessage::encode,
                SortContainerMessage::decode,
                SortContainerMessage::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                SortPlayerMessage.class,
                SortPlayerMessage::encode,
                SortPlayerMessage::decode,
                SortPlayerMessage::handle
        );
        CHANNEL.registerMessage(
                packetId++,
                DepositToContainerMessage.class,
                DepositToContainerMessage::encode,
                DepositToContainerMessage::decode,
                DepositToContainerMessage::handle
        );
        CHANNEL.registerMessage(
            packetId++,
            PullFromContainerMessage.class,
            PullFromContainerMessage::encode,
            PullFromContainerMessage::decode,
            PullFromContainerMessage::handle
        );
        CHANNEL.registerMessage(
            packetId++,
            TrashCarriedMessage.class,
            TrashCarriedMessage::encode,
            TrashCarriedMessage::decode,
            TrashCarriedMessage::handle
        );
    }

    public static void sendSortContainer() {
        CHANNEL.sendToServer(new SortContainerMessage());
    }

    public static void sendSortPlayer() {
        CHANNEL.sendToServer(new SortPlayerMessage());
    }

    /**
     * hotbarLocked is the only payload any client request carries; the server passes it to
     * depositToCurrentContainer.
     */
    public static void sendDepositToContainer(boolean hotbarLocked) {
        CHANNEL.sendToServer(new DepositToContainerMessage(hotbarLocked));
    }

    public static void sendPullFromContainer() {
        CHANNEL.sendToServer(new PullFromContainerMessage());
    }

    public static void sendTrashCarried() {
        CHANNEL.sendToServer(new TrashCarriedMessage());
    }

    public static void sendDayCounterWorldSync(ServerPlayer player, int worldStartDay, long worldBaselineDay) {
        // Targets one player; the ALL variant below sends to every connected player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new MinetalesDayCounterWorldSyncMessage(worldStartDay, worldBaselineDay));
    }

    public static void sendDayCounterWorldSyncToAll(int worldStartDay, long worldBaselineDay) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), new MinetalesDayCounterWorldSyncMessage(worldStartDay, worldBaselineDay));
    }

    public static class SortContainerMessage {
        /**
         * No payload: the packet type alone is the request, so encode writes nothing and decode
         * builds a fresh instance.
         */
        public static void encode(SortContainerMessage msg, FriendlyByteBuf buf) {
        }

        public static SortContainerMessage decode(FriendlyByteBuf buf) {
            return new SortContainerMessage();
        }

        public static void handle(SortContainerMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            // A packet that arrives on the client is dropped but still marked handled.
            if (ctx.getDirection() != NetworkDirection.PLAY_TO_SERVER) {
                ctx.setPacketHandled(true);
                return;
            }

            // Runs later on the main thread; the sender is read inside the task and, if it is
            // null, nothing happens.
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player == null) return;
                ChestSorting.sortOpenChest(player);
            });
            // Marked handled right after queuing, before the queued work has run.
            ctx.setPacketHandled(true);
        }
    }

    public static class PullFromContainerMessage {
        public static void encode(PullFromContainerMessage msg, FriendlyByteBuf buf) {
        }

        public static PullFromContainerMessage decode(FriendlyByteBuf buf) {
            return new PullFromContainerMessage();
        }

        public static void handle(PullFromContainerMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            if (ctx.getDirection() != NetworkDirection.PLAY_TO_SERVER) {
                ctx.setPacketHandled(true);
                return;
            }

            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player == null) return;
                ChestSorting.pullFromCurrentContainer(player);
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class SortPlayerMessage {
        public static void encode(SortPlayerMessage msg, FriendlyByteBuf buf) {
        }

        public static SortPlayerMessage decode(FriendlyByteBuf buf) {
            return new SortPlayerMessage();
        }

        public static void handle(SortPlayerMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            if (ctx.getDirection() != NetworkDirection.PLAY_TO_SERVER) {
                ctx.setPacketHandled(true);
                return;
            }

            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player == null) return;
                ChestSorting.sortPlayerInventory(player);
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class DepositToContainerMessage {
        private final boolean hotbarLocked;

        public DepositToContainerMessage(boolean hotbarLocked) {
            this.hotbarLocked = hotbarLocked;
        }

        /**
         * The boolean is the only field on the wire; encode and decode must change together to
         * keep reads aligned with writes.
         */
        public static void encode(DepositToContainerMessage msg, FriendlyByteBuf buf) {
            buf.writeBoolean(msg.hotbarLocked);
        }

        public static DepositToContainerMessage decode(FriendlyByteBuf buf) {
            boolean hotbarLocked = buf.readBoolean();
            return new DepositToContainerMessage(hotbarLocked);
        }

        public static void handle(DepositToContainerMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            if (ctx.getDirection() != NetworkDirection.PLAY_TO_SERVER) {
                ctx.setPacketHandled(true);
                return;
            }

            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player == null) return;
                ChestSorting.depositToCurrentContainer(player, msg.hotbarLocked);
            });
            ctx.setPacketHandled(true);
        }
    }

    public static class TrashCarriedMessage {
        public static void encode(TrashCarriedMessage msg, FriendlyByteBuf buf) {
        }

        public static TrashCarriedMessage decode(FriendlyByteBuf buf) {
            return new TrashCarriedMessage();
        }

        public static void handle(TrashCarriedMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
            NetworkEvent.Context ctx = ctxSupplier.get();
            if (ctx.getDirection() != NetworkDirection.PLAY_TO_SERVER) {
                ctx.setPacketHandled(true);
                return;
            }

            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player == null) return;

                // The packet names no item or slot, so what gets cleared is decided entirely from
                // the server-side menu state checked here.
                if (player.f_36096_.m_142621_().m_41619_()) {
                    return;
                }

                player.f_36096_.m_142503_(ItemStack.f_41583_);
                player.f_36096_.m_38946_();
            });
            ctx.setPacketHandled(true);
        }
    }
}
