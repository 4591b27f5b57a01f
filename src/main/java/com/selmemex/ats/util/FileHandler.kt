/*
 * Wraps directory creation and deletion as File extensions that log a warning instead of throwing
 * when either fails.
 */
package com.selmemex.ats.util

import java.io.File

object FileHandler {
    fun File.createDirectory() {
        if (!this.mkdirs()) {
            logW("Failed to create directory: ${this.absolutePath}")
        }
    }

    fun File.deleteDirectoryOrFile() {
        if (!this.delete()) {
            logW("Failed to delete file: ${this.absolutePath}")
        }
    }
}
