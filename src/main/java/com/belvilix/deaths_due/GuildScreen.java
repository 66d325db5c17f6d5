/*
 * Client screen for the guild menu. Until the introduction is acknowledged, it shows only the
 * introduction text and a continue button. After that it lists f_97732_'s claims, each with its
 * item, killer and price, and gives every row a button. A press sends a RecoverClaimPacket at
 * once, unless this is the last buyback and other claims exist. In that case a ConfirmScreen first
 * shows how many other claims remain. A negative price or balance is treated as "currency
 * unavailable", which matches the -1 that GuildService.writeClaims writes when there is no
 * currency provider.
 */
package com.belvilix.deaths_due;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class GuildScreen extends AbstractContainerScreen<GuildMenu> {
    private static final int SCREEN_WIDTH = 320;
    private static final int SCREEN_HEIGHT = 280;
    /**
     * The flag lives only on this screen instance, so a newly opened screen shows the introduction
     * again whenever f_97732_.introduction() is true.
     */
    private boolean introductionAcknowledged;

    public GuildScreen(GuildMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // These fields hold the panel size; the drawing code below uses them for the rectangles
        // and for centred text at width / 2.
        f_97726_ = SCREEN_WIDTH;
        f_97727_ = SCREEN_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int left = f_97735_;
        int top = f_97736_;
        // This branch returns early, so no claim buttons exist until the introduction has been
        // acknowledged.
        if (f_97732_.introduction() && !introductionAcknowledged) {
            m_142416_(Button.m_253074_(Component.m_237115_("button.deaths_due.continue"), button -> {
                introductionAcknowledged = true;
                // m_7856_ runs again after the flag is set, so the second pass skips the
                // introduction branch and builds the claim rows.
                m_169413_();
                m_7856_();
            }).m_252987_(left + 110, top + 240, 100, 20).m_253136_());
            return;
        }
        for (int rowIndex = 0; rowIndex < f_97732_.claims().size(); rowIndex++) {
            GuildMenu.ClaimView claim = f_97732_.claims().get(rowIndex);
            // Rows are 40 pixels apart, starting 60 below the top, and m_280003_ uses the same 60
            // + rowIndex * 40 relative to the panel. For example, row 2 gives y = top + 140 and
            // places its button at top + 154.
            int y = top + 60 + rowIndex * 40;
            // A negative price changes only the label text.
            Component label = claim.price() < 0
                    ? Component.m_237115_("button.deaths_due.unavailable")
                    : Component.m_237115_("button.deaths_due.buy_back");
            Button button = Button.m_253074_(label, pressed -> {
                        // The confirmation appears only when buybacksRemaining() is at most 1 and
                        // more than one claim exists. recycle counts the other claims, so a
                        // totalClaims() of 4 gives 3.
                        if (f_97732_.buybacksRemaining() <= 1 && f_97732_.totalClaims() > 1) {
                            int recycle = f_97732_.totalClaims() - 1;
                            f_96541_.m_91152_(new ConfirmScreen(
                                    confirmed -> {
                                        if (confirmed) {
                                            // The button's f_93623_ is cleared only on the confirm
                                            // path; Cancel just returns to this same screen
                                            // instance.
                                            pressed.f_93623_ = false;
                                            DeathsDue.LOGGER.info("Guild confirmation Continue clicked: claim={}", claim.id());
                                            f_96541_.m_91152_(GuildScreen.this);
                                            // true is sent only from the confirmed path and false
                                            // from the direct path below, so the server can tell
                                            // which path produced the request.
                                            DeathsDueNetwork.CHANNEL.sendToServer(new DeathsDueNetwork.RecoverClaimPacket(f_97732_.f_38840_, claim.id(), true));
                                        } else {
                                            f_96541_.m_91152_(GuildScreen.this);
                                        }
                                    },
                                    Component.m_237115_("screen.deaths_due.confirm_recycle_title"),
                                    Component.m_237110_("screen.deaths_due.confirm_recycle", recycle),
                                    Component.m_237115_("button.deaths_due.continue"),
                                    Component.m_237115_("button.deaths_due.cancel")));
                            return;
                        }
                        pressed.f_93623_ = false;
                        DeathsDueNetwork.CHANNEL.sendToServer(new DeathsDueNetwork.RecoverClaimPacket(f_97732_.f_38840_, claim.id(), false));
                    }).m_252987_(left + 235, y + 14, 76, 20).m_253136_();
            m_142416_(button);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Three rectangles are drawn largest first, inset by 0, 6 and 12 pixels. The innermost
        // starts 32 below the top, which leaves a band above it for the title and balance lines.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF2B2020);
        graphics.m_280509_(f_97735_ + 6, f_97736_ + 6, f_97735_ + f_97726_ - 6, f_97736_ + f_97727_ - 6, 0xFF5A4035);
        graphics.m_280509_(f_97735_ + 12, f_97736_ + 32, f_97735_ + f_97726_ - 12, f_97736_ + f_97727_ - 12, 0xFF352727);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Coordinates in this method are relative to the panel, while m_7856_ adds left and top
        // itself.
        graphics.m_280653_(f_96547_, Component.m_237115_("container.deaths_due.adventurers_guild"), f_97726_ / 2, 12, 0xFFE8C98E);
        // This is the same condition as in m_7856_, so the text and the buttons switch together.
        if (f_97732_.introduction() && !introductionAcknowledged) {
            Component text = Component.m_237110_("screen.deaths_due.introduction_body", f_97732_.buybacksRemaining())
                    .m_130946_("\n\n")
                    .m_7220_(Component.m_237115_(f_97732_.enrolled()
                            ? "screen.deaths_due.introduction_enrolled"
                            : "screen.deaths_due.introduction_locked"));
            graphics.m_280554_(f_96547_, text, 20, 48, f_97726_ - 40, 0xFFF0E6D2);
            return;
        }
        // A balance below zero is how a missing currency arrives, so a warning line is shown
        // instead of a number.
        if (f_97732_.balance() >= 0) {
            graphics.m_280653_(f_96547_, Component.m_237110_("screen.deaths_due.balance", f_97732_.balance()), f_97726_ / 2, 24, 0xFFD9B98A);
        } else {
            graphics.m_280653_(f_96547_, Component.m_237115_("screen.deaths_due.currency_unavailable"), f_97726_ / 2, 24, 0xFFE08A72);
        }
        // claims().size() is capped by GuildMenu.MAX_CLAIMS on the server, while totalClaims()
        // counts every outstanding claim. The two can therefore differ, for example 5 shown out of
        // 8.
        graphics.m_280614_(f_96547_, Component.m_237110_("screen.deaths_due.claims_shown", f_97732_.claims().size(), f_97732_.totalClaims()), 18, 46, 0xFFD9B98A, false);
        graphics.m_280614_(f_96547_, Component.m_237110_("screen.deaths_due.buybacks_remaining", f_97732_.buybacksRemaining()), 178, 46, 0xFFE8C98E, false);
        // With no claims, the row loop and its dividers are skipped.
        if (f_97732_.claims().isEmpty()) {
            graphics.m_280653_(f_96547_, Component.m_237115_("screen.deaths_due.no_claims"), f_97726_ / 2, 100, 0xFFC8B8A0);
            return;
        }
        for (int rowIndex = 0; rowIndex < f_97732_.claims().size(); rowIndex++) {
            GuildMenu.ClaimView claim = f_97732_.claims().get(rowIndex);
            int y = 60 + rowIndex * 40;
            graphics.m_280480_(claim.item(), 20, y);
            graphics.m_280370_(f_96547_, claim.item(), 20, y);
            graphics.m_280614_(f_96547_, claim.item().m_41786_(), 48, y + 2, 0xFFF0E6D2, false);
            graphics.m_280614_(f_96547_, Component.m_237113_(claim.killer()), 48, y + 15, 0xFFBFAEA0, false);
            // No cost is drawn for a negative price, which pairs with the unavailable label in
            // m_7856_.
            if (claim.price() >= 0) {
                graphics.m_280653_(f_96547_, Component.m_237110_("screen.deaths_due.buyback_cost", claim.price()), 273, y + 2, 0xFFE8C98E);
            }
            // Dividers go only between rows, so the last row has none.
            if (rowIndex < f_97732_.claims().size() - 1) {
                graphics.m_280509_(16, y + 36, f_97726_ - 16, y + 37, 0xFF674B43);
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before super's drawing and m_280072_ runs after it, so the first is
        // painted beneath the panel and the second above it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
