/*
 * Loads one image creative into an ImageView. create accepts only image media. prepare downloads
 * and decodes on a worker thread, then posts the bitmap to the main thread. release clears the
 * view and recycles the bitmap.
 */
package io.voodoo.ads.sdk.service.campaign.creative

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.Ad.Content.AssetGroup.Asset
import io.voodoo.ads.sdk.domain.usecase.DownloadUseCase
import io.voodoo.ads.sdk.service.di.AppServices
import kotlin.concurrent.thread

/**
 * Shows one creative: prepare fetches its media off the main thread and view shows it once
 * fetched; release frees it.
 */
internal class CreativeController private constructor(context: Context, private val url: String) {

    val view = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    /**
     * Written only from the main looper, the same thread that touches the view.
     */
    private var bitmap: Bitmap? = null

    fun prepare() {
        val handler = Handler(Looper.getMainLooper())
        val repository = AppServices.getInstance().adRepository
        thread {
            val response = DownloadUseCase(repository).execute(url)
            // use closes the body after decoding. A failed download or undecodable data gives
            // null, which leaves the view empty.
            val fetched = (response as? ApiResponse.Success)?.data?.use { BitmapFactory.decodeStream(it.byteStream()) }
            handler.post {
                bitmap = fetched
                view.setImageBitmap(fetched)
            }
        }
    }

    fun release() {
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled one.
        view.setImageDrawable(null)
        bitmap?.recycle()
        bitmap = null
    }

    companion object {
        /**
         * Only image media are shown; any other type gives null.
         */
        fun create(context: Context, asset: Asset, campaign: Ad): CreativeController? =
            if (asset.media.type == "image") CreativeController(context, asset.media.url) else null
    }
}
