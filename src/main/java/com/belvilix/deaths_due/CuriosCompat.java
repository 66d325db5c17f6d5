/*
 * Reads Curios equipment slots entirely through reflection, so the class can load and run without
 * Curios present. isAvailable gates on the include_curios flag and on whether the Curios API class
 * can be found. forEach then walks every slot of the equipped-curios handler and hands each stack
 * to the visitor, together with a removal callback bound to that slot. Reflection and linkage
 * failures are caught, and only the first one is logged.
 */
package com.belvilix.deaths_due;

import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.NonNullConsumer;

/** Optional Curios adapter kept behind reflection so it works without Curios installed. */
public final class CuriosCompat {
    private static final String CURIOS_API = "top.theillusivec4.curios.api.CuriosApi";
    private static final String CURIOS_HELPER = "top.theillusivec4.curios.api.common.CuriosHelper";
    /**
     * Set on the first logged failure and never reset, so every later failure in the same run is
     * silent.
     */
    private static boolean scanFailureLogged;

    private CuriosCompat() {}

    public static boolean isAvailable() {
        // The config flag is tested first, so the class lookup is skipped whenever Curios slots
        // are excluded.
        return Config.INCLUDE_CURIOS.get() && classExists(CURIOS_API);
    }

    /** Visits each non-empty Curios stack with a callback that removes the given count from its slot. */
    @SuppressWarnings("unchecked")
    public static void forEach(ServerPlayer player, BiConsumer<ItemStack, IntConsumer> visitor) {
        if (!isAvailable()) return;
        try {
            Class<?> api = Class.forName(CURIOS_API);
            // The helper, the equipped-curios lookup and the handler methods are all resolved by
            // name on each call; nothing is cached between deaths.
            Object helper = api.getMethod("getCuriosHelper").invoke(null);
            Object lazy = helper.getClass()
                    .getMethod("getEquippedCurios", LivingEntity.class).invoke(helper, player);
            // The lambda is handed to the lazy result's ifPresent, so when no handler is present
            // the visitor is never called.
            lazy.getClass().getMethod("ifPresent", NonNullConsumer.class).invoke(lazy,
                    (NonNullConsumer<Object>) handler -> {
                        try {
                            Method slots = handler.getClass().getMethod("getSlots");
                            Method get = handler.getClass().getMethod("getStackInSlot", int.class);
                            Method set = handler.getClass().getMethod("setStackInSlot", int.class, ItemStack.class);
                            int count = (int) slots.invoke(handler);
                            for (int slot = 0; slot < count; slot++) {
                                // Copied into an effectively final local so each removal callback
                                // captures its own slot index, not the loop counter.
                                int slotIndex = slot;
                                ItemStack stack = (ItemStack) get.invoke(handler, slotIndex);
                                if (stack.m_41619_()) continue;
                                visitor.accept(stack, removeCount -> {
                                    try {
                                        ItemStack replacement = stack.m_41777_();
                                        // The replacement is derived from the stack seen during
                                        // this visit: for a stack of 16, removeCount 3 writes back
                                        // 13, and removeCount 16 or more writes an empty stack.
                                        if (removeCount >= replacement.m_41613_()) replacement = ItemStack.f_41583_;
                                        else replacement.m_41774_(removeCount);
                                        set.invoke(handler, slotIndex, replacement);
                                    } catch (ReflectiveOperationException updateException) {
                                        // When the visitor calls this during the scan, the
                                        // exception passes through the reflective ifPresent call
                                        // and ends up logged once below; when it is called after
                                        // forEach returns, it reaches that caller directly.
                                        throw new IllegalStateException("Unable to update Curios slot", updateException);
                                    }
                                });
                            }
                        } catch (ReflectiveOperationException inspectException) {
                            // This is thrown inside the reflectively invoked ifPresent, so it
                            // comes back wrapped in an InvocationTargetException and is caught by
                            // the outer handler.
                            throw new IllegalStateException("Unable to inspect Curios slots", inspectException);
                        }
                    });
        } catch (ReflectiveOperationException | LinkageError exception) {
            // Compatibility failures must not break death processing or flood the log every death.
            if (!scanFailureLogged) {
                scanFailureLogged = true;
                DeathsDue.LOGGER.error("Death's Due could not scan Curios slots; reporting first failure only", exception);
            }
        }
    }

    private static boolean classExists(String name) {
        try {
            // Passing false skips static initialization, so this only looks the class up; a
            // LinkageError during lookup is treated as absent.
            Class.forName(name, false, CuriosCompat.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError ignored) {
            return false;
        }
    }
}
