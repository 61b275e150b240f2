/*
 * Renders a store's contact entries as a vertical list of tappable rows, one inflated row per
 * contact, each with an icon chosen by contact type and a label. setDetailInfo is the entry point:
 * it acts only on the Found state and rebuilds every row from its DetailInfo, so setPrimaryColor
 * has to be called first for the icons to be tinted.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings

import com.google.android.material.textview.MaterialTextView

import app.storefinder.lambda.ContactType
import storefinder.DetailInfo
import de.belnoza.belnoza.R

class DetailInfoView @JvmOverloads constructor(context: Context, attrs : AttributeSet, defStyle : Int = DEFAULT_FLAGS) : LinearLayout(context, attrs, defStyle) {

    var primaryColor: Int? = null

    init {
        orientation = VERTICAL
    }


    private fun setInfo(detailInfo: DetailInfo) {
        removeAllViews()

        // Each contact is destructured into its type, label and click callback; an empty contact
        // list leaves the view with no rows.
        for ((type, label, onClick) in detailInfo.contacts) {
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent, so the row's XML layout params are dropped and addView
            // gives it this LinearLayout's defaults.
            val view = inflater.inflate(R.layout.view_detail_info_row, null, false)

            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
            val text = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.view_detail_info_row_text)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_detail_info_row_text))
            val row = view as LinearLayout

            addView(row)

            // The when is used as a value, so a new ContactType constant fails to compile until it
            // gets an icon here.
            val iconId = when (type) {
                ContactType.STORE_URL -> R.drawable.ic_website
                ContactType.STORE_EMAIL -> R.drawable.ic_email
                ContactType.STORE_PHONE -> R.drawable.ic_call
                ContactType.STORE_ADDRESS -> R.drawable.ic_at_arrow
                ContactType.LOCATION_HOURS -> R.drawable.ic_time
            }
            icon.setImageResource(iconId)

            // The tint is applied only when a color was set before this call; changing
            // primaryColor later does not retint existing rows.
            primaryColor?.run { ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(this)) }

            text.text = label

            row.setOnClickListener { onClick() }
        }
    }

    fun setDetailInfo(state : StoreFinderState) {
        if(state is StoreFinderState.Found) {
            setInfo(state.detailInfo)
        }
    }

    fun setPrimaryColor(primaryColor: Int) {
        this.primaryColor = primaryColor
    }


    private companion object {
        const val DEFAULT_FLAGS = 0
    }
}
