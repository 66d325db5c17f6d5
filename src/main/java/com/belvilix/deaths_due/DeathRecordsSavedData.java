/*
 * Keeps every player's DeathRecord in one list stored in the overworld's saved-data storage under
 * a single name. Each query filters that list by player id, and some also filter by status. add is
 * the only path that enforces limits: first the oldest outstanding records beyond the configured
 * maximum are marked EVICTED, then the oldest finished records are removed until the history fits.
 * Changes made through the records' own setters are not marked here; only recycleOutstanding and
 * add call m_77762_.
 */
package com.belvilix.deaths_due;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class DeathRecordsSavedData extends SavedData {
    private static final String DATA_NAME = "deaths_due_records";
    private final List<DeathRecord> records = new ArrayList<>();

    public static DeathRecordsSavedData load(CompoundTag tag) {
        DeathRecordsSavedData data = new DeathRecordsSavedData();
        // 10 is the compound tag type id
        for (Tag entry : tag.m_128437_("records", 10))
            data.records.add(DeathRecord.load((CompoundTag) entry));
        return data;
    }

    public static DeathRecordsSavedData get(ServerLevel overworld) {
        // load is used when stored data exists; otherwise the no-argument constructor supplies an
        // empty list.
        return overworld.m_8895_().m_164861_(DeathRecordsSavedData::load, DeathRecordsSavedData::new, DATA_NAME);
    }

    public List<DeathRecord> recordsFor(UUID playerId) {
        // Stream.toList returns an unmodifiable snapshot; status changes made on its elements
        // still reach the stored records.
        return records.stream().filter(record -> record.playerId().equals(playerId)).toList();
    }

    public List<DeathRecord> outstandingFor(UUID playerId) {
        return records.stream().filter(r -> r.playerId().equals(playerId)
                && r.status() == DeathRecord.Status.OUTSTANDING).toList();
    }

    public DeathRecord findOutstanding(UUID playerId, UUID recordId) {
        return records.stream().filter(r -> r.playerId().equals(playerId)
                && r.id().equals(recordId) && r.status() == DeathRecord.Status.OUTSTANDING)
                .findFirst().orElse(null);
    }

    public int recycleOutstanding(UUID playerId) {
        int count = 0;
        for (DeathRecord record : records)
            if (record.playerId().equals(playerId) && record.status() == DeathRecord.Status.OUTSTANDING) {
                record.status(DeathRecord.Status.RECYCLED);
                count++;
            }
        // m_77762_ is called only when at least one record changed.
        if (count > 0) m_77762_();
        return count;
    }

    public void add(DeathRecord record) {
        records.add(record);
        enforceLimits(record.playerId());
        m_77762_();
    }

    private void enforceLimits(UUID playerId) {
        List<DeathRecord> outstanding = outstandingFor(playerId);
        // Example: with a maximum of 3 and outstanding records created at 10, 20, 30 and 40, the
        // record from time 10 becomes EVICTED. It stays in the list and still counts toward the
        // history.
        while (outstanding.size() > Config.MAX_OUTSTANDING_RECORDS.get()) {
            DeathRecord oldest = outstanding.stream()
                    .min(Comparator.comparingLong(DeathRecord::createdAt)).orElseThrow();
            oldest.status(DeathRecord.Status.EVICTED);
            // The local list is narrowed by identity because outstandingFor would still report the
            // evicted record until its status change is seen; its status is already changed at
            // this point.
            outstanding = outstanding.stream().filter(r -> r != oldest).toList();
        }
        List<DeathRecord> history = recordsFor(playerId);
        int limit = Config.HISTORY_LIMIT.get();
        while (history.size() > limit) {
            // Outstanding records are never pruned. A RECOVERED record is kept while any
            // outstanding record shares its death group, while EVICTED, DESTROYED and RECYCLED
            // records are always candidates.
            DeathRecord removable = history.stream()
                    .filter(r -> r.status() != DeathRecord.Status.OUTSTANDING)
                    .filter(r -> r.status() != DeathRecord.Status.RECOVERED || outstandingFor(playerId)
                            .stream().noneMatch(active -> active.deathGroupId().equals(r.deathGroupId())))
                    .min(Comparator.comparingLong(DeathRecord::createdAt)).orElse(null);
            // If every remaining record is protected, the loop stops and the history may stay
            // above the limit.
            if (removable == null) break;
            records.remove(removable);
            history = recordsFor(playerId);
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        records.forEach(record -> list.add(record.save()));
        tag.m_128365_("records", list);
        return tag;
    }
}
