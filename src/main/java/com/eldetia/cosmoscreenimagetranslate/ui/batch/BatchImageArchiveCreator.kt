/*
 * Packs the image files of a folder into one PDF, CBZ or ZIP document created inside another
 * folder, and can delete a folder tree. createArchive is the entry point: it filters the folder's
 * children down to images by MIME type, sorts them by name with digit runs compared by value, and
 * hands the list to the PDF or ZIP writer. Each writer creates its target file first and then
 * streams data into it through the content resolver. All work runs on the IO dispatcher, and
 * failures are logged and reported as a null Uri rather than thrown.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.batch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatchImageArchiveCreator(
    private val context: Context,
) {
    companion object {
        private const val TAG = "BatchImageArchiveCreator"
    }

    /**
     * PDFBox's Android port needs this resource setup before any document or JPEG call, so it runs
     * once per instance, ahead of every method below.
     */
    init {
        PDFBoxResourceLoader.init(context)
    }

    /**
     * Создает PDF используя PDFBox
     */
    private suspend fun createPdfWithPdfBox(
        imageFiles: List<DocumentFile>,
        outputName: String,
        parentFolder: DocumentFile,
    ): Uri? = withContext(Dispatchers.IO) {
        // Kept outside the try so the finally block can close it whether saving succeeds, fails,
        // or creation never got this far.
        var document: PDDocument? = null

        try {
            val pdfFile = parentFolder.createFile(
                "application/pdf",
                "$outputName.pdf"
            ) ?: throw IOException("Failed to create PDF file")

            document = PDDocument()

            Log.d(TAG, "Starting PDFBox creation with ${imageFiles.size} images")

            // Each image gets its own A4 page in list order; an error on one image is logged and
            // the loop moves to the next.
            for ((pageNum, imageFile) in imageFiles.withIndex()) {
                try {
                    // The first decode reads only the dimensions, so the sample size can be chosen
                    // before any pixels are allocated.
                    val opts = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }

                    context.contentResolver.openInputStream(imageFile.uri)?.use { stream ->
                        BitmapFactory.decodeStream(stream, null, opts)
                    }

                    var sampleSize = 1
                    // Example: a 4000x3000 image gives max(ceil(2.5), ceil(1.875)) = 3, shrinking
                    // it on decode; anything up to 1600 on both sides keeps sample size 1.
                    if (opts.outWidth > 1600 || opts.outHeight > 1600) {
                        sampleSize = max(
                            ceil(opts.outWidth / 1600.0).toInt(),
                            ceil(opts.outHeight / 1600.0).toInt()
                        )
                    }

                    opts.apply {
                        inJustDecodeBounds = false
                        inSampleSize = sampleSize
                        // RGB_565 uses two bytes per pixel and drops alpha, halving memory against
                        // the default ARGB_8888.
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }

                    // A second stream is opened because the first was consumed by the bounds pass;
                    // if decoding yields null the image is skipped without adding a page.
                    val bitmap = context.contentResolver.openInputStream(imageFile.uri)?.use { stream ->
                        BitmapFactory.decodeStream(stream, null, opts)
                    } ?: continue

                    val page = PDPage(PDRectangle.A4)
                    document.addPage(page)

                    // The bitmap is embedded as JPEG at quality 0.75 rather than as lossless
                    // pixels.
                    val pdImage = JPEGFactory.createFromImage(
                        document,
                        bitmap,
                        0.75f
                    )

                    PDPageContentStream(document, page).use { contentStream ->
                        val pageWidth = page.mediaBox.width
                        val pageHeight = page.mediaBox.height

                        val imageWidth = pdImage.width.toFloat()
                        val imageHeight = pdImage.height.toFloat()

                        // Fit-inside scaling keeps the aspect ratio. Example: a 1000x1500 image on
                        // A4 (595.28x841.89 pt) gets min(0.595, 0.561) = 0.561, so it is drawn
                        // 561.26 pt wide and centred with x ≈ 17, y = 0.
                        val scale = min(pageWidth / imageWidth, pageHeight / imageHeight)
                        val scaledWidth = imageWidth * scale
                        val scaledHeight = imageHeight * scale

                        val x = (pageWidth - scaledWidth) / 2
                        val y = (pageHeight - scaledHeight) / 2

                        contentStream.drawImage(pdImage, x, y, scaledWidth, scaledHeight)
                    }

                    // The pixels are already copied into the PDF image, so the bitmap is freed
                    // before the next page is decoded.
                    bitmap.recycle()

                    Log.d(TAG, "Added page ${pageNum + 1}")

                } catch (e: Exception) {
                    Log.e(TAG, "Error on page $pageNum: ${e.message}")
                }
            }

            // The whole document is written only after every page is added; if no output stream
            // can be opened, nothing is written but the Uri is still returned.
            context.contentResolver.openOutputStream(pdfFile.uri)?.use { outputStream ->
                document.save(outputStream)
            }

            Log.d(TAG, "Successfully created PDF with PDFBox: ${pdfFile.uri}")
            return@withContext pdfFile.uri

        } catch (e: Exception) {
            Log.e(TAG, "Fatal PDFBox error: ${e.message}", e)
            return@withContext null
        } finally {
            document?.close()
        }
    }

    /**
     * Создает ZIP или CBZ архив
     */
    private suspend fun createZipArchive(
        imageFiles: List<DocumentFile>,
        outputName: String,
        parentFolder: DocumentFile,
        extension: String,
    ): Uri? = withContext(Dispatchers.IO) {
        // The MIME type differs between the two formats, but the archive contents are built the
        // same way.
        try {
            // Create file
            val mimeType = if (extension == "cbz")
                "application/vnd.comicbook+zip"
            else
                "application/zip"

            val archiveFile = parentFolder.createFile(
                mimeType,
                "$outputName.$extension"
            ) ?: throw IOException("Failed to create $extension file")

            // Open stream and create archive
            context.contentResolver.openOutputStream(archiveFile.uri)?.use { outputStream ->
                createZipFile(outputStream, imageFiles)
            } ?: return@withContext null

            return@withContext archiveFile.uri

        } catch (e: Exception) {
            Log.e(TAG, "Error creating $extension: ${e.message}", e)
            return@withContext null
        }
    }

    /**
     * Copies every image byte for byte into one ZIP entry named after the file, using a single
     * shared 8 KB buffer.
     */
    private suspend fun createZipFile(outputStream: OutputStream, imageFiles: List<DocumentFile>) = withContext(Dispatchers.IO) {
        val buffer = ByteArray(8192)

        ZipOutputStream(BufferedOutputStream(outputStream)).use { zipOut ->
            for (imageFile in imageFiles) {
                try {
                    // Files without a name are skipped because an entry name is required.
                    val entryName = imageFile.name ?: continue

                    val entry = ZipEntry(entryName)
                    // A repeated name makes putNextEntry throw; the catch below logs it and the
                    // loop continues with the next file.
                    zipOut.putNextEntry(entry)

                    context.contentResolver.openInputStream(imageFile.uri)?.use { input ->
                        var len = input.read(buffer)
                        // read returns -1 at end of stream, which ends the loop.
                        while (len > 0) {
                            zipOut.write(buffer, 0, len)
                            len = input.read(buffer)
                        }
                    }

                    zipOut.closeEntry()
                } catch (e: Exception) {
                    Log.e(TAG, "Error adding image to ZIP: ${e.message}")
                }
            }
        }
    }

    /**
     * Проверяет, является ли файл изображением
     */
    private suspend fun isImageFile(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        // A null MIME type or a resolver error both count as not an image.
        return@withContext try {
            val mimeType = context.contentResolver.getType(uri)
            mimeType?.startsWith("image/") == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Основной метод для создания архива
     */
    suspend fun createArchive(
        format: BatchImageOutputFormat,
        folder: DocumentFile,
        outputName: String,
        parentFolder: DocumentFile,
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            // Only the last extension is stripped: "chapter.pdf" becomes "chapter", "a.b.c"
            // becomes "a.b", and a name with no dot stays as it is.
            val baseFileName = outputName.substringBeforeLast(".", outputName)

            // Sorting pads each digit run to ten digits, so "img2.png" becomes "img0000000002.png"
            // and sorts before "img0000000010.png".
            val imageFiles = folder.listFiles()
                .filter { file ->
                    file.isFile && isImageFile(file.uri)
                }
                // Numbers compare by value, so "2.png" comes before "10.png".
                .sortedBy { (it.name?.lowercase() ?: "").replace(Regex("\\d+")) { m -> m.value.padStart(10, '0') } }

            // Fewer than four images produce no output at all, and the method returns null.
            if (imageFiles.size < 4) {
                return@withContext null
            }

            when (format) {
                BatchImageOutputFormat.PDF -> {
                    createPdfWithPdfBox(imageFiles, baseFileName, parentFolder)
                }

                BatchImageOutputFormat.CBZ -> {
                    createZipArchive(imageFiles, baseFileName, parentFolder, "cbz")
                }

                BatchImageOutputFormat.ZIP -> {
                    createZipArchive(imageFiles, baseFileName, parentFolder, "zip")
                }

                // IMAGE produces no archive, so this branch always returns null.
                BatchImageOutputFormat.IMAGE -> {
                    return@withContext null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error creating archive: ${e.message}", e)
            null
        }
    }

    /**
     * Deletes depth-first, clearing each folder's contents before the folder itself; the result is
     * that of the final delete of the top folder.
     */
    suspend fun deleteFolder(folderUri: Uri): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // If no DocumentFile can be built for the Uri, the resulting exception is caught below
            // and the method returns false.
            val folder = DocumentFile.fromTreeUri(context, folderUri)!!
            folder.listFiles().forEach { file ->
                if (!file.isDirectory) {
                    file.delete()
                } else {
                    deleteFolder(file.uri)
                }
            }
            folder.delete()
        } catch (e: Exception) {
            false
        }
    }
}
