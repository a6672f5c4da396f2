/*
 * Implements LibraryRootDao with prepared statements run through Room's connection helpers.
 * Insert, update and delete each bind one entity into an adapter's statement. Both readers share
 * readRoots, so the Flow and the one-shot list use the same SQL and row mapping.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements LibraryRootDao over the `library_roots` table, in the form Room's processor gives a
 * DAO. Deleting a root deletes its mangas through the foreign key.
 */
class LibraryRootDao_Impl(db: RoomDatabase) : LibraryRootDao {
    private val __db: RoomDatabase = db

    private val __insertAdapterOfLibraryRootEntity = object : EntityInsertAdapter<LibraryRootEntity>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `library_roots` (`id`,`uri`,`displayName`,`lastScanned`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: LibraryRootEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.uri)
            // The entity's name field is stored in the displayName column.
            statement.bindText(3, entity.name)
            statement.bindLong(4, entity.lastScanned)
        }
    }

    private val __deleteAdapterOfLibraryRootEntity = object : EntityDeleteOrUpdateAdapter<LibraryRootEntity>() {
        override fun createQuery(): String = "DELETE FROM `library_roots` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: LibraryRootEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    private val __updateAdapterOfLibraryRootEntity = object : EntityDeleteOrUpdateAdapter<LibraryRootEntity>() {
        // The id is written back to itself and also used in WHERE, so an update never moves a row;
        // ABORT fails the statement on a constraint conflict.
        override fun createQuery(): String =
            "UPDATE OR ABORT `library_roots` SET `id` = ?,`uri` = ?,`displayName` = ?,`lastScanned` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: LibraryRootEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.uri)
            statement.bindText(3, entity.name)
            statement.bindLong(4, entity.lastScanned)
            statement.bindLong(5, entity.id)
        }
    }

    /**
     * Re-runs readRoots whenever library_roots changes.
     */
    override fun getAllRoots(): Flow<List<LibraryRootEntity>> =
        createFlow(__db, false, arrayOf("library_roots")) { _connection -> readRoots(_connection) }

    /**
     * Read-only, outside a transaction.
     */
    override suspend fun getAllRootsSync(): List<LibraryRootEntity> =
        performSuspending(__db, true, false) { _connection -> readRoots(_connection) }

    override suspend fun insertRoot(root: LibraryRootEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfLibraryRootEntity.insertAndReturnId(_connection, root)
        }

    override suspend fun updateRoot(root: LibraryRootEntity) =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfLibraryRootEntity.handle(_connection, root)
            // Unit makes the lambda match the interface's return type, dropping the count that
            // handle returns.
            Unit
        }

    override suspend fun deleteRoot(root: LibraryRootEntity) =
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfLibraryRootEntity.handle(_connection, root)
            Unit
        }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * Prepares the query, reads every row in displayName order, and closes the statement even
         * when a column lookup throws.
         */
        private fun readRoots(_connection: SQLiteConnection): List<LibraryRootEntity> {
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM library_roots ORDER BY displayName")
            try {
                // Columns are looked up by name, so the column order of SELECT * does not matter.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "uri")
                val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
                val _columnIndexOfLastScanned: Int = getColumnIndexOrThrow(_stmt, "lastScanned")
                val _result = ArrayList<LibraryRootEntity>()
                while (_stmt.step()) {
                    _result.add(LibraryRootEntity(
                        _stmt.getLong(_columnIndexOfId),
                        _stmt.getText(_columnIndexOfUri),
                        _stmt.getText(_columnIndexOfDisplayName),
                        _stmt.getLong(_columnIndexOfLastScanned)
                    ))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }
    }
}
