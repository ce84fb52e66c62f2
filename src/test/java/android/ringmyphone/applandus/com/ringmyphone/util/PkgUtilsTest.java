/*
 * Checks PkgUtils: isSystemPackage depends on the FLAG_SYSTEM bit alone, and kbFormat prints a KB
 * count in KB, MB or GB.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PkgUtilsTest {

    @Test
    public void systemFlagIsReadFromTheAppsFlags() {
        PackageInfo pkgInfo = new PackageInfo();
        pkgInfo.applicationInfo = new ApplicationInfo();
        // A non-system flag set on its own must still read as a user package.
        pkgInfo.applicationInfo.flags = ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(PkgUtils.isSystemPackage(pkgInfo));
        pkgInfo.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        assertTrue(PkgUtils.isSystemPackage(pkgInfo));
    }

    @Test
    public void kbFormatPicksKbMbOrGb() {
        assertEquals("1023KB", PkgUtils.kbFormat(1023));
        // 1536 / 1024 = 1.5 gives 1.50MB, 2359296 / 1024 / 1024 = 2.25 gives 2.25GB, and 1023
        // stays in whole KB.
        assertEquals("1.50MB", PkgUtils.kbFormat(1536));
        assertEquals("2.25GB", PkgUtils.kbFormat(2359296));
    }
}
