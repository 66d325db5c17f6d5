/*
 * Maps a damage type id, a damage message id and three flags about the killer to one of these
 * causes. The lowercase id of each constant goes into the death-message translation keys built in
 * DeathNarratives. classify tries an exact match on the namespaced type id first, then a match on
 * the message id, and only then falls back to the projectile, player and attacker flags in that
 * order. UNKNOWN is the result when nothing matches.
 */
package com.belvilix.deaths_due;

public enum DeathCause {
    CACTUS("cactus"), DROWNING("drowning"), ELYTRA("elytra"), EXPLOSION("explosion"),
    FALL("fall"), FALLING_BLOCK("falling_block"), FIRE("fire"), FIREWORK("firework"),
    LAVA("lava"), LIGHTNING("lightning"), MAGMA("magma"), MAGIC("magic"), FREEZE("freeze"),
    MELEE("melee"), PLAYER("player"), PROJECTILE("projectile"), STARVATION("starvation"),
    SUFFOCATION("suffocation"), BERRY("berry"), THORNS("thorns"), TRIDENT("trident"),
    VOID("void"), WITHER("wither"), SONIC_BOOM("sonic_boom"), DRAGON_BREATH("dragon_breath"),
    CRAMMING("cramming"), DRY_OUT("dry_out"), STING("sting"), STALAGMITE("stalagmite"),
    BORDER("border"), UNKNOWN("unknown");

    /**
     * Lowercase token that chooseKey puts between "death_message.deaths_due." and the outcome id,
     * so changing it changes which translation keys are looked up.
     */
    private final String id;

    DeathCause(String id) { this.id = id; }

    public String id() { return id; }

    /**
     * A null type id or message id is turned into "", which matches no case, so that stage falls
     * through to the next one.
     */
    public static DeathCause classify(String typeId, String messageId, boolean player, boolean projectile, boolean attacker) {
        DeathCause exact = switch (typeId == null ? "" : typeId) {
            case "minecraft:cactus" -> CACTUS;
            case "minecraft:drown" -> DROWNING;
            case "minecraft:fly_into_wall" -> ELYTRA;
            case "minecraft:explosion", "minecraft:player_explosion", "minecraft:bad_respawn_point" ->
                    EXPLOSION;
            case "minecraft:fall" -> FALL;
            case "minecraft:falling_block", "minecraft:falling_anvil",
                    "minecraft:falling_stalactite" -> FALLING_BLOCK;
            case "minecraft:in_fire", "minecraft:on_fire" -> FIRE;
            case "minecraft:fireworks" -> FIREWORK;
            case "minecraft:lava" -> LAVA;
            case "minecraft:lightning_bolt" -> LIGHTNING;
            case "minecraft:hot_floor" -> MAGMA;
            case "minecraft:magic", "minecraft:indirect_magic" -> MAGIC;
            case "minecraft:freeze" -> FREEZE;
            case "minecraft:mob_attack", "minecraft:mob_attack_no_aggro" -> MELEE;
            case "minecraft:player_attack" -> PLAYER;
            case "minecraft:arrow", "minecraft:mob_projectile", "minecraft:thrown", "minecraft:fireball",
                    "minecraft:unattributed_fireball" -> PROJECTILE;
            case "minecraft:starve" -> STARVATION;
            case "minecraft:in_wall" -> SUFFOCATION;
            case "minecraft:sweet_berry_bush" -> BERRY;
            case "minecraft:thorns" -> THORNS;
            case "minecraft:trident" -> TRIDENT;
            case "minecraft:out_of_world" -> VOID;
            case "minecraft:wither", "minecraft:wither_skull" -> WITHER;
            case "minecraft:sonic_boom" -> SONIC_BOOM;
            case "minecraft:dragon_breath" -> DRAGON_BREATH;
            case "minecraft:cramming" -> CRAMMING;
            case "minecraft:dry_out" -> DRY_OUT;
            case "minecraft:sting" -> STING;
            case "minecraft:stalagmite" -> STALAGMITE;
            case "minecraft:outside_border" -> BORDER;
            // These generic types return UNKNOWN at once, so neither the message id nor the flags
            // are consulted for them.
            case "minecraft:generic", "minecraft:generic_kill" -> UNKNOWN;
            default -> null;
        };
        if (exact != null) return exact;
        // The message-id table is reached only when the type id is unknown to the first switch,
        // for example a type from another namespace.
        DeathCause message = switch (messageId == null ? "" : messageId) {
            case "cactus" -> CACTUS;
            case "drown" -> DROWNING;
            case "flyIntoWall" -> ELYTRA;
            case "explosion", "explosion.player", "badRespawnPoint" -> EXPLOSION;
            case "fall" -> FALL;
            case "fallingBlock", "anvil", "fallingStalactite" -> FALLING_BLOCK;
            case "inFire", "onFire" -> FIRE;
            case "fireworks" -> FIREWORK;
            case "lava" -> LAVA;
            case "lightningBolt" -> LIGHTNING;
            case "hotFloor" -> MAGMA;
            case "magic", "indirectMagic" -> MAGIC;
            case "freeze" -> FREEZE;
            case "arrow", "fireball", "thrown" -> PROJECTILE;
            case "starve" -> STARVATION;
            case "inWall" -> SUFFOCATION;
            case "sweetBerryBush" -> BERRY;
            case "thorns" -> THORNS;
            case "trident" -> TRIDENT;
            case "outOfWorld" -> VOID;
            case "wither", "witherSkull" -> WITHER;
            case "sonic_boom" -> SONIC_BOOM;
            case "dragonBreath" -> DRAGON_BREATH;
            case "cramming" -> CRAMMING;
            case "dryout" -> DRY_OUT;
            case "sting" -> STING;
            case "stalagmite" -> STALAGMITE;
            case "outsideBorder" -> BORDER;
            default -> null;
        };
        if (message != null) return message;
        // The flags are checked in a fixed order, so a projectile fired by a player yields
        // PROJECTILE and not PLAYER; the order of these three lines decides that case.
        if (projectile) return PROJECTILE;
        // Example: typeId "modid:laser", messageId "player" and all flags false give PLAYER here,
        // because neither switch knows those ids.
        if (player || "player".equals(messageId)) return PLAYER;
        if (attacker || "mob".equals(messageId)) return MELEE;
        return UNKNOWN;
    }
}
