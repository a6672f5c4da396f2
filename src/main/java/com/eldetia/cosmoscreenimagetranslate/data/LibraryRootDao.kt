/*
 * Room DAO for the library_roots table. It lists rows ordered by displayName, either as a Flow
 * that re-emits on change or as a one-shot list, and inserts, updates and deletes single rows.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LibraryRootDao {
    @Query("SELECT * FROM library_roots ORDER BY displayName")
    fun getAllRoots(): Flow<List<LibraryRootEntity>>

    /**
     * Same query as getAllRoots, read once.
     */
    @Query("SELECT * FROM library_roots ORDER BY displayName")
    suspend fun getAllRootsSync(): List<LibraryRootEntity>

    @Insert
    suspend fun insertRoot(root: LibraryRootEntity): Long

    @Update
    suspend fun updateRoot(root: LibraryRootEntity)

    @Delete
    suspend fun deleteRoot(root: LibraryRootEntity)
}
