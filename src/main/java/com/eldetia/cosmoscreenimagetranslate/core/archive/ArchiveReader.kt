package com.eldetia.cosmoscreenimagetranslate.core.archive

import android.os.ParcelFileDescriptor
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.nio.channels.Channels
import java.util.zip.ZipInputStream

/**
 * Reads a zip/cbz archive through a file descriptor. The reader keeps its own duplicate of the
 * descriptor, so the caller may close [pfd] once the reader is built; close() releases it.
 */
class ArchiveReader(pfd: ParcelFileDescriptor) : Closeable {
    private val fd: ParcelFileDescriptor = pfd.dup()
    private val channel = FileInputStream(fd.fileDescriptor).channel

    class Entry(val name: String, val isFile: Boolean)

    /** Runs [block] over the entries in archive order. */
    fun <R> useEntries(block: (Sequence<Entry>) -> R): R = synchronized(this) {
        openZip().use { zip ->
            block(generateSequence { zip.nextEntry }.map { Entry(it.name, !it.isDirectory) })
        }
    }

    /** The content of the entry named [name], or null when the archive has none. */
    fun getInputStream(name: String): InputStream? = synchronized(this) {
        openZip().use { zip ->
            generateSequence { zip.nextEntry }.firstOrNull { it.name == name } ?: return null
            ByteArrayInputStream(zip.readBytes())
        }
    }

    /** A zip stream from the archive's start; closing it leaves the descriptor open. */
    private fun openZip(): ZipInputStream {
        channel.position(0)
        return ZipInputStream(object : FilterInputStream(Channels.newInputStream(channel).buffered()) {
            override fun close() {}
        })
    }

    override fun close() {
        fd.close()
    }
}
