// Stand-in for Forge's SimpleChannel: registered packets, sent from the client to the server in one process
// (encoded into a buffer, decoded, and handed to the handler with the client's player as sender).
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public final class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.values().stream().anyMatch(message -> message.id() == id)) throw new IllegalArgumentException("Duplicate message id " + id + " on " + name);
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    public boolean isRegistered(Class<?> type) { return messages.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.getInstance().player);
        // The handler runs at once on the calling thread, with the client's player as sender;
        // Forge hands the message to the network thread first.
        registered.handler().accept(registered.decoder().apply(buffer), () -> context);
    }
}
