/*
 * Room entity for one cached statistics event in table_stat_event. It stores the session, event
 * name, content text and cache time, plus flags marking the event as picked for upload and as
 * uploaded.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 缓存待上报的统计事件
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    /**
     * Room assigns the id on insert when the field is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /** 已取出准备上传 */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /** 已上传成功 */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
