package accountrecovery

/**
 * The method a login or registration screen reports back under "auth_method"; the same constants
 * as the analytics login method.
 */
typealias AuthMethod = account.login.LoginMethod
