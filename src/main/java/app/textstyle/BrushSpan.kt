/*
 * Text span whose shader depends on a color state: setColor updates the state, the derived shader
 * is rebuilt from it, and each draw applies the alpha and the current shader to the paint.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import app.graphics.ShaderBrush
import colors.Color
import com.bumptech.glide.manager.g_2

/**
 * Applies the alpha and the shader created by a [ShaderBrush] to the text paint.
 */
class BrushSpan(val brush: ShaderBrush, val alpha: Float) : CharacterStyle(), UpdateAppearance {
    /**
     * neverEqualPolicy makes every assignment count as a change, even with the same color, so
     * readers of the derived shader are invalidated.
     */
    val colorState = mutableStateOf(Color.Unspecified, neverEqualPolicy())
    val shader = derivedStateOf {
        // While no color has been specified, the shader is null, and drawing clears any shader on
        // the paint.
        if (colorState.value != Color.Unspecified && colorState.value.isSpecified) {
            brush.createShader(colorState.value.value)
        } else {
            null
        }
    }

    fun setColor(long: Long) {
        colorState.value = Color(long)
    }

    override fun updateDrawState(paint: TextPaint) {
        g_2.f(paint, alpha)
        paint.shader = shader.value
    }
}
