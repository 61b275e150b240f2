/*
 * Reads the attributes of vector path and group elements from an AttributeSet and appends one
 * VectorGroup to the painter's node list. Each method obtains a TypedArray for a styleable and
 * reads values by index. After reads it folds the array's changingConfigurations into the
 * AndroidVectorParser, then recycles the array. It checks that the painter is not consumed before
 * adding the node. A path becomes a group with an identity transform that holds the parsed path
 * nodes. A group holds its own transform and no children.
 */
package app.vector

import android.content.res.Resources
import android.util.AttributeSet
import graphics.PathDataParser
import graphics.VectorImage.VectorPainter
import resources.TypedArrayHelper

object VectorNodeParser {

    fun parsePath(parser: AndroidVectorParser, res: Resources, theme: Resources.Theme?, attrs: AttributeSet, result: VectorPainter) {
        // Index 0 of the CLIP_PATH styleable is read as the name and index 1 as the path data.
        val typedArray = TypedArrayHelper.obtainAttributes(res, theme, attrs, VectorStyleables.CLIP_PATH)
        parser.addChangingConfigs(typedArray.changingConfigurations)
        // A missing name becomes an empty string.
        val name = typedArray.getString(0) ?: ""
        parser.addChangingConfigs(typedArray.changingConfigurations)
        val pathData = typedArray.getString(1)
        parser.addChangingConfigs(typedArray.changingConfigurations)
        val nodes = PathDataParser.parse(pathData)
        // Recycled only after the last read; the array must not be used after this.
        typedArray.recycle()
        // Checked before the painter's node list is changed.
        result.ensureNotConsumed()
        // Zero rotation, pivot and translation with unit scale, so the path nodes draw
        // untransformed.
        val newNode = VectorPainter.VectorGroup(name, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, nodes)
        result.nodes.add(newNode)
    }

    fun parseGroup(parser: AndroidVectorParser, res: Resources, theme: Resources.Theme?, attrs: AttributeSet, result: VectorPainter) {
        val typedArray = TypedArrayHelper.obtainAttributes(res, theme, attrs, VectorStyleables.GROUP)
        parser.addChangingConfigs(typedArray.changingConfigurations)
        // Rotation stays 0 unless the element has the attribute. The pivots below are read
        // straight from the array with a default of 0.
        val rotate = parser.getNamedFloat(typedArray, "rotation", 5, 0.0f)
        val pivotX = typedArray.getFloat(1, 0.0f)
        parser.addChangingConfigs(typedArray.changingConfigurations)
        val pivotY = typedArray.getFloat(2, 0.0f)
        parser.addChangingConfigs(typedArray.changingConfigurations)
        // Scales default to 1, so a group without scaleX or scaleY keeps its size.
        val scaleX = parser.getNamedFloat(typedArray, "scaleX", 3, 1.0f)
        val scaleY = parser.getNamedFloat(typedArray, "scaleY", 4, 1.0f)
        val translateX = parser.getNamedFloat(typedArray, "translateX", 6, 0.0f)
        val translateY = parser.getNamedFloat(typedArray, "translateY", 7, 0.0f)
        val name = typedArray.getString(0) ?: ""
        parser.addChangingConfigs(typedArray.changingConfigurations)

        // Safe to recycle here because every value is already copied into a local.
        typedArray.recycle()
        // touches the path helper so it is initialized
        val defaultType = PathDataParser.DEFAULT_TYPE
        result.ensureNotConsumed()
        val newGroup = VectorPainter.VectorGroup(name, rotate, pivotX, pivotY, scaleX, scaleY,
                translateX, translateY, emptyList())
        result.nodes.add(newGroup)
    }
}
