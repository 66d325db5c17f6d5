/*
 * Opens the guild menu when a ServerPlayer uses the main hand on a Villager whose profession
 * equals GUILD_PROFESSION. It then cancels the event with CONSUME so the default villager
 * interaction does not also run.
 */
package com.belvilix.deaths_due;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Routes right-clicks on the guild-profession villager to the guild menu. */
public final class GuildAgentInteractionHandler {
    @SubscribeEvent
    public void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        // Only main-hand events pass, so the off-hand event fired for the same click cannot open
        // the menu a second time.
        if (event.getHand() != InteractionHand.MAIN_HAND || event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getTarget() instanceof Villager villager)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (villager.m_7141_().m_35571_() != DeathsDue.GUILD_PROFESSION.get()) {
            return;
        }
        GuildBlock.openMenu(player);
        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }
}
