package com.sap.jam.android.common.util

import android.annotation.SuppressLint
import android.content.Intent

object ContentChooseUtility {
    @JvmStatic
    fun getChooseFilesIntent(allowMultiple: Boolean): Intent {
        // Five wildcard families cover most document, text and media files.
        return getChooseFilesIntent(allowMultiple, "application/*", "text/*", "image/*", "video/*", "audio/*")
    }

    @JvmStatic
    fun getChooseSingleTypeFileIntent(mimeType: String): Intent {
        return getChooseSingleTypeFileIntent(false, mimeType)
    }

    @JvmStatic
    fun getChooseSingleTypeFileIntent(allowMultiple: Boolean, mimeType: String): Intent {
        var newFileType = mimeType
        when {
            mimeType.startsWith("image/") -> newFileType = "image/*"
            mimeType.startsWith("video/") -> newFileType = "video/*"
        }
        return ContentChooseUtility.getChooseFilesIntent(allowMultiple, newFileType)
    }

    @SuppressLint("InlinedApi")
    @JvmStatic
    fun getChooseImageOrVideoIntent(): Intent {
        return Intent(Intent.ACTION_PICK).apply {
            // ACTION_PICK gets both types in one string and also as an EXTRA_MIME_TYPES array.
            type = "image/* video/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }.let {
            return@let Intent.createChooser(it, "Select Image or Video")
        }
    }

    @JvmStatic
    fun getChooseFilesIntent(allowMultiple: Boolean, vararg mimeTypes: String): Intent {
        @SuppressLint("InlinedApi") val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        return Intent.createChooser(intent, "choose_file")
    }
}
