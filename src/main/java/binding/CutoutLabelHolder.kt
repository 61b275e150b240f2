package binding

import com.google.android.material.textview.MaterialTextView

/** The label of cutout_bordered_layout. */
class CutoutLabelHolder(val view: MaterialTextView)
