/*
 * A Glide request hook that adds SquareLogoTransformation to a drawable request.
 */
package app.offer.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

internal val LogoRequestTransform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = {
    it.transform(SquareLogoTransformation())
}
