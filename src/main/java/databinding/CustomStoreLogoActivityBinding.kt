package databinding

import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.belnoza.library.common_ui.common.view.image.CroppingImageView

/**
 * View binding for layout custom_store_logo_activity: the cropping image and the toolbar.
 */
class CustomStoreLogoActivityBinding(
    val customImage: CroppingImageView,
    val toolbar: MaterialToolbar
)
