package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.content.ContentProvider
import android.content.ContentValues
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Answers the documents-provider calls that DocumentFile makes for a tree Uri (query, type, open,
 * create and delete) over a folder of the test's temp dir, as the SAF folder picker's provider
 * would. Document ids are paths below the base folder. A plain ContentProvider, because
 * DocumentsProvider's own query entry point is not the one Robolectric's resolver calls.
 */
class TestTreeProvider : ContentProvider() {

    override fun onCreate() = true

    private fun file(id: String) = File(base, id)

    private fun mime(f: File) = if (f.isDirectory) Document.MIME_TYPE_DIR else when (f.extension.lowercase()) {
        "png" -> "image/png"
        "jpg" -> "image/jpeg"
        "webp" -> "image/webp"
        "pdf" -> "application/pdf"
        "cbz" -> "application/vnd.comicbook+zip"
        "zip" -> "application/zip"
        else -> "application/octet-stream"
    }

    private fun row(c: MatrixCursor, id: String) {
        val f = file(id)
        val values = mapOf(
            Document.COLUMN_DOCUMENT_ID to id, Document.COLUMN_DISPLAY_NAME to f.name,
            Document.COLUMN_MIME_TYPE to mime(f), Document.COLUMN_SIZE to f.length(),
            Document.COLUMN_LAST_MODIFIED to f.lastModified(), Document.COLUMN_FLAGS to 0,
        )
        c.addRow(c.columnNames.map { values[it] })
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val id = DocumentsContract.getDocumentId(uri)
        val c = MatrixCursor(projection ?: COLUMNS)
        if (uri.lastPathSegment == "children") file(id).list()?.sorted()?.forEach { row(c, "$id/$it") } else row(c, id)
        return c
    }

    override fun getType(uri: Uri) = mime(file(DocumentsContract.getDocumentId(uri)))

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    // DocumentsContract.createDocument and deleteDocument arrive here.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val target = extras!!.getParcelable<Uri>("uri")!!
        val parentId = DocumentsContract.getDocumentId(target)
        return Bundle().apply {
            if (method == "android:createDocument") {
                val id = "$parentId/${extras.getString(Document.COLUMN_DISPLAY_NAME)}"
                if (extras.getString(Document.COLUMN_MIME_TYPE) == Document.MIME_TYPE_DIR) file(id).mkdirs() else file(id).createNewFile()
                putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(target, id))
            } else if (method == "android:deleteDocument") {
                file(parentId).deleteRecursively()
            }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.eldetia.cosmoscreenimagetranslate.test.documents"
        private val COLUMNS = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS,
        )
        lateinit var base: File

        /** Serves [dir]'s parent and returns the tree Uri of [dir], as the picker would. */
        fun install(context: Context, dir: File): Uri {
            base = dir.parentFile!!
            val info = ProviderInfo().apply {
                authority = AUTHORITY
                exported = true
                packageName = context.packageName
                name = TestTreeProvider::class.java.name
            }
            Robolectric.buildContentProvider(TestTreeProvider::class.java).create(info)
            // DocumentsContract.isDocumentUri asks the package manager which providers are
            // documents providers.
            val pm = shadowOf(context.packageManager)
            pm.addOrUpdateProvider(info)
            pm.addIntentFilterForProvider(
                ComponentName(context.packageName, info.name),
                IntentFilter(DocumentsContract.PROVIDER_INTERFACE),
            )
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, dir.name)
        }
    }
}
