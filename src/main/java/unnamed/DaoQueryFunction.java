/*
 * Turns a stored string and a kind code into a one-argument function. For most kinds the argument
 * is a database connection, and the call runs a manga or tag query keyed by the stored string.
 * Kind 3 instead treats the argument as a string and merges it with the stored one.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.data.MangaDao_Impl;
import com.eldetia.cosmoscreenimagetranslate.data.TagDao_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoQueryFunction implements Function1 {
    public final int kind;
    public final String str;

    public DaoQueryFunction(String str, int kind) {
        super();
        this.kind = kind;
        this.str = str;
    }

    @Override
    public final Object invoke(Object connection) {
        String str = this.str;
        switch (this.kind) {
            case 0: {
                return MangaDao_Impl.queryMangasByTag(str, (DbConnection) connection);
            }
            case 1: {
                return MangaDao_Impl.queryMangasBySource(str, (DbConnection) connection);
            }
            case 2: {
                return MangaDao_Impl.queryMangaByUrl(str, (DbConnection) connection);
            }
            case 3: {
                String it = (String) connection;
                // When StringOps.shouldReplace accepts the argument, the longer string wins and a
                // tie goes to the argument, so "abc" against stored "ab" returns "abc". Otherwise
                // the argument is appended to the stored string.
                if (StringOps.shouldReplace(it)) return it.length() >= str.length() ? it : str;
                return str + it;
            }
            case 4: {
                return TagDao_Impl.queryTagByName(str, (DbConnection) connection);
            }
            // Kind 5 and any other unmatched code run the tag-usage query.
            default: {
                return TagDao_Impl.queryTagUsage(str, (DbConnection) connection);
            }
        }
    }
}
