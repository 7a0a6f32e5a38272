/*
 * Collects stateless static helpers for the app: string checks, saving bitmaps to external
 * storage, MD5 hex digests, and version, locale and foreground checks. It also covers screenshot
 * sharing through a share panel, hour and minute lists, and dates formatted as yyyyMMdd. Each
 * method works only from its arguments, the current time and the Android context passed in.
 * saveImageAndScan builds on createImageFile, and shareScreenshot hands share outcomes to
 * ShareCallback.
 */
package com.evvivo.ebandservic.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.evvivo.ebandservic.model.CheckUpdateInfo;
import com.evvivo.ebandservic.ui.widget.UpdateDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public final class CommonUtils {

	// 判断字符串是否是数字
	public static boolean isDigitsOnly(String str) {
		// An empty string returns true because the loop never runs, while a null string throws.
		// Character.isDigit also accepts non-ASCII digits.
		for (int i = 0; i < str.length(); i++) {
			System.out.println(str.charAt(i));
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	// 判断字符串长度是否在6到10之间
	public static boolean isValidLength(String str) {
		// Both bounds are exclusive, so lengths 5 and 11 fail while 6 and 10 pass.
		if (str.length() > 5 && str.length() < 11)
			return true;
		else
			return false;
	}

	/** 获取目录中的文件 */
	public static File getFileInDir(String path, String fileName) {
		try {
			// 判断目录是否存在，不存在就创建一个
			File fileDir = new File(path);
			// mkdir creates only the last path level, so a missing parent leaves the directory
			// absent; its boolean result is not checked.
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}
		} catch (Exception e) {
		}

		// 目录下的文件
		File localFile = null;
		try {
			// The name is appended without a separator, so path must end with one, e.g.
			// "/data/logs/" plus "a.txt". The file itself is not created here.
			localFile = new File(path + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localFile;
	}

	/**
	 * 保存到目录中，并且返回绝对路径
	 */
	public static String saveBitmapToFile(Bitmap bmp) {
		File appDir = new File(Environment.getExternalStorageDirectory(), "BandShots");
		// A plain file named BandShots would block mkdir, so it is deleted first.
		if (appDir.exists() && appDir.isFile()) {
			appDir.delete();
		}
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The name comes from the current millisecond, e.g. 1500000000000.png, as the bytes
		// written are PNG.
		String fileName = System.currentTimeMillis() + ".png";
		File file = new File(appDir, fileName);
		// Two calls in the same millisecond pick the same name, and the earlier image is deleted
		// here.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// The quality value 100 is ignored for PNG, which is lossless.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The path is returned only once the file is written; null when writing failed.
		return file.getAbsolutePath();
	}

	public static File createImageFile(Context context) throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// createTempFile inserts a generated number between prefix and suffix, so names stay
		// unique within one second, and it creates the empty file on disk. A null directory falls
		// back to the system temp directory.
		return File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);
	}

	public static Uri saveImageAndScan(Context context, Bitmap bitmap) {

		File imageFile = null;
		Uri contentUri = null;
		try {
			// Any failure, including one thrown by createImageFile, lands in the catch below,
			// which nulls imageFile.
			imageFile = createImageFile(context);
			FileOutputStream fos = new FileOutputStream(imageFile);
			// The bitmap is written as JPEG at quality 100, matching the .jpg suffix.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			imageFile = null;
		}
		// A file that could not be written is neither scanned nor returned.
		if (imageFile != null) {
			// The broadcast asks the media scanner to index the new file so galleries can list it.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			contentUri = Uri.fromFile(imageFile);
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);
		}
		return contentUri;
	}

	/** MD5加密 */

	public static String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The input is encoded as UTF-8 before hashing; a null s throws rather than returning
			// null.
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));

			// Create Hex String
			StringBuilder hexString = new StringBuilder(bytes.length << 1);
			for (byte aByte : bytes) {
				// Bytes below 0x10 get a leading zero so each byte is two hex digits, e.g. 0x0A
				// gives "0a", not "a". A successful result is therefore 32 characters.
				if ((aByte & 0xff) < 0x10)
					hexString.append("0");
				hexString.append(Integer.toHexString(aByte & 0xff));
			}
			return hexString.toString().toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable.
		return null;
	}

	/**
	 * 显示APP新版本更新对话框
	 */
	public static void showUpdateDialog(CheckUpdateInfo info, final Context context) {
		// Each CheckUpdateInfo field maps to one dialog setter, and null fields are passed as they
		// are.
		new UpdateDialog(context).setAppSize(info.getSize()).setDownloadUrl(info.getUrl())
				.setReleaseTime(info.getTime()).setVersionName(info.getName()).setUpdateDesc(info.getContent()).show();
	}

	// 获取当前版本号
	public static int getVersionCode(Context context) {
		// -1 marks a failed package lookup.
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// 判断app处于前台还是后台
	public static boolean isAppInBackground(Context context) {
		boolean isInBackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			// Only the process named exactly like the package is checked; if none matches, the
			// method returns false.
			if (processInfo.processName.equals(context.getPackageName())) {
				// Only IMPORTANCE_BACKGROUND counts as background. Any other importance, such as
				// foreground or visible, is reported as not in the background.
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					isInBackground = true;
					com.vise.baseble.util.LogUtil.log("后台" + processInfo.processName);
				} else {
					isInBackground = false;
					com.vise.baseble.util.LogUtil.log("前台" + processInfo.processName);
				}
				break;
			}
		}
		return isInBackground;
	}

	/**
	 * 截取视图所在窗口的画面并分享
	 */
	public static void shareScreenshot(Activity activity, View view) {
		// Capturing the root view takes the whole window, not just the view passed in.
		view = view.getRootView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		// Without a drawing cache bitmap, nothing is shared and no message is shown.
		if (null != bmp) {
			UMImage image = new UMImage(activity, bmp);
			// The panel offers eight targets, and ShareCallback reports the outcome.
			new ShareAction(activity).withText("").withMedia(image)
					.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
							SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_FAVORITE,
							SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK,
							SHARE_MEDIA.TWITTER, SHARE_MEDIA.WHATSAPP)
					.setCallback(new ShareCallback(activity)).open();
		}
	}

	/**
	 * Now, formatted with the given pattern.
	 */
	public static String getStringDates(String pattern) {
		// An invalid pattern throws IllegalArgumentException; time zone and locale are the device
		// defaults.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 获取0-23的列表
	 */
	public static ArrayList<String> getHourList() {
		ArrayList<String> hourList = new ArrayList<>();
		for (int i = 0; i < 24; i++) {
			// Single digits get a leading zero, giving "00" to "23" in order.
			if (i < 10)
				hourList.add("0" + i);
			else
				hourList.add(String.valueOf(i));

		}
		return hourList;
	}

	/**
	 * 获取0-59的列表
	 */
	public static ArrayList<String> getMinuteList() {
		ArrayList<String> minuteList = new ArrayList<>();
		for (int i = 0; i < 60; i++) {
			// Uses the same padding as getHourList, giving "00" to "59".
			if (i < 10)
				minuteList.add("0" + i);
			else
				minuteList.add(String.valueOf(i));
		}
		return minuteList;
	}

	/**
	 * 获取本周周一到周日的日期列表
	 * 
	 */
	public static List<String> getWeekDates() {
		Calendar cl = Calendar.getInstance();
		// The steps below take the week as Sunday to Saturday, whatever week the locale has.
		cl.setFirstDayOfWeek(Calendar.SUNDAY);
		cl.setTime(new Date());// 获得当前时间

		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		List<String> listd = new ArrayList<>();
		// With the week starting on Sunday, this lands on the Monday after the current week's
		// Sunday.
		cl.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // 本周一
		// 获取今天是星期几
		int dayOfWeek = new DateTime().getDayOfWeek();
		com.vise.baseble.util.LogUtil.log("week:" + dayOfWeek);
		// On a Sunday, the Monday set above is tomorrow, so stepping back a week makes the list
		// end today. On a Wednesday, for example, the list runs from two days back to four days
		// ahead.
		if (dayOfWeek == 7) {
			cl.add(Calendar.WEEK_OF_YEAR, -1);
		}
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		// Tuesday to Saturday are set within the same Sunday-started week as the Monday chosen
		// above.
		cl.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY); // 本周二
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		cl.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY); // 本周三
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		cl.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY); // 本周四
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		cl.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY); // 本周五
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		cl.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY); // 本周六
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		cl.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // 本周日
		// Adding a week puts this Sunday after Saturday, the calendar's week starting on Sunday.
		cl.add(Calendar.WEEK_OF_YEAR, 1);
		System.out.println(f.format(cl.getTime()));
		listd.add(f.format(cl.getTime()));

		return listd;
	}

	/**
	 * 获取上个月最后一天的日期
	 * 
	 */
	public static String getLastMonthEndDate() {
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Subtracting a month clamps the day when the earlier month is shorter, e.g. day 31
		// becomes 30; the next line then moves to that month's last day anyway.
		calendar.add(Calendar.MONTH, -1);
		// getActualMaximum follows leap years, giving 28 or 29 for February.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return dft.format(calendar.getTime());
	}

	/**
	 * 获取上一天的日期
	 * 
	 */
	public static String getPreviousDay(String dateStr) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			// dateStr must be in yyyyMMdd form.
			date = dft.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(date);
		int day = calendar.get(Calendar.DATE);
		// The lenient calendar rolls day 0 back to the previous month's last day, so the first of
		// a month yields the end of the month before.
		calendar.set(Calendar.DATE, day - 1);
		return dft.format(calendar.getTime());
	}

	/** 判断是否是中文 **/
	public static boolean isChineseLocale(Context context) {
		String language = context.getResources().getConfiguration().locale.getLanguage();
		// Language codes such as zh match, and the country part, as in zh_TW versus zh_CN, is not
		// considered.
		return language.endsWith("zh");
	}

	// 是否24小时显示
	public static boolean is24HourFormat(Context context) {
		boolean is24 = true;
		String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		// An unset setting keeps the default of true, while any stored value other than "24", such
		// as "12", gives false.
		if (timeFormat != null) {
			if (timeFormat.equals("24")) {
				com.vise.baseble.util.LogUtil.log("24小时制");
			} else {
				is24 = false;
				com.vise.baseble.util.LogUtil.log("12小时制");
			}
		}
		return is24;
	}

}
