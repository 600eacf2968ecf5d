/*
 * Produces a downscaled JPEG copy of a photo in two stages: a power-of-two sample size while
 * decoding, to limit memory, then an exact matrix scale plus the EXIF rotation. The output is
 * named after the input's base name with a .jpg extension, so two inputs with the same base name
 * overwrite the same copy.
 */
package vn.galnodex.istudio.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks photos before upload: the image is scaled to fit within maxWidth x maxHeight (keeping its
 * aspect ratio and the camera's rotation) and saved as a JPEG at quality under the app's cache
 * "images" folder. If the image cannot be read or written, the original file is returned.
 */
class FileCompressor(context: Context) {
    private val maxWidth = 1280
    private val maxHeight = 1280
    private val quality = 80
    private val destinationDirectoryPath = context.cacheDir.path + File.separator + "images"

    fun compressToFile(imageFile: File?): File? {
        if (imageFile == null || !imageFile.exists()) return imageFile
        return try {
            // This first pass reads only the dimensions and allocates no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
            var sample = 1
            // Doubles the sample while halving the image still leaves a side at or above the
            // limit, so the decoded image stays at least 1280 on some side. For example, 5000x3000
            // stops at sample 2 (2500x1500), because sample 4 would give 1250x750. Unreadable
            // bounds give -1, which keeps the sample at 1.
            while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
            // decodeFile returns null for data it cannot decode, and the original file is then
            // returned.
            val decoded = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return imageFile
            // Taking the minimum with 1 means the image is never enlarged. For example, 2500x1500
            // gets 0.512 and becomes 1280x768.
            val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            // Only the three plain rotations are applied; other orientation values, such as
            // mirrored ones, leave the image unrotated.
            when (ExifInterface(imageFile.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
            val bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            val directory = File(destinationDirectoryPath)
            if (!directory.exists()) directory.mkdirs()
            val compressed = File(directory, imageFile.nameWithoutExtension + ".jpg")
            // use closes the stream even when compress throws. Any exception falls through to the
            // catch, which returns the original file.
            FileOutputStream(compressed).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            compressed
        } catch (e: Exception) {
            e.printStackTrace()
            imageFile
        }
    }
}
