/*
 * Function1 that performs one category write on a database connection. It captures a DAO, an
 * entity and a variant; when invoked with the connection, it calls the DAO's static insert, upsert
 * or delete helper and returns that helper's result unchanged.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.data.CategoryDao_Impl;
import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity;

import kotlin.jvm.functions.Function1;

public final class CategoryQueryCallback implements Function1 {
    /**
     * 0 selects insert and 1 selects upsert; any other value, including negatives, selects delete.
     */
    public final int variant;
    public final CategoryDao_Impl dao;
    public final CategoryEntity entity;

    public CategoryQueryCallback(CategoryDao_Impl categoryDao_Impl, CategoryEntity categoryEntity, int i) {
        this.variant = i;
        this.dao = categoryDao_Impl;
        this.entity = categoryEntity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        CategoryEntity categoryEntity = this.entity;
        CategoryDao_Impl categoryDao_Impl = this.dao;
        // The single argument must be the DbConnection, otherwise the cast throws
        // ClassCastException before any DAO call.
        DbConnection db = (DbConnection) obj;
        switch (i) {
            case 0:
                return CategoryDao_Impl.insertCategory(categoryDao_Impl, categoryEntity, db);
            case 1:
                return CategoryDao_Impl.upsertCategory(categoryDao_Impl, categoryEntity, db);
            default:
                return CategoryDao_Impl.deleteCategory(categoryDao_Impl, categoryEntity, db);
        }
    }
}
