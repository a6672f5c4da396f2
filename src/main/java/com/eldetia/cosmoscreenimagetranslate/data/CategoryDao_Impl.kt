/*
 * Implements CategoryDao with prepared SQL statements run through Room's connection helpers.
 * Inserts and deletes bind entity fields into statements held by adapter objects. One-shot queries
 * run under performSuspending, and Flow queries run under createFlow, which re-runs the query when
 * a listed table changes. The two transaction methods call the interface's default bodies inside
 * performInTransactionSuspending, so their inner DAO calls share one transaction. Each statement
 * prepared here is closed in a finally block.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements CategoryDao over the `categories` and `manga_category` tables, in the form Room's
 * processor gives a DAO.
 */
class CategoryDao_Impl(db: RoomDatabase) : CategoryDao {
    private val __db: RoomDatabase = db

    /**
     * nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid; a non-zero id is
     * inserted as given, and ABORT fails on a duplicate.
     */
    private val __insertAdapterOfCategoryEntity = object : EntityInsertAdapter<CategoryEntity>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `categories` (`id`,`name`,`order`,`isSystem`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.order.toLong())
            // Booleans are stored as 1 or 0.
            statement.bindLong(4, if (entity.isSystem) 1L else 0L)
        }
    }

    /**
     * OR IGNORE skips a link row that would violate a table constraint instead of failing.
     */
    private val __insertAdapterOfMangaCategoryEntity = object : EntityInsertAdapter<MangaCategoryEntity>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `manga_category` (`mangaId`,`categoryId`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: MangaCategoryEntity) {
            statement.bindLong(1, entity.mangaId)
            statement.bindLong(2, entity.categoryId)
        }
    }

    private val __deleteAdapterOfCategoryEntity = object : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
        override fun createQuery(): String = "DELETE FROM `categories` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * The second argument, false, means the query does not run in a transaction; the flow
     * re-queries whenever categories changes.
     */
    override fun getAllCategories(): Flow<List<CategoryEntity>> =
        createFlow(__db, false, arrayOf("categories")) { _connection ->
            readCategories(_connection.prepare("SELECT * FROM categories ORDER BY `order`"))
        }

    /**
     * A write (not read-only) that runs inside a transaction; returns the new rowid.
     */
    override suspend fun insertCategory(category: CategoryEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCategoryEntity.insertAndReturnId(_connection, category)
        }

    override suspend fun deleteCategory(category: CategoryEntity) =
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfCategoryEntity.handle(_connection, category)
            // Unit makes the lambda match the interface's return type, dropping the count that
            // handle returns.
            Unit
        }

    override suspend fun deleteLinksOfCategory(categoryId: Long) =
        performSuspending(__db, false, true) { _connection ->
            execute(_connection, "DELETE FROM manga_category WHERE categoryId = ?", categoryId)
        }

    override suspend fun deleteLinksOfManga(mangaId: Long) =
        performSuspending(__db, false, true) { _connection ->
            execute(_connection, "DELETE FROM manga_category WHERE mangaId = ?", mangaId)
        }

    /**
     * super runs the interface's default body, so both deletes commit together or are rolled back
     * together.
     */
    override suspend fun deleteCategoryAndLinks(category: CategoryEntity) =
        performInTransactionSuspending(__db) { super.deleteCategoryAndLinks(category) }

    override suspend fun insertMangaCategory(link: MangaCategoryEntity) =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfMangaCategoryEntity.insert(_connection, link)
        }

    /**
     * Read-only, outside a transaction.
     */
    override suspend fun getCategoryIdsForManga(mangaId: Long): List<Long> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT categoryId FROM manga_category WHERE mangaId = ?")
            try {
                _stmt.bindLong(1, mangaId)
                val _result = ArrayList<Long>()
                // One Long per row, taken from column 0, the only selected column.
                while (_stmt.step()) _result.add(_stmt.getLong(0))
                _result
            } finally {
                _stmt.close()
            }
        }

    /**
     * Watches both tables, since either a manga edit or a link change can alter the result.
     */
    override fun getMangasForCategory(categoryId: Long): Flow<List<MangaEntity>> =
        createFlow(__db, false, arrayOf("mangas", "manga_category")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(
                "SELECT m.* FROM mangas m INNER JOIN manga_category mc ON mc.mangaId = m.id WHERE mc.categoryId = ? ORDER BY m.title"
            )
            _stmt.bindLong(1, categoryId)
            readMangas(_stmt)
        }

    /**
     * Each manga's delete-and-insert steps commit as a single unit for the whole list.
     */
    override suspend fun setMangasCategories(mangaIds: List<Long>, categoryIds: List<Long>) =
        performInTransactionSuspending(__db) { super.setMangasCategories(mangaIds, categoryIds) }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * Runs a write with one Long parameter; step is called once because a DELETE yields no
         * rows.
         */
        private fun execute(_connection: SQLiteConnection, sql: String, id: Long) {
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bindLong(1, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

        /** Reads every row of [_stmt] and closes it. */
        private fun readCategories(_stmt: SQLiteStatement): List<CategoryEntity> {
            try {
                // Columns are looked up by name, so the column order of SELECT * does not matter;
                // a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
                val _columnIndexOfIsSystem: Int = getColumnIndexOrThrow(_stmt, "isSystem")
                val _result = ArrayList<CategoryEntity>()
                while (_stmt.step()) {
                    _result.add(CategoryEntity(
                        _stmt.getLong(_columnIndexOfId),
                        _stmt.getText(_columnIndexOfName),
                        _stmt.getLong(_columnIndexOfOrder).toInt(),
                        _stmt.getLong(_columnIndexOfIsSystem).toInt() != 0
                    ))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /** Reads every row of [_stmt] as a MangaEntity and closes it. */
        private fun readMangas(_stmt: SQLiteStatement): List<MangaEntity> {
            try {
                // Column indexes in MANGA_COLUMNS order, so c[i] is the column for the i-th
                // MangaEntity argument.
                val c = IntArray(MANGA_COLUMNS.size) { getColumnIndexOrThrow(_stmt, MANGA_COLUMNS[it]) }
                // Nullable text columns give null rather than a value.
                fun text(i: Int): String? = if (_stmt.isNull(c[i])) null else _stmt.getText(c[i])
                val _result = ArrayList<MangaEntity>()
                while (_stmt.step()) {
                    _result.add(MangaEntity(
                        _stmt.getLong(c[0]),
                        if (_stmt.isNull(c[1])) null else _stmt.getLong(c[1]),
                        _stmt.getText(c[2]), _stmt.getText(c[3]),
                        text(4), text(5), text(6), text(7), text(8), text(9),
                        _stmt.getLong(c[10]).toInt(),
                        text(11),
                        _stmt.getLong(c[12]).toInt() != 0,
                        _stmt.getLong(c[13]), _stmt.getLong(c[14]),
                        _stmt.getLong(c[15]).toInt(),
                        _stmt.getText(c[16])
                    ))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }

        /** In MangaEntity constructor order. */
        private val MANGA_COLUMNS = arrayOf(
            "id", "rootId", "url", "title", "artist", "author", "description", "tags", "status",
            "readingStatus", "score", "thumbnailUrl", "favorite", "lastUpdated", "lastRead", "category", "source"
        )
    }
}
