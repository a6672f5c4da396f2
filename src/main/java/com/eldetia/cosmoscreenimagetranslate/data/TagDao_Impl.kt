/*
 * Carries out each TagDao query on the Room database. Writes run through performSuspending inside
 * a transaction, and getTagByName runs read-only outside one. getAllTags is a Flow that reruns its
 * query whenever tags is written. Inserts and deletes come from two adapters that bind a
 * TagEntity, and both reads go through readTags, which turns rows into TagEntity values and always
 * closes the statement.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements TagDao over the `tags` table, in the form Room's processor gives a DAO.
 */
class TagDao_Impl(db: RoomDatabase) : TagDao {
    private val __db: RoomDatabase = db

    // OR IGNORE: a name that the unique index already holds inserts nothing and returns -1.
    private val __insertAdapterOfTagEntity = object : EntityInsertAdapter<TagEntity>() {
        // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns the next id; any other
        // id is inserted as given.
        override fun createQuery(): String = "INSERT OR IGNORE INTO `tags` (`id`,`name`) VALUES (nullif(?, 0),?)"

        override fun bind(statement: SQLiteStatement, entity: TagEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
        }
    }

    private val __deleteAdapterOfTagEntity = object : EntityDeleteOrUpdateAdapter<TagEntity>() {
        override fun createQuery(): String = "DELETE FROM `tags` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: TagEntity) {
            statement.bindLong(1, entity.id)
        }
    }

    /**
     * The table list names what to observe: a write to tags makes the flow query again.
     */
    override fun getAllTags(): Flow<List<TagEntity>> =
        createFlow(__db, false, arrayOf("tags")) { _connection ->
            readTags(_connection.prepare("SELECT * FROM tags ORDER BY name"), null)
        }

    /**
     * Arguments are read-only false and in-transaction true, as for every write here.
     */
    override suspend fun insertTag(tag: TagEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTagEntity.insertAndReturnId(_connection, tag)
        }

    override suspend fun deleteTag(tag: TagEntity) =
        performSuspending(__db, false, true) { _connection ->
            __deleteAdapterOfTagEntity.handle(_connection, tag)
            // handle returns the deleted row count; Unit makes the block match the Unit return.
            Unit
        }

    override suspend fun getTagByName(name: String): TagEntity? =
        performSuspending(__db, true, false) { _connection ->
            readTags(_connection.prepare("SELECT * FROM tags WHERE name = ?"), name).firstOrNull()
        }

    /**
     * No adapter serves a delete by name, so the statement is prepared here; finally closes it
     * even when step throws.
     */
    override suspend fun deleteTagsByName(name: String) =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM tags WHERE name = ?")
            try {
                _stmt.bindText(1, name)
                _stmt.step()
                Unit
            } finally {
                _stmt.close()
            }
        }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /** Binds [name] when given, reads every row and closes the statement. */
        private fun readTags(_stmt: SQLiteStatement, name: String?): List<TagEntity> {
            try {
                if (name != null) _stmt.bindText(1, name)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _result = ArrayList<TagEntity>()
                // step is false once the rows run out, so an empty table gives an empty list.
                while (_stmt.step()) {
                    _result.add(TagEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName)))
                }
                return _result
            } finally {
                _stmt.close()
            }
        }
    }
}
