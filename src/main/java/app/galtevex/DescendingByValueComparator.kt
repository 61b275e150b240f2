/*
 * Compares sign-up list entries by placement value with the operands swapped, which reverses the
 * order ViewUtils.compareNullable gives for the same two values.
 */
package app.galtevex

import app.support.ViewUtils
import java.util.Comparator
import signup.SignUpListEntry

internal class DescendingByValueComparator<T> : Comparator<T>
{
    override fun compare(lhsEntry: T, rhsEntry: T): Int
    {
        return ViewUtils.compareNullable((rhsEntry as SignUpListEntry).placement.value, (lhsEntry as SignUpListEntry).placement.value)
    }
}
