/*
 * Takes items from a server player at death, records them as recoverable or destroyed, and shows a
 * notice after respawn. onPlayerDeath gathers eligible hotbar, armor and Curios stacks, removes
 * some at random, saves DeathRecord entries and queues one NoticeDelivery for the player.
 * onRespawn marks that delivery ready, and onServerTick counts it down and sends action-bar and
 * chat messages. The two per-player maps are the state shared between these handlers.
 */
package com.belvilix.deaths_due;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntConsumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DeathTheftHandler {
    /**
     * One pending notice per player; a second death before delivery replaces the earlier entry. An
     * entry leaves the map when its countdown ends or when the player can no longer be found on
     * the server.
     */
    private final Map<UUID, NoticeDelivery> deliveries = new ConcurrentHashMap<>();
    /**
     * Last narrative key per player, handed to DeathNarratives.chooseKey on the next death and
     * then overwritten.
     */
    private final Map<UUID, String> previousNarratives = new ConcurrentHashMap<>();
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_20194_() == null) return;
        if (!Config.ENABLED.get()) return;
        // When keep-inventory is required, a death with the game rule off is skipped and the
        // player's items are left alone.
        if (Config.REQUIRE_KEEP_INVENTORY.get() && !player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;

        GuildProgressSavedData progressData = GuildProgressSavedData.get(player);
        GuildProgressSavedData.Progress progress = progressData.player(player.m_20148_());
        // The window is configured in minutes and converted to ticks at 20 per second, so 5
        // minutes gives 5 × 20 × 60 = 6000. The death is recorded, and the progress data marked
        // changed, even when nothing is taken afterwards.
        double discount = progress.deaths.recordDeath(Config.DEATH_WINDOW_MINUTES.get() * 20L * 60L);
        progressData.m_77762_();
        final List<Candidate> candidates = candidates(player);
        if (candidates.isEmpty()) return;

        List<ItemStack> taken = new ArrayList<>();
        // Under the STOLEN outcome, a player whose progress is not yet eligible loses items
        // without any saved record. Any other outcome mode produces DESTROYED records.
        boolean preUnlockLoss = Config.OUTCOME.get() == Config.OutcomeMode.STOLEN && !progress.eligible();
        boolean stolen = Config.OUTCOME.get() == Config.OutcomeMode.STOLEN && !preUnlockLoss;
        int evicted = 0;
        String killer = killerName(event.getSource());
        String cause = event.getSource().m_19385_();
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        DeathCause narrativeCause = DeathNarratives.classify(event.getSource());
        DeathRecordsSavedData data = DeathRecordsSavedData.get(player.m_20194_().m_129783_());

        // Shared by every record created for this one death.
        UUID deathEventId = UUID.randomUUID();
        // Each pass draws a different candidate at random and drops it from the list, so no slot
        // is taken twice, and a failed chance roll still uses up a pass. For example, a limit of 3
        // with 5 candidates means 3 draws, each kept only with its slot's chance.
        int limit = Math.min(Config.MAX_ITEMS_PER_DEATH.get(), candidates.size());
        for(int i = 0; i < limit; i++){
            Candidate candidate = candidates.remove(player.m_217043_().m_188503_(candidates.size()));
            if(player.m_217043_().m_188500_() >= candidate.chance()) continue;
            ItemStack copy = candidate.stack.m_41777_();
            // In single-item mode the copy is cut to a count of 1 and one item leaves the slot;
            // otherwise the whole stack count is removed.
            if(Config.REMOVE_ONE_ITEM.get()){ 
                copy.m_41764_(1);
                candidate.remove(1);
            }
            else {candidate.remove(candidate.stack.m_41613_()); }

            // The notice list gets its own copy, separate from the stack passed into the record.
            taken.add(copy.m_41777_());


            DeathRecord.Status status = stolen ? DeathRecord.Status.OUTSTANDING : DeathRecord.Status.DESTROYED;
            int before = data.outstandingFor(player.m_20148_()).size();
            // Random pricing multiplier between 0.75 and 1.5
            double pricingMultiplier = 0.75 + player.m_217043_().m_188500_() * 0.75;
            // Pre-unlock losses store nothing, so those items cannot be bought back. Other records
            // are priced through RecoveryPricing with the dimension's multiplier and the
            // death-window discount.
            if(!preUnlockLoss) data.add(RecoveryPricing.snapshot(new DeathRecord(UUID.randomUUID(), deathEventId, player.m_20148_(), copy, killer, cause, dimension, player.m_9236_().m_46467_(), status, pricingMultiplier, 0), Config.dimensionMultiplier(dimension), discount));
            // Counts takes made while the player already held at least the configured maximum of
            // outstanding records; the number is only reported in the notice and the log.
            if (stolen && before >= Config.MAX_OUTSTANDING_RECORDS.get()) evicted++;

        }

        // No notice and no narrative update when every chance roll failed.
        if (taken.isEmpty()) return;
        DeathNarratives.Outcome outcome = preUnlockLoss ? DeathNarratives.Outcome.PRE_GUILD : stolen ? DeathNarratives.Outcome.STOLEN : DeathNarratives.Outcome.DESTROYED;
        String key = DeathNarratives.chooseKey(narrativeCause, outcome, player.m_217043_(), previousNarratives.get(player.m_20148_()));
        previousNarratives.put(player.m_20148_(), key);
        // After respawn, delivery waits 20 ticks and then runs for 100 ticks.
        deliveries.put(player.m_20148_(), new NoticeDelivery(new Notice(key, narrativeCause, taken, killer, preUnlockLoss, evicted), 20, 100));
        DeathsDue.LOGGER.info("Death's Due processed: player={}, items={}, killer={}, outcome={}, evicted={}", player.m_36316_().getName(), taken.size(), killer, preUnlockLoss ? "UNRECOVERABLE" : stolen ? "STOLEN" : "DESTROYED", evicted);
    }


    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NoticeDelivery notice = deliveries.get(player.m_20148_());
            // Only arms the countdown; a player with no queued notice is left as is.
            if (notice != null) notice.ready = true;
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only in the END phase makes each entry advance once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Entries are removed while iterating, which the ConcurrentHashMap allows.
        for (Map.Entry<UUID, NoticeDelivery> entry : deliveries.entrySet()) {
        NoticeDelivery notice = entry.getValue();
        if (!notice.ready) continue;
        if (notice.delay > 0) {
            notice.delay--;
        continue;
            }
        ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
        if (player == null) { deliveries.remove(entry.getKey()); continue; }
        // With remaining starting at 100, the action bar is refreshed at 100, 90, ..., 10, ten
        // times in all.
        if (Config.SHOW_ACTIONBAR.get() && (notice.remaining == 100 || notice.remaining % 10 == 0)) {
            player.m_5661_(notice.notice.message(false), true);
        }
        // Chat is sent once, on the first active tick. Pre-guild notices go to chat even when chat
        // is disabled, and only the chat form can carry the enrollment hint.
        if ((Config.SHOW_CHAT.get() || notice.notice.preGuild()) && notice.remaining == 100) {
            player.m_213846_(notice.notice.message(true));
        }
        if (--notice.remaining <= 0) deliveries.remove(entry.getKey());
        }
    }

    /**
     * Pairs a live inventory stack with its slot's theft chance and a callback that takes items
     * out of that slot.
     */
    private record Candidate(ItemStack stack, double chance, IntConsumer remover) { void remove(int amount) { remover.accept(amount); } }

    /**
     * Collects stacks in the order hotbar (slots 0 to 8), armor, then Curios, each only when
     * enabled, and skips blacklisted and protected items. Removers clear the slot when the amount
     * covers the whole stack and shrink the stack otherwise.
     */
    private static List<Candidate> candidates(ServerPlayer player) {
        List<Candidate> candidates = new ArrayList<>();
        Inventory inventory = player.m_150109_();
        if (Config.INCLUDE_HOTBAR.get()) {
            for (int i = 0; i < 9; i++) {
                final int slot = i; ItemStack stack = inventory.m_8020_(slot);
                if (eligible(stack) && !ItemLossProtection.protects(stack)) candidates.add(new Candidate(stack, Config.HOTBAR_THEFT_CHANCE.get(), amount -> { if (amount >= stack.m_41613_()) inventory.m_6836_(slot, ItemStack.f_41583_); else stack.m_41774_(amount); }));
            }
        }
        if (Config.INCLUDE_ARMOR.get()) {
            for (int i = 0; i < inventory.f_35975_.size(); i++) {
                final int slot = i; ItemStack stack = inventory.f_35975_.get(slot);
                if (eligible(stack) && !ItemLossProtection.protects(stack)) candidates.add(new Candidate(stack, Config.ARMOR_THEFT_CHANCE.get(), amount -> { if (amount >= stack.m_41613_()) inventory.f_35975_.set(slot, ItemStack.f_41583_); else stack.m_41774_(amount); }));
            }
        }
        if (Config.INCLUDE_CURIOS.get()) {
            CuriosCompat.forEach(player, (stack, remover) -> { if (eligible(stack) && !ItemLossProtection.protects(stack)) candidates.add(new Candidate(stack, Config.CURIOS_THEFT_CHANCE.get(), remover)); });
        }
        return candidates;
    }

    /**
     * Empty stacks are never eligible. An entry with a colon must equal the item id, while one
     * without a colon blocks a whole namespace, so "minecraft" blocks "minecraft:stone". Entries
     * are trimmed and lower-cased, and null or blank ones are ignored.
     */
    private static boolean eligible(ItemStack stack) {
        if (stack.m_41619_()) return false;
        String id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        for (String blocked : Config.BLACKLISTED_ITEMS.get()) {
            if (blocked == null || blocked.isBlank()) continue;
            String value = blocked.trim().toLowerCase(Locale.ROOT);
            if (value.equals(id) || (!value.contains(":") && id.startsWith(value + ":"))) return false;
        }
        return true;
    }

    /**
     * Prefers the source's causing entity, using a projectile's owner in its place. It then falls
     * back to the owner of a direct projectile, and finally to the same string stored as the death
     * cause.
     */
    private static String killerName(DamageSource source) {
        Entity entity = source.m_7639_();
        if (entity instanceof Projectile projectile && projectile.m_19749_() != null) entity = projectile.m_19749_();
        if (entity != null) return entity.m_5446_().getString();
        Entity direct = source.m_7640_();
        if (direct instanceof Projectile projectile && projectile.m_19749_() != null) return projectile.m_19749_().m_5446_().getString();
        return source.m_19385_();
    }

    /**
     * Holds what is needed to rebuild the message; message(false) gives the action-bar form and
     * message(true) the chat form.
     */
    private record Notice(String narrativeKey, DeathCause narrativeType, List<ItemStack> items, String killer, boolean preGuild, int evicted) {
        Component message(boolean includeEnrollmentHint) {
            return DeathNarratives.build(narrativeKey, narrativeType, killer, items, preGuild && includeEnrollmentHint, evicted);
        }
    }

    /**
     * Mutable countdown state. ready is set on respawn, delay counts down first, and remaining
     * then counts the display ticks.
     */
    private static final class NoticeDelivery {
        private final Notice notice; private int delay; private int remaining; private boolean ready;
        private NoticeDelivery(Notice notice, int delay, int remaining) { this.notice = notice; this.delay = delay; this.remaining = remaining; }
    }
}
