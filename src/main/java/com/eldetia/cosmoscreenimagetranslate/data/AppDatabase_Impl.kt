/*
 * Concrete Room database for schema version 9: it creates six tables linked by cascading foreign
 * keys, supplies one DAO per type built lazily on first request, and, when Room asks for
 * validation, compares the tables on disk against the expected column, key and index definitions.
 * Room drives it through the open delegate. createAllTables builds a new file, and dropAllTables
 * clears an outdated one for the destructive fallback. onValidateSchema compares what exists with
 * what is expected, and onOpen turns on foreign-key enforcement and starts the invalidation
 * tracker. The DAOs receive this database and share its connection handling and invalidation
 * tracking.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import kotlin.reflect.KClass
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column as TableInfoColumn
import androidx.room.util.TableInfo.ForeignKey as TableInfoForeignKey
import androidx.room.util.TableInfo.Index as TableInfoIndex
import androidx.room.RoomOpenDelegate.ValidationResult

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is created on the first call to its accessor and then reused, so repeated calls on
   * this database return the same object; Kotlin's default lazy is synchronized, so concurrent
   * first calls still build one.
   */
  private val _mangaDao: Lazy<MangaDao_Impl> = lazy {
    MangaDao_Impl(this)
  }

  private val _chapterDao: Lazy<ChapterDao_Impl> = lazy {
    ChapterDao_Impl(this)
  }

  private val _categoryDao: Lazy<CategoryDao_Impl> = lazy {
    CategoryDao_Impl(this)
  }

  private val _tagDao: Lazy<TagDao_Impl> = lazy {
    TagDao_Impl(this)
  }

  private val _libraryRootDao: Lazy<LibraryRootDao_Impl> = lazy {
    LibraryRootDao_Impl(this)
  }


  /**
   * The delegate carries the schema version and two identity hashes. Room compares the hash stored
   * in room_master_table with these to detect a schema change, and a changed version with no
   * migrations falls through to the destructive rebuild configured in AppDatabase.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9,
        "62ac82ce43bf98b9a935d0f7bd3564ac", "cd794008c0450f5b2260654e4cd11552") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // rootId is nullable, so a manga can exist without a library root. The reference to
        // library_roots is accepted even though that table is created later, because SQLite only
        // checks foreign keys when rows change. Deleting a root deletes its mangas, which in turn
        // deletes their chapters and category links.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `mangas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rootId` INTEGER, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT, `author` TEXT, `description` TEXT, `tags` TEXT, `status` TEXT, `readingStatus` TEXT, `score` INTEGER NOT NULL, `thumbnailUrl` TEXT, `favorite` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `lastRead` INTEGER NOT NULL, `category` INTEGER NOT NULL, `source` TEXT NOT NULL, FOREIGN KEY(`rootId`) REFERENCES `library_roots`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing rootId lets the cascade from library_roots, and lookups by root, find the child
        // rows without a full table scan.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_mangas_rootId` ON `mangas` (`rootId`)")
        // mangaId is NOT NULL, so every chapter must belong to an existing manga while enforcement
        // is on. chapterNumber is REAL, so fractional numbers such as 10.5 keep their place in
        // sort order.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chapters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mangaId` INTEGER NOT NULL, `url` TEXT NOT NULL, `name` TEXT NOT NULL, `scanlator` TEXT, `read` INTEGER NOT NULL, `lastPageRead` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, `dateFetch` INTEGER NOT NULL, `dateUpload` INTEGER NOT NULL, `chapterNumber` REAL NOT NULL, `sourceOrder` INTEGER NOT NULL, `thumbnailUrl` TEXT, FOREIGN KEY(`mangaId`) REFERENCES `mangas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_chapters_mangaId` ON `chapters` (`mangaId`)")
        // order is a reserved SQL word, which is why it must stay backtick-quoted in every
        // statement that names this column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `isSystem` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)")
        // The unique index means a second tag with an existing name violates the constraint; how
        // the insert then behaves depends on the DAO's conflict strategy.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tags_name` ON `tags` (`name`)")
        // The composite key allows each manga–category pair at most once, and a row disappears
        // when either side is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `manga_category` (`mangaId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`mangaId`, `categoryId`), FOREIGN KEY(`mangaId`) REFERENCES `mangas`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`categoryId`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Only categoryId gets its own index because the primary key already begins with mangaId
        // and serves lookups by manga.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_manga_category_categoryId` ON `manga_category` (`categoryId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `library_roots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `displayName` TEXT NOT NULL, `lastScanned` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A single fixed-id row is written with REPLACE, so running creation again overwrites the
        // stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '62ac82ce43bf98b9a935d0f7bd3564ac')")
      }

      // Called for the destructive fallback before createAllTables, so every table created above
      // must also be listed here or it would survive a rebuild.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `mangas`")
        connection.execSQL("DROP TABLE IF EXISTS `chapters`")
        connection.execSQL("DROP TABLE IF EXISTS `categories`")
        connection.execSQL("DROP TABLE IF EXISTS `tags`")
        connection.execSQL("DROP TABLE IF EXISTS `manga_category`")
        connection.execSQL("DROP TABLE IF EXISTS `library_roots`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before any migration step runs.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Tables are checked in a fixed order, and the first mismatch returns at once with the
      // expected and found descriptions, so later tables go unchecked until that one matches. A
      // false result makes Room refuse to open the database.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsMangas: MutableMap<String, TableInfoColumn> = mutableMapOf<String,
            TableInfoColumn>()
        // Arguments are column name, type affinity, NOT NULL flag and primary-key position, where
        // 0 means the column is outside the key. For example, id is required at position 1, while
        // rootId may be null and is not part of the key.
        _columnsMangas.put("id", TableInfoColumn("id", "INTEGER", true, 1, null, 1))
        _columnsMangas.put("rootId", TableInfoColumn("rootId", "INTEGER", false, 0, null, 1))
        _columnsMangas.put("url", TableInfoColumn("url", "TEXT", true, 0, null, 1))
        _columnsMangas.put("title", TableInfoColumn("title", "TEXT", true, 0, null, 1))
        _columnsMangas.put("artist", TableInfoColumn("artist", "TEXT", false, 0, null, 1))
        _columnsMangas.put("author", TableInfoColumn("author", "TEXT", false, 0, null, 1))
        _columnsMangas.put("description", TableInfoColumn("description", "TEXT", false, 0, null, 1))
        _columnsMangas.put("tags", TableInfoColumn("tags", "TEXT", false, 0, null, 1))
        _columnsMangas.put("status", TableInfoColumn("status", "TEXT", false, 0, null, 1))
        _columnsMangas.put("readingStatus", TableInfoColumn("readingStatus", "TEXT", false, 0, null, 1))
        _columnsMangas.put("score", TableInfoColumn("score", "INTEGER", true, 0, null, 1))
        _columnsMangas.put("thumbnailUrl", TableInfoColumn("thumbnailUrl", "TEXT", false, 0, null, 1))
        _columnsMangas.put("favorite", TableInfoColumn("favorite", "INTEGER", true, 0, null, 1))
        _columnsMangas.put("lastUpdated", TableInfoColumn("lastUpdated", "INTEGER", true, 0, null, 1))
        _columnsMangas.put("lastRead", TableInfoColumn("lastRead", "INTEGER", true, 0, null, 1))
        _columnsMangas.put("category", TableInfoColumn("category", "INTEGER", true, 0, null, 1))
        _columnsMangas.put("source", TableInfoColumn("source", "TEXT", true, 0, null, 1))
        val _foreignKeysMangas: MutableSet<TableInfoForeignKey> = mutableSetOf<TableInfoForeignKey>()
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns; they must agree with the clause in the CREATE TABLE text or
        // validation fails.
        _foreignKeysMangas.add(TableInfoForeignKey("library_roots", "CASCADE", "NO ACTION", listOf("rootId"),
            listOf("id")))
        val _indicesMangas: MutableSet<TableInfoIndex> = mutableSetOf<TableInfoIndex>()
        // Arguments are index name, unique flag, indexed columns and their sort orders.
        _indicesMangas.add(TableInfoIndex("index_mangas_rootId", false, listOf("rootId"), listOf("ASC")))
        val _infoMangas: TableInfo = TableInfo("mangas", _columnsMangas, _foreignKeysMangas,
            _indicesMangas)
        // Reads the live table's columns, foreign keys and indices from the open connection, so
        // the comparison reflects what the file really contains.
        val _existingMangas: TableInfo = TableInfo.read(connection, "mangas")
        if (!_infoMangas.equals(_existingMangas)) {
          return ValidationResult(false, """
              |mangas(com.eldetia.cosmoscreenimagetranslate.data.MangaEntity).
              | Expected:
              |""".trimMargin() + _infoMangas + """
              |
              | Found:
              |""".trimMargin() + _existingMangas)
        }
        val _columnsChapters: MutableMap<String, TableInfoColumn> = mutableMapOf<String,
            TableInfoColumn>()
        _columnsChapters.put("id", TableInfoColumn("id", "INTEGER", true, 1, null, 1))
        _columnsChapters.put("mangaId", TableInfoColumn("mangaId", "INTEGER", true, 0, null, 1))
        _columnsChapters.put("url", TableInfoColumn("url", "TEXT", true, 0, null, 1))
        _columnsChapters.put("name", TableInfoColumn("name", "TEXT", true, 0, null, 1))
        _columnsChapters.put("scanlator", TableInfoColumn("scanlator", "TEXT", false, 0, null, 1))
        _columnsChapters.put("read", TableInfoColumn("read", "INTEGER", true, 0, null, 1))
        _columnsChapters.put("lastPageRead", TableInfoColumn("lastPageRead", "INTEGER", true, 0, null, 1))
        _columnsChapters.put("totalPages", TableInfoColumn("totalPages", "INTEGER", true, 0, null, 1))
        _columnsChapters.put("dateFetch", TableInfoColumn("dateFetch", "INTEGER", true, 0, null, 1))
        _columnsChapters.put("dateUpload", TableInfoColumn("dateUpload", "INTEGER", true, 0, null, 1))
        // Declared REAL to match the CREATE statement; changing the entity's numeric type would
        // change this expectation and fail validation on existing files.
        _columnsChapters.put("chapterNumber", TableInfoColumn("chapterNumber", "REAL", true, 0, null, 1))
        _columnsChapters.put("sourceOrder", TableInfoColumn("sourceOrder", "INTEGER", true, 0, null, 1))
        _columnsChapters.put("thumbnailUrl", TableInfoColumn("thumbnailUrl", "TEXT", false, 0, null, 1))
        val _foreignKeysChapters: MutableSet<TableInfoForeignKey> = mutableSetOf<TableInfoForeignKey>()
        _foreignKeysChapters.add(TableInfoForeignKey("mangas", "CASCADE", "NO ACTION", listOf("mangaId"),
            listOf("id")))
        val _indicesChapters: MutableSet<TableInfoIndex> = mutableSetOf<TableInfoIndex>()
        _indicesChapters.add(TableInfoIndex("index_chapters_mangaId", false, listOf("mangaId"),
            listOf("ASC")))
        val _infoChapters: TableInfo = TableInfo("chapters", _columnsChapters, _foreignKeysChapters,
            _indicesChapters)
        val _existingChapters: TableInfo = TableInfo.read(connection, "chapters")
        if (!_infoChapters.equals(_existingChapters)) {
          return ValidationResult(false, """
              |chapters(com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity).
              | Expected:
              |""".trimMargin() + _infoChapters + """
              |
              | Found:
              |""".trimMargin() + _existingChapters)
        }
        val _columnsCategories: MutableMap<String, TableInfoColumn> = mutableMapOf<String,
            TableInfoColumn>()
        _columnsCategories.put("id", TableInfoColumn("id", "INTEGER", true, 1, null, 1))
        _columnsCategories.put("name", TableInfoColumn("name", "TEXT", true, 0, null, 1))
        _columnsCategories.put("order", TableInfoColumn("order", "INTEGER", true, 0, null, 1))
        _columnsCategories.put("isSystem", TableInfoColumn("isSystem", "INTEGER", true, 0, null, 1))
        val _foreignKeysCategories: MutableSet<TableInfoForeignKey> = mutableSetOf<TableInfoForeignKey>()
        val _indicesCategories: MutableSet<TableInfoIndex> = mutableSetOf<TableInfoIndex>()
        val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories,
            _foreignKeysCategories, _indicesCategories)
        val _existingCategories: TableInfo = TableInfo.read(connection, "categories")
        if (!_infoCategories.equals(_existingCategories)) {
          return ValidationResult(false, """
              |categories(com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity).
              | Expected:
              |""".trimMargin() + _infoCategories + """
              |
              | Found:
              |""".trimMargin() + _existingCategories)
        }
        val _columnsTags: MutableMap<String, TableInfoColumn> = mutableMapOf<String, TableInfoColumn>()
        _columnsTags.put("id", TableInfoColumn("id", "INTEGER", true, 1, null, 1))
        _columnsTags.put("name", TableInfoColumn("name", "TEXT", true, 0, null, 1))
        val _foreignKeysTags: MutableSet<TableInfoForeignKey> = mutableSetOf<TableInfoForeignKey>()
        val _indicesTags: MutableSet<TableInfoIndex> = mutableSetOf<TableInfoIndex>()
        // The unique flag is true here, matching CREATE UNIQUE INDEX, so a plain index on name
        // would not validate.
        _indicesTags.add(TableInfoIndex("index_tags_name", true, listOf("name"), listOf("ASC")))
        val _infoTags: TableInfo = TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags)
        val _existingTags: TableInfo = TableInfo.read(connection, "tags")
        if (!_infoTags.equals(_existingTags)) {
          return ValidationResult(false, """
              |tags(com.eldetia.cosmoscreenimagetranslate.data.TagEntity).
              | Expected:
              |""".trimMargin() + _infoTags + """
              |
              | Found:
              |""".trimMargin() + _existingTags)
        }
        val _columnsMangaCategory: MutableMap<String, TableInfoColumn> = mutableMapOf<String,
            TableInfoColumn>()
        // Positions 1 and 2 mirror PRIMARY KEY(mangaId, categoryId); reversing the key order in
        // either place makes the two descriptions differ.
        _columnsMangaCategory.put("mangaId", TableInfoColumn("mangaId", "INTEGER", true, 1, null, 1))
        _columnsMangaCategory.put("categoryId", TableInfoColumn("categoryId", "INTEGER", true, 2, null, 1))
        val _foreignKeysMangaCategory: MutableSet<TableInfoForeignKey> = mutableSetOf<TableInfoForeignKey>()
        _foreignKeysMangaCategory.add(TableInfoForeignKey("mangas", "CASCADE", "NO ACTION", listOf("mangaId"),
            listOf("id")))
        _foreignKeysMangaCategory.add(TableInfoForeignKey("categories", "CASCADE", "NO ACTION",
            listOf("categoryId"), listOf("id")))
        val _indicesMangaCategory: MutableSet<TableInfoIndex> = mutableSetOf<TableInfoIndex>()
        _indicesMangaCategory.add(TableInfoIndex("index_manga_category_categoryId", false,
            listOf("categoryId"), listOf("ASC")))
        val _infoMangaCategory: TableInfo = TableInfo("manga_category", _columnsMangaCategory,
            _foreignKeysMangaCategory, _indicesMangaCategory)
        val _existingMangaCategory: TableInfo = TableInfo.read(connection, "manga_category")
        if (!_infoMangaCategory.equals(_existingMangaCategory)) {
          return ValidationResult(false, """
              |manga_category(com.eldetia.cosmoscreenimagetranslate.data.MangaCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoMangaCategory + """
              |
              | Found:
              |""".trimMargin() + _existingMangaCategory)
        }
        val _columnsLibraryRoots: MutableMap<String, TableInfoColumn> = mutableMapOf<String,
            TableInfoColumn>()
        _columnsLibraryRoots.put("id", TableInfoColumn("id", "INTEGER", true, 1, null, 1))
        _columnsLibraryRoots.put("uri", TableInfoColumn("uri", "TEXT", true, 0, null, 1))
        _columnsLibraryRoots.put("displayName", TableInfoColumn("displayName", "TEXT", true, 0, null, 1))
        _columnsLibraryRoots.put("lastScanned", TableInfoColumn("lastScanned", "INTEGER", true, 0, null, 1))
        val _foreignKeysLibraryRoots: MutableSet<TableInfoForeignKey> = mutableSetOf<TableInfoForeignKey>()
        val _indicesLibraryRoots: MutableSet<TableInfoIndex> = mutableSetOf<TableInfoIndex>()
        val _infoLibraryRoots: TableInfo = TableInfo("library_roots", _columnsLibraryRoots,
            _foreignKeysLibraryRoots, _indicesLibraryRoots)
        val _existingLibraryRoots: TableInfo = TableInfo.read(connection, "library_roots")
        if (!_infoLibraryRoots.equals(_existingLibraryRoots)) {
          return ValidationResult(false, """
              |library_roots(com.eldetia.cosmoscreenimagetranslate.data.LibraryRootEntity).
              | Expected:
              |""".trimMargin() + _infoLibraryRoots + """
              |
              | Found:
              |""".trimMargin() + _existingLibraryRoots)
        }
        // Reached only when all six tables match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * All six tables are registered, so a write to any of them notifies observers of queries that
   * read it. The empty maps mean there are no full-text shadow tables and no views to track.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "mangas", "chapters", "categories", "tags",
        "manga_category", "library_roots")
  }

  /**
   * The true flag tells the base class that these tables carry foreign keys, so it accounts for
   * them while emptying all six in one pass.
   */
  public override fun clearAllTables() {
    super.performClear(true, "mangas", "chapters", "categories", "tags", "manga_category",
        "library_roots")
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation needs, so Room can
   * check that they were supplied before the DAOs use them.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(MangaDao::class, MangaDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChapterDao::class, ChapterDao_Impl.requiredConverters)
    _typeConvertersMap.put(CategoryDao::class, CategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TagDao::class, TagDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LibraryRootDao::class,
        LibraryRootDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No automatic migration specs are declared, which matches the empty list returned below.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf<KClass<out AutoMigrationSpec>>()
  }

  /**
   * Returns no migrations. With fallbackToDestructiveMigration in AppDatabase, a version change is
   * handled by recreating the tables.
   */
  public override fun createAutoMigrations(autoMigrationSpecs:
      Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the lazily built instance, created on the first call and shared thereafter.
   */
  public override fun mangaDao(): MangaDao = _mangaDao.value

  public override fun chapterDao(): ChapterDao = _chapterDao.value

  public override fun categoryDao(): CategoryDao = _categoryDao.value

  public override fun tagDao(): TagDao = _tagDao.value

  public override fun libraryRootDao(): LibraryRootDao = _libraryRootDao.value
}
