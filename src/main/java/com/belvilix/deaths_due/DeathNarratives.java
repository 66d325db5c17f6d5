/*
 * Turns a DamageSource into a DeathCause, picks a randomized translation key for a cause and
 * outcome, and assembles the chat message that reports lost items. classify only gathers the ids
 * and flags that DeathCause.classify needs. chooseKey and build are separate steps: the caller
 * passes the chosen key into build, and can pass it back as previous on the next call. Config
 * decides whether the killer and the item names are shown, and which hints are appended.
 */
package com.belvilix.deaths_due;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public final class DeathNarratives {
    private DeathNarratives() {}

    public static DeathCause classify(DamageSource source) {
        Entity direct = source.m_7640_();
        Entity attacker = source.m_7639_();
        // A type with no registry key yields "", which sends DeathCause.classify straight to its
        // message-id and flag fallbacks.
        String typeId = source.m_269150_().m_203543_()
                .map(key -> key.m_135782_().toString()).orElse("");
        return DeathCause.classify(typeId, source.m_19385_(), attacker instanceof Player,
                direct instanceof Projectile || attacker instanceof Projectile, attacker != null);
    }

    public static String chooseKey(DeathCause type, Outcome outcome, RandomSource random, String previous) {
        String prefix = "death_message.deaths_due." + type.id() + "." + outcome.id + ".";
        // This is an ArrayList copy because List.of alone is immutable and the remove call below
        // would throw on it.
        List<String> choices = new ArrayList<>(List.of(prefix + "1", prefix + "2", prefix + "3"));
        // If previous is null or belongs to another cause or outcome, nothing is removed and all
        // three variants stay eligible.
        if (Config.AVOID_REPEATED_MESSAGES.get()) choices.remove(previous);
        // Example: FALL with STOLEN and previous "…fall.stolen.1" leaves variants 2 and 3, so the
        // bound passed is 2.
        return choices.get(random.m_188503_(choices.size()));
    }

    public static Component build(String key, DeathCause type, String killer,
            List<ItemStack> items, boolean preGuild, int evicted) {
        Component actor = Config.REVEAL_KILLER.get() ? Component.m_237113_(killer)
                : Component.m_237113_(type == DeathCause.PLAYER ? "another player" : "an attacker");
        // The translation gets two arguments in this order: the item phrase first, then the actor.
        MutableComponent message = Component.m_237110_(key, itemPhrase(items), actor);
        if (preGuild) message.m_130946_(" ").m_7220_(Component.m_237115_(
                Config.GUILD_ACCESS_MODE.get() == Config.GuildAccessMode.EXTERNAL_UNLOCK
                        ? "message.deaths_due.pre_guild_external_hint" : "message.deaths_due.pre_guild_hint"));
        // The eviction note appears only for a positive count; zero or negative adds nothing.
        if (evicted > 0) message.m_130946_(" ").m_7220_(
                Component.m_237110_("message.deaths_due.claims_evicted", evicted));
        return message;
    }

    private static Component itemPhrase(List<ItemStack> items) {
        // With names hidden or no items, the same vague phrase is used in both cases.
        if (!Config.REVEAL_ITEM_NAME.get() || items.isEmpty())
            return Component.m_237113_("some of your belongings");
        MutableComponent result = Component.m_237113_("your ");
        // Items are joined as a list; for three stacks A, B and C with counts 1, 5 and 1 the
        // result reads "your A, 5 × B and C".
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) result.m_130946_(i == items.size() - 1 ? " and " : ", ");
            if (items.get(i).m_41613_() > 1) result.m_130946_(items.get(i).m_41613_() + " × ");
            result.m_7220_(items.get(i).m_41786_());
        }
        return result;
    }

    public enum Outcome {
        STOLEN("stolen"), DESTROYED("destroyed"), PRE_GUILD("pre_guild");
        private final String id;
        Outcome(String id) { this.id = id; }
    }
}
