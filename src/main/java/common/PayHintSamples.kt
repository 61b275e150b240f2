/*
 * Builds fixed HintState values for a gallery screen. Each numbered method passes its number, a
 * style and, if it takes one, a click action to one private builder. The global and two-action
 * methods build their hints directly from the key, spec or callbacks they are given. No method
 * keeps state, so every call returns a new hint.
 */
package common

import app.asset.LocalizedText
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle

/**
 * Sample pay hints for the developer hints gallery (DevPayHintsGalleryActivity): one of each kind
 * the gallery lists, in the app's own hint type; a sample given an action has a button running it.
 */
object PayHintSamples {

    /**
     * Numbers the title, body and button label alike: sample(4, warningStyle, action) gives title
     * "Pay hint 4", body "Sample of pay hint 4" and button "Action 4". With no action there is no
     * positive button, and no hint built here gets a negative one.
     */
    private fun sample(n: Int, style: HintStyle, action: (() -> Unit)? = null) = HintState(
        hintStyle = style,
        title = LocalizedText.PlainText("Pay hint $n"),
        body = LocalizedText.PlainText("Sample of pay hint $n"),
        positiveAction = action?.let { HintButton(LocalizedText.PlainText("Action $n"), it) },
    )

    /**
     * The number passed is the ordinal in the method name; methods that take an action get a
     * button that runs it.
     */
    @JvmStatic fun firstHint(action: () -> Unit) = sample(1, HintStyle.defaultStyle, action)
    /**
     * No action parameter, so this sample has only its title and body.
     */
    @JvmStatic fun secondHint() = sample(2, HintStyle.defaultStyle)
    @JvmStatic fun thirdHint() = sample(3, HintStyle.warningStyle)
    @JvmStatic fun fourthHint(action: () -> Unit) = sample(4, HintStyle.warningStyle, action)
    @JvmStatic fun fifthHint(action: () -> Unit) = sample(5, HintStyle.successStyle, action)
    @JvmStatic fun sixthHint(action: () -> Unit) = sample(6, HintStyle.defaultStyle, action)
    @JvmStatic fun seventhHint() = sample(7, HintStyle.successStyle)
    @JvmStatic fun eighthHint(action: () -> Unit) = sample(8, HintStyle.defaultStyle, action)
    @JvmStatic fun ninthHint(action: () -> Unit) = sample(9, HintStyle.warningStyle, action)
    @JvmStatic fun tenthHint(action: () -> Unit) = sample(10, HintStyle.successStyle, action)
    @JvmStatic fun eleventhHint(action: () -> Unit) = sample(11, HintStyle.defaultStyle, action)
    @JvmStatic fun twelfthHint() = sample(12, HintStyle.defaultStyle)
    @JvmStatic fun thirteenthHint() = sample(13, HintStyle.warningStyle)
    @JvmStatic fun fourteenthHint(action: () -> Unit) = sample(14, HintStyle.defaultStyle, action)
    @JvmStatic fun fifteenthHint(action: () -> Unit) = sample(15, HintStyle.successStyle, action)
    @JvmStatic fun sixteenthHint() = sample(16, HintStyle.successStyle)
    @JvmStatic fun seventeenthHint(action: () -> Unit) = sample(17, HintStyle.warningStyle, action)
    @JvmStatic fun eighteenthHint() = sample(18, HintStyle.defaultStyle)
    @JvmStatic fun nineteenthHint(action: () -> Unit) = sample(19, HintStyle.defaultStyle, action)
    @JvmStatic fun twentiethHint(action: () -> Unit) = sample(20, HintStyle.warningStyle, action)
    @JvmStatic fun twentyFirstHint(action: () -> Unit) = sample(21, HintStyle.successStyle, action)
    /**
     * Numbered 25 to match its name, so its texts read "Pay hint 25".
     */
    @JvmStatic fun twentyFifthHint(action: () -> Unit) = sample(25, HintStyle.defaultStyle, action)

    /** A payment error hint, titled with its key's name. */
    @JvmStatic fun globalPaymentErrorHint(key: HintKey) = HintState(
        hintStyle = HintStyle.warningStyle,
        title = LocalizedText.PlainText(key.name),
        body = LocalizedText.PlainText("Sample payment error"),
    )

    /** A payment info hint, titled with the spec's name, in the spec's style. */
    @JvmStatic fun globalPaymentInfoHint(spec: HintSpec) = HintState(
        hintStyle = when (spec.variant) {
            // The when is an expression and must cover every Variant value, so a new variant will
            // not compile until it is mapped to a style here.
            HintStyle.Variant.DEFAULT -> HintStyle.defaultStyle
        },
        title = LocalizedText.PlainText(spec.name.value),
        body = LocalizedText.PlainText("Sample payment info"),
    )

    /** A hint with both buttons. */
    @JvmStatic fun hintWithTwoActions(positive: () -> Unit, negative: () -> Unit) = HintState(
        hintStyle = HintStyle.defaultStyle,
        body = LocalizedText.PlainText("Sample hint with two actions"),
        positiveAction = HintButton(LocalizedText.PlainText("OK"), positive),
        negativeAction = HintButton(LocalizedText.PlainText("Cancel"), negative),
    )
}
