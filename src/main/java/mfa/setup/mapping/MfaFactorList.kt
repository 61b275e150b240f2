/*
 * Turns each check of a barcode core into the matching validation rule, once at construction,
 * keeping the checks' order.
 */
package mfa.setup.mapping

import app.barcode2.AffixRangeCoreCheck
import app.barcode2.Core
import app.barcode2.NotAffixCoreCheck
import app.barcode2.NotAffixRangeCoreCheck
import app.barcode2.NotBarcodeFormatCoreCheck
import app.barcode2.NotChecksumCoreCheck
import app.barcode2.NotContentTypeCoreCheck
import app.barcode2.NotManualInputCoreCheck
import validation.rules.ExcludedValueRule
import validation.rules.NotAffixRangeRule
import validation.rules.NotChecksumRule
import validation.rules.NotContentTypeRule
import validation.rules.NotNullRule
import validation.rules.RangeRule
import validation.rules.Rule
import validation.rules.TransformationRule

public class MfaFactorList(private val factorSource: Core) {

    /**
     * The when has no else branch, so it must cover every check type; a new check type fails to
     * compile here until it gets a rule.
     */
    private val items: ArrayList<Rule> = ArrayList(
        factorSource.checks.map {
            // NotManualInputCoreCheck maps to a NotNullRule built without the check; every other
            // rule wraps its check.
            when (it) {
                is NotAffixCoreCheck -> TransformationRule(it)
                is AffixRangeCoreCheck -> RangeRule(it)
                is NotAffixRangeCoreCheck -> NotAffixRangeRule(it)
                is NotChecksumCoreCheck -> NotChecksumRule(it)
                is NotBarcodeFormatCoreCheck -> ExcludedValueRule(it)
                is NotManualInputCoreCheck -> NotNullRule()
                is NotContentTypeCoreCheck -> NotContentTypeRule(it)
            }
        }
    )
}
