/*
 * Runs one subclass-defined SQL statement against a DbConnection for a single object, an array or
 * an iterable, and returns how many rows changed. Subclasses supply the query text and how to bind
 * an object. Each handle method prepares the statement once, binds and steps per object, and
 * closes the statement on both success and failure.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class QueryExecutor {
    public abstract void bind(DbStatement stmt, Object obj);

    public abstract String createQuery();

    public final int handle(DbConnection db, Object obj) {
        // Throws NullPointerException when db is null, before the objects are checked.
        db.getClass();
        // A null object is not an error: nothing is prepared and 0 is returned.
        if (obj == null) {
            return 0;
        }
        DbStatement prepare = db.prepare(createQuery());
        try {
            bind(prepare, obj);
            prepare.step();
        } catch (Throwable th) {
            // Rethrowing inside a nested try closes the statement with the failure passed to
            // closeFinally, then lets the same throwable propagate.
            try {
                throw th;
            } catch (Throwable th2) {
                RequestRunner.closeFinally(prepare, th);
                throw th2;
            }
        }
        RequestRunner.closeFinally(prepare, null);
        // The changed-row count is read from the connection after the statement has been closed.
        return ConnectionUtils.getChangedRowCount(db);
    }

    public final int handleMultiple(DbConnection db, Object[] objArr) {
        db.getClass();
        if (objArr == null) {
            return 0;
        }
        DbStatement prepare = db.prepare(createQuery());
        int i = 0;
        try {
            int i2 = 0;
            // Null elements are skipped and not counted. For example, [a, null, b] with each write
            // changing 1 row returns 2.
            while (i2 < objArr.length) {
                Object obj;
                try {
                    obj = objArr[i2];
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new NoSuchElementException(e.getMessage());
                }
                i2++;
                if (obj != null) {
                    bind(prepare, obj);
                    prepare.step();
                    // Resetting after each step lets the same prepared statement be rebound for
                    // the next element.
                    prepare.reset();
                    // The count is read right after each element's step and added to the running
                    // total.
                    i += ConnectionUtils.getChangedRowCount(db);
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                RequestRunner.closeFinally(prepare, th);
                throw th2;
            }
        }
        RequestRunner.closeFinally(prepare, null);
        return i;
    }

    public final int handleMultiple(DbConnection db, Iterable<Object> iterable) {
        db.getClass();
        if (iterable == null) {
            return 0;
        }
        DbStatement prepare = db.prepare(createQuery());
        int i = 0;
        try {
            Iterator<Object> it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Same rules as the array form: null elements are skipped, and the statement is
                // reset between elements.
                if (next != null) {
                    bind(prepare, next);
                    prepare.step();
                    prepare.reset();
                    i += ConnectionUtils.getChangedRowCount(db);
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable th2) {
                RequestRunner.closeFinally(prepare, th);
                throw th2;
            }
        }
        RequestRunner.closeFinally(prepare, null);
        return i;
    }
}
