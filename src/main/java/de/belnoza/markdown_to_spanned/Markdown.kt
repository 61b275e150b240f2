package de.belnoza.markdown_to_spanned

import android.text.Html
import android.text.Spanned
import com.github.rjeschke.txtmark.Configuration
import com.github.rjeschke.txtmark.Processor
import org.markdown4j.CodeBlockEmitter
import org.markdown4j.ExtDecorator

/**
 * Markdown to Spanned: the markdown is turned into HTML (txtmark, extended profile, new lines as
 * breaks) and the HTML into a Spanned; list tags are renamed to the ones HTMLTagHandler draws.
 */
object Markdown {

    @JvmStatic
    fun fromMarkdown(markdown: String): Spanned {
        val config = Configuration.builder()
            .forceExtentedProfile()
            .convertNewline2Br()
            .setDecorator(ExtDecorator())
            .setCodeBlockEmitter(CodeBlockEmitter())
            .build()
        val html = Processor.process(markdown, config)
            .replace("<ul>", "<${HTMLTagHandler.UL_TAG}>").replace("</ul>", "</${HTMLTagHandler.UL_TAG}>")
            .replace("<ol>", "<${HTMLTagHandler.OL_TAG}>").replace("</ol>", "</${HTMLTagHandler.OL_TAG}>")
            .replace("<li>", "<${HTMLTagHandler.LI_TAG}>").replace("</li>", "</${HTMLTagHandler.LI_TAG}>")
        @Suppress("DEPRECATION")
        return Html.fromHtml(html, null, HTMLTagHandler())
    }
}
