/*
 * Builds the story top bar: a progress view, a logo, a title, a subtitle and a close button, bound
 * in the constructor by the same throwing lookup chain as the other views. The owner calls
 * setupStories to configure the progress view and start at an index. It then drives the progress
 * with pauseProgress, restartCurrentProgress, resumeProgress and resetProgress, which read and
 * write the progress view's fields e, f, g, h and i directly, with g used as an index into e.
 * Progress events reach the owner through ProgressCallbacks, and bindOffer fills the bar from an
 * Offer.
 */
package de.belnoza.offerstories.gallery.util

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.teresaholfeld.stories.StoriesProgressView
import de.belnoza.belnoza.R
import formatting.PriceFormatter
import logging.Logger
import offers.Offer
import storybinding.StoryToolbarBinding
import storyui.LogoColorTarget
import toolbaranimation.ToolbarHideListener
import toolbaranimation.ToolbarShowListener
import viewbinding.ViewBindingHelper

class StoryToolbar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: StoryToolbarBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.offer_story_toolbar_view, this, false)
        addView(view)
        // binds the inflated layout's views, throwing for the first missing one
        var id = R.id.offer_story_toolbar_progress_bar
        binding = run bind@{
            run missing@{
                val progressBar = ViewBindingHelper.findChildViewById(id, view) as StoriesProgressView?
                    ?: return@missing
                // The inflated root itself becomes binding.root, the view that showToolbar and
                // hideToolbar fade.
                val root = view as ConstraintLayout
                id = R.id.offer_story_toolbar_toolbar_close
                val closeButton = ViewBindingHelper.findChildViewById(id, view) as AppCompatImageButton?
                    ?: return@missing
                id = R.id.offer_story_toolbar_toolbar_logo
                val logo = ViewBindingHelper.findChildViewById(id, view) as AppCompatImageView?
                    ?: return@missing
                id = R.id.offer_story_toolbar_toolbar_subtitle
                val subtitle = ViewBindingHelper.findChildViewById(id, view) as MaterialTextView?
                    ?: return@missing
                id = R.id.offer_story_toolbar_toolbar_title
                val title = ViewBindingHelper.findChildViewById(id, view) as MaterialTextView?
                    ?: return@missing
                return@bind StoryToolbarBinding(progressBar, root, closeButton, logo, subtitle, title)
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    fun showToolbar() {
        // Does nothing when the bar is already fully opaque. The fade-in takes 100 ms, a fifth of
        // the 500 ms fade-out.
        if (binding.root.alpha < 1.0) {
            binding.root.animate().alpha(1f).setDuration(100).setListener(ToolbarShowListener(binding.root))
        }
    }

    fun hideToolbar() {
        // An IllegalStateException from starting the fade is logged rather than propagated.
        try {
            binding.root.animate().alpha(0f).setDuration(500).setListener(ToolbarHideListener(binding.root))
        } catch (e: IllegalStateException) {
            Logger.e(e, "Tried to long press after fragment pause/finish?")
        }
    }

    fun resetProgress() {
        // resets the progress view's internals directly
        with(binding.progressBar) {
            // The listener is removed before each cancel, so cancelling reports to no listener.
            for (data in e) {
                data.animation?.setAnimationListener(null)
                data.animation?.cancel()
                data.animation = null
            }
            e.clear()
            // While g stays -1, the range guards in pauseProgress, restartCurrentProgress and
            // resumeProgress return early.
            f = -1
            g = -1
            h = null
            i = false
        }
    }

    fun setupStories(
        storyCount: Int,
        currentIndex: Int,
        onNext: () -> Unit,
        onPrev: () -> Unit,
        onComplete: () -> Unit
    ) {
        with(binding.progressBar) {
            setStoriesCount(storyCount)
            // Each story is given 3000 ms.
            setStoryDuration(3000L)
            setStoriesListener(ProgressCallbacks(onNext, onPrev, onComplete))

            // Every entry before currentIndex has its animation stopped without callbacks and its
            // view made visible, then the entry at currentIndex starts. For currentIndex 2,
            // entries 0 and 1 are settled and entry 2 starts. currentIndex must be below e's size.
            if (e.size != 0) {
                for (i in 0 until currentIndex) {
                    e[i].apply {
                        animation?.setAnimationListener(null)
                        animation?.cancel()
                        view?.clearAnimation()
                        view?.visibility = VISIBLE
                    }
                }
                e[currentIndex].start()
            }
        }
    }

    fun pauseProgress() {
        binding.progressBar.apply {
            // Returns unless g is a valid index into e, for example after resetProgress sets it to
            // -1.
            if (g >= e.size || g < 0) return
            val story = e[g]

            // i is cleared and the animation is cancelled without callbacks. The entry's listener
            // then gets onUpdate, and its view is left visible with no animation.
            i = false
            story.animation?.setAnimationListener(null)
            story.animation?.cancel()
            story.listener?.onUpdate()
            story.view?.clearAnimation()
            story.view?.visibility = VISIBLE
        }
    }

    fun restartCurrentProgress() {
        binding.progressBar.apply {
            if (g < 0) return
            // Only an animation that is not yet paused is rewound: elapsed becomes 0 and it is
            // marked paused. Calling this on a paused animation keeps its elapsed time.
            e.getOrNull(g)?.animation?.apply {
                if (!isPaused) {
                    elapsed = 0L
                    isPaused = true
                }
            }
        }
    }

    fun resumeProgress() {
        binding.progressBar.run {

            // Unpauses the animation at g first. Then, when g is in range, sets i, cancels that
            // animation without callbacks and calls the entry's onUpdate. return@run leaves only
            // the run block.
            if (g >= 0) {
                e.getOrNull(g)?.animation?.isPaused = false
            }

            try {
                if (g >= e.size || g < 0) return@run
                e[g].apply {
                    i = true
                    animation?.setAnimationListener(null)
                    animation?.cancel()
                    listener?.onUpdate()
                }
            } catch (e: IndexOutOfBoundsException) {
                Logger.e(e, "Stories progress bar array has confusing sizes and indexes")
            }
        }
    }

    fun bindOffer(offer: Offer, onClick: () -> Unit) {

        binding.title.text = offer.details().title

        // The first value of the prices() pair is the low end of the formatted range and the
        // second is the high end.
        val lowestPrice = offer.prices().first
        val highestPrice = offer.prices().second
        val text = PriceFormatter.formatPriceRange(lowestPrice, highestPrice, context)
        binding.subtitle.text = text

        // Each bind replaces the close button's listener, so only the latest onClick runs.
        binding.closeButton.setOnClickListener {
            onClick()
        }

        // Each brand colour channel is converted with toInt for Color.rgb, which expects values
        // from 0 to 255. The image is loaded as a bitmap into a LogoColorTarget holding the logo
        // view and that colour.
        val brandColor = offer.brand().color
        Glide.with(this)
            .asBitmap()
            .load(offer.details().imageUrl)
            .into(
                LogoColorTarget(
                    view = binding.logo,
                    backgroundColor = Color.rgb(
                        brandColor.red.toInt(),
                        brandColor.green.toInt(),
                        brandColor.blue.toInt()
                    )
                )
            )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Adapts the progress view's listener to three lambdas: a() runs onComplete, b() runs onNext
     * and c() runs onPrev, each after a debug log.
     */
    class ProgressCallbacks(
        val onNextCallback: () -> Unit,
        val onPrevCallback: () -> Unit,
        val onCompleteCallback: () -> Unit
    ) : StoriesProgressView.a_2 {
        override fun a() {
            Logger.d("StoryToolbar: stories progress bar onComplete")
            onCompleteCallback()
        }

        override fun b() {
            Logger.d("StoryToolbar: stories progress bar onNext")
            onNextCallback()
        }

        override fun c() {
            Logger.d("StoryToolbar: stories progress bar onPrev")
            onPrevCallback()
        }
    }

}
