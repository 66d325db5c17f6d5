/*
 * Holds one lost item stack together with who died, the killer, the cause, the dimension, the
 * time, the group of items from the same death and a status that moves through Status. load and
 * save convert it to and from an NBT compound. Prices are stored after a one-time snapshot:
 * numismaticsValue stays -1 until snapshotPricing runs, and that sentinel also decides whether the
 * price fields are written to and read from NBT. paidPrice and status are the only fields that
 * stay mutable after construction.
 */
package com.belvilix.deaths_due;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** A death record's snapshot and lifecycle state. */
public final class DeathRecord {
    private final UUID id;
    private final UUID deathGroupId;
    private final UUID playerId;
    private final ItemStack item;
    private final String killer;
    private final String cause;
    private final String dimension;
    private final long createdAt;
    private final double pricingMultiplier;
    /**
     * -1 means "not yet priced"; snapshotPricing and save both test numismaticsValue >= 0, and
     * emeraldValue shares that sentinel.
     */
    private int numismaticsValue = -1;
    private int emeraldValue = -1;
    private double dimensionMultiplier = 1d;
    private double deathDiscountMultiplier = 1d;
    private int paidPrice;
    private Status status;

    /**
     * Statuses are saved by name and read back with valueOf, so renaming or removing a constant
     * makes load throw IllegalArgumentException on existing saves.
     */
    public enum Status { OUTSTANDING, RECOVERED, DESTROYED, EVICTED, RECYCLED }

    public DeathRecord(UUID id, UUID playerId, ItemStack item, String killer, String cause,
                       String dimension, long createdAt, Status status) {
        // A record built this way forms its own death group, with multiplier 1 and nothing paid
        // yet.
        this(id, id, playerId, item, killer, cause, dimension, createdAt, status, 1d, 0);
    }

    public DeathRecord(UUID id, UUID deathGroupId, UUID playerId, ItemStack item, String killer, String cause,
                       String dimension, long createdAt, Status status, double pricingMultiplier,
                       int paidPrice) {
        this.id = id;
        this.deathGroupId = deathGroupId;
        this.playerId = playerId;
        this.item = item.m_41777_();
        this.killer = killer;
        this.cause = cause;
        this.dimension = dimension;
        this.createdAt = createdAt;
        this.status = status;
        this.pricingMultiplier = pricingMultiplier;
        this.paidPrice = paidPrice;
    }

    public static DeathRecord load(CompoundTag t) {
        // Tags without death_group fall back to the record's own id, and tags without
        // pricing_multiplier fall back to 1, so older tags still load.
        DeathRecord record = new DeathRecord(
                t.m_128342_("id"), t.m_128441_("death_group") ? t.m_128342_("death_group") : t.m_128342_("id"),
                t.m_128342_("player"), ItemStack.m_41712_(t.m_128469_("item")),
                t.m_128461_("killer"), t.m_128461_("cause"), t.m_128461_("dimension"),
                t.m_128454_("created_at"), Status.valueOf(t.m_128461_("status")),
                t.m_128441_("pricing_multiplier") ? t.m_128459_("pricing_multiplier") : 1d, t.m_128451_("paid_price"));
        // The price fields are read only when numismatics_value is present. Clamping them to 0
        // means a loaded record never regains the -1 sentinel, so it cannot be snapshotted again.
        if (t.m_128441_("numismatics_value")) {
            record.numismaticsValue = Math.max(0, t.m_128451_("numismatics_value"));
            record.emeraldValue = Math.max(0, t.m_128451_("emerald_value"));
            record.dimensionMultiplier = t.m_128459_("dimension_multiplier");
            record.deathDiscountMultiplier = t.m_128459_("death_discount_multiplier");
        }
        return record;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128362_("id", id); t.m_128362_("death_group", deathGroupId); t.m_128362_("player", playerId); t.m_128365_("item", item.m_41739_(new CompoundTag()));
        t.m_128359_("killer", killer); t.m_128359_("cause", cause); t.m_128359_("dimension", dimension);
        t.m_128356_("created_at", createdAt); t.m_128347_("pricing_multiplier", pricingMultiplier); t.m_128405_("paid_price", paidPrice);
        // An unpriced record omits all four price fields, which keeps load from treating it as
        // priced.
        if (numismaticsValue >= 0) {
            t.m_128405_("numismatics_value", numismaticsValue); t.m_128405_("emerald_value", emeraldValue);
            t.m_128347_("dimension_multiplier", dimensionMultiplier); t.m_128347_("death_discount_multiplier", deathDiscountMultiplier);
        }
        t.m_128359_("status", status.name());
        return t;
    }

    /** Freezes both currency values; may only be called once per record. */
    public void snapshotPricing(double dimensionMultiplier, double discountMultiplier) {
        if (numismaticsValue >= 0) throw new IllegalStateException("Pricing already snapshotted");
        this.dimensionMultiplier = dimensionMultiplier;
        // With the discount disabled the passed discount is ignored and stored as 1. Example:
        // dimension 2 with discount 0.5 gives a total of 1.0 when enabled and 2.0 when disabled.
        deathDiscountMultiplier = Config.DEATH_DISCOUNT_ENABLED.get() ? discountMultiplier : 1d;
        double total = dimensionMultiplier * deathDiscountMultiplier;
        numismaticsValue = RecoveryPricing.snapshotNumismaticsValue(
                item, pricingMultiplier, dimensionMultiplier, deathDiscountMultiplier);
        // The emerald price uses the combined multiplier only; pricingMultiplier is passed solely
        // to the numismatics calculation above.
        emeraldValue = RecoveryMath.value(Config.RECOVERY_COST.get() * total);
    }

    public int numismaticsValue() { return numismaticsValue; }
    public int emeraldValue() { return emeraldValue; }

    public UUID id() { return id; }
    public UUID deathGroupId() { return deathGroupId; }
    public UUID playerId() { return playerId; }
    public ItemStack item() { return item; }
    public String killer() { return killer; }
    public String cause() { return cause; }
    public String dimension() { return dimension; }
    public long createdAt() { return createdAt; }
    public double pricingMultiplier() { return pricingMultiplier; }
    public int paidPrice() { return paidPrice; }
    /**
     * The setters skip the price fields on purpose, so a frozen snapshot cannot be changed
     * afterwards.
     */
    public void paidPrice(int value) { paidPrice = value; }
    public Status status() { return status; }
    public void status(Status value) { status = value; }
}
