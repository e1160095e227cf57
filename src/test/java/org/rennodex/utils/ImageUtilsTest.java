/*
 * Checks two bitmap helpers in ImageUtils with images built pixel by pixel in native graphics
 * mode. One cuts a single frame out of a horizontal strip of equal frames. The other appends a
 * mirrored copy under an image that fades as it goes down.
 */
package org.rennodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import it.raldenia.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

	@Test
	public void atlasFrameIsTheNthSliceAndReflectionAddsAFadedMirror() {
		// The strip is 30 by 4 pixels in three bands of 10 columns: red, green and blue.
		Bitmap atlas = Bitmap.createBitmap(30, 4, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 4; y++)
				atlas.setPixel(x, y, x < 10 ? Color.RED : x < 20 ? Color.GREEN : Color.BLUE);
		// Frame index 1 of 3 is 30/3 = 10 pixels wide and spans columns 10 to 19, so every pixel
		// in it is green, from corner to corner.
		Bitmap frame = ImageUtils.getImageFromAtlasBitmap(atlas, 1, 3);
		assertEquals(10, frame.getWidth());
		assertEquals(Color.GREEN, frame.getPixel(0, 0));
		assertEquals(Color.GREEN, frame.getPixel(9, 3));

		// The original is 10 by 20, with red in rows 0 to 9 and blue in rows 10 to 19.
		Bitmap orig = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 10; x++)
				orig.setPixel(x, y, y < 10 ? Color.RED : Color.BLUE);
		Bitmap reflected = ImageUtils.buildReflectedBitmap(orig, 0, 0xff, 0.5f);
		// 30 rows: the original's 20 and 10 rows of mirror below them.
		assertEquals(30, reflected.getHeight());
		assertEquals(Color.RED, reflected.getPixel(5, 0));
		// the mirror starts with the original's bottom (blue), fading out downwards
		assertEquals(Color.blue(Color.BLUE), Color.blue(reflected.getPixel(5, 20)));
		// The alpha of the first mirror row differs from the alpha of the last.
		assertNotEquals(Color.alpha(reflected.getPixel(5, 20)), Color.alpha(reflected.getPixel(5, 29)));
		// The larger variant gives the same height for these arguments.
		assertEquals(30, ImageUtils.buildReflectedBitmapBig(orig, 0, 0xff, 0.5f).getHeight());
	}
}
