/*
 * Builds a list of validators from the checks of a barcode Core, one validator per check and in
 * the same order as core.checks.
 */
package app.inputs

import card.barcode.AffixRangeCoreCheck
import card.barcode.Core
import card.barcode.NotAffixCoreCheck
import card.barcode.NotAffixRangeCoreCheck
import card.barcode.NotBarcodeFormatCoreCheck
import card.barcode.NotChecksumCoreCheck
import card.barcode.NotContentTypeCoreCheck
import card.barcode.NotManualInputCoreCheck
import validation.rules.NonNullValidator
import validation.rules.NotAffixRangeValidator
import validation.rules.NotChecksumValidator
import validation.rules.NotContentTypeValidator
import validation.rules.NotDefaultValidator
import validation.rules.RangeValidator
import validation.rules.TransformationValidator

class CoreInputMapper(val core: Core) {
    /**
     * The map runs once, when the mapper is constructed. If any check is of a type not listed, the
     * constructor throws NoWhenBranchMatchedException. Validators are chosen by check type, not by
     * name: a NotAffixCoreCheck becomes a TransformationValidator. A NotManualInputCoreCheck gets
     * a NonNullValidator that is not given the check.
     */
    val processors = core.checks.map {
        when(it) {
            is NotAffixCoreCheck -> TransformationValidator(it)
            is NotAffixRangeCoreCheck -> NotAffixRangeValidator(it)
            is AffixRangeCoreCheck -> RangeValidator(it)
            is NotChecksumCoreCheck -> NotChecksumValidator(it)
            is NotBarcodeFormatCoreCheck -> NotDefaultValidator(it)
            is NotManualInputCoreCheck -> NonNullValidator()
            is NotContentTypeCoreCheck -> NotContentTypeValidator(it)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
