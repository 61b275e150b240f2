package start

import android.content.Intent

/**
 * The device's other apps as the person sees them open (Robolectric has none): what the app hands them, for the start
 * command's step log.
 */
object OtherApps {

    /**
     * What the person sees open for [intent]: its action, data (a browser's or Custom Tab's page: the URL), type, a
     * mail's addressees and the shared subject and text; for a chooser (the system's share sheet) its title and the
     * intent it offers to the apps.
     */
    fun opened(intent: Intent): String {
        val target = intent.takeIf { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        if (target != null) return "chooser" + (intent.getCharSequenceExtra(Intent.EXTRA_TITLE)?.let { " \"$it\"" } ?: "") + ": " + opened(target)
        return listOfNotNull(
            intent.action, intent.dataString, intent.type,
            intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.let { "to " + it.joinToString() },
            intent.getCharSequenceExtra(Intent.EXTRA_SUBJECT)?.let { "subject \"$it\"" },
            intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "text \"$it\"" },
        ).joinToString(" ")
    }
}
