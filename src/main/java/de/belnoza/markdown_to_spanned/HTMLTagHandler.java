/*
 * Html.TagHandler that turns custom list, code, center and strike tags into Android text spans
 * while Html builds the Editable. On an opening tag a zero-length marker span is set at the
 * current end of the text. On the closing tag that marker is found, removed and replaced by real
 * spans covering everything appended since. Nested lists are tracked on a stack whose size sets
 * the indentation. Items of numbered lists also get an "n. " prefix. Any other tag is only logged.
 */
package de.belnoza.markdown_to_spanned;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class HTMLTagHandler implements Html.TagHandler {

    /**
     * Tag names are compared case-insensitively, so the input must use these exact spellings,
     * including "listiem".
     */
    public static final String UL_TAG = "unorderedlist";
    public static final String OL_TAG = "orderedlist";
    public static final String LI_TAG = "listiem";
    private static final int INDENT_PX = 10;
    private static final int LIST_ITEM_INDENT_PX = 20;
    /**
     * Used only to read a bullet's leading margin width in Ul.getReplaces.
     */
    private static final BulletSpan BULLET_SPAN = new BulletSpan(INDENT_PX);
    public static final String CODE = "code";
    public static final String CENTER = "center";
    public static final String STRIKE = "strike";
    public static final String STRIKE_SHORT = "s";

    /**
     * Innermost open list on top. Its size at a closing item is the nesting depth, 1 for a
     * top-level list.
     */
    private final Stack<ListTag> lists = new Stack<ListTag>();

    @SuppressWarnings("unchecked")
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Log.d("md2s", tag);
        if (UL_TAG.equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push(new Ul());
            } else {
                lists.pop();
            }
        } else if (OL_TAG.equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push(new Ol());
            } else {
                lists.pop();
            }
        } else if (LI_TAG.equalsIgnoreCase(tag)) {
            if (opening) {
                lists.peek().openItem(output);
            } else {
                lists.peek().closeItem(output, lists.size());
            }
        } else if (tag.equalsIgnoreCase(CODE)) {
            if (opening) start(output, new Code());
            else
                end(output, Code.class, false, new TypefaceSpan("monospace"));
        } else if (tag.equalsIgnoreCase(CENTER)) {
            if (opening) start(output, new Center());
            else
                end(output, Center.class, true, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
        } else if (tag.equalsIgnoreCase(STRIKE_SHORT) || tag.equalsIgnoreCase(STRIKE)) {
            if (opening) start(output, new Strike());
            else
                end(output, Strike.class, false, new StrikethroughSpan());
        } else {
            Log.d("md2s", "ingnoring unsupported closing tag: " + tag);
        }
    }

    private void start(Editable text, Object mark) {
        int len = text.length();
        // The mark's start stays at the offset where the tag opened while later text is appended
        // after it. Its SPAN_MARK_MARK flag is what getLast looks for.
        text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
    }

    private void end(Editable text, Class kind, boolean paragraph, Object... repl) {
        Object obj = getLast(text, kind);
        int where = text.getSpanStart(obj);
        int len = text.length();
        text.removeSpan(obj);
        // An element that added no text gets no span, only its marker removed.
        if (where != len) {
            // Example: text "abc" marked at 0 becomes "abc\n", and the spans cover 0 to 4.
            if (paragraph) {
                text.append("\n");
                len += 1;
            }
            if (kind.equals(Code.class)) {
                Log.d("md2s", "pre: " + text.toString());
            }
            for (Object replacement : repl) {
                text.setSpan(replacement, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Object getLast(Editable text, Class kind) {
        // Only spans of the requested marker class are fetched, so different tag kinds never match
        // each other.
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) return null;
        // Walks from the end of the array and returns the last span still flagged exactly
        // SPAN_MARK_MARK. Replaced spans use other flags and are skipped.
        for (int i = objs.length; i > 0; i--) {
            if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) return objs[i - 1];
        }
        return null;
    }

    /**
     * These marker classes hold no data. Only their type tells end() which opening tag to match.
     */
    private static class Code {
    }

    private static class Center {
    }

    private static class Strike {
    }

    /**
     * A ListTag object is itself used as the item's marker span, so one list's items reuse the
     * same object.
     */
    private static abstract class ListTag {
        public void openItem(Editable text) {
            // Starts each item on its own line.
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append("\n");
            }
            int len = text.length();
            text.setSpan(this, len, len, Spannable.SPAN_MARK_MARK);
        }

        public final void closeItem(Editable text, int indentation) {
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append("\n");
            }
            // indentation is the lists stack size. Example: 2 for an item of a list nested once.
            Object[] replaces = getReplaces(text, indentation);
            int len = text.length();
            // Takes the last ListTag span of any subclass returned by getSpans, not necessarily
            // this object.
            ListTag listTag = getLast(text);
            int where = text.getSpanStart(listTag);
            text.removeSpan(listTag);
            if (where != len) {
                for (Object replace : replaces) {
                    text.setSpan(replace, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        private ListTag getLast(Spanned text) {
            ListTag[] listTags = text.getSpans(0, text.length(), ListTag.class);
            if (listTags.length == 0) {
                return null;
            }
            return listTags[listTags.length - 1];
        }

        /**
         * @param indentation The indentation value
         * @return An array of replacements to indent the list, with the first element being an indent, optionally followed by a bullet
         */
        protected abstract Object[] getReplaces(Editable text, int indentation);
    }

    private static class Ol extends ListTag {

        /**
         * Next number to print; it grows by one per item, starting from 1 by default.
         */
        private int nextIdx;

        public Ol() {
            this(1);
        }

        public Ol(int start) {
            nextIdx = start;
        }

        @Override
        public void openItem(Editable text) {
            // The number is appended after the mark, so "1. " lies inside the item's span.
            super.openItem(text);
            text
                    .append(Integer.toString(nextIdx++))
                    .append(". ");
        }

        @Override
        protected Object[] getReplaces(Editable text, int indentation) {
            // Example: depth 1 gives 0 px, depth 2 gives 20, depth 3 gives 40 - 20 = 20, and depth
            // 4 gives 60 - 40 = 20. Every depth of 2 or more yields 20.
            int indentPx = (indentation - 1) * LIST_ITEM_INDENT_PX;
            if (indentation > 2) {
                indentPx -= (indentation - 2) * LIST_ITEM_INDENT_PX;
            }
            return new Object[]{new LeadingMarginSpan.Standard(indentPx)};
        }
    }

    private static class Ul extends ListTag {
        @Override
        protected Object[] getReplaces(Editable text, int indentation) {
            int indentPx = (indentation - 1) * LIST_ITEM_INDENT_PX;
            int bulletPx = INDENT_PX;
            if (indentation > 1) {
                // Nested bullets subtract BULLET_SPAN's full leading margin from the 10 px base.
                bulletPx -= BULLET_SPAN.getLeadingMargin(true);
                if (indentation > 2) {
                    // This get's more confusing the deeper you go
                    bulletPx -= (indentation - 2) * LIST_ITEM_INDENT_PX;
                }
            }
            // Margin first, then bullet. Both spans cover the same item range.
            return new Object[]{new LeadingMarginSpan.Standard(indentPx), new BulletSpan(bulletPx)};
        }
    }
}
