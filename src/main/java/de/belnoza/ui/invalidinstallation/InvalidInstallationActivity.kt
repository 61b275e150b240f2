package de.belnoza.ui.invalidinstallation

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.databinding.InvalidInstallationBinding
import app.markdown.MarkdownConfig
import app.markdown.MarkdownProcessor
import app.markdowndecorator.HtmlDecorator
import app.markdownemitter.CodeBlockWriter
import app.markdownplugins.IncludeMarkdownPlugin
import app.markdownplugins.MarkdownPlugin
import app.markdownplugins.SequenceMarkdownPlugin
import app.markdownplugins.YumlMarkdownPlugin
import app.markdownstyle.StyleTable
import app.text.HtmlText
import app.util.bindingLazy
import app.view.ContentViews
import app.viewbinding.BoundViews
import com.google.android.material.textview.MaterialTextView
import java.io.IOException
import java.io.StringReader

class InvalidInstallationActivity : AppCompatActivity() {

    /**
     * This looks up the first child of android.R.id.content, so it must not be read before
     * setContentView in onCreate.
     */
    private val binding: InvalidInstallationBinding by bindingLazy {
        val view = ContentViews.find(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        val messageView = BoundViews.findChild(2131296722, childAt) as MaterialTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + childAt.resources.getResourceName(2131296722)
            )
        // This cast throws ClassCastException if the layout root is not a LinearLayout.
        childAt as LinearLayout
        InvalidInstallationBinding(messageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492984)
        // The argument fills a placeholder in the string resource before the result is treated as
        // Markdown.
        val markdown = getString(2131886875, "https://play.google.com/store/apps/details?id=de.belnoza.belnoza")
        val textView = binding.messageView
        Log.d("md2s", "md: $markdown")
        try {
            val decorator = HtmlDecorator()
            val styleTable = StyleTable()
            // The style table starts with an empty map, so the decorator gets no style entries.
            styleTable.entries = HashMap()
            decorator.styleTable = styleTable
            val plugins = ArrayList<MarkdownPlugin>()
            // These plugins are copied into a mutable list because MarkdownConfig takes a list
            // rather than an array.
            val pluginArray = arrayOf<MarkdownPlugin>(
                YumlMarkdownPlugin("yuml"),
                SequenceMarkdownPlugin("sequence"),
                IncludeMarkdownPlugin("include")
            )
            for (plugin in pluginArray) {
                plugins.add(plugin)
            }
            val codeBlockWriter = CodeBlockWriter()
            val config = MarkdownConfig(false, decorator, codeBlockWriter, true, true, plugins)
            var html: String? = null
            try {
                html = MarkdownProcessor.process(StringReader(markdown), config)
            } catch (e: IOException) {
                // a failed conversion leaves html as null
            }
            Log.d("md2s", "html: $html")
            textView.text = HtmlText.fromHtml(html)
        } catch (e: IOException) {
            Log.e("md2s", "error: " + e.message)
        }
        // The link movement is created once and then shared by every later instance, which keeps
        // the links in the message clickable.
        if (HtmlText.LinkMovement.instance == null) {
            HtmlText.LinkMovement.instance = HtmlText.LinkMovement()
        }
        textView.movementMethod = HtmlText.LinkMovement.instance
    }
}
