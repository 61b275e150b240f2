package de.belnoza.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds a NinePatch at runtime from a plain bitmap, with one-pixel stretch regions four pixels in
 * from each edge.
 */
public class BelnozaNinePatch {

	private static final int NO_SOLID_COLOR = 1;
	private static final int TRANSPARENT_COLOR = 0;
	private static final int SIZE_OF_INT8 = Byte.SIZE / Byte.SIZE;
	private static final int SIZE_OF_UINT32 = Integer.SIZE/Byte.SIZE;
	private static final int SIZE_OF_INT32 = Integer.SIZE/Byte.SIZE;
	private static final int SIZE_OF_PTR = Integer.SIZE/Byte.SIZE;
	
	/**
	 * Creates a stretchable 9-Patch
	 * @param ctx context of the view
	 * @param original the image to be stretched
	 * @return a Drawable object that can be used to fill the resource to stretch
	 */
	public static Drawable createNinePatch(Context ctx, Bitmap original) {
		NinePatch patch = new NinePatch(original,createBelnozaChunk(original),null);
		return new NinePatchDrawable(ctx.getResources(),patch);
	}
	
	/**
	 * Creates the chunk for a stretchable 9-Patch
	 * @param original the resource to be stretched
	 * @return a stretch info chunk
	 */
	private static byte[] createBelnozaChunk(Bitmap original) {
		
		final int originalWidth = original.getWidth(), originalHeight = original.getHeight();
	
		final Rect padding = new Rect(0,0,0,0);
	
		// Only the first four entries are used. The bitmap must be at least 6 px wide and tall, or
		// the writes below throw.
		final int xDivs[] = new int[originalWidth - 2];
		final int yDivs[] = new int[originalHeight - 2];
	
		// For width 20 the x divs are 4, 5, 15, 16, giving the stretch ranges [4,5) and [15,16).
		xDivs[0] = 4;
		xDivs[1] = 5;
		xDivs[2] = originalWidth - 5;
		xDivs[3] = originalWidth - 4;
		
		yDivs[0] = 4;
		yDivs[1] = 5;
		yDivs[2] = originalHeight - 5;
		yDivs[3] = originalHeight - 4;
		
		// There are five blocks per axis, minus one for each edge div that touches the border.
		// With these divs both terms are 0, so 5 x 5 = 25 blocks.
		int x_amt_blocks = 5 - (xDivs[0] > 1 ? 0 : 1) - (xDivs[3] < (originalWidth-2) ? 0 : 1);
		int y_amt_blocks = 5 - (yDivs[0] > 1 ? 0 : 1) - (yDivs[3] < (originalHeight-2) ? 0 : 1);
		int amount_of_blocks = x_amt_blocks * y_amt_blocks;
		
		//we have to limit this for serialization as int8 so the max value of the amount of blocks is 127
		if(amount_of_blocks > 127)
			return null;
		
		final int colors[] = new int[amount_of_blocks];
		
		int colorcount = 0;
		
		//find out the "nine-blocks" of our image and determine the color of those blocks
		for(int i = 0; i <= 4; i++) {
			
			// The sampled blocks are the chunk's blocks: from 0 to the first div, up to the full size.
			int y = (i==0) ? 0 : yDivs[i-1];
			final int ny = (i==4) ? originalHeight : yDivs[i];
			
			if(y < ny) { for(int j = 0; j <= 4; j++) {
					
				int x = (j==0) ? 0 : xDivs[j-1];
				final int nx = (j==4) ? originalWidth : xDivs[j];
						
				if(x < nx) {
					
					// getBlockColor takes inclusive end coordinates, hence nx-1 and ny-1.
					colors[colorcount] = getBlockColor(original,x,y,nx-1,ny-1);
					colorcount++;
				}
			}
			}
		}
		
		//serialize our chunk
		ByteBuffer chunk = ByteBuffer.allocate((4 * SIZE_OF_INT8) + (15 * SIZE_OF_INT32) + (amount_of_blocks * SIZE_OF_UINT32))
				.order(ByteOrder.nativeOrder());
		
		chunk.put((byte)1);
		// These are the x and y div counts. They must match the four values written for each axis
		// below.
		chunk.put((byte)4);
		chunk.put((byte)4);
		// The cast cannot overflow because of the 127 limit checked above.
		chunk.put( (byte) amount_of_blocks);
		
		chunk.putInt(0);
		chunk.putInt(0);
		
		// set the padding. most of the time,
		// this will just force it to have no padding (all 0s)
		chunk.putInt(padding.left);
		chunk.putInt(padding.right);
		chunk.putInt(padding.top);
		chunk.putInt(padding.bottom);
		
		//we don't use this
		chunk.putInt(0);
		
		for(int i = 0; i < 4; i++) {
			chunk.putInt(xDivs[i]);
		}
		
		for(int i = 0; i < 4; i++) {
			chunk.putInt(yDivs[i]);
		}
		
		for(int i = 0; i < amount_of_blocks; i++) {
            chunk.putInt(colors[i]);
		}
		
		return chunk.array();
	}

	/**
	 * Determine the color of a "nine-block" of an image.
	 * @param original the 9-Patch
	 * @param x block-start-x
	 * @param y block-start-y
	 * @param nx block-end-x
	 * @param ny block-end-y
	 * @return NO_SOLID_COLOR if more than one color in this patch, 0 if it is transparent, else the color value
	 */
	private static int getBlockColor(Bitmap original, int x, int y, int nx,
			int ny) {
		
		// Pixels that differ only make the block non-solid when one of them has a non-zero alpha.
		// Fully transparent pixels with different RGB still count as one color.
		int baseColor = original.getPixel(x, y), pixel;
		
		for(int i = y; i <= ny; i++) {
			for(int j = x; j <= nx; j++) {
				
				if((pixel = original.getPixel(j, i)) != baseColor) {
					/*
					 * if either of this pixels is no solid color
					 * we don't take this patch
					 */
					if(((pixel | baseColor) & 0xff000000) != 0) {
						return NO_SOLID_COLOR;
					}
				}
			}
		}
		
		// Any fully transparent base color collapses to 0; for example 0x00FFFFFF returns 0.
		if((baseColor & 0xff000000) == 0)
			return 0;
		else
			return baseColor;
	}
	
	/**
	 * Little helper method
	 * helps to convert a dip number to pixel for a specific context
	 * @param ctx the context
	 * @param dips the amount of dips
	 * @return the pixels
	 */
	public static int getDim(Context ctx, int dips) {
		// The result is truncated, not rounded. At density 1.5, 3 dips gives 4 (from 4.5).
		return (int)(dips * ctx.getResources().getDisplayMetrics().density);
	}
	
}
