// Stand-in for Forge's SimpleChannel: a loopback between the client and the server of this one process; each message is encoded to bytes, decoded and handed to its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final boolean versionsAccepted;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
                         Predicate<String> serverAccepted) {
        this.name = name;
        this.version = version.get();
        this.versionsAccepted = clientAccepted.test(this.version) && serverAccepted.test(this.version);
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    /**
     * The message is handled at once on this thread, by a server player taken from the integrated
     * server; with no connection or no local player, it is dropped.
     */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        ClientPacketListener connection = mc.m_91403_();
        if (connection == null || mc.f_91074_ == null) return;
        ServerPlayer sender = connection.getServer().getPlayer(mc.f_91074_.m_20148_());
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /**
     * Only the local client can receive, so the message is handled at once and only when the
     * target is every player or this client's own server player.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        ClientPacketListener connection = mc.m_91403_();
        if (connection == null || mc.f_91074_ == null) return;
        if (!target.reaches(connection.getServer().getPlayer(mc.f_91074_.m_20148_()))) return;
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        // A channel whose predicates reject its own version fails on every send, instead of on
        // connection as in Forge.
        if (!versionsAccepted) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
        }
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) {
            throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.unwrap().writeByte(sent.id());
        sent.encoder().accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get((int) buf.unwrap().readUnsignedByte());
        Object decoded = received.decoder().apply(buf);
        received.handler().accept(decoded, () -> context);
    }
}
