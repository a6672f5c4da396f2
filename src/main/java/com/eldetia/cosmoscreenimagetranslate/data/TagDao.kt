/*
 * Room queries on the tags table; getAllTags is a Flow sorted by name, and the others are one-shot
 * suspend calls.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TagDao {
    @Query("SELECT * FROM tags ORDER BY name")
    fun getAllTags(): Flow<List<TagEntity>>

    /** A name that already exists is left as it is (-1 is returned). */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTag(tag: TagEntity): Long

    /**
     * Deletes by primary key, so only the entity's id is used.
     */
    @Delete
    suspend fun deleteTag(tag: TagEntity)

    /**
     * The unique name index lets at most one row match; null when none does.
     */
    @Query("SELECT * FROM tags WHERE name = :name")
    suspend fun getTagByName(name: String): TagEntity?

    @Query("DELETE FROM tags WHERE name = :name")
    suspend fun deleteTagsByName(name: String)
}
