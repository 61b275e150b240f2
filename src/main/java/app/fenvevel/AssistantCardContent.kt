/*
 * Emits one card row for an AssistantCardState by driving the Composer directly, in the way inline
 * Row and Column layouts expand. It creates or reuses a padded row layout node, then a weighted
 * column node inside it. The row holds a leading icon, the column with the title and any
 * description, and a trailing chevron when showArrow is set. The icons and the title use the
 * state's foreground color. Every startReplaceableGroup and startReusableNode is closed by an end
 * call in reverse order, so any edit must keep those pairs balanced or the slot table falls out of
 * step.
 */
package app.fenvevel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.Icon
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda

class AssistantCardContent(private val cardState: AssistantCardState) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    // Composable row: icon, a column with title and optional description, optional arrow
    override operator fun invoke(composer: Composer, i: Int) {
        // Masks bits 0, 1 and 3 of the flags, and a result of exactly 2 while the composer is
        // skipping keeps the earlier output. For example, i = 2 skips, while i = 3 gives 3 and
        // runs the body.
        if (i and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier: Modifier = Modifier
            // Only the row gets the 8 dp padding, and the bare modifier stays the base for the
            // children's weight modifiers.
            val rowModifier: Modifier = modifier.padding(8.dp)
            val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
            composer.startReplaceableGroup(693286680)
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash: Int = composer.compoundKeyHash
            val rowLocalMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val rowMaterializer = modifierMaterializerOf(rowModifier)
            // The node calls below need a Compose UI applier, and any other applier goes to
            // invalidApplier.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is built from the factory; on recomposition
            // the node already at this slot is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is remembered in the slot table, so it is pushed to the node only when
            // inserting or when it differs from the stored value.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setKeyHash)
            }
            // Applies the row modifier, including its padding, to the node set up above.
            rowMaterializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val rowScope = RowScopeInstance
            val state = cardState
            val iconPainter = painterResource(state.icon, composer)
            // Weights 0.1, 0.8 and 0.1 split the row width in proportion to their sum. Without the
            // arrow the sum is 0.9, so the icon takes about 11 percent and the column about 89
            // percent.
            val iconModifier: Modifier = with(rowScope) { modifier.weight(0.1f, true) }
            val foregroundColor: Int = state.foregroundColor
            Icon(iconPainter, null, iconModifier, Color(foregroundColor), composer, 56, 0)

            val columnModifier: Modifier = with(rowScope) { modifier.weight(0.8f, true) }
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash: Int = composer.compoundKeyHash
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnMaterializer = modifierMaterializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                // The same node factory and setters serve the column, and only its policy, locals,
                // key hash and modifier differ.
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            columnMaterializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val title: String = state.title
            val localTypography = LocalTypography
            val titleStyle = (composer.consume(localTypography) as Typography).i
            Text(
                title, null, Color(foregroundColor), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 0, 0, 65530,
            )
            // The description has its own group so the slot layout stays aligned whether or not it
            // is emitted.
            composer.startReplaceableGroup(-151717863)
            val description: String? = state.description
            // A null description emits nothing, which leaves the title alone in the column.
            if (description != null) {
                val descriptionStyle = (composer.consume(localTypography) as Typography).j
                Text(
                    description, y2_2.d(modifier, l4.b_2.d(composer, 0)), 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65532,
                )
            }
            // Ends, in reverse order of opening, the description group, the column content group,
            // the column node and the column's two layout groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-1112087505)
            // The chevron is emitted only when showArrow is true, and the group opened just above
            // is ended either way.
            if (state.showArrow) {
                Icon(
                    painterResource(R.drawable.ic_klarna_chevron_right_12dp, composer), null,
                    with(rowScope) { modifier.weight(0.1f, true) }, Color(foregroundColor), composer, 56, 0,
                )
            }
            // Closes the arrow group, the row content group, the row node and the row's layout groups
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
