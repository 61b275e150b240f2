/*
 * Turns touches on a plain View into story gestures. setStoryGestureListener wraps the listener in
 * a StoryGestureDetector inside a TouchGestureDetector and installs a StoryTouchListener through
 * the superclass setter. Passing a null listener removes touch handling.
 */
package de.belnoza.offerstories.gallery.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import gesture.TouchGestureDetector
import logging.Logger
import storyui.StoryGestureDetector
import storyui.StoryGestureListener
import storyui.StoryTouchListener

class StoryGestureView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * The public setter throws IllegalStateException through error(), so only
     * setStoryGestureListener can install a touch listener.
     */
    override fun setOnTouchListener(l: OnTouchListener?) =
        error("Use registerGestureListener")

    fun setStoryGestureListener(listener: StoryGestureListener?) {
        Logger.d("StoryGestureView::setStoryGestureListener=[$listener]")
        if (listener == null) {
            super.setOnTouchListener(null)
            return
        }
        val gestureDetector = TouchGestureDetector(context, StoryGestureDetector(context, listener))

        super.setOnTouchListener(StoryTouchListener(listener, gestureDetector))
    }

}
