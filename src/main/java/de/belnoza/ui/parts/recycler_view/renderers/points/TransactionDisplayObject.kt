package de.belnoza.ui.parts.recycler_view.renderers.points

import de.belnoza.data.dtos.PointsBalance
import de.belnoza.data.dtos.PointsBalanceTransaction

/**
 * bundles the transaction and the related balance
 */
data class TransactionDisplayObject(val transaction: PointsBalanceTransaction, val balance: PointsBalance)
