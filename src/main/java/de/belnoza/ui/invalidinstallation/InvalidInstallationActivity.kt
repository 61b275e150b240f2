/*
 * Shows the invalid-installation message. It sets the layout, fills a string resource's single
 * format argument with a link, and converts the resulting Markdown to HTML with txtmark configured
 * with markdown4j extensions. The HTML is then shown in the message text view with clickable
 * links. The binding is resolved lazily from the content view, so it can only be read after
 * setContentView.
 */
package de.belnoza.ui.invalidinstallation

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import android.text.Html
import android.text.method.LinkMovementMethod
import androidx.viewbinding.ViewBindings
import app.databinding.InvalidInstallationBinding
import com.github.rjeschke.txtmark.Configuration
import com.github.rjeschke.txtmark.Processor
import com.google.android.material.textview.MaterialTextView
import org.markdown4j.CodeBlockEmitter
import org.markdown4j.ExtDecorator
import org.markdown4j.IncludePlugin
import org.markdown4j.Plugin
import org.markdown4j.WebSequencePlugin
import org.markdown4j.YumlPlugin
import java.io.IOException
import java.io.StringReader

class InvalidInstallationActivity : AppCompatActivity() {

    /**
     * Looks up the first child of the content frame and the message view inside it, throwing if
     * either is missing; the NONE mode means it must only be read from the main thread.
     */
    private val binding: InvalidInstallationBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = findViewById<android.view.View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        val messageView = ViewBindings.findChildViewById<MaterialTextView>(childAt, 2131296722)
            ?: throw NullPointerException(
                "Missing required view with ID: " + childAt.resources.getResourceName(2131296722)
            )
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        childAt as LinearLayout
        InvalidInstallationBinding(messageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492984)
        val markdown = getString(2131886875, "https://play.google.com/store/apps/details?id=de.belnoza.belnoza")
        val textView = binding.messageView
        Log.d("md2s", "md: $markdown")
        try {
            val decorator = ExtDecorator()
            val pluginArray = arrayOf<Plugin>(
                YumlPlugin(),
                WebSequencePlugin(),
                IncludePlugin()
            )
            val codeBlockWriter = CodeBlockEmitter()
            // The extended profile lets the registered plugins and the code block emitter handle
            // their blocks, and convertNewline2Br keeps single line breaks from the resource text.
            val config = Configuration.builder()
                .forceExtentedProfile()
                .registerPlugins(*pluginArray)
                .convertNewline2Br()
                .setDecorator(decorator)
                .setCodeBlockEmitter(codeBlockWriter)
                .build()
            var html: String? = null
            try {
                html = Processor.process(StringReader(markdown), config)
            } catch (e: IOException) {
                // a failed conversion leaves html as null
            }
            Log.d("md2s", "html: $html")
            // Html.fromHtml turns the converted markup into styled text, including link spans.
            textView.text = Html.fromHtml(html)
        } catch (e: IOException) {
            Log.e("md2s", "error: " + e.message)
        }
        // Makes the link spans clickable. It is set after the try block, so it applies even when
        // conversion throws.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
