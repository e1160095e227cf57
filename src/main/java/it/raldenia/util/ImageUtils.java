/*
 * Builds image effects on Android bitmaps: a copy of an image with a faded, mirrored reflection
 * underneath, and the cutting of one frame out of a horizontal strip of equal frames. Both
 * reflection methods are identical and reuse the two static Paint objects, so each call changes
 * their shadow, shader and transfer mode, and later calls see those settings.
 */
package it.raldenia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class ImageUtils {
	static Paint paint=new Paint();
	static Paint paintShadow=new Paint();
	public static Bitmap buildReflectedBitmap(Bitmap orig,int spacing,int startAlpha,float reflectionQuota){
		//1. Priam di tutto occorre determinare la dimensione della 
		//bitmap complessiva che dovrà ospitare anche il 'riflesso'
		int width=orig.getWidth();
		int height=orig.getHeight();
		// Example: height 200, reflectionQuota 0.5 and spacing 4 give reflectedHeight 100 and a
		// result 304 pixels tall.
		int reflectedHeight=(int)(height*reflectionQuota);
		//2. Costrusco la Bitmap in scala ARGB_8888 
		//e tutta trasparente (non occore inizializzare la bitmap)
		Bitmap toret=Bitmap.createBitmap(width, height+spacing+reflectedHeight, Bitmap.Config.ARGB_8888);
		//3. Costruisco il riflesso con il Matrix per ribaltamento
		//verticale dell'immagine originale e copio nella posizione corretta 
		//nella finale
		Matrix matrix=new Matrix();
		matrix.preScale(1, -1);
		// The source rectangle is the bottom reflectedHeight rows (rows 100 to 199 in the
		// example), flipped vertically by the -1 scale.
		Bitmap reflectionImage=Bitmap.createBitmap(orig, 0, height-reflectedHeight, width, reflectedHeight, matrix, false);
		//4. Creo la canvas
		Canvas canvas=new Canvas(toret);
		canvas.drawBitmap(orig, 0, 0, null);
		paintShadow.setShadowLayer(10, 10, 10, Color.BLACK);
		// The reflection is drawn below the gap, from y = height+spacing (204 in the example),
		// with a black shadow offset by 10 pixels.
		canvas.drawBitmap(reflectionImage, 0, height+spacing, paintShadow);
		//5. Preparo la sfumatura dell'immagine
		LinearGradient shader=new LinearGradient(0, height+spacing,
										0, toret.getHeight(),
										startAlpha << 24,
										Color.TRANSPARENT,
										Shader.TileMode.CLAMP);
		// The gradient runs from startAlpha at the top of the reflection to fully transparent at
		// the bottom; startAlpha << 24 puts the value in the alpha byte with zero colour.
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// With DST_IN only the paint's alpha matters: it scales the pixels already drawn, fading
		// the reflection. The rectangle starts at height, so the original image is untouched, and
		// CLAMP keeps the gap at the starting alpha.
		canvas.drawRect(0, height, width, toret.getHeight(), paint);
		// The flipped intermediate is only needed for drawing, so its pixels are released before
		// returning.
		reflectionImage.recycle();
		return toret;
	}
	
	public static Bitmap buildReflectedBitmapBig(Bitmap orig,int spacing,int startAlpha,float reflectionQuota){
		//1. Priam di tutto occorre determinare la dimensione della 
		//bitmap complessiva che dovrà ospitare anche il 'riflesso'
		int width=orig.getWidth();
		int height=orig.getHeight();
		int reflectedHeight=(int)(height*reflectionQuota);
		//2. Costrusco la Bitmap in scala ARGB_8888 
		//e tutta trasparente (non occore inizializzare la bitmap)
		Bitmap toret=Bitmap.createBitmap(width, height+spacing+reflectedHeight, Bitmap.Config.ARGB_8888);
		//3. Costruisco il riflesso con il Matrix per ribaltamento
		//verticale dell'immagine originale e copio nella posizione corretta 
		//nella finale
		Matrix matrix=new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflectionImage=Bitmap.createBitmap(orig, 0, height-reflectedHeight, width, reflectedHeight, matrix, false);
		//4. Creo la canvas
		Canvas canvas=new Canvas(toret);
		canvas.drawBitmap(orig, 0, 0, null);
		paintShadow.setShadowLayer(10, 10, 10, Color.BLACK);
		canvas.drawBitmap(reflectionImage, 0, height+spacing, paintShadow);
		//5. Preparo la sfumatura dell'immagine
		LinearGradient shader=new LinearGradient(0, height+spacing,
										0, toret.getHeight(),
										startAlpha << 24,
										Color.TRANSPARENT,
										Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, toret.getHeight(), paint);
		reflectionImage.recycle();
		return toret;
	}

	
	/**
	 * Treats the bitmap as totalImage frames side by side and returns frame imageNumber, counted
	 * from zero.
	 */
	public static Bitmap getImageFromAtlasBitmap(Bitmap bitmap, int imageNumber,int totalImage){
		int h=bitmap.getHeight();
		int w=bitmap.getWidth();
		// Example: width 300, totalImage 3, imageNumber 2 gives w1 100 and x 200; integer division
		// drops any leftover right-hand columns.
		int w1=w/totalImage;
		int x=w1*imageNumber;
		return Bitmap.createBitmap(bitmap, x, 0, w1, h);
	}
	
}
