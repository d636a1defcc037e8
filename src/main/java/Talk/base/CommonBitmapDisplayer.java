/*
 * A Universal Image Loader BitmapDisplayer that puts the loaded bitmap straight into the
 * ImageView, with no animation or transformation.
 */
package Talk.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class CommonBitmapDisplayer implements BitmapDisplayer {

	/**
	 * loadedFrom is ignored, so memory, disk and network loads all display the same way, and the
	 * same bitmap is returned.
	 */
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView,
						  LoadedFrom loadedFrom) {
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}
}
