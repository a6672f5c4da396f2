/*
 * Room DAO for the chapters table. Inserts replace a row that has the same key, so saving a
 * chapter list again overwrites it instead of failing. The Flow readers re-emit whenever chapters
 * changes.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ChapterDao {
    /**
     * REPLACE removes the conflicting row and inserts the new one, returning its rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapter(chapter: ChapterEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapters(chapters: List<ChapterEntity>): List<Long>

    @Update
    suspend fun updateChapter(chapter: ChapterEntity)

    @Delete
    suspend fun deleteChapter(chapter: ChapterEntity)

    @Query("DELETE FROM chapters WHERE mangaId = :mangaId")
    suspend fun deleteChaptersByMangaId(mangaId: Long)

    /**
     * Returns null when no chapter has that id.
     */
    @Query("SELECT * FROM chapters WHERE id = :chapterId")
    suspend fun getChapterById(chapterId: Long): ChapterEntity?

    @Query("SELECT * FROM chapters WHERE mangaId = :mangaId ORDER BY chapterNumber DESC, sourceOrder DESC")
    fun getChaptersByMangaId(mangaId: Long): Flow<List<ChapterEntity>>

    @Query("SELECT * FROM chapters WHERE id = :chapterId")
    fun getChapterFlowById(chapterId: Long): Flow<ChapterEntity?>

    /**
     * Counts rows without loading them; an unknown manga gives 0.
     */
    @Query("SELECT COUNT(*) FROM chapters WHERE mangaId = :mangaId")
    suspend fun getChapterCount(mangaId: Long): Int
}
