/*
 * Writes the given files into one zip archive at destFile, copying each in 2048-byte chunks. Each
 * entry is named by the file's base name, with no directory path. Any exception is logged and
 * returns false. True means every file was written; with no files, an empty archive is written and
 * true is returned.
 */
package app.ui.gesture

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object Zipper {

    fun zip(destFile: File, vararg files: File): Boolean {
        try {
            val bufferSize = 2048
            val destOut = FileOutputStream(destFile)
            val zipOut = ZipOutputStream(BufferedOutputStream(destOut))
            // Closing the zip stream writes the central directory; without it the archive is
            // unreadable.
            // use closes it and each input also when a read or write fails.
            zipOut.use {
                for (file in files) {
                    val data = ByteArray(bufferSize)
                    val fileInputStream = FileInputStream(file)
                    val origin = BufferedInputStream(fileInputStream, bufferSize)
                    origin.use {
                        // Entries use only file.name, so two inputs with the same name from
                        // different folders collide. putNextEntry then throws for the second one,
                        // and zip returns false.
                        val zipEntry = ZipEntry(file.name)
                        zipOut.putNextEntry(zipEntry)
                        var count: Int
                        // read returns -1 at the end of the stream. The last chunk can be shorter
                        // than bufferSize, so only count bytes are written each time.
                        while (origin.read(data, 0, bufferSize).also { count = it } != -1) {
                            zipOut.write(data, 0, count)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("zipper", "zip.e: ${e.message}")
            return false
        }
        return true
    }
}
