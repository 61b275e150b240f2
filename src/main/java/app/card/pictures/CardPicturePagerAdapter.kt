/*
 * Pages between two card pictures, front and back, by giving the pager layouts already found
 * inside its container rather than inflating new ones. Each page view also serves as its own key
 * object.
 */
package app.card.pictures

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import de.belnoza.belnoza.R

class CardPicturePagerAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
        container.removeView(`object` as View)

    /**
     * Fixed at two to match the two ids that instantiateItem handles.
     */
    override fun getCount() = 2

    /**
     * Looks each layout up by id in the container. The !! throws if that layout is absent, and any
     * position other than 0 or 1 throws.
     */
    override fun instantiateItem(container: ViewGroup, position: Int) =
        when (position) {
            0 -> container.findViewById<ConstraintLayout>(R.id.picture_layout_front)!!
            1 -> container.findViewById<ConstraintLayout>(R.id.picture_layout_back)!!
            else -> throw IllegalStateException("There are only two pictures for one card!")
        }
}
