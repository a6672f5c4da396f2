/*
 * Room DAO for categories and their many-to-many links to mangas in manga_category. Reads come
 * back as Flows that re-emit on table changes, and writes are suspend calls. The two default
 * methods group several writes into one transaction.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    @Query("SELECT * FROM categories ORDER BY `order`")
    fun getAllCategories(): Flow<List<CategoryEntity>>

    @Insert
    suspend fun insertCategory(category: CategoryEntity): Long

    @Delete
    suspend fun deleteCategory(category: CategoryEntity)

    @Query("DELETE FROM manga_category WHERE categoryId = :categoryId")
    suspend fun deleteLinksOfCategory(categoryId: Long)

    @Query("DELETE FROM manga_category WHERE mangaId = :mangaId")
    suspend fun deleteLinksOfManga(mangaId: Long)

    /** Deletes the category's manga links, then the category. */
    @Transaction
    suspend fun deleteCategoryAndLinks(category: CategoryEntity) {
        // Links go first, so no manga_category row is left pointing at a deleted category.
        deleteLinksOfCategory(category.id)
        deleteCategory(category)
    }

    /**
     * IGNORE makes adding a link that breaks a table constraint a silent no-op.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMangaCategory(link: MangaCategoryEntity)

    @Query("SELECT categoryId FROM manga_category WHERE mangaId = :mangaId")
    suspend fun getCategoryIdsForManga(mangaId: Long): List<Long>

    @Query("SELECT m.* FROM mangas m INNER JOIN manga_category mc ON mc.mangaId = m.id WHERE mc.categoryId = :categoryId ORDER BY m.title")
    fun getMangasForCategory(categoryId: Long): Flow<List<MangaEntity>>

    /** Replaces the categories of each manga with [categoryIds]. */
    @Transaction
    suspend fun setMangasCategories(mangaIds: List<Long>, categoryIds: List<Long>) {
        for (mangaId in mangaIds) {
            // Clearing first makes this a replace rather than a merge; an empty categoryIds leaves
            // each manga in no category.
            deleteLinksOfManga(mangaId)
            for (categoryId in categoryIds) insertMangaCategory(MangaCategoryEntity(mangaId, categoryId))
        }
    }
}
