/*
 * Image to share, backed by one ImageSource that the constructor picks from the argument's runtime
 * type and records as a sourceType code. getFile, getUrl, getBytes and toBytes delegate to that
 * source and return null when none was set. The sources are inner classes that read the outer
 * format and keepAspect each time they convert. When compression is enabled and a processor is
 * present, resource and bitmap inputs are first shrunk to fit the limits and then passed through
 * the processor.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.umeng.common.image.BitmapProcessor;
import com.umeng.socialize.image.util.ImageUtils;
import com.umeng.socialize.net.keys.MediaKeys;
import com.umeng.socialize.utils.DialogHelper;
import com.umeng.socialize.utils.ExceptionHelper;
import com.umeng.socialize.utils.ShareSdk;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享图片对象 <br/>
 *
 * 
 */
public class UMImage extends BaseMediaObject {

	/**
	 * Limits that computeScale measures against; they are static and mutable, so changing them
	 * affects every later load or resize.
	 */
	public static int maxWidth = 768;
	public static int maxHeight = 1024;

	/**
	 * Codes kept in sourceType to tell which source backs the image; an image built without a
	 * source keeps 0.
	 */
	public static int typeFile = 0X01;
	public static int typeUrl = 0X02;
	public static int typeResource = 0X03;
	public static int typeBitmap = 0X04;
	public static int typeBytes = 0X05;

	public enum ResizeMode {
		SCALE, QUALITY
	}

	private BitmapProcessor processor;
	private AbstractImageSource source = null;
	public boolean keepAspect = true;
	public ResizeMode scaleMode = ResizeMode.SCALE;
	public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	private int sourceType = 0;
	private UMImage parent;

	private boolean compressEnabled;

	/**
	 * An image with no source, as EmptyImageObject builds it.
	 */
	protected UMImage() {
	}

	/**
	 * 
	 * @param context
	 *            上下文对象
	 * @param bitmap
	 *            传入的图片
	 */
	public UMImage(Context context, Bitmap bitmap) {
		// Seeds the shared ShareSdk context with the application context only when none is set
		// yet; an existing context is never replaced.
		if (ShareSdk.getContext()==null){
			ShareSdk.setContext(context.getApplicationContext());
		}
		if ((Object) bitmap instanceof File) {
			this.sourceType = typeFile;
			source = new FileImageSource((File) (Object) bitmap);
		} else if ((Object) bitmap instanceof String) {
			this.sourceType = typeUrl;
			source = new UrlImageSource((String) (Object) bitmap);
		} else if ((Object) bitmap instanceof Integer) {
			this.sourceType = typeResource;
			Bitmap b = null;
			if (compressEnabled) {
				b = loadResource(context, (Integer) (Object) bitmap);
			}
			// A resource id uses the decoded, shrunk bitmap when loadResource returns one;
			// otherwise the id is kept and decoded again on each getBytes.
			if (b != null) {
				source = new BitmapImageSource(b);
			} else {
				source = new ResourceImageSource(context.getApplicationContext(), (Integer) (Object) bitmap);
			}
		} else if (bitmap instanceof Bitmap) {
			this.sourceType = typeBitmap;
			Bitmap b = null;
			if (compressEnabled) {
				b = resize(bitmap, true);
			}
			// resize returns null when the processor throws, so the bitmap that was passed in is
			// used instead.
			if (b == null) {
				b = bitmap;
			}
			source = new BitmapImageSource(b);
		} else {
			throw new RuntimeException(ExceptionHelper.UNSUPPORTED_IMAGE);
		}
	}

	@Override
	public final byte[] toBytes() {
		return getBytes();
	}

	@Override
	public final UMImage getImage() {
		return this.parent;
	}


	@Override
	public final Map<String, Object> toParams(){
		// Only the media URL and an IMAGE type go in, and only when a URL is set; otherwise the
		// map is empty.
		Map<String, Object> map = new HashMap<String, Object>();

		if (this.hasMediaUrl()) {
			map.put(MediaKeys.MEDIA_URL, getMediaUrl());
			map.put(MediaKeys.MEDIA_TYPE, MediaType.IMAGE);
		}
		
		return map;
	}

	/**
	 * 获取当前的图片类型
	 */
	public final int getSourceType() {
		return this.sourceType;
	}

	/**
	 * 从图片中获取File对象
	 */
	public final File getFile() {
		return (source == null) ? null : source.getFile();
	}

	/**
	 * 从图片中获取URL对象
	 */
	public final String getUrl() {
		return (source == null) ? null : source.getUrl();
	}

	/**
	 * 获取图片二进制数据
	 */
	public final byte[] getBytes() {
		return (source == null) ? null : source.getBytes();
	}

	interface ImageSource {
		File getFile();

		String getUrl();

		byte[] getBytes();
	}

	abstract static class AbstractImageSource implements ImageSource {
	}

	final class FileImageSource extends AbstractImageSource {

		private File file;

		public FileImageSource(File file) {
			this.file = file;
		}

		@Override
		public final File getFile() {
			return file;
		}

		@Override
		public final String getUrl() {
			return null;
		}

		@Override
		public final byte[] getBytes() {
			return ImageUtils.fileToBytes(file, format);
		}
	}

	final class UrlImageSource extends AbstractImageSource {

		private String url = null;

		public UrlImageSource(String url) {
			this.url = url;
		}

		@Override
		public final File getFile() {
			// Returns null when the downloaded bytes fail DialogHelper.isImageValid; otherwise the
			// bytes are written out through ImageUtils.bytesToFile.
			return DialogHelper.isImageValid(ImageUtils.urlToBytes(this.url)) ? ImageUtils.bytesToFile(ImageUtils.urlToBytes(this.url))
					: null;
		}

		@Override
		public final String getUrl() {
			return this.url;
		}

		@Override
		public final byte[] getBytes() {
			// Nothing is cached here: each call goes through ImageUtils.urlToBytes again.
			return ImageUtils.urlToBytes(this.url);
		}
	}

	final class ResourceImageSource extends AbstractImageSource {

		private int resId = 0;
		private Context context;

		public ResourceImageSource(Context context, int resId) {
			this.context = context;
			this.resId = resId;
		}

		@Override
		public final File getFile() {
			byte[] bytes = getBytes();
			// Null when the encoded resource fails the validity check, so callers must handle a
			// missing file.
			return DialogHelper.isImageValid(bytes) ? ImageUtils.bytesToFile(getBytes()) : null;
		}

		@Override
		public final String getUrl() {
			return null;
		}

		@Override
		public final byte[] getBytes() {
			return ImageUtils.resourceToBytes(context, resId, keepAspect, format);
		}
	}

	final class BitmapImageSource extends AbstractImageSource {

		private Bitmap bitmap;

		public BitmapImageSource(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		
		@Override
		public final File getFile() {
			byte[] data = ImageUtils.bitmapToBytes(bitmap,format);
			return DialogHelper.isImageValid(getBytes()) ? ImageUtils
					.bytesToFile(data) : null;
		}

		@Override
		public final String getUrl() {
			return null;
		}

		@Override
		public final byte[] getBytes() {
			return ImageUtils.bitmapToBytes(bitmap, format);
		}
	}

	/**
	 * With no processor or a null target, the input comes back unchanged. When first is true and
	 * computeScale gives a non-negative scale, the bitmap is scaled by 1/scale and the input is
	 * recycled, so the original must not be drawn afterwards. The result then goes through
	 * processor.process, and any exception yields null.
	 */
	private Bitmap resize(Bitmap target, boolean first) {
		Bitmap returned = target;
		if (processor != null && target != null) {
			try {
				Bitmap tmp = target;
				if (first && tmp != null) {
					int w = tmp.getWidth();
					int h = tmp.getHeight();
					float scale = computeScale(w, h, maxWidth, maxHeight);
					if (scale >= 0) {
						float sc = 1 / scale;
						Matrix matrix = new Matrix();
						// A uniform factor keeps the aspect ratio: 2000x1500 against 768x1024
						// gives a scale of 2.60, so the result is 768x576.
						matrix.postScale(sc, sc); 
						Bitmap scaled = Bitmap.createBitmap(tmp, 0, 0, w, h, matrix, false);  
						if (tmp != null) {
							try {
								if (!tmp.isRecycled()) {
									tmp.recycle();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						tmp = scaled;
					}
					
				}
				returned = processor.process(tmp);
			} catch (Exception e) {
				e.printStackTrace();
				returned = null;
			}
		}

		return returned;
	}

	/**
	 * Decodes a resource at reduced size; it returns null for id 0, a null context, no processor
	 * or a decode failure.
	 */
	private Bitmap loadResource(Context context, int resId) {
		if(resId == 0 || context == null) return null;
		Bitmap returned = null;
		if (processor != null) {
			BitmapFactory.Options options = null;
			InputStream is = null;
			try {
				options = new BitmapFactory.Options();
				// The first decode reads only the dimensions; the stream is then closed and
				// reopened because that pass has used it up.
				options.inJustDecodeBounds = true;
				is = context.getResources().openRawResource(resId);
				BitmapFactory.decodeStream(is, null, options);
				closeQuietly(is);
				// The float scale is truncated to an int sample size, so 3000x2000 gives 3.91 and
				// then 3; the -1 returned for an image within the limits leaves the default sample
				// size.
				int inSampleSize = (int) computeScale(options.outWidth, options.outHeight, maxWidth, maxHeight);
				if (inSampleSize > 0) {
					options.inSampleSize = inSampleSize;
				}
				options.inJustDecodeBounds = false;
				is = context.getResources().openRawResource(resId);
				// first is false because sampling has already reduced the size, so resize only
				// applies the processor.
				returned = resize(BitmapFactory.decodeStream(is, null, options), false);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(is);
			}
		}

		return returned;
	}

	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when neither side exceeds limitHeight; otherwise it returns the larger of
	 * w/limitWidth and h/limitHeight, the factor by which the image is too big.
	 */
	private static float computeScale(float w, float h, float limitWidth, float limitHeight) {
		float scale = -1;
		if (w > limitHeight || h > limitHeight) {
			float ws = w / limitWidth;
			float hs = h / limitHeight;
			scale = ws > hs ? ws : hs;
		}
		return scale;
	}

	public final boolean isCompressEnabled() {
		return this.compressEnabled;
	}
}
