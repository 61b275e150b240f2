package permission.promptv1

/**
 * The topic of a permission prompt (first version); reported by onPermissionPromptShown.
 */
enum class PermissionPromptTopicV1
