package cn.ralsavo.word.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object ProviderUtils {

    /**
     * The file path a content provider gives for [uri] in its data column, or null.
     */
    fun getFilePathFromContentUri(context: Context, uri: Uri): String? {
        val column = MediaStore.MediaColumns.DATA
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            val index = it.getColumnIndex(column)
            if (index >= 0 && it.moveToFirst()) {
                return it.getString(index)
            }
        }
        return null
    }
}
