/*
 * Lists the five forms a hint illustration can take: drawable or raw resource ids, a bitmap, a
 * referenced Lottie asset, or raw Lottie JSON.
 */
package de.belnoza.belnoza.library.common_ui.common.view.hint

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.hints.IconResource
import dto.json.RawLottieComposition

/**
 * Sealed, so an exhaustive `when` over these cases needs no else branch.
 */
sealed class HintIllustration {
    data class ImageResource(@DrawableRes val image: Int) : HintIllustration()
    data class ImageBitmap(val image: Bitmap) : HintIllustration()
    data class Animation(@RawRes val animation: Int) : HintIllustration()
    data class LottieResource(val illustration: IconResource.LottieResource) : HintIllustration()
    data class LottieAnimation(val composition: RawLottieComposition) : HintIllustration()
}
