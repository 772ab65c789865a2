/*
 * Persists the world's day counter start day and baseline day in the overworld's saved data under
 * a fixed data name, and hands out the stored instance through get. The two mutators change the
 * fields and then mark the data as changed so the new values are written with the world. The save
 * method writes all three fields under the key constants that load reads back.
 */
package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MinetalesDayCounterWorldData extends SavedData {

    private static final String DATA_NAME = "minetales_day_counter_world_data";

    private static final String KEY_WORLD_START_DAY = "worldStartDay";
    private static final String KEY_WORLD_BASELINE_DAY = "worldBaselineDay";
    private static final String KEY_HAS_WORLD_BASELINE = "hasWorldBaseline";

    private int worldStartDay = 1;
    private long worldBaselineDay = 0L;
    /**
     * False until the first baseline is set, so ensureBaselineInitialized can tell a stored day 0
     * apart from having no baseline at all.
     */
    private boolean hasWorldBaseline = false;

    public static MinetalesDayCounterWorldData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(
                MinetalesDayCounterWorldData::load,
                MinetalesDayCounterWorldData::new,
                DATA_NAME
        );
    }

    private static MinetalesDayCounterWorldData load(CompoundTag tag) {
        MinetalesDayCounterWorldData data = new MinetalesDayCounterWorldData();
        // A missing key reads as 0, which Math.max turns into the default 1; a missing baseline
        // flag reads as false.
        data.worldStartDay = Math.max(1, tag.m_128451_(KEY_WORLD_START_DAY));
        data.worldBaselineDay = tag.m_128454_(KEY_WORLD_BASELINE_DAY);
        data.hasWorldBaseline = tag.m_128471_(KEY_HAS_WORLD_BASELINE);
        return data;
    }

    public int getWorldStartDay() {
        return worldStartDay;
    }

    public long getWorldBaselineDay() {
        return worldBaselineDay;
    }

    public boolean hasWorldBaseline() {
        return hasWorldBaseline;
    }

    public void setWorldStartDayNow(int startDay, long currentWorldDay) {
        this.worldStartDay = Math.max(1, startDay);
        this.worldBaselineDay = currentWorldDay;
        this.hasWorldBaseline = true;
        this.m_77762_();
    }

    /**
     * Only the first call sets the baseline; setWorldStartDayNow can still overwrite it later.
     */
    public void ensureBaselineInitialized(long currentWorldDay) {
        if (this.hasWorldBaseline) {
            return;
        }
        this.worldBaselineDay = currentWorldDay;
        this.hasWorldBaseline = true;
        this.m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(KEY_WORLD_START_DAY, worldStartDay);
        tag.m_128356_(KEY_WORLD_BASELINE_DAY, worldBaselineDay);
        tag.m_128379_(KEY_HAS_WORLD_BASELINE, hasWorldBaseline);
        return tag;
    }
}
