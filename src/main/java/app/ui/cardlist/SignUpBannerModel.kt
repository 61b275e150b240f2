/*
 * Epoxy model that hosts the Compose sign-up banner in a ComposeView built in code, with no layout
 * resource, and sets its content on each bind.
 */
package app.ui.cardlist

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.EpoxyModelWithView

class SignUpBannerModel(
    val bannerType: Int,
    val bannerVariant: Int,
    val bannerPosition: Int,
    val onClick: () -> Unit
) : EpoxyModelWithView<ComposeView>() {

    init {
        // The id joins all three resource ids, e.g. 1, 2 and 3 give banner 1 2 3, so banners
        // differing in any of them are distinct items.
        id("banner $bannerType $bannerVariant $bannerPosition")
    }

    override fun bind(view: ComposeView) {
        view.setContent {
            SignUpBannerLambda(this)
        }
    }

    override fun buildView(parent: ViewGroup): ComposeView {
        return ComposeView(parent.context)
    }

    /**
     * onClick is left out of equality, so a new click lambda alone does not mark the model as
     * changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as SignUpBannerModel

        if (bannerType != other.bannerType) return false
        if (bannerVariant != other.bannerVariant) return false
        if (bannerPosition != other.bannerPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + bannerType
        result = 31 * result + bannerVariant
        result = 31 * result + bannerPosition
        return result
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
