/*
 * Draws checkable region rows in a recycler list and relays checkbox changes to registered
 * listeners. The renderer creates and binds view holders. Each holder wires a click on the whole
 * row to toggle its checkbox. Toggling then calls back into the renderer, which tells every
 * listener whether the region was enabled or disabled.
 */
package de.belnoza.ui.parts.recycler_view.renderers.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.belnoza.data.dtos.Region
import de.belnoza.belnoza.R
import de.belnoza.ui.parts.recycler_view.Renderer

class RegionRenderer : Renderer<RegionRenderer.RegionViewHolder, RegionEntry> {

    private val listeners = mutableListOf<RegionSelectionListener>()

    override fun getSupportedType(): Class<RegionEntry> = RegionEntry::class.java

    /**
     * Rows count as the same item when their regions are equal, whatever their enabled state.
     */
    override fun isSameResource(a: RegionEntry, b: RegionEntry): Boolean {
        return a.region == b.region
    }

    /**
     * The content matches only when the region matches and the enabled flag also matches, so a
     * change in the flag alone still rebinds the row.
     */
    override fun hasSameContent(a: RegionEntry, b: RegionEntry): Boolean {
        return this.isSameResource(a, b) &&
            a.enabled == b.enabled
    }

    override fun onBindViewHolder(holder: RegionViewHolder, dataItem: RegionEntry) {
        holder.bind(dataItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RegionViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.region_list_item_checkable, parent, false)

        return RegionViewHolder(itemView)
    }

    /**
     * Listeners are kept in the order they were added. Adding the same listener twice makes it get
     * every event twice.
     */
    fun addListener(listener: RegionSelectionListener): Boolean {
        return listeners.add(listener)
    }

    /**
     * Each listener receives exactly one call per change, either enabled or disabled depending on
     * the new checked state.
     */
    private fun notifyRegionSelectionChanged(region: Region, enabled: Boolean) {
        listeners.forEach {
            if (enabled) {
                it.onRegionEnabled(region)
            } else {
                it.onRegionDisabled(region)
            }
        }
    }

    interface RegionSelectionListener {
        fun onRegionEnabled(region: Region)
        fun onRegionDisabled(region: Region)
    }

    inner class RegionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val root: View = view.findViewById(R.id.item_root)
        private val image: ImageView = view.findViewById(R.id.custom_preferences_region_image)
        private val text: TextView = view.findViewById(R.id.custom_preferences_region_text_view)
        val checkBox: CheckBox = view.findViewById(R.id.custom_preferences_region_checkbox)

        /**
         * A tap anywhere on the row toggles the checkbox. That fires the checked-change listener
         * set in bind, so row taps and checkbox taps report the same way.
         */
        init {
            root.setOnClickListener {
                checkBox.toggle()
            }
        }

        fun bind(regionEntry: RegionEntry) {
            // The old listener is removed first. Setting isChecked on a recycled holder would
            // otherwise report a change, using the previous entry's region.
            checkBox.setOnCheckedChangeListener(null)
            image.setImageResource(regionEntry.assets.flagDrawable)
            text.setText(regionEntry.assets.name)
            checkBox.isChecked = regionEntry.enabled

            // The new listener captures this entry's region, so later toggles report the region
            // now shown.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                notifyRegionSelectionChanged(regionEntry.region, isChecked)
            }
        }
    }
}
