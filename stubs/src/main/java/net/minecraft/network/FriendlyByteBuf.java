// Stand-in for Minecraft's FriendlyByteBuf: Minecraft's wire types over a netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public final class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeLong(long value) { source.writeLong(value); }
    public long readLong() { return source.readLong(); }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = source.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130077_(UUID id) {
        source.writeLong(id.getMostSignificantBits());
        source.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() { return new UUID(source.readLong(), source.readLong()); }

    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Minecraft throws EncoderException here and also limits the encoded byte length.
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        // Unlike Minecraft, the length prefix is not checked against maxLength times three before
        // the array is made.
        byte[] bytes = new byte[m_130242_()];
        source.readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        return text;
    }

    /** Writes the item id, the count and the enchantments; an empty stack is one false. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Minecraft sends a numeric item id, a byte count and NBT; this sends the id as text, a
        // VarInt count and the enchantments.
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return this;
        m_130072_(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString(), 256);
        m_130130_(stack.m_41613_());
        m_130130_(stack.getEnchantments().size());
        stack.getEnchantments().forEach((enchantment, level) -> m_130072_(ForgeRegistries.ENCHANTMENTS.m_7981_(enchantment).toString(), 256).m_130130_(level));
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.getValue(new ResourceLocation(m_130136_(256))), m_130242_());
        for (int count = m_130242_(); count > 0; count--) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(m_130136_(256)));
            stack.enchant(enchantment, m_130242_());
        }
        return stack;
    }
}
