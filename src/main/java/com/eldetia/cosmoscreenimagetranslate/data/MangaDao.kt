/*
 * Room queries on the mangas table: suspend methods run once, and each Flow method emits its
 * result again whenever a table it reads changes.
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
interface MangaDao {
    /**
     * REPLACE: inserting with an id that already exists replaces that row instead of failing; the
     * Long returned is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertManga(manga: MangaEntity): Long

    @Update
    suspend fun updateManga(manga: MangaEntity)

    @Update
    suspend fun updateMangas(mangas: List<MangaEntity>)

    @Delete
    suspend fun deleteManga(manga: MangaEntity)

    /**
     * Emits null while no manga has this id.
     */
    @Query("SELECT * FROM mangas WHERE id = :mangaId")
    fun getMangaById(mangaId: Long): Flow<MangaEntity?>

    /**
     * Correlated subqueries count each manga's chapters, and its chapters with read = 0, so this
     * Flow also follows changes to chapters.
     */
    @Query("""
        SELECT m.*, 
        (SELECT COUNT(*) FROM chapters WHERE mangaId = m.id) as chapterCount,
        (SELECT COUNT(*) FROM chapters WHERE mangaId = m.id AND read = 0) as unreadCount
        FROM mangas m 
        ORDER BY title
    """)
    fun getLibraryMangaWithCounts(): Flow<List<MangaEntity>>

    @Query("SELECT * FROM mangas ORDER BY title")
    fun getLibraryManga(): Flow<List<MangaEntity>>

    @Query("SELECT * FROM mangas WHERE url = :url")
    suspend fun getMangaByUrl(url: String): MangaEntity?

    @Query("UPDATE mangas SET tags = :tags WHERE id = :mangaId")
    suspend fun updateMangaTags(mangaId: Long, tags: String?)

    @Query("SELECT * FROM mangas WHERE source = :source ORDER BY title")
    fun getMangasWithSourceFlow(source: String): Flow<List<MangaEntity>>

    /**
     * One-shot form of getMangaById; null when no row matches.
     */
    @Query("SELECT * FROM mangas WHERE id = :mangaId")
    suspend fun getMangaByIdSuspend(mangaId: Long): MangaEntity?

    @Query("SELECT * FROM mangas WHERE tags LIKE '%' || :tag || '%'")
    suspend fun getMangasWithTag(tag: String): List<MangaEntity>
}
