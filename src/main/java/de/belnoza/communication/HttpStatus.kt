/*
 * Named Int constants for standard HTTP status codes, grouped as 2xx success, 4xx client errors
 * and 5xx server errors; being const, they are inlined at compile time.
 */
package de.belnoza.communication

object HttpStatus {

	const val OK: Int = 200
	const val CREATED: Int = 201
	const val NO_CONTENT: Int = 204

	const val BAD_REQUEST: Int = 400
	const val UNAUTHORIZED: Int = 401
	const val NOT_FOUND: Int = 404
	const val CONFLICT: Int = 409
	const val TOO_MANY_REQUESTS: Int = 429
	const val PRECONDITION_FAILED: Int = 412

	const val INTERNAL_SERVER_ERROR: Int = 500
	const val GATEWAY_TIMEOUT: Int = 504
	const val SERVICE_UNAVAILABLE: Int = 503

}
