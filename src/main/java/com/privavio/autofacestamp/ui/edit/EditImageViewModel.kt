/*
 * Copies a picked image into a cache file, decodes it with a size cap, turns it upright from its
 * EXIF orientation, and makes a second copy at most 1024 px on a side for preview. It then runs
 * face detection on the upright image and turns each face into a square stamp area in preview
 * coordinates. The stage is derived from three sources: the image path, the loaded images and the
 * detections. `load` fills these in order, so the progress stages advance one after another.
 * Touches and icon choices change the `id` of a detection, and each change of the view matrix
 * re-maps the stamps to screen pixels.
 */
package com.privavio.autofacestamp.ui.edit

import android.app.Application
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.privavio.autofacestamp.R
import com.privavio.autofacestamp.core.LiveDataTransformations
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Owns all editing state: `load` must run before touches or icon actions have any effect, because
 * those return early unless the stage is EDIT.
 */
class EditImageViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Path of the cached copy; once it has a value the stage moves past HOME.
     */
    val imagePath = MutableLiveData<String>()
    private val loadResult = MutableLiveData<ImageSet>()
    /**
     * A null value means detection is still pending; a list means EDIT. Elements are changed in
     * place and the same list is assigned again so observers are notified.
     */
    val detectParams = MutableLiveData<List<DetectParams>>()
    /**
     * Stages are checked in order path, images, detections, so the first missing source decides
     * the stage; a null pair is treated as both missing.
     */
    val state = LiveDataTransformations.INSTANCE.combine(LiveDataTransformations.INSTANCE.combine(imagePath, loadResult) { path, result -> Pair(path, result) }, detectParams) { pathAndResult, detections ->
        val (path, result) = pathAndResult ?: Pair(null, null)
        when {
            path == null -> EditStage.HOME
            result == null -> EditStage.PROGRESS_LOAD
            detections == null -> EditStage.PROGRESS_DETECT
            else -> EditStage.EDIT
        }
    }


    val previewBitmap = LiveDataTransformations.INSTANCE.map(loadResult) { result -> result?.detectImage }

    /**
     * Reused buffer for `Matrix.getValues`, so each matrix change does not allocate a new array.
     */
    private val drawMatrixValues = FloatArray(9)
    private val drawScaleData = MutableLiveData<DrawScaleParams>()
    /**
     * Maps each stamp from preview coordinates to screen pixels. With scale 2.5, transX 10, left
     * 40 and size 100, the icon is 250 px wide at x = 110. An id of 0 draws the plain frame
     * without rotation; any other icon is turned by the negated head roll.
     */
    val stamps: LiveData<List<DrawIcon>> = LiveDataTransformations.INSTANCE.combine(detectParams, drawScaleData) { params, scale ->
        if (params == null || scale == null) return@combine listOf<DrawIcon>()
        return@combine params.map { p ->
            DrawIcon(
                if (p.id != 0) p.id else R.drawable.ic_draw_frame,
                (p.size * scale.scale).roundToInt(),
                (p.size * scale.scale).roundToInt(),
                scale.transX + p.left * scale.scale,
                scale.transY + p.top * scale.scale,
                if (p.id != 0) -p.eulerZ else 0F
            )
        }
    }

    /**
     * Currently chosen icon id; touches and `applyIconToSelected` do nothing until it is set.
     */
    val iconIdLiveData = MutableLiveData<Int>()


    /**
     * Shows the spinner only during the two progress stages.
     */
    val progressVisibility = LiveDataTransformations.INSTANCE.map(state) {
        when (it) {
            EditStage.PROGRESS_LOAD, EditStage.PROGRESS_DETECT -> View.VISIBLE
            else -> View.GONE
        }
    }
    val progressText = LiveDataTransformations.INSTANCE.map(state) {
        when (it) {
            EditStage.PROGRESS_LOAD -> R.string.progressLoad
            EditStage.PROGRESS_DETECT -> R.string.progressDetection
            else -> R.string.app_name
        }
    }




    object ExifRotationMatrix {




        /**
         * Returns null for normal or unknown orientation, so the caller keeps the decoded bitmap
         * as it is.
         */
        fun rotationFor(exif: ExifInterface): Matrix? =
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> { // left right reversed mirror
                    Matrix().apply { postScale(-1f, 1f) }
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> { // 180 degrees rotated
                    Matrix().apply { postRotate(180f) }
                }
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> { // upside down mirror
                    Matrix().apply { postScale(1f, -1f) }
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> { // flipped about top-left <--> bottom-right axis
                    Matrix().apply {
                        postRotate(90f)
                        postScale(-1f, 1f)
                    }
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> { // rotate 90 cw to right it
                    Matrix().apply { postRotate(90f) }
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> { // flipped about top-right <--> bottom-left axis
                    Matrix().apply {
                        postRotate(270f)
                        postScale(-1f, 1f)
                    }
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> { // rotate 270 to right it
                    Matrix().apply { postRotate(270f) }
                }
                else -> null
            }
    }

    object BitmapRotator {
        /**
         * Builds a new filtered bitmap; the caller recycles the source afterwards.
         */
        fun rotate(bitmap: Bitmap, matrix: Matrix) =
            Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width, bitmap.height, matrix, true
            )
    }



    object BitmapDecoder {
        private const val maxDecodeSize = 4096

        /**
         * First pass reads only the image bounds so the sample size can be picked before any
         * pixels are allocated.
         */
        fun decode(path: String): Bitmap {

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)

            options.inSampleSize =
                SampleSizeCalculator.calculateSampleSize(options, maxDecodeSize, maxDecodeSize)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(path, options)
        }
    }

    private object SampleSizeCalculator {
        fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            val (height: Int, width: Int) = options.run { outHeight to outWidth }
            var inSampleSize = 1

            // Doubles the sample size while either side would still decode above the limit; a
            // 10000x6000 image gets 4 and decodes at 2500x1500, within the 4096 cap.
            if (height > reqHeight || width > reqWidth) {
                while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }
    }

    /**
     * Caps the longer side at 1024: a 2500x1500 image gets ratio 0.4096 and becomes about
     * 1024x614. A smaller image is returned as the same object, so the preview and the upright
     * image can then share one bitmap.
     */
    object BitmapDownscaler {
        private const val maxDrawSize = 1024

        fun downscale(bitmap: Bitmap): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            val ratio = maxDrawSize / max(width, height).toFloat()
            if (ratio > 1.0f) {
                return bitmap
            } else {
                val matrix = Matrix()
                matrix.postScale(ratio, ratio)
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            }
        }
    }


    /**
     * Undoes the view transform (subtract translation, divide by scale) to turn a screen touch
     * into preview coordinates. With scale 2 and translation (10, 20), a touch at (110, 220)
     * becomes (50, 100). Only uniform scale is assumed.
     */
    private fun findIndexAt(
        detectParams: List<DetectParams>,
        scale: DrawScaleParams,
        pointer: Vec2dFloat
    ): Int {
        val imageCanvasScales = Vec2dFloat(scale.scale, scale.scale)

        val imageCanvasOffset = Vec2dFloat(scale.transX, scale.transY)

        val imageVector = pointer - imageCanvasOffset
        return imageVector.divideVec(imageCanvasScales).findClosestIndex(detectParams)
    }

    /**
     * Keeps only the stamp squares that contain the integer form of the point, picks the one whose
     * center is nearest, and returns -1 when no square contains it.
     */
    private fun Vec2dFloat.findClosestIndex(detectParams: List<DetectParams>): Int {
        return detectParams.indices.map { i -> i to detectParams[i].toRect() }
            .filter { (_, r) -> toVec2dInt().let { p -> r.contains(p.xComponent, p.yComponent) } }
            .minByOrNull { (_, r) -> r.centerDistance(this) }
            ?.first ?: -1
    }

    private object RectToFaceBox {

        // Turns a face bounding box into a square stamp area: its top-left position and side length.
        fun convert(area: Rect): Pair<Vec2dFloat, Int> {
            val areaWidth = area.width()
            val areaHeight = area.height()
            val topLeft = Vec2dFloat(area.left.toFloat(), area.top.toFloat())
            val negativeHalf = Vec2dFloat(-0.5f, -0.5f)

            // A wider-than-tall box gives a positive difference, a taller one a negative one; the
            // difference shifts the corner and also enlarges the side.
            val sizeDiff = areaWidth - areaHeight
            val positionVector =
                (topLeft - negativeHalf * (0.5f * abs(sizeDiff))) +
                        (Vec2dFloat(0.25f, -0.25f) * sizeDiff.toFloat())

            // For a 100x60 box: (100 + 60) / 2 + 40 = 120, so the square is bigger than either
            // side of the box.
            val faceSize = (areaWidth + areaHeight) / 2 + abs(sizeDiff)
            return positionVector to faceSize
        }
    }

    /**
     * Orders faces by bounding-box area, smallest first.
     */
    private object FaceAreaComparator : Comparator<Face> {
        override fun compare(a: Face, b: Face): Int {
            val aa = a.boundingBox
            val ba = b.boundingBox
            return (aa.width() * aa.height()).compareTo(ba.width() * ba.height())
        }
    }

    /**
     * Gives each face its own random icon from the page that is shown now, so faces on one page
     * can get different icons.
     */
    fun applyPageIconToAll() {

        if (state.value != EditStage.EDIT) return

        val page = pagePos.value ?: 0

        val params = detectParams.value ?: emptyList()
        for (param in params) {
            param.id = EmojiCatalog.INSTANCE.emojiGroups[page].random()
        }
        detectParams.value = params
    }


    /**
     * Writes the chosen icon to every detection, not just one; an id of 0 is ignored.
     */
    fun applyIconToSelected() {

        if (state.value != EditStage.EDIT) return

        val id = iconIdLiveData.value ?: return
        if (id == 0) {
            return
        }

        val params = detectParams.value ?: emptyList()
        for (param in params) {
            param.id = id
        }
        detectParams.value = params
    }


    val pagePos = MutableLiveData(0)
    /**
     * One mutable grid per emoji group, with nothing marked as selected at first.
     */
    private val pagesList = EmojiCatalog.INSTANCE.emojiGroups.map { group ->
            group.map { emoji -> GridItem(emoji,false) }.toMutableList()
    }.toMutableList()

    val pages = MutableLiveData<List<List<GridItem>>>(pagesList)

    /**
     * Rebuilds each page, replacing only the items whose selected flag changes and keeping the
     * others as they are. The same outer list is published again. Always returns true.
     */
    fun setSelectedIcon(iconId:Int):Boolean{
        iconIdLiveData.value = iconId


        pagesList.let { pl->
            for (i in pl.indices){
                pl[i] = pl[i].map { item ->
                    val selected = item.iconId == iconId
                    if(item.visibleSelect != selected){
                        return@map GridItem(item.iconId,selected)
                    }else{
                        return@map item
                    }
                }.toMutableList()
            }
        }

        pages.value = pagesList
        return true
    }




    /**
     * Reacts only to ACTION_DOWN, and only when a selected icon and a view scale are both known.
     */
    fun onTouch(motionEvent: MotionEvent) {
        if (state.value != EditStage.EDIT) {
            return
        }

        val params = detectParams.value ?: emptyList()
        val id = iconIdLiveData.value
        if (id == null) {
            return
        }
        val scale = drawScaleData.value
        if (scale == null) {
            return
        }

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {

                val index = findIndexAt(params, scale, Vec2dFloat(motionEvent.x, motionEvent.y))
                if (index < 0) {
                    return
                }
                // Works as a toggle: tapping a face that already shows the chosen icon resets it
                // to 0 (the frame), and any other tap applies the icon.
                params[index].id = if (params[index].id == id) 0 else id
                detectParams.value = params
            }
        }
    }

    /**
     * Reads only the X scale and the translation, so stamps assume the same scale on both axes and
     * ignore any rotation in the matrix.
     */
    fun onMatrixChanged(matrix: Matrix) {
        matrix.getValues(drawMatrixValues)
        drawScaleData.value = DrawScaleParams(
            drawMatrixValues[Matrix.MSCALE_X],
            drawMatrixValues[Matrix.MTRANS_X],
            drawMatrixValues[Matrix.MTRANS_Y]
        )
    }



    private fun DetectParams.toRect(): Rect {
        return Rect(
            this.left,
            this.top,
            this.left + this.size,
            this.top + this.size
        )
    }

    /**
     * Squared distance, which is enough for `minByOrNull` and avoids a square root.
     */
    private fun Rect.centerDistance(v: Vec2dFloat): Float {
        val d = Vec2dFloat(this.exactCenterX(), this.exactCenterY()) - v
        val dd = d * d
        return dd.xComponent + dd.yComponent
    }

    /**
     * Names the copy after the current time in milliseconds; returns null when the source stream
     * cannot be opened.
     */
    private suspend fun copyImageAsync(dir: File, resolver: ContentResolver, input: Uri): String? {
        return withContext(Dispatchers.IO) {
            val outFile = File(dir, "${System.currentTimeMillis()}.image")
            resolver.openInputStream(input)?.use { inStream ->
                resolver.openOutputStream(Uri.fromFile(outFile))?.use { outStream ->
                    inStream.copyTo(outStream)
                }
                outFile
            } ?: return@withContext null
            return@withContext outFile.path
        }
    }

    private suspend fun detectAsync(image: ImageSet): List<DetectParams> {
        val viewImage = image.viewImage
        // Detection runs on the full upright image, and this ratio brings the results into preview
        // coordinates. For a 4000 px wide image and a 1024 px preview it is 0.256, so a 500 px
        // face becomes 128.
        val bitmapScale = image.detectImage.width.toFloat() /
                image.viewImage.width.toFloat()

        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setMinFaceSize(0.01f)
            .build()

        val inputImage = InputImage.fromBitmap(viewImage, 0)
        val faceDetector = FaceDetection.getClient(options)
        val task = faceDetector.process(inputImage)

        // `use` closes the detector once the task has finished.
        val faces = faceDetector.use { task.await() }
        if (faces.size > 1) {
            faces.sortWith(FaceAreaComparator)

        }
        // Every stamp starts with id 0, so it shows as a frame until an icon is applied.
        return faces.map { face ->
            val (position, faceSize) = RectToFaceBox.convert(face.boundingBox)
            val point = position.toVec2dInt()

            DetectParams(
                0,
                (point.xComponent * bitmapScale).roundToInt(),
                (point.yComponent * bitmapScale).roundToInt(),
                (faceSize * bitmapScale).roundToInt(),
                face.headEulerAngleZ
            )
        }
    }

    private suspend fun loadImageAsync(path: String): ImageSet {
        return withContext(Dispatchers.IO) {
            val origin = BitmapDecoder.decode(path)
            val rotationMatrix = ExifRotationMatrix.rotationFor(ExifInterface(path))
            // The rotated bitmap is a new object, so the unrotated decode is recycled to free its
            // memory.
            val viewImage = if (rotationMatrix != null) {
                BitmapRotator.rotate(origin, rotationMatrix)
                    .also { origin.recycle() }
            } else {
                origin
            }
            val detectImage = BitmapDownscaler.downscale(viewImage)
            ImageSet(viewImage, detectImage)
        }
    }


    /**
     * Clears the detections and images on the main thread first, so the stage drops back to a
     * progress stage (or HOME) at once. Each later `postValue` then moves it forward one step. If
     * the copy fails, the coroutine stops and no later step runs.
     */
    fun load(cacheDir: File, contentResolver: ContentResolver, uri: Uri) {

        detectParams.value = null
        loadResult.value = null

        viewModelScope.launch {
            val path = copyImageAsync(cacheDir, contentResolver, uri) ?: return@launch
            imagePath.postValue(path)
            val result = loadImageAsync(path)
            loadResult.postValue(result)
            val detects = detectAsync(result)
            detectParams.postValue(detects)
        }
    }


    init {
        // Sets HOME as the starting stage before any source has a value.
        state.value = EditStage.HOME

    }
}
