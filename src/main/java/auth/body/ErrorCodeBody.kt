/*
 * Carries an error code read from the error_code key, which is null when that key is absent.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class ErrorCodeBody(@field:SerializedName("error_code") val errorCode: String?)
