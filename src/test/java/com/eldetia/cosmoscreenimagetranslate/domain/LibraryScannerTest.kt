/*
 * Runs LibraryScanner over a real temporary folder that is reached through a document tree URI,
 * with an in-memory database per test. setUp must run first: it wires the scanner to the DAOs and
 * creates the Library folder and its tree URI. The folder helper then lays out page folders under
 * it. scan registers the library root once and rescans it on each call, so repeated calls work on
 * the same root. The tests check manga and chapter rows, chapter order, page counts, what a rescan
 * adds and drops, and metadata that is written and then read back.
 */
package com.eldetia.cosmoscreenimagetranslate.domain

import android.content.Context
import android.net.Uri
import androidx.room.Room
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRepositoryImpl
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRootEntity
import com.eldetia.cosmoscreenimagetranslate.domain.library.service.LibraryScanner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class LibraryScannerTest {
    /**
     * TemporaryFolder deletes the Library folder after each test.
     */
    @get:Rule val tmp = TemporaryFolder()

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppDatabase
    private lateinit var scanner: LibraryScanner
    private lateinit var library: File
    private lateinit var treeUri: Uri

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        scanner = LibraryScanner(context, LibraryRepositoryImpl(db.mangaDao(), db.chapterDao()), db.categoryDao(), db.tagDao())
        library = tmp.newFolder("Library")
        // scan hands this URI to scanRootDirectory, not the File.
        treeUri = TempDirDocumentsProvider.treeUriOf(context, library)
    }

    @After
    fun tearDown() = db.close()

    /** A folder under [parent] holding [pages] PNG files dated in the past. */
    private fun folder(parent: File, name: String, pages: Int) = File(parent, name).apply {
        mkdirs()
        // For pages = 3 this writes p1.png, p2.png and p3.png, each one byte long.
        repeat(pages) { File(this, "p${it + 1}.png").apply { writeBytes(byteArrayOf(1)); setLastModified(1_000_000L) } }
    }

    private suspend fun scan(): Long {
        // The first scan inserts the root row. Later scans reuse the first stored root's id, so a
        // rescan works on the same root instead of adding another.
        val rootId = db.libraryRootDao().getAllRootsSync().firstOrNull()?.id
            ?: db.libraryRootDao().insertRoot(LibraryRootEntity(uri = treeUri.toString(), name = "Library"))
        scanner.scanRootDirectory(rootId, treeUri)
        return rootId
    }

    @Test
    fun rootWithTwoMangaFoldersScansIntoMangaAndChapterRows() = runBlocking {
        folder(library, "Alpha", 3)
        folder(library, "Beta", 4)

        val rootId = scan()
        // After the rescan there are still exactly two manga, and single() proves each has one
        // chapter, so nothing was duplicated.
        scan() // a second scan finds nothing new

        val mangas = db.mangaDao().getLibraryManga().first()
        assertEquals(listOf("Alpha", "Beta"), mangas.map { it.title })
        assertEquals(listOf(rootId, rootId), mangas.map { it.rootId })
        // A folder of pages is the manga's only chapter.
        val chapters = mangas.map { db.chapterDao().getChaptersByMangaId(it.id).first().single() }
        assertEquals(listOf("Alpha", "Beta"), chapters.map { it.name })
        // resolvePageCount gives the PNG count of each folder: 3 and 4.
        assertEquals(listOf(3, 4), chapters.map { scanner.resolvePageCount(it) })
        // Both land in the system "Local" category.
        val local = db.categoryDao().getAllCategories().first().single()
        assertEquals("Local" to true, local.name to local.isSystem)
        assertEquals(2, db.categoryDao().getMangasForCategory(local.id).first().size)
    }

    @Test
    fun chaptersOrderByNumberAndPagesCountInFoldersAndArchives() = runBlocking {
        // Gamma holds one page of its own next to the chapter folders and the archive.
        val gamma = folder(library, "Gamma", 1) // the archive makes the folder a manga
        folder(gamma, "Chapter 1", 2)
        folder(gamma, "Chapter 10", 1)
        folder(gamma, "Chapter 2", 4)
        ZipOutputStream(File(gamma, "Chapter 3.cbz").outputStream()).use { zip ->
            listOf("01.png", "02.png", "notes.txt").forEach { zip.putNextEntry(ZipEntry(it)); zip.write(1); zip.closeEntry() }
        }

        scan()

        val manga = db.mangaDao().getLibraryManga().first().single()
        val chapters = db.chapterDao().getChaptersByMangaId(manga.id).first()
        // Chapters come back by descending chapterNumber taken from the name: 10, 3, 2, 1. So
        // "Chapter 10" comes first, although by name it would sort between 1 and 2.
        assertEquals(listOf("Chapter 10", "Chapter 3.cbz", "Chapter 2", "Chapter 1"), chapters.map { it.name })
        assertEquals(listOf(10f, 3f, 2f, 1f), chapters.map { it.chapterNumber })
        // sourceOrder follows plain name order.
        assertEquals(listOf(1, 3, 2, 0), chapters.map { it.sourceOrder })
        // The archive counts 2 pages, its two PNG entries, because notes.txt is not counted.
        assertEquals(listOf(1, 2, 4, 2), chapters.map { scanner.resolvePageCount(it) })
    }

    @Test
    fun aRescanDropsChaptersGoneFromDiskAndAddsNewOnes() = runBlocking {
        val gamma = folder(library, "Gamma", 1)
        folder(gamma, "Chapter 1", 3) // a subfolder of three or more pages makes Gamma a series
        val second = folder(gamma, "Chapter 2", 2)
        scan()

        // Between the scans, Chapter 2 leaves the disk and Chapter 3 appears. sorted() keeps the
        // check independent of chapter order.
        second.deleteRecursively()
        folder(gamma, "Chapter 3", 1)
        scan()

        val manga = db.mangaDao().getLibraryManga().first().single()
        assertEquals(listOf("Chapter 1", "Chapter 3"), db.chapterDao().getChaptersByMangaId(manga.id).first().map { it.name }.sorted())
    }

    @Test
    fun comicInfoWrittenIsReadBackByTheNextScan() = runBlocking {
        folder(library, "Alpha", 3)
        scan()
        val manga = db.mangaDao().getLibraryManga().first().single()

        // The edited copy goes to writeMetadata, and the assertions read the row only after the
        // following scan.
        scanner.writeMetadata(manga.copy(title = "Alpha Saga", author = "Mina", tags = "Action,Drama"))
        scan()

        val updated = db.mangaDao().getMangaByIdSuspend(manga.id)!!
        assertEquals(listOf("Alpha Saga", "Mina", "Action,Drama"), listOf(updated.title, updated.author, updated.tags))
        // The comma-separated tags become two separate tag rows, Action and Drama.
        assertEquals(listOf("Action", "Drama"), db.tagDao().getAllTags().first().map { it.name })
    }
}
