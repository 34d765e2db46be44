/*
 * Declares the Room queries for cached statistic events in table_stat_event. Rows are inserted,
 * read in pending batches of at most 200, flagged is_upload while being sent, flagged uploaded
 * once sent, and then deleted.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StatDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertStat(Stat stat);

  @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
  List<Stat> getPendingStats();

  /*
    更新上传状态
   */
  @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
  void markAsUploading(List<String> stats);

  /*
    更新上传状态
   */
  @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
  void markAsUploaded(List<String> stats);

  @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
  void deleteUploaded();

  @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
  int countNotUploaded();

  /**
   * Rows claimed by markAsUploading but never confirmed by markAsUploaded go back to pending, so a
   * later getPendingStats returns them again.
   */
  @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
  void resetUploadFlags();
}
