package de.belnoza.services.walkin

import unnamed.FenceDeployment

/**
 * Deploys the fences for walk-in campaigns
 */
interface WalkInService {

	fun deployWalkInFences(): FenceDeployment
}
