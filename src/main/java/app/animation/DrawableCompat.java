/*
 * Static pass-throughs to Android Drawable and TypedArray calls used while reading drawables from
 * XML. They create a drawable from the parser's current position, inflate an existing drawable
 * from the parser with a theme, and report which configuration changes a typed array's values
 * depend on.
 */
package app.animation;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DrawableCompat {
    public static Drawable createDrawableFromXml(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(resources, parser, attrs, theme);
    }

    public static void inflateDrawable(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(resources, parser, attrs, theme);
    }

    public static int getConfigChanges(TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }
}
