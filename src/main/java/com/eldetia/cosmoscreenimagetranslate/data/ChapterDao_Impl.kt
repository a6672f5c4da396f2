/*
 * Stores and loads ChapterEntity objects as rows of the chapters table through a Room database.
 * Writes go through three adapters built once in the constructor (insert-or-replace, delete by id,
 * update by id) or through a prepared DELETE for a whole manga, and performSuspending runs each of
 * them on a writable connection inside a transaction. One-shot reads run as read-only suspending
 * calls, while the two Flow queries use createFlow, which runs the query again whenever the
 * chapters table changes. The companion holds the body of each query; each body prepares a
 * statement, binds its single parameter, reads the columns by name and closes the statement before
 * returning.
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
 * The database is kept for the object's lifetime, and every call below runs against a connection
 * it hands out, so one instance serves all chapter calls.
 */
class ChapterDao_Impl(db: RoomDatabase) : ChapterDao {
    private val __db: RoomDatabase

    /**
     * insertChapter and insertChapters both use this adapter, so they bind the thirteen columns in
     * the same order.
     */
    private val __insertAdapterOfChapterEntity: EntityInsertAdapter<ChapterEntity>

    private val __deleteAdapterOfChapterEntity: EntityDeleteOrUpdateAdapter<ChapterEntity>

    private val __updateAdapterOfChapterEntity: EntityDeleteOrUpdateAdapter<ChapterEntity>

    init {
        this.__db = db
        // nullif turns an id of 0 into NULL, so an entity with id 0 is stored as a new row whose
        // id SQLite assigns, while a nonzero id replaces any row with that id because of OR
        // REPLACE. For example, id 0 may come back as 42, and id 7 overwrites row 7 and returns 7.
        __insertAdapterOfChapterEntity = object : EntityInsertAdapter<ChapterEntity>() {
            public override fun createQuery(): String =
                "INSERT OR REPLACE INTO `chapters` (`id`,`mangaId`,`url`,`name`,`scanlator`,`read`,`lastPageRead`,`totalPages`,`dateFetch`,`dateUpload`,`chapterNumber`,`sourceOrder`,`thumbnailUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

            public override fun bind(statement: SQLiteStatement, entity: ChapterEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.mangaId)
                statement.bindText(3, entity.url)
                statement.bindText(4, entity.name)
                // bindText takes only a non-null string, so a missing scanlator must be bound as
                // an explicit SQL NULL; the read helpers map that NULL back to null.
                if (entity.scanlator == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.scanlator)
                }
                // The flag is stored as the integer 1 or 0, and the readers treat any nonzero
                // value as true.
                statement.bindLong(6, if (entity.read) 1 else 0)
                statement.bindLong(7, entity.lastPageRead.toLong())
                statement.bindLong(8, entity.totalPages.toLong())
                statement.bindLong(9, entity.dateFetch)
                statement.bindLong(10, entity.dateUpload)
                // chapterNumber column
                statement.bindDouble(11, entity.chapterNumber.toDouble())
                statement.bindLong(12, entity.sourceOrder.toLong())
                if (entity.thumbnailUrl == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, entity.thumbnailUrl)
                }
            }
        }
        // Only the id is bound, so the other fields of the passed entity play no part in which row
        // is deleted.
        __deleteAdapterOfChapterEntity = object : EntityDeleteOrUpdateAdapter<ChapterEntity>() {
            public override fun createQuery(): String = "DELETE FROM `chapters` WHERE `id` = ?"

            public override fun bind(statement: SQLiteStatement, entity: ChapterEntity) {
                statement.bindLong(1, entity.id)
            }
        }
        __updateAdapterOfChapterEntity = object : EntityDeleteOrUpdateAdapter<ChapterEntity>() {
            // The SET list rewrites id, but the WHERE clause gets the same id, so the row keeps
            // its key. If no row has that id, zero rows change and no error is raised; OR ABORT
            // makes a constraint violation fail the statement with an exception.
            public override fun createQuery(): String =
                "UPDATE OR ABORT `chapters` SET `id` = ?,`mangaId` = ?,`url` = ?,`name` = ?,`scanlator` = ?,`read` = ?,`lastPageRead` = ?,`totalPages` = ?,`dateFetch` = ?,`dateUpload` = ?,`chapterNumber` = ?,`sourceOrder` = ?,`thumbnailUrl` = ? WHERE `id` = ?"

            public override fun bind(statement: SQLiteStatement, entity: ChapterEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.mangaId)
                statement.bindText(3, entity.url)
                statement.bindText(4, entity.name)
                if (entity.scanlator == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.scanlator)
                }
                statement.bindLong(6, if (entity.read) 1 else 0)
                statement.bindLong(7, entity.lastPageRead.toLong())
                statement.bindLong(8, entity.totalPages.toLong())
                statement.bindLong(9, entity.dateFetch)
                statement.bindLong(10, entity.dateUpload)
                // chapterNumber column
                statement.bindDouble(11, entity.chapterNumber.toDouble())
                statement.bindLong(12, entity.sourceOrder.toLong())
                if (entity.thumbnailUrl == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, entity.thumbnailUrl)
                }
                // Parameter 14 is the WHERE key, which is why the id is bound a second time here
                // after every column has been set.
                statement.bindLong(14, entity.id)
            }
        }
    }

    /**
     * Returns the row id that the insert produced, which is the new id when the entity's id was 0.
     */
    override suspend fun insertChapter(chapter: ChapterEntity): Long {
        // The two flags are read-only = false and in-transaction = true, so each write gets a
        // writable connection and its own transaction.
        return performSuspending(
            this.__db,
            false,
            true,
            fun(_connection: SQLiteConnection): Long {
                return ChapterDao_Impl.insertChapterBody(this@ChapterDao_Impl, chapter, _connection)
            },
        )
    }

    /**
     * The whole list is inserted in one transaction, so if one row fails, the rows already
     * inserted are rolled back as well. The returned ids follow the order of the input list, and
     * an empty list yields an empty result.
     */
    override suspend fun insertChapters(chapters: List<ChapterEntity>): List<Long> {
        return performSuspending(
            this.__db,
            false,
            true,
            fun(_connection: SQLiteConnection): List<Long> {
                return ChapterDao_Impl.insertChaptersBody(this@ChapterDao_Impl, chapters, _connection)
            },
        )
    }

    /**
     * Writes every column of the row whose id matches the entity; the caller cannot tell from this
     * whether such a row existed.
     */
    override suspend fun updateChapter(chapter: ChapterEntity) {
        return performSuspending(
            this.__db,
            false,
            true,
            fun(_connection: SQLiteConnection) {
                ChapterDao_Impl.updateChapterBody(this@ChapterDao_Impl, chapter, _connection)
            },
        )
    }

    /**
     * Removes the row with the entity's id; deleting an id that is not stored does nothing.
     */
    override suspend fun deleteChapter(chapter: ChapterEntity) {
        return performSuspending(
            this.__db,
            false,
            true,
            fun(_connection: SQLiteConnection) {
                ChapterDao_Impl.deleteChapterBody(this@ChapterDao_Impl, chapter, _connection)
            },
        )
    }

    /**
     * Uses a prepared statement instead of an adapter because it matches on mangaId rather than
     * the key, so it may remove many rows or none.
     */
    override suspend fun deleteChaptersByMangaId(mangaId: Long) {
        return performSuspending(
            this.__db,
            false,
            true,
            fun(_connection: SQLiteConnection) {
                ChapterDao_Impl.deleteChaptersByMangaIdBody(
                    "DELETE FROM chapters WHERE mangaId = ?",
                    mangaId,
                    _connection,
                )
            },
        )
    }

    /**
     * Read-only with no transaction; it resolves to null when no row has this id.
     */
    override suspend fun getChapterById(chapterId: Long): ChapterEntity? {
        return performSuspending(
            this.__db,
            true,
            false,
            fun(_connection: SQLiteConnection): ChapterEntity? {
                return ChapterDao_Impl.readChapterById("SELECT * FROM chapters WHERE id = ?", chapterId, _connection)
            },
        )
    }

    /**
     * Sorted by chapterNumber and then by sourceOrder, both descending: for chapters 3.0/1, 3.0/5
     * and 2.5/9 (number/order) the list is 3.0/5, 3.0/1, 2.5/9. Any write to the chapters table
     * runs the query again, even a write for another manga.
     */
    override fun getChaptersByMangaId(mangaId: Long): Flow<List<ChapterEntity>> {
        return createFlow(
            this.__db,
            false,
            arrayOf<String>("chapters"),
            fun(_connection: SQLiteConnection): List<ChapterEntity> {
                return ChapterDao_Impl.readChaptersByMangaId(
                    "SELECT * FROM chapters WHERE mangaId = ? ORDER BY chapterNumber DESC, sourceOrder DESC",
                    mangaId,
                    _connection,
                )
            },
        )
    }

    /**
     * Emits a fresh value after each change to the chapters table, including null once the row has
     * been deleted.
     */
    override fun getChapterFlowById(chapterId: Long): Flow<ChapterEntity?> {
        return createFlow(
            this.__db,
            false,
            arrayOf<String>("chapters"),
            fun(_connection: SQLiteConnection): ChapterEntity? {
                return ChapterDao_Impl.readChapterFlowById("SELECT * FROM chapters WHERE id = ?", chapterId, _connection)
            },
        )
    }

    /**
     * Resolves to 0 for a manga that has no stored chapters.
     */
    override suspend fun getChapterCount(mangaId: Long): Int {
        return performSuspending(
            this.__db,
            true,
            false,
            fun(_connection: SQLiteConnection): Int {
                return ChapterDao_Impl.readChapterCount(
                    "SELECT COUNT(*) FROM chapters WHERE mangaId = ?",
                    mangaId,
                    _connection,
                )
            },
        )
    }

    companion object {
        /**
         * Column positions are looked up by name once, before stepping, so the mapping does not
         * depend on the column order of SELECT *. A missing column throws before any row is read.
         */
        private fun readChapterById(sql: String, chapterId: Long, _connection: SQLiteConnection): ChapterEntity? {
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bindLong(1, chapterId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMangaId: Int = getColumnIndexOrThrow(_stmt, "mangaId")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfScanlator: Int = getColumnIndexOrThrow(_stmt, "scanlator")
                val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
                val _columnIndexOfLastPageRead: Int = getColumnIndexOrThrow(_stmt, "lastPageRead")
                val _columnIndexOfTotalPages: Int = getColumnIndexOrThrow(_stmt, "totalPages")
                val _columnIndexOfDateFetch: Int = getColumnIndexOrThrow(_stmt, "dateFetch")
                val _columnIndexOfDateUpload: Int = getColumnIndexOrThrow(_stmt, "dateUpload")
                val _columnIndexOfChapterNumber: Int = getColumnIndexOrThrow(_stmt, "chapterNumber")
                val _columnIndexOfSourceOrder: Int = getColumnIndexOrThrow(_stmt, "sourceOrder")
                val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                val _result: ChapterEntity?
                if (_stmt.step()) {
                    // Only the first row is read, and any further rows are ignored.
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    val _tmpMangaId: Long = _stmt.getLong(_columnIndexOfMangaId)
                    val _tmpUrl: String = _stmt.getText(_columnIndexOfUrl)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    val _tmpScanlator: String?
                    if (_stmt.isNull(_columnIndexOfScanlator)) {
                        _tmpScanlator = null
                    } else {
                        _tmpScanlator = _stmt.getText(_columnIndexOfScanlator)
                    }
                    // Any nonzero value becomes true, so a stored 2 reads the same as 1.
                    val _tmpRead: Boolean = _stmt.getLong(_columnIndexOfRead).toInt() != 0
                    val _tmpLastPageRead: Int = _stmt.getLong(_columnIndexOfLastPageRead).toInt()
                    val _tmpTotalPages: Int = _stmt.getLong(_columnIndexOfTotalPages).toInt()
                    val _tmpDateFetch: Long = _stmt.getLong(_columnIndexOfDateFetch)
                    val _tmpDateUpload: Long = _stmt.getLong(_columnIndexOfDateUpload)
                    // The column holds a double and the entity holds a Float. A chapter number of
                    // 0.1f is stored as about 0.10000000149 and converts back to exactly 0.1f, so
                    // the value round-trips without change.
                    val _tmpChapterNumber: Float = _stmt.getDouble(_columnIndexOfChapterNumber).toFloat()
                    val _tmpSourceOrder: Int = _stmt.getLong(_columnIndexOfSourceOrder).toInt()
                    val _tmpThumbnailUrl: String?
                    if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                        _tmpThumbnailUrl = null
                    } else {
                        _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                    }
                    _result = ChapterEntity(_tmpId, _tmpMangaId, _tmpUrl, _tmpName, _tmpScanlator, _tmpRead, _tmpLastPageRead, _tmpTotalPages, _tmpDateFetch, _tmpDateUpload, _tmpChapterNumber, _tmpSourceOrder, _tmpThumbnailUrl)
                } else {
                    _result = null
                }
                // Null here means the step found no row for the id.
                return _result
            } finally {
                // The finally block closes the statement even when a column lookup or a getter
                // throws, so no prepared statement outlives the call.
                _stmt.close()
            }
        }

        /**
         * Builds one entity per result row in the order the SQL returns them, and returns an empty
         * list when the manga has no chapters.
         */
        private fun readChaptersByMangaId(sql: String, mangaId: Long, _connection: SQLiteConnection): List<ChapterEntity> {
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bindLong(1, mangaId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMangaId: Int = getColumnIndexOrThrow(_stmt, "mangaId")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfScanlator: Int = getColumnIndexOrThrow(_stmt, "scanlator")
                val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
                val _columnIndexOfLastPageRead: Int = getColumnIndexOrThrow(_stmt, "lastPageRead")
                val _columnIndexOfTotalPages: Int = getColumnIndexOrThrow(_stmt, "totalPages")
                val _columnIndexOfDateFetch: Int = getColumnIndexOrThrow(_stmt, "dateFetch")
                val _columnIndexOfDateUpload: Int = getColumnIndexOrThrow(_stmt, "dateUpload")
                val _columnIndexOfChapterNumber: Int = getColumnIndexOrThrow(_stmt, "chapterNumber")
                val _columnIndexOfSourceOrder: Int = getColumnIndexOrThrow(_stmt, "sourceOrder")
                val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                val _result: ArrayList<ChapterEntity> = ArrayList<ChapterEntity>()
                // step returns false after the last row, which ends the loop; a query with no
                // matching rows skips the body entirely.
                while (_stmt.step()) {
                    var _item: ChapterEntity
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    val _tmpMangaId: Long = _stmt.getLong(_columnIndexOfMangaId)
                    val _tmpUrl: String = _stmt.getText(_columnIndexOfUrl)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    val _tmpScanlator: String?
                    if (_stmt.isNull(_columnIndexOfScanlator)) {
                        _tmpScanlator = null
                    } else {
                        _tmpScanlator = _stmt.getText(_columnIndexOfScanlator)
                    }
                    val _tmpRead: Boolean = _stmt.getLong(_columnIndexOfRead).toInt() != 0
                    val _tmpLastPageRead: Int = _stmt.getLong(_columnIndexOfLastPageRead).toInt()
                    val _tmpTotalPages: Int = _stmt.getLong(_columnIndexOfTotalPages).toInt()
                    val _tmpDateFetch: Long = _stmt.getLong(_columnIndexOfDateFetch)
                    val _tmpDateUpload: Long = _stmt.getLong(_columnIndexOfDateUpload)
                    val _tmpChapterNumber: Float = _stmt.getDouble(_columnIndexOfChapterNumber).toFloat()
                    val _tmpSourceOrder: Int = _stmt.getLong(_columnIndexOfSourceOrder).toInt()
                    val _tmpThumbnailUrl: String?
                    if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                        _tmpThumbnailUrl = null
                    } else {
                        _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                    }
                    _item =
                        ChapterEntity(
                            _tmpId,
                            _tmpMangaId,
                            _tmpUrl,
                            _tmpName,
                            _tmpScanlator,
                            _tmpRead,
                            _tmpLastPageRead,
                            _tmpTotalPages,
                            _tmpDateFetch,
                            _tmpDateUpload,
                            _tmpChapterNumber,
                            _tmpSourceOrder,
                            _tmpThumbnailUrl,
                        )
                    // Each row becomes a new entity, so later changes to the table do not affect a
                    // list that was already returned.
                    _result.add(_item)
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * Uses the same mapping as readChapterById, but createFlow calls it again on each change
         * to the table, so it must not keep state between calls.
         */
        private fun readChapterFlowById(sql: String, chapterId: Long, _connection: SQLiteConnection): ChapterEntity? {
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bindLong(1, chapterId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMangaId: Int = getColumnIndexOrThrow(_stmt, "mangaId")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfScanlator: Int = getColumnIndexOrThrow(_stmt, "scanlator")
                val _columnIndexOfRead: Int = getColumnIndexOrThrow(_stmt, "read")
                val _columnIndexOfLastPageRead: Int = getColumnIndexOrThrow(_stmt, "lastPageRead")
                val _columnIndexOfTotalPages: Int = getColumnIndexOrThrow(_stmt, "totalPages")
                val _columnIndexOfDateFetch: Int = getColumnIndexOrThrow(_stmt, "dateFetch")
                val _columnIndexOfDateUpload: Int = getColumnIndexOrThrow(_stmt, "dateUpload")
                val _columnIndexOfChapterNumber: Int = getColumnIndexOrThrow(_stmt, "chapterNumber")
                val _columnIndexOfSourceOrder: Int = getColumnIndexOrThrow(_stmt, "sourceOrder")
                val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
                val _result: ChapterEntity?
                if (_stmt.step()) {
                    val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
                    val _tmpMangaId: Long = _stmt.getLong(_columnIndexOfMangaId)
                    val _tmpUrl: String = _stmt.getText(_columnIndexOfUrl)
                    val _tmpName: String = _stmt.getText(_columnIndexOfName)
                    val _tmpScanlator: String?
                    if (_stmt.isNull(_columnIndexOfScanlator)) {
                        _tmpScanlator = null
                    } else {
                        _tmpScanlator = _stmt.getText(_columnIndexOfScanlator)
                    }
                    val _tmpRead: Boolean = _stmt.getLong(_columnIndexOfRead).toInt() != 0
                    val _tmpLastPageRead: Int = _stmt.getLong(_columnIndexOfLastPageRead).toInt()
                    val _tmpTotalPages: Int = _stmt.getLong(_columnIndexOfTotalPages).toInt()
                    val _tmpDateFetch: Long = _stmt.getLong(_columnIndexOfDateFetch)
                    val _tmpDateUpload: Long = _stmt.getLong(_columnIndexOfDateUpload)
                    val _tmpChapterNumber: Float = _stmt.getDouble(_columnIndexOfChapterNumber).toFloat()
                    val _tmpSourceOrder: Int = _stmt.getLong(_columnIndexOfSourceOrder).toInt()
                    val _tmpThumbnailUrl: String?
                    if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
                        _tmpThumbnailUrl = null
                    } else {
                        _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                    }
                    _result = ChapterEntity(_tmpId, _tmpMangaId, _tmpUrl, _tmpName, _tmpScanlator, _tmpRead, _tmpLastPageRead, _tmpTotalPages, _tmpDateFetch, _tmpDateUpload, _tmpChapterNumber, _tmpSourceOrder, _tmpThumbnailUrl)
                } else {
                    _result = null
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * COUNT(*) always returns exactly one row, even when nothing matches, so a result of 0
         * normally comes from the count itself; the else branch covers only a step that yields no
         * row.
         */
        private fun readChapterCount(sql: String, mangaId: Long, _connection: SQLiteConnection): Int {
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bindLong(1, mangaId)
                val _result: Int
                if (_stmt.step()) {
                    // The aggregate is the sole column, which is why it is read by position 0
                    // instead of by name.
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /**
         * The companion has no instance, so the DAO is passed in explicitly to reach its insert
         * adapter.
         */
        private fun insertChapterBody(impl: ChapterDao_Impl, chapter: ChapterEntity, _connection: SQLiteConnection): Long {
            return impl.__insertAdapterOfChapterEntity.insertAndReturnId(_connection, chapter)
        }

        private fun insertChaptersBody(
            impl: ChapterDao_Impl,
            chapters: List<ChapterEntity>,
            _connection: SQLiteConnection,
        ): List<Long> {
            // Delegates the whole list to the adapter, which binds and executes each entity in
            // turn on the same connection.
            return impl.__insertAdapterOfChapterEntity.insertAndReturnIdsList(_connection, chapters)
        }

        private fun updateChapterBody(impl: ChapterDao_Impl, chapter: ChapterEntity, _connection: SQLiteConnection) {
            // handle binds the entity and executes the UPDATE once, and nothing is returned to the
            // caller.
            impl.__updateAdapterOfChapterEntity.handle(_connection, chapter)
        }

        private fun deleteChapterBody(impl: ChapterDao_Impl, chapter: ChapterEntity, _connection: SQLiteConnection) {
            // Reuses the delete adapter, so the entity's id is the only value bound.
            impl.__deleteAdapterOfChapterEntity.handle(_connection, chapter)
        }

        /**
         * A DELETE produces no result rows, so one step is enough to execute it. The statement is
         * closed in finally whether or not the delete succeeds.
         */
        private fun deleteChaptersByMangaIdBody(sql: String, mangaId: Long, _connection: SQLiteConnection) {
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bindLong(1, mangaId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /**
         * Every ChapterEntity field is bound and read with the built-in long, double and text
         * calls above, so no type converter classes are needed.
         */
        val requiredConverters: List<KClass<*>>
            get() {
                return emptyList()
            }
    }
}
