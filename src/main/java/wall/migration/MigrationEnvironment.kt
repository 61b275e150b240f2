package wall.migration

import android.content.Intent

/**
 * The Klarna app the migration hands the user to.
 */
enum class MigrationEnvironment(val packageName: String) {
    PRODUCTION("com.myklarnamobile");

    fun toIntent(): Intent =
            Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(packageName)
}
