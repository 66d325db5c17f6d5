// Stand-in for Forge's NetworkEvent.Context: the sender of a packet and the work it queues.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {}

    public static final class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) { this.sender = sender; }

        public ServerPlayer getSender() { return sender; }
        /**
         * Runs the work at once, unlike Forge, which hands it to the main thread's executor and
         * returns a future.
         */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
