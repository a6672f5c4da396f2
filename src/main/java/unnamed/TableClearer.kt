/*
 * Deletes all rows from each named table. When foreign keys exist, it first defers their checks to
 * commit time, so the tables can be cleared in any order.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

class TableClearer(
    private val hasForeignKeys: Boolean,
    private val tableNames: Array<String>,
) {

    suspend fun clear(db: SupportSQLiteDatabase) {
        if (hasForeignKeys) {
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
        }
        tableNames.forEach { tableName ->
            db.execSQL("DELETE FROM `$tableName`")
        }
    }
}
