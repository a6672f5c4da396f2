/*
 * Writes a manga's metadata into a ComicInfo.xml file inside its folder, for locally sourced
 * entries only. It reuses the existing file or creates one, then streams newly serialized XML over
 * it. Null optional fields are left out.
 */
package com.eldetia.cosmoscreenimagetranslate.domain.library.service

import android.net.Uri
import android.util.Log
import android.util.Xml
import androidx.documentfile.provider.DocumentFile
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

internal suspend fun LibraryScanner.writeMetadata(manga: MangaEntity) {
    // Entries from any source other than "Local" return without touching storage.
    if (manga.source != "Local") return
    try {
        val mangaDoc = DocumentFile.fromTreeUri(context, Uri.parse(manga.url))!!
        val infoFileDoc =
            mangaDoc.findFile("ComicInfo.xml") ?: mangaDoc.createFile("text/xml", "ComicInfo.xml")
        // If the file can neither be found nor created, the function returns silently.
        val uri = infoFileDoc?.uri ?: return
        // Mode "wt" truncates the file, so a shorter rewrite leaves no leftover bytes from the old
        // content. `use` closes the stream even if serialization throws.
        context.contentResolver.openOutputStream(uri, "wt")?.use { out ->
            val xml = Xml.newSerializer()
            xml.setOutput(out, "UTF-8")
            xml.startDocument("UTF-8", true)
            xml.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
            xml.startTag(null, "ComicInfo")
            xml.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance")
            xml.attribute(null, "xmlns:xsd", "http://www.w3.org/2001/XMLSchema")
            writeTag(xml, "Title", manga.title)
            // Optional fields become elements only when non-null, so missing metadata produces no
            // empty tags.
            manga.author?.let { writeTag(xml, "Writer", it) }
            manga.artist?.let { writeTag(xml, "Penciller", it) }
            manga.description?.let { writeTag(xml, "Summary", it) }
            manga.tags?.let { writeTag(xml, "Genre", it) }
            manga.status?.let { writeTag(xml, "Status", it) }
            xml.endTag(null, "ComicInfo")
            xml.endDocument()
        }
    } catch (e: Exception) {
        // Any failure, including the `!!` on a null folder document, is logged and swallowed, so
        // the caller carries on.
        Log.e("LibraryScanner", "Error writing ComicInfo.xml", e)
    }
}
