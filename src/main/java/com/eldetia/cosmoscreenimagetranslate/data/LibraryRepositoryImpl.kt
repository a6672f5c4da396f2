/*
 * Forwards each LibraryRepository call to MangaDao or ChapterDao, with no caching or mapping in
 * between.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import com.eldetia.cosmoscreenimagetranslate.domain.library.repository.LibraryRepository
import kotlinx.coroutines.flow.Flow

/**
 * LibraryRepository over the manga and chapter DAOs.
 */
class LibraryRepositoryImpl(
    private val mangaDao: MangaDao,
    private val chapterDao: ChapterDao
) : LibraryRepository {
    override fun getLibraryManga(): Flow<List<MangaEntity>> = mangaDao.getLibraryManga()
    override fun getChapters(mangaId: Long): Flow<List<ChapterEntity>> = chapterDao.getChaptersByMangaId(mangaId)
    override suspend fun getChapterCount(mangaId: Long): Int = chapterDao.getChapterCount(mangaId)
    override suspend fun getMangaByUrl(url: String): MangaEntity? = mangaDao.getMangaByUrl(url)
    override suspend fun insertManga(manga: MangaEntity): Long = mangaDao.insertManga(manga)
    override suspend fun updateManga(manga: MangaEntity) = mangaDao.updateManga(manga)
    override suspend fun deleteManga(manga: MangaEntity) = mangaDao.deleteManga(manga)
    /**
     * The row ids from insertChapters are dropped, so this returns nothing.
     */
    override suspend fun insertChapters(chapters: List<ChapterEntity>) {
        chapterDao.insertChapters(chapters)
    }
    override suspend fun updateChapter(chapter: ChapterEntity) = chapterDao.updateChapter(chapter)
    /**
     * Deletes chapters one at a time with a separate DAO call each. Nothing here wraps them in one
     * transaction, so a failure partway leaves the earlier deletions in place.
     */
    override suspend fun deleteChapters(chapters: List<ChapterEntity>) = chapters.forEach { chapterDao.deleteChapter(it) }
    override suspend fun deleteChaptersByMangaId(mangaId: Long) = chapterDao.deleteChaptersByMangaId(mangaId)
}
