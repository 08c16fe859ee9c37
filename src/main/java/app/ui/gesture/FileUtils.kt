/*
 * File helpers that read a whole file into bytes, write bytes to a path, copy a stream to a file
 * and prune a directory by deleting its least recently modified files. Read and write report IO
 * failures by returning an empty array or false; the stream copy lets exceptions propagate.
 */
package app.ui.gesture

import app.util.logError
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileUtils {
fun readBytes(file: File): ByteArray {
    try {
        val ins = FileInputStream(file)
        // Sized from the file length converted to Int; a failed open or read ends in the empty
        // array returned below.
        val bytes = ByteArray(file.length().toInt())
        ins.use { it.read(bytes) }
        return bytes
    } catch (e: IOException) {
        System.err.println("Couldn't read file ${file.absolutePath}")
        e.printStackTrace()
    }
    return ByteArray(0)
}

fun writeBytes(b: ByteArray, filepath: String): Boolean {
    try {
        val out = FileOutputStream(filepath)
        out.use { it.write(b) }
        return true
    } catch (e: Exception) {
        logError("Couldn't write file $filepath")
        e.printStackTrace()
    }
    return false
}

fun copyStreamToFile(inputStream: InputStream, filepath: String) {
    val out = FileOutputStream(filepath)
    val buf = ByteArray(1024)
    var len: Int
    // Copies in 1 KB chunks until read returns no more bytes; both streams are closed afterwards.
    // The finally closes them also when a read or write fails.
    try {
        while (inputStream.read(buf).also { len = it } > 0) {
            out.write(buf, 0, len)
        }
        out.flush()
    } finally {
        out.close()
        inputStream.close()
    }
}

@Suppress("SameParameterValue")
fun deleteOldestFiles(
    dir: File, freeUpBytesIfFull: Long, vararg skipPaths: String
): Double {
    var freedSpaceMb = 0.0
    if (dir.isDirectory) {
        var files = dir.listFiles()
        if (files != null) {
            if (files.size > 1) files.sortWith { o1, o2 ->
                o1.lastModified().compareTo(
                    o2.lastModified()
                )
            }
            // Sum of all file sizes in bytes, skipped files included; freedSpaceMb is scaled back
            // to bytes when compared against it.
            val totalSize = files.map { it.length() }.sum()
            for (child in files) {
                // Example: files of 3, 2 and 2 MB, oldest first, with freeUpBytesIfFull of 4 MB
                // give a total of 7 MB, so the 3 MB file is deleted; then 7 - 3 = 4 MB is not
                // above the limit, so nothing more goes and 3.0 is returned.
                if (totalSize - freedSpaceMb * 1024 * 1024 > freeUpBytesIfFull && skipPaths.all { it != child.path }) {
                    freedSpaceMb += child.length() / 1024.0 / 1024.0
                    child.delete()
                }
            }
        }
    }
    return freedSpaceMb
}
}
