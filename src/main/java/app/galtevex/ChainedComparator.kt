/*
 * Orders sign-up list entries with the descending placement comparator first, and falls back to
 * comparing identity names only when that comparator reports a tie.
 */
package app.galtevex

import app.support.ViewUtils
import java.util.Comparator
import signup.SignUpListEntry

internal class ChainedComparator<T>(private val primaryComparator: DescendingByValueComparator<T>) :
	Comparator<T>
{
	override fun compare(lhsEntry: T, rhsEntry: T): Int
	{
		val primaryResult = primaryComparator.compare(lhsEntry, rhsEntry)

		return if (primaryResult == 0)
		{
			ViewUtils.compareNullable((lhsEntry as SignUpListEntry).signUp.identity.name, (rhsEntry as SignUpListEntry).signUp.identity.name)
		}
		else
		{
			primaryResult
		}
	}
}
