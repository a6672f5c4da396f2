/*
 * Storage Access Framework document view over a content Uri, acting through DocumentsContract and
 * a Context's ContentResolver. The no-argument constructor gives mode 0, where createChild,
 * createFile, listFiles and renameTo throw UnsupportedOperationException; the three-argument
 * constructor gives mode 1. Children made by createChild, createFile and listFiles are new mode-1
 * instances sharing this Context. The create, delete, rename and list operations catch provider
 * exceptions and report failure as null, false or a short array instead of throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class SafDocumentFile extends DocumentTree {
    public final    int mode;
    public Context context;
    public Uri uri;

    public SafDocumentFile() {
        // Mode 0 leaves context and uri unset.
        this.mode = 0;
    }

    /**
     * The parent argument is not stored; a child keeps only the shared Context and its own Uri.
     */
    public SafDocumentFile(SafDocumentFile safDocumentFile, Context context, Uri uri) {
        this.mode = 1;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final DocumentTree createChild(String name) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                Context context = this.context;
                Uri resource = this.uri;
                SafDocumentFile safDocumentFile = null;
                Uri uri = null;
                try {
                    // A directory is created by passing the directory MIME type. A null result or
                    // any exception makes createChild return null.
                    uri = DocumentsContract.createDocument(context.getContentResolver(), resource, "vnd.android.document/directory", name);
                } catch (Exception e) {
                }
                if (uri != null) {
                    safDocumentFile = new SafDocumentFile(this, context, uri);
                }
                return safDocumentFile;
        }
    }

    @Override
    public final DocumentTree createFile(String str, String str2) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                Context context = this.context;
                Uri resource = this.uri;
                SafDocumentFile safDocumentFile = null;
                Uri uri = null;
                try {
                    // createDocument takes the MIME type before the display name, so str is the
                    // MIME type and str2 the name; on failure the method returns null.
                    uri = DocumentsContract.createDocument(context.getContentResolver(), resource, str, str2);
                } catch (Exception e) {
                }
                if (uri != null) {
                    safDocumentFile = new SafDocumentFile(this, context, uri);
                }
                return safDocumentFile;
        }
    }

    @Override
    public final boolean delete() {
        // Both modes run the same deletion; an exception and a provider refusal both give false.
        switch (this.mode) {
            case 0:
                boolean z = false;
                try {
                    z = DocumentsContract.deleteDocument(this.context.getContentResolver(), this.uri);
                } catch (Exception e) {
                }
                return z;
            default:
                boolean z2 = false;
                try {
                    z2 = DocumentsContract.deleteDocument(this.context.getContentResolver(), this.uri);
                } catch (Exception e2) {
                }
                return z2;
        }
    }

    @Override
    public final boolean exists() {
        switch (this.mode) {
            case 0:
                break;
        }
        return DarkModeIcons.documentExists(this.context, this.uri);
    }

    @Override
    public final String getName() {
        switch (this.mode) {
            case 0:
                break;
        }
        // The name comes from the provider's _display_name column, so each call asks the provider
        // for the current value rather than reading the Uri.
        return DarkModeIcons.queryForString(this.context, this.uri, "_display_name");
    }

    @Override
    public final Uri getUri() {
        switch (this.mode) {
            case 0:
                return this.uri;
        }
        return this.uri;
    }

    @Override
    public final boolean isDirectory() {
        switch (this.mode) {
            case 0:
                // A document counts as a directory only when its mime_type exactly equals the
                // directory MIME type.
                return "vnd.android.document/directory".equals(DarkModeIcons.queryForString(this.context, this.uri, "mime_type"));
        }
        return "vnd.android.document/directory".equals(DarkModeIcons.queryForString(this.context, this.uri, "mime_type"));
    }

    @Override
    public final boolean isFile() {
        switch (this.mode) {
            case 0:
                String D = DarkModeIcons.queryForString(this.context, this.uri, "mime_type");
                // A missing or empty mime_type counts as not a file. Such a document is also not a
                // directory, so isFile and isDirectory can both return false.
                if ("vnd.android.document/directory".equals(D) || TextUtils.isEmpty(D)) {
                    return false;
                }
                return true;
        }
        String D2 = DarkModeIcons.queryForString(this.context, this.uri, "mime_type");
        if ("vnd.android.document/directory".equals(D2) || TextUtils.isEmpty(D2)) {
            return false;
        }
        return true;
    }

    @Override
    public final long lastModified() {
        switch (this.mode) {
            case 0:
                break;
        }
        return DarkModeIcons.queryLastModified(this.context, this.uri);
    }

    @Override
    public final DocumentTree[] listFiles() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                Context context = this.context;
                ContentResolver contentResolver = context.getContentResolver();
                Uri resource = this.uri;
                // Children are queried through the tree form of the Uri, with this document's id
                // as the parent.
                Uri recycler = DocumentsContract.buildChildDocumentsUriUsingTree(resource, DocumentsContract.getDocumentId(resource));
                ArrayList arrayList = new ArrayList();
                Cursor cursor = null;
                try {
                    try {
                        // Only document_id is fetched, and each id becomes a child Uri under the
                        // same tree as this.uri.
                        cursor = contentResolver.query(recycler, new String[]{"document_id"}, null, null, null);
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(0);
                            arrayList.add(DocumentsContract.buildDocumentUriUsingTree(this.uri, string));
                        }
                    } catch (Exception e) {
                        // A failed query, or a null cursor that fails on moveToNext, is logged and
                        // not rethrown. The method then returns only the children collected before
                        // the failure, possibly none.
                        Log.w("DocumentFile", "Failed query: " + e);
                    }
                } catch (Throwable th) {
                    // Close the cursor before propagating; only runtime failures of the close escape.
                    if (cursor != null) {
                        try {
                            StringBuilders.closeResource(cursor);
                        } catch (RuntimeException runtimeException) {
                            throw runtimeException;
                        } catch (Exception ignored) {
                        }
                    }
                    throw th;
                }
                // Normal path: the cursor is closed here; it is still null if the query threw
                // before returning one.
                if (cursor != null) {
                    try {
                        StringBuilders.closeResource(cursor);
                    } catch (RuntimeException runtimeException2) {
                        throw runtimeException2;
                    } catch (Exception ignored) {
                    }
                }
                // Example: three cursor rows give three Uris and a three-element array of mode-1
                // children, in cursor order.
                Uri[] uriArr = new Uri[arrayList.size()];
                arrayList.toArray(uriArr);
                DocumentTree[] children = new DocumentTree[uriArr.length];
                for (int i = 0; i < uriArr.length; i++) {
                    children[i] = new SafDocumentFile(this, context, uriArr[i]);
                }
                return children;
        }
    }

    @Override
    public final boolean renameTo(String str) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                boolean z = false;
                try {
                    // Renaming can change the document's id, so on success uri is replaced with
                    // the returned Uri and this instance follows the renamed document; a null
                    // result leaves uri unchanged and returns false.
                    Uri renamed = DocumentsContract.renameDocument(this.context.getContentResolver(), this.uri, str);
                    if (renamed != null) {
                        this.uri = renamed;
                        z = true;
                    }
                } catch (Exception e) {
                }
                return z;
        }
    }
}
