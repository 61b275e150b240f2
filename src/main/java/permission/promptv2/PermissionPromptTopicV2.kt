package permission.promptv2

/**
 * The topic of a permission prompt (second version); reported by onPermissionPromptTopicShown.
 */
enum class PermissionPromptTopicV2
