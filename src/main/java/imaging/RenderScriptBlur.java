/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur. The bitmap is copied into an input
 * allocation, blurred into an output allocation of the same type, and then copied back. The
 * finally block releases each native object that was created, even when a step throws.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlur {

    /**
     * Blurs the bitmap in place with the given radius.
     */
    public static void blur(int sampleSize,
                            Context context,
                            Bitmap bmp)
                                    throws RSRuntimeException {
        // These start as null before the try, so the finally block releases only what was actually
        // created.
        RenderScript rs = null;
        ScriptIntrinsicBlur blurScript = null;
        Allocation input = null, output = null;

        try {

            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            input = Allocation.createFromBitmap(
                    rs,
                    bmp,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);

            output = Allocation.createTyped(rs, input.getType());

            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurScript.setInput(input);
            // sampleSize is used directly as the blur radius; the intrinsic accepts radii above 0
            // up to 25 and throws otherwise.
            blurScript.setRadius(sampleSize);
            blurScript.forEach(output);

            output.copyTo(bmp);

        } finally {
            if(rs != null){
                // On API 23 and above, releaseAllContexts tears down every RenderScript context in
                // the process rather than only rs; on older versions only rs is destroyed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }

            if (input != null) {
                input.destroy();
            }

            if (output != null) {
                output.destroy();
            }

            if (blurScript != null) {
                blurScript.destroy();
            }
        }
    }

}
