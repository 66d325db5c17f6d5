// Stand-in for Minecraft's Player: a profile, an inventory, the open menu and the messages shown to the player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu f_36096_;
    /** What the player was shown, in order: chat lines and action-bar lines apart. */
    public final List<Component> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId(), Component.m_237113_(profile.getName()));
        this.profile = profile;
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }

    public void m_5661_(Component message, boolean onActionBar) { (onActionBar ? actionBar : chat).add(message); }

    /** Closes the open menu, and its screen on this player's client. */
    public void m_6915_() {
        f_36096_ = null;
        if (Minecraft.getInstance().player == this) Minecraft.getInstance().m_91152_(null);
    }
}
