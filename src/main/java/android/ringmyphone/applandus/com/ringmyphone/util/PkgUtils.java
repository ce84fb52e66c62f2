/*
 * Package helpers: a system-app flag test and a formatter that turns a kilobyte count into a KB,
 * MB or GB string.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.text.DecimalFormat;

/* 
 * Helpers to elaborate on packages. 
 */
public class PkgUtils{

	public static boolean isSystemPackage(PackageInfo pkgInfo) {
		// True when the FLAG_SYSTEM bit is set in the package's application flags.
		return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	public static String kbFormat(long kb) {

		String fString = null;
		// Always prints two decimals. For example, 1536 KB becomes 1536/1024 = 1.5, shown as
		// "1.50MB".
		DecimalFormat formater = new DecimalFormat("####.00");
		if (kb >= (1024 * 1024)) {
			double value = kb / (double) (1024 * 1024);
			fString = formater.format(value) + "GB";

		} else if (kb >= 1024) {
			double value = kb / (double) 1024;
			fString = formater.format(value) + "MB";
		} else {
			// Below 1024 the raw count is shown with no decimals, e.g. "512KB".
			fString = kb + "KB";
		}
		return fString;

	}
}
