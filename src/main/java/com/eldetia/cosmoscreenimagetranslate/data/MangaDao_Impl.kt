/*
 * Stores and reads rows of the mangas table for MangaDao on a RoomDatabase. Writes go through
 * three statement adapters built once in the constructor. Reads go through private companion
 * functions that prepare SQL on a connection, bind the arguments, step through the rows and build
 * MangaEntity objects. Suspend methods run their body inside performSuspending, and Flow methods
 * pass the same kind of body to createFlow with the tables to watch, so the query runs again after
 * writes to those tables. Every read maps 17 columns by name and passes them by position to the
 * MangaEntity constructor, so the column lists, the bind orders and that constructor order must
 * change together.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.coroutines.createFlow

/**
 * Takes the database from its caller and builds its three adapters once in init. Every write call
 * reuses those adapters, and no adapter is created per call.
 */
public class MangaDao_Impl(
  __db: RoomDatabase,
) : MangaDao {
  /**
   * Every public method hands this database to performSuspending or createFlow, and those supply
   * the SQLiteConnection that the companion bodies run on. No method here opens a connection
   * itself.
   */
  private val __db: RoomDatabase

  /**
   * Used only by insertManga. Its SQL and bind order cover all 17 columns, with id first.
   */
  private val __insertAdapterOfMangaEntity: EntityInsertAdapter<MangaEntity>

  /**
   * Used only by deleteManga. It binds nothing but the entity's id, so every other field of the
   * passed entity is ignored.
   */
  private val __deleteAdapterOfMangaEntity: EntityDeleteOrUpdateAdapter<MangaEntity>

  /**
   * Shared by updateManga and updateMangas. The single-entity and list paths therefore run the
   * same SQL and the same bind code.
   */
  private val __updateAdapterOfMangaEntity: EntityDeleteOrUpdateAdapter<MangaEntity>
  /**
   * The four vals get their values here rather than at declaration. Kotlin requires all four to be
   * set before the constructor finishes, so no method can see an adapter that is missing.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfMangaEntity = object : EntityInsertAdapter<MangaEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL and sends any other id unchanged, so an entity built
      // with id 0 does not store a literal 0 key. OR REPLACE means an insert that conflicts with
      // an existing row, for example an entity with id 5 when row 5 exists, removes that row and
      // writes the new one in its place instead of failing.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `mangas` (`id`,`rootId`,`url`,`title`,`artist`,`author`,`description`,`tags`,`status`,`readingStatus`,`score`,`thumbnailUrl`,`favorite`,`lastUpdated`,`lastRead`,`category`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The bind positions 1 to 17 follow the column list in createQuery one to one. Reordering
      // either the list or these calls without the other writes values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: MangaEntity) {
        // The id is bound as given. The SQL's nullif, not this code, decides that 0 becomes NULL.
        statement.bindLong(1, entity.id)
        val _tmpRootId: Long? = entity.rootId
        // Each nullable String or Long field follows this pattern. A Kotlin null becomes SQL NULL
        // through bindNull, and a value is bound with its own type, so null is never stored as an
        // empty string or 0.
        if (_tmpRootId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRootId)
        }
        // url and title are non-null in the entity, so they are bound directly with no null
        // branch.
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.title)
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpArtist)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAuthor)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpDescription)
        }
        val _tmpTags: String? = entity.tags
        if (_tmpTags == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpTags)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpStatus)
        }
        val _tmpReadingStatus: String? = entity.readingStatus
        if (_tmpReadingStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpReadingStatus)
        }
        // score is an Int widened to Long for binding, and every read narrows it back with toInt.
        statement.bindLong(11, entity.score.toLong())
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpThumbnailUrl)
        }
        // favorite is stored as the integer 1 for true and 0 for false. The readers treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.favorite) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        // lastUpdated and lastRead are already Long and go in unchanged at positions 14 and 15.
        statement.bindLong(14, entity.lastUpdated)
        statement.bindLong(15, entity.lastRead)
        // category is widened from Int the same way as score. It sits at position 16, just before
        // source.
        statement.bindLong(16, entity.category.toLong())
        // source is the last of the 17 placeholders. It is non-null, so it has no null branch.
        statement.bindText(17, entity.source)
      }
    }
    this.__deleteAdapterOfMangaEntity = object : EntityDeleteOrUpdateAdapter<MangaEntity>() {
      // Matches on id only. If no row has that id, nothing is deleted, and the method returns
      // without an error.
      override fun createQuery(): String = "DELETE FROM `mangas` WHERE `id` = ?"

      // Only position 1 is bound, so the other entity fields have no effect on which row is
      // removed.
      protected override fun bind(statement: SQLiteStatement, entity: MangaEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfMangaEntity = object : EntityDeleteOrUpdateAdapter<MangaEntity>() {
      // OR ABORT makes a constraint violation stop this statement instead of replacing rows. The
      // SET clause writes id back to the same value it is matched on, so the key of the row never
      // changes through this path.
      override fun createQuery(): String = "UPDATE OR ABORT `mangas` SET `id` = ?,`rootId` = ?,`url` = ?,`title` = ?,`artist` = ?,`author` = ?,`description` = ?,`tags` = ?,`status` = ?,`readingStatus` = ?,`score` = ?,`thumbnailUrl` = ?,`favorite` = ?,`lastUpdated` = ?,`lastRead` = ?,`category` = ?,`source` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MangaEntity) {
        // Positions 1 to 17 repeat the insert adapter's bind code as a separate copy. A new column
        // must be added to both copies and to both SQL strings.
        statement.bindLong(1, entity.id)
        val _tmpRootId: Long? = entity.rootId
        if (_tmpRootId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpRootId)
        }
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.title)
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpArtist)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAuthor)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpDescription)
        }
        val _tmpTags: String? = entity.tags
        if (_tmpTags == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpTags)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpStatus)
        }
        val _tmpReadingStatus: String? = entity.readingStatus
        if (_tmpReadingStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpReadingStatus)
        }
        // The same Int widening as in the insert adapter. It must stay in step with the toInt
        // reads in every query function.
        statement.bindLong(11, entity.score.toLong())
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpThumbnailUrl)
        }
        // The same 1 or 0 encoding as the insert adapter, so an update and an insert store
        // favorite identically.
        val _tmp: Int = if (entity.favorite) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        statement.bindLong(14, entity.lastUpdated)
        statement.bindLong(15, entity.lastRead)
        statement.bindLong(16, entity.category.toLong())
        statement.bindText(17, entity.source)
        // The 18th placeholder is the WHERE id. For an entity with id 7, row 7 is overwritten with
        // all 17 values. An id that matches no row changes nothing and raises no error.
        statement.bindLong(18, entity.id)
      }
    }
  }

  /**
   * Every write in this class passes false, true to performSuspending, and every one-shot read passes true,
   * false. New methods should follow the same split. The Long from insertAndReturnId is returned
   * unchanged.
   */
  public override suspend fun insertManga(manga: MangaEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    insertMangaBody(this, manga, _connection)
  }

  /**
   * Overwrites every column of the row whose id matches manga.id, including columns the caller did
   * not change. Callers must therefore pass a complete entity, usually one read from this DAO.
   */
  public override suspend fun updateManga(manga: MangaEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    updateMangaBody(this, manga, _connection)
  }

  /**
   * All entries go through the same update adapter within a single performSuspending call. Each entry is
   * matched by its own id.
   */
  public override suspend fun updateMangas(mangas: List<MangaEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    updateMangasBody(this, mangas, _connection)
  }

  /**
   * Only manga.id is used, so an entity carrying outdated fields still deletes the row with that
   * id.
   */
  public override suspend fun deleteManga(manga: MangaEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    deleteMangaBody(this, manga, _connection)
  }

  /**
   * The Flow emits null while no row has this id. It emits again after any write to mangas,
   * including writes to other rows, because createFlow watches whole tables and not single rows.
   */
  public override fun getMangaById(mangaId: Long): Flow<MangaEntity?> {
    return createFlow(__db, false, arrayOf("mangas")) { _connection ->
      queryMangaById(mangaId, _connection)
    }
  }

  /**
   * chapters is watched as well as mangas because the SQL counts rows in chapters. Adding or
   * marking a chapter as read therefore re-emits the whole list.
   */
  public override fun getLibraryMangaWithCounts(): Flow<List<MangaEntity>> {
    return createFlow(__db, false, arrayOf("chapters", "mangas")) { _connection ->
      queryLibraryMangaWithCounts(_connection)
    }
  }

  /**
   * Re-emits the full table, sorted by title, after any write to mangas. An empty table emits an
   * empty list, never null.
   */
  public override fun getLibraryManga(): Flow<List<MangaEntity>> {
    return createFlow(__db, false, arrayOf("mangas")) { _connection ->
      queryLibraryManga(_connection)
    }
  }

  /**
   * A one-shot read returning the first row whose url equals the argument exactly, or null when
   * there is none.
   */
  public override suspend fun getMangaByUrl(url: String): MangaEntity? {
    return performSuspending(__db, true, false) { _connection ->
      queryMangaByUrl(url, _connection)
    }
  }

  /**
   * The public method takes (mangaId, tags), but the companion helper takes (tags, mangaId) to
   * match the placeholder order in its SQL. Swapping the arguments here would not compile for a
   * Long and a String, yet that order must be kept when editing.
   */
  public override suspend fun updateMangaTags(mangaId: Long, tags: String?): Unit =
      performSuspending(__db, false, true) { _connection ->
    updateMangaTags(tags, mangaId, _connection)
  }

  /**
   * Emits every manga whose source equals the argument, sorted by title. It runs again after any
   * write to mangas.
   */
  public override fun getMangasWithSourceFlow(source: String): Flow<List<MangaEntity>> {
    return createFlow(__db, false, arrayOf("mangas")) { _connection ->
      queryMangasBySource(source, _connection)
    }
  }

  /**
   * A one-shot counterpart to getMangaById that runs the same SQL once and returns without
   * observing later changes.
   */
  public override suspend fun getMangaByIdSuspend(mangaId: Long): MangaEntity? {
    return performSuspending(__db, true, false) { _connection ->
      queryMangaByIdSuspend(mangaId, _connection)
    }
  }

  /**
   * Returns every row whose tags text contains the argument anywhere. The list is empty when
   * nothing matches.
   */
  public override suspend fun getMangasWithTag(tag: String): List<MangaEntity> {
    return performSuspending(__db, true, false) { _connection ->
      queryMangasByTag(tag, _connection)
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column here binds directly as a Long or as text, so no
     * type converters are looked up for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * Runs on the connection that performSuspending passes in, so the insert happens inside the
     * transaction that insertManga opened.
     */
    private fun insertMangaBody(
      _this: MangaDao_Impl,
      entity: MangaEntity,
      _connection: SQLiteConnection,
    ): Long =
        _this.__insertAdapterOfMangaEntity.insertAndReturnId(_connection, entity)

    /**
     * The update adapter's own SQL decides which row is touched, and this body adds no checks of
     * its own.
     */
    private fun updateMangaBody(
      _this: MangaDao_Impl,
      entity: MangaEntity,
      _connection: SQLiteConnection,
    ): Unit {
      _this.__updateAdapterOfMangaEntity.handle(_connection, entity)
    }

    /**
     * Passes the whole list to handleMultiple, so an empty list updates nothing.
     */
    private fun updateMangasBody(
      _this: MangaDao_Impl,
      mangas: List<MangaEntity>,
      _connection: SQLiteConnection,
    ): Unit {
      _this.__updateAdapterOfMangaEntity.handleMultiple(_connection, mangas)
    }

    /**
     * Runs the delete adapter once for this entity on the supplied connection.
     */
    private fun deleteMangaBody(
      _this: MangaDao_Impl,
      manga: MangaEntity,
      _connection: SQLiteConnection,
    ): Unit {
      _this.__deleteAdapterOfMangaEntity.handle(_connection, manga)
    }

    /**
     * Serves the Flow in getMangaById. Its SQL and mapping match queryMangaByIdSuspend, so a
     * schema change must be made in both.
     */
    private fun queryMangaById(mangaId: Long, _connection: SQLiteConnection): MangaEntity? {
      val _sql: String = "SELECT * FROM mangas WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try and finally close the prepared statement whether mapping returns or throws, for
      // example when getColumnIndexOrThrow finds no column with a given name.
      return try {
        var _argIndex: Int = 1
        // A single placeholder, so index 1 is the only one bound.
        _stmt.bindLong(_argIndex, mangaId)
        // Columns are found by name in the result, not by position. A missing name throws before
        // any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MangaEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          // The stored Long is narrowed with toInt, which keeps its low 32 bits. A stored
          // 4294967297 would read back as 1, so values written through the adapters, which start
          // as Int, round-trip unchanged.
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          // Any nonzero stored value reads as true. A stored 2 becomes true, and only 0 becomes
          // false.
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          // category goes through the same Long to Int narrowing as score.
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          // The 17 arguments are positional and must follow the MangaEntity constructor order from
          // id to source. Inserting a new field anywhere but the end shifts every later argument.
          _result = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
        } else {
          // No matching row gives null, which the Flow then emits.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryLibraryMangaWithCounts(_connection: SQLiteConnection): List<MangaEntity> {
      // Each manga row gets two correlated subqueries over chapters. A manga with 10 chapters, 3
      // of them with read = 1, yields chapterCount 10 and unreadCount 7. A chapter whose read is
      // NULL counts toward chapterCount but not toward unreadCount, because NULL = 0 is not true.
      val _sql: String = """
        SELECT m.*, 
        (SELECT COUNT(*) FROM chapters WHERE mangaId = m.id) as chapterCount,
        (SELECT COUNT(*) FROM chapters WHERE mangaId = m.id AND read = 0) as unreadCount
        FROM mangas m 
        ORDER BY title
    """
      // The SQL has no placeholders, so nothing is bound before stepping.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        // Looking up columns by name means the extra chapterCount and unreadCount columns after
        // m.* do not shift the indexes of the mangas columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        // Starts empty, so a table with no rows returns an empty list rather than null.
        val _result: MutableList<MangaEntity> = ArrayList<MangaEntity>()
        // step returns true for each row and false after the last one. The loop therefore maps
        // every row in the ORDER BY title order.
        while (_stmt.step()) {
          val _item: MangaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          // The same positional constructor call as in the single-row readers. All six copies must
          // change together.
          _item = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
          // Rows are appended in the order the statement yields them, so the list keeps the SQL's
          // title ordering.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryLibraryManga(_connection: SQLiteConnection): List<MangaEntity> {
      // Reads every column of every row, sorted by title, with no filter and no joins.
      val _sql: String = "SELECT * FROM mangas ORDER BY title"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MutableList<MangaEntity> = ArrayList<MangaEntity>()
        // Each iteration maps one row. An empty table skips the loop and returns the empty list.
        while (_stmt.step()) {
          val _item: MangaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          // Nonzero is true here too, matching the other readers.
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          _item = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
          // The list is built fully before it is returned, and the statement is closed in finally
          // only afterwards.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Serves getMangaByIdSuspend inside performSuspending. It is otherwise the same as
     * queryMangaById.
     */
    private fun queryMangaByIdSuspend(mangaId: Long, _connection: SQLiteConnection): MangaEntity? {
      val _sql: String = "SELECT * FROM mangas WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, mangaId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MangaEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          _result = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
        } else {
          // No row with this id makes the suspend call return null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryMangaByUrl(url: String, _connection: SQLiteConnection): MangaEntity? {
      // An exact equality match on url. The SQL has no ORDER BY, so if several rows share a url,
      // the one step returns first is not fixed by this code.
      val _sql: String = "SELECT * FROM mangas WHERE url = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // url is non-null in the signature, so it is always bound as text and never as NULL.
        _stmt.bindText(_argIndex, url)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MangaEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          _result = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
        } else {
          // No row with this url gives null, which getMangaByUrl returns to its caller.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * Changes only the tags column of one row and leaves the other 16 columns as they are, unlike
     * updateManga, which rewrites them all.
     */
    private fun updateMangaTags(
      tags: String?,
      mangaId: Long,
      _connection: SQLiteConnection,
    ): Unit {
      // Placeholder 1 is tags and placeholder 2 is id. The bind calls below follow that order.
      val _sql: String = "UPDATE mangas SET tags = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null tags argument stores SQL NULL. queryMangasByTag then never matches that row,
        // because NULL LIKE anything is not true.
        if (tags == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, tags)
        }
        // _argIndex is reassigned to move to the id placeholder. Binding id at index 1 would put
        // it into the tags value.
        _argIndex = 2
        _stmt.bindLong(_argIndex, mangaId)
        // step runs the UPDATE once and its result is not used. If no row has mangaId, nothing
        // changes and no error is raised.
        _stmt.step()
      } finally {
        // The statement is closed even when binding or stepping throws.
        _stmt.close()
      }
    }

    private fun queryMangasBySource(sourceName: String, _connection: SQLiteConnection): List<MangaEntity> {
      // An exact equality match on source, with results sorted by title for the Flow.
      val _sql: String = "SELECT * FROM mangas WHERE source = ? ORDER BY title"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // sourceName is non-null, so rows whose source would be NULL can never match.
        _stmt.bindText(_argIndex, sourceName)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MutableList<MangaEntity> = ArrayList<MangaEntity>()
        // Maps every matching row. A source with no mangas yields an empty list.
        while (_stmt.step()) {
          val _item: MangaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          _item = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
          // Appended in title order, as the SQL returns them.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }

    private fun queryMangasByTag(tag: String, _connection: SQLiteConnection): List<MangaEntity> {
      // The tag is wrapped in % on both sides, so it matches anywhere inside the tags text.
      // Searching for act would match a tags value containing Action. An empty tag makes the
      // pattern %%, which matches every row whose tags is not NULL.
      val _sql: String = "SELECT * FROM mangas WHERE tags LIKE '%' || ? || '%'"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      return try {
        var _argIndex: Int = 1
        // The tag goes in as a bound value and not spliced into the SQL. Any % or _ inside it
        // still act as LIKE wildcards, because the SQL has no ESCAPE clause.
        _stmt.bindText(_argIndex, tag)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRootId: Int = getColumnIndexOrThrow(_stmt, "rootId")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfReadingStatus: Int = getColumnIndexOrThrow(_stmt, "readingStatus")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfFavorite: Int = getColumnIndexOrThrow(_stmt, "favorite")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfLastRead: Int = getColumnIndexOrThrow(_stmt, "lastRead")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _result: MutableList<MangaEntity> = ArrayList<MangaEntity>()
        // No ORDER BY, so the rows come back in whatever order SQLite scans them.
        while (_stmt.step()) {
          val _item: MangaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpRootId: Long?
          if (_stmt.isNull(_columnIndexOfRootId)) {
            _tmpRootId = null
          } else {
            _tmpRootId = _stmt.getLong(_columnIndexOfRootId)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpArtist: String?
          if (_stmt.isNull(_columnIndexOfArtist)) {
            _tmpArtist = null
          } else {
            _tmpArtist = _stmt.getText(_columnIndexOfArtist)
          }
          val _tmpAuthor: String?
          if (_stmt.isNull(_columnIndexOfAuthor)) {
            _tmpAuthor = null
          } else {
            _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpTags: String?
          if (_stmt.isNull(_columnIndexOfTags)) {
            _tmpTags = null
          } else {
            _tmpTags = _stmt.getText(_columnIndexOfTags)
          }
          val _tmpStatus: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          }
          val _tmpReadingStatus: String?
          if (_stmt.isNull(_columnIndexOfReadingStatus)) {
            _tmpReadingStatus = null
          } else {
            _tmpReadingStatus = _stmt.getText(_columnIndexOfReadingStatus)
          }
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpThumbnailUrl: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null
          } else {
            _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          val _tmpFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFavorite).toInt()
          _tmpFavorite = _tmp != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpLastRead: Long
          _tmpLastRead = _stmt.getLong(_columnIndexOfLastRead)
          val _tmpCategory: Int
          _tmpCategory = _stmt.getLong(_columnIndexOfCategory).toInt()
          val _tmpSource: String
          _tmpSource = _stmt.getText(_columnIndexOfSource)
          _item = MangaEntity(_tmpId, _tmpRootId, _tmpUrl, _tmpTitle, _tmpArtist, _tmpAuthor,
              _tmpDescription, _tmpTags, _tmpStatus, _tmpReadingStatus, _tmpScore, _tmpThumbnailUrl,
              _tmpFavorite, _tmpLastUpdated, _tmpLastRead, _tmpCategory, _tmpSource)
          // Each matching row is added once, even if the tag occurs several times inside its tags
          // text.
          _result.add(_item)
        }
        // The result holds only the rows that matched, and it is empty when none did.
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
