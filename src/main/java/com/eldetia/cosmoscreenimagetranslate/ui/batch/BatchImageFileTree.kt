/*
 * Scans a user-picked document tree into an in-memory tree of FileNode values, recursing through
 * subfolders on the IO dispatcher. Image files become leaf nodes. Each .zip or .cbz file is copied
 * to a cache file and read with ZipFile, then becomes a virtual folder node whose leaves carry the
 * archive Uri plus an entry name. Folders named with a "_translated" suffix are skipped, and
 * archives without images are dropped. Image detection uses the MIME type first and falls back to
 * the display name's extension.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.util.Objects
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile

class BatchImageFileTree(private val applicationContext: Context) {

    private val tag = "BatchImageFileTree"

    data class FileNode(
        val uri: Uri,
        val name: String,
        val isDirectory: Boolean,
        val relativePath: String,
        val children: MutableList<FileNode> = mutableListOf(),
        val isArchive: Boolean = false,
        val archiveEntryName: String? = null
    ) {
        /**
         * Adds this node's direct files before any file from a subfolder, so at each level files
         * come ahead of nested files, in listing order.
         */
        fun getAllImageFiles(): List<FileNode> {
            val result = mutableListOf<FileNode>()
            result.addAll(children.filter { !it.isDirectory })
            children.filter { it.isDirectory }
                .forEach { result.addAll(it.getAllImageFiles()) }
            return result
        }

        /**
         * Pre-order walk that includes this node when it is a directory; archive virtual folders
         * count as directories here.
         */
        fun getAllDirectories(): List<FileNode> {
            val result = mutableListOf<FileNode>()
            if (isDirectory) {
                result.add(this)
            }
            children.filter { it.isDirectory }
                .forEach { result.addAll(it.getAllDirectories()) }
            return result
        }

        /**
         * Counts every leaf in the subtree. When archive output is on, a non-archive folder
         * holding at least minImagesForArchive files and no subfolders adds 2. For example, with a
         * threshold of 4, a folder with 4 images gives 6 and one with 3 gives 3.
         */
        fun countFiles(isArchiveFormat: Boolean, minImagesForArchive: Int): Int {
            var count = children.count { !it.isDirectory }
            if (isArchiveFormat && count >= minImagesForArchive) {
                val hasOnlyImages = children.none { it.isDirectory }
                if (hasOnlyImages && !isArchive) {
                    count += 2
                }
            }
            children.filter { it.isDirectory }
                .forEach { count += it.countFiles(isArchiveFormat, minImagesForArchive) }
            return count
        }
    }

    suspend fun buildFileTree(uri: Uri): FileNode = withContext(Dispatchers.IO) {
        // The double-bang throws if the Uri cannot be wrapped as a tree; the root starts with an
        // empty relative path.
        val documentTree = DocumentFile.fromTreeUri(applicationContext, uri)!!
        buildFileTreeInternal(documentTree, "")
    }

    private suspend fun buildFileTreeInternal(folder: DocumentFile, relativePath: String): FileNode =
        withContext(Dispatchers.IO) {
            val folderName = folder.name ?: "root"
            val node =
                FileNode(Objects.requireNonNull(folder.uri), folderName, true, relativePath)
            val files = folder.listFiles()

            for (file in files) {
                val fileName = file.name ?: "unknown"
                if (file.isFile) {
                    if (isImageFile(file.uri)) {
                        node.children.add(
                            FileNode(Objects.requireNonNull(file.uri), fileName, false, relativePath)
                        )
                    } else if (isArchiveFile(fileName)) {
                        // Example: "vol1.cbz" inside "comics" gives the path "comics/vol1". The
                        // node keeps the full file name, while the path drops the extension.
                        val archiveBaseName = fileName.substringBeforeLast(".")
                        val archiveRelativePath = if (relativePath.isEmpty()) archiveBaseName else "$relativePath/$archiveBaseName"

                        val virtualFolder = FileNode(Objects.requireNonNull(file.uri), fileName, true, archiveRelativePath, isArchive = true)
                        val entries = listArchiveEntries(file.uri, archiveRelativePath)
                        Log.d(tag, "Archive $fileName scan complete: found ${entries.size} images")
                        entries.forEach { virtualFolder.children.add(it) }

                        // Archives with no image entries, or whose scan failed, stay out of the
                        // tree.
                        if (virtualFolder.children.isNotEmpty()) {
                            node.children.add(virtualFolder)
                        }
                    }
                } else if (file.isDirectory) {
                    val entryName = file.name
                    // A folder with no name is still walked, and its path uses "unknown".
                    if (entryName == null || !entryName.endsWith("_translated")) {
                        val childPath = if (relativePath.isEmpty()) fileName else "$relativePath/$fileName"
                        node.children.add(buildFileTreeInternal(file, childPath))
                    }
                }
            }

            node
        }

    /**
     * A known MIME type decides alone. Only when the resolver gives none is the display name's
     * extension checked.
     */
    private fun isImageFile(uri: Uri): Boolean {
        val type = applicationContext.contentResolver.getType(uri)
        if (type == null) {
            val name = getFileName(uri)
            return isImageFileName(name)
        }
        return type.startsWith("image/")
    }

    private fun isImageFileName(name: String): Boolean {
        val lower = name.lowercase()
        return lower.endsWith(".jpg") ||
                lower.endsWith(".jpeg") ||
                lower.endsWith(".png") ||
                lower.endsWith(".webp") ||
                lower.endsWith(".bmp")
    }

    /**
     * Returns "" when the query throws, finds no row or yields a null name, so isImageFileName
     * then reports false.
     */
    private fun getFileName(uri: Uri): String {
        return try {
            val cursor = applicationContext.contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    it.getString(0) ?: ""
                } else {
                    ""
                }
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun isArchiveFile(name: String): Boolean {
        val lower = name.lowercase()
        return lower.endsWith(".zip") || lower.endsWith(".cbz")
    }

    /**
     * ZipFile needs a real file, so the stream behind the content Uri is copied to the cache
     * first. Each entry node reuses the archive Uri, keeps the full entry path in archiveEntryName
     * and takes its name from the part after the last "/". On any exception the error is logged
     * and the entries gathered so far are returned.
     */
    private fun listArchiveEntries(uri: Uri, relativePath: String): List<FileNode> {
        val entries = mutableListOf<FileNode>()

        // Copy the archive to a temporary file, then read it with ZipFile.
        val tempFile = File(applicationContext.cacheDir, "scan_${System.currentTimeMillis()}.tmp")
        try {
            applicationContext.contentResolver.openInputStream(uri)?.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: return emptyList()

            ZipFile(tempFile).use { zipFile ->
                val zipEntries = zipFile.entries()
                while (zipEntries.hasMoreElements()) {
                    val entry = zipEntries.nextElement()
                    if (!entry.isDirectory && isImageFileName(entry.name)) {
                        entries.add(
                            FileNode(
                                uri = uri,
                                name = entry.name.substringAfterLast("/", entry.name),
                                isDirectory = false,
                                relativePath = relativePath,
                                archiveEntryName = entry.name
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(tag, "Failed to reliably scan archive $uri: ${e.message}")
        } finally {
            // The temp file is deleted on every path, including the early return and the error
            // path.
            if (tempFile.exists()) tempFile.delete()
        }
        return entries
    }
}
