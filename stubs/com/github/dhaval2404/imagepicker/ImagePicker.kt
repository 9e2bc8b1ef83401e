// Stand-in for the ImagePicker library, which no registry here serves: starts the system's image
// picker for a result; the picked image's Uri comes back in the activity's onActivityResult.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {
    companion object {
        const val REQUEST_CODE = 2404

        fun with(activity: Activity) = Builder(activity)
    }

    class Builder(private val activity: Activity) {
        private var cropX = 0f
        private var cropY = 0f

        fun crop(x: Float, y: Float): Builder {
            cropX = x
            cropY = y
            return this
        }

        /**
         * No crop step here, unlike the library.
         */
        fun start() {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("aspectX", cropX).putExtra("aspectY", cropY)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
