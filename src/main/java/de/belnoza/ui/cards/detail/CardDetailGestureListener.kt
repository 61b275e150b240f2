/*
 * Turns a double tap on the card detail screen into opening the activity's scanning mode, logging
 * the tap first.
 */
package de.belnoza.ui.cards.detail

import android.view.GestureDetector
import android.view.MotionEvent
import logging.log

class CardDetailGestureListener(private val activity: CardDetailActivity) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        "CardDetailActivity: barcode on double tap".log()
        activity.openScanningMode()
        return super.onDoubleTap(e)
    }
}
