/*
 * Declares the storage contract for library manga and their chapters: Flow queries to observe, and
 * suspend calls for lookups and writes, with chapters tied to a manga by its Long id.
 */
package com.eldetia.cosmoscreenimagetranslate.domain.library.repository

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import kotlinx.coroutines.flow.Flow

interface LibraryRepository {
    fun getLibraryManga(): Flow<List<MangaEntity>>
    fun getChapters(mangaId: Long): Flow<List<ChapterEntity>>
    /**
     * Gives a one-shot count that must be called from a coroutine, unlike getChapters, which
     * returns a Flow to collect.
     */
    suspend fun getChapterCount(mangaId: Long): Int
    /**
     * The result is nullable, so callers must handle a null return.
     */
    suspend fun getMangaByUrl(url: String): MangaEntity?
    suspend fun insertManga(manga: MangaEntity): Long
    suspend fun updateManga(manga: MangaEntity)
    suspend fun deleteManga(manga: MangaEntity)
    suspend fun insertChapters(chapters: List<ChapterEntity>)
    suspend fun updateChapter(chapter: ChapterEntity)
    suspend fun deleteChapters(chapters: List<ChapterEntity>)
    suspend fun deleteChaptersByMangaId(mangaId: Long)
}
