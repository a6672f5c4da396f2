/*
 * Declares the Room database with five DAO accessors and keeps one process-wide instance, built on
 * first request from the application context so no Activity is retained, and wiped on both
 * upgrades and downgrades rather than migrated.
 */
package com.eldetia.cosmoscreenimagetranslate.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun mangaDao(): MangaDao
    abstract fun chapterDao(): ChapterDao
    abstract fun categoryDao(): CategoryDao
    abstract fun tagDao(): TagDao
    abstract fun libraryRootDao(): LibraryRootDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock so that two threads racing past the first null
                // check still build only one database.
                INSTANCE?.let { return it }
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "cosmo_database"
                )
                // Recreate the database instead of requiring migration paths
                builder.fallbackToDestructiveMigration(dropAllTables = true)
                builder.fallbackToDestructiveMigrationOnDowngrade(dropAllTables = true)
                val instance = builder.build()
                INSTANCE = instance
                instance
            }
        }
    }
}
