/*
 * Tests the Room DAOs of AppDatabase against an in-memory database that each test builds and
 * closes. The manga helper inserts a MangaEntity with a content URI made from its title, and its
 * result serves as the manga's id. The category, tag, root and chapter rows are linked through
 * that id. One test opens the app's own database through AppDatabase.getDatabase and checks its
 * version and schema. The others cover category links, unique tag names and what deleting a
 * library root removes.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Room
import androidx.sqlite.driver.SupportSQLiteConnection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryDaoTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val mangaDao = db.mangaDao()
    private val categoryDao = db.categoryDao()

    @After
    fun tearDown() = db.close()

    /**
     * A rootId of null leaves the manga outside any library root, and tags is one comma-separated
     * string.
     */
    private suspend fun manga(title: String, rootId: Long? = null, tags: String? = null) =
        mangaDao.insertManga(MangaEntity(rootId = rootId, url = "content://x/$title", title = title, tags = tags, source = "Local"))

    @Test
    fun appDatabaseOpensAtVersion9WithTheSchemaItValidates() {
        // This is the app's database, not db, so the schema it checks is the one the app really
        // opens.
        val appDb = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val sqlite = appDb.openHelper.writableDatabase
        assertEquals(9, sqlite.version)
        // onValidateSchema compares the opened tables with those the generated AppDatabase_Impl
        // expects.
        assertTrue((appDb as AppDatabase_Impl).createOpenDelegate().onValidateSchema(SupportSQLiteConnection(sqlite)).isValid)
    }

    @Test
    fun settingCategoriesReplacesLinksAndDeletingACategoryDropsThem() = runBlocking {
        val a = manga("A")
        val b = manga("B")
        val action = categoryDao.insertCategory(CategoryEntity(name = "Action", order = 1))
        val drama = categoryDao.insertCategory(CategoryEntity(name = "Drama", order = 2))

        // A and B both link to Action after this call, and the repeated link adds nothing. The
        // next call leaves A with only Drama, so Action keeps just B.
        categoryDao.setMangasCategories(listOf(a, b), listOf(action))
        categoryDao.insertMangaCategory(MangaCategoryEntity(a, action)) // a repeated link is ignored
        categoryDao.setMangasCategories(listOf(a), listOf(drama))

        assertEquals(listOf("B"), categoryDao.getMangasForCategory(action).first().map { it.title })
        assertEquals(listOf(drama), categoryDao.getCategoryIdsForManga(a))
        // Deleting Drama also drops its link to A, so A has no categories left and only Action
        // remains.
        categoryDao.deleteCategoryAndLinks(categoryDao.getAllCategories().first().first { it.id == drama })
        assertEquals(emptyList<Long>(), categoryDao.getCategoryIdsForManga(a))
        assertEquals(listOf("Action"), categoryDao.getAllCategories().first().map { it.name })
    }

    @Test
    fun tagNamesAreUniqueAndDeletingARootDeletesItsMangaAndChapters() = runBlocking {
        val tagDao = db.tagDao()
        tagDao.insertTag(TagEntity(name = "Action"))
        // -1 shows the second Action was not stored, and getAllTags still lists a single Action.
        assertEquals(-1L, tagDao.insertTag(TagEntity(name = "Action")))
        assertEquals(listOf("Action"), tagDao.getAllTags().first().map { it.name })
        manga("Tagged", tags = "Drama,Action")
        // Action is found even though it is not first in "Drama,Action".
        assertEquals(listOf("Tagged"), mangaDao.getMangasWithTag("Action").map { it.title })

        val rootDao = db.libraryRootDao()
        val rootId = rootDao.insertRoot(LibraryRootEntity(uri = "content://x/root", name = "Root"))
        val mangaId = manga("Rooted", rootId)
        db.chapterDao().insertChapter(ChapterEntity(mangaId = mangaId, url = "content://x/ch1", name = "ch1"))
        // Deleting the only root also removes Rooted and its chapter, so the library lists only
        // Tagged and the chapter count is 0.
        rootDao.deleteRoot(rootDao.getAllRootsSync().single())

        assertEquals(listOf("Tagged"), mangaDao.getLibraryManga().first().map { it.title })
        assertEquals(0, db.chapterDao().getChapterCount(mangaId))
    }
}
