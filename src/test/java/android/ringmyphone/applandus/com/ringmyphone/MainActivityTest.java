/*
 * Drives MainActivity end to end under Robolectric. startProcess fakes running processes with
 * installed packages and per-pid memory through ShadowDeviceActivityManager, and click presses a
 * button and drains the main looper. The single test checks the scan listing, two boosts, the
 * flashlight toggle and the contact dialog in that order. The order matters because the first
 * boost kills processes through the shadow, so the second boost sees only what is left.
 */
package android.ringmyphone.applandus.com.ringmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.applandus.boostmyphone.android.R;
import com.applandus.boostmyphone.stubs.ShadowDeviceActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setProcesses replaces the whole list, so every call passes this growing list rather than
     * only the new process.
     */
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();

    private void startProcess(Context context, String pkg, String label, int flags, String processName, int pid, int pss) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        // The app's own package is already known to the package manager, so only foreign packages
        // are installed.
        if (!pkg.equals(context.getPackageName())) {
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
        }
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(processName, pid, new String[] {pkg});
        processes.add(process);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ShadowDeviceActivityManager device = Shadow.extract(activityManager);
        // Memory is given in KB per pid; kbFormat turns 10000 into 9.77MB.
        device.setTotalPss(pid, pss);
        device.setProcesses(processes);
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the task callbacks posted to the main looper, so the TextView holds its
        // final text before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsScanBoostTorchAndContact() {
        // Runs AsyncTask background work inline, so the whole scan completes within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView result = (TextView) activity.findViewById(R.id.tv_result);
        startProcess(activity, activity.getPackageName(), "Boost My Phone", 0, activity.getPackageName(), 1, 10000);
        startProcess(activity, "com.example.mail", "Mail", 0, "com.example.mail", 2, 30000);
        // A second Mail process with its own name; the listed Mail size of 29.30MB is 30000 KB,
        // the first process's value alone.
        startProcess(activity, "com.example.mail", "Mail", 0, "com.example.mail:sync", 3, 5000);
        startProcess(activity, "com.example.game", "Game", 0, "com.example.game", 4, 2048);
        startProcess(activity, "com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, "com.android.phone", 5, 40000);

        click(activity, R.id.btn_scan);
        // User entries come largest first (30000, 10000, 2048 KB), and the FLAG_SYSTEM Phone sits
        // under System.
        String list = "User\n  Mail 29.30MB\n  Boost My Phone 9.77MB\n  Game 2.00MB\nSystem\n  Phone 39.06MB";
        assertEquals(list, result.getText().toString());

        click(activity, R.id.btn_boost);
        // The freed 70.36MB is the sum of the listed Mail, Game and Phone sizes, 29.30 + 2.00 +
        // 39.06.
        assertEquals("3 apps closed, 70.36MB freed, 87.8% faster.\n" + list, result.getText().toString());
        click(activity, R.id.btn_boost);
        // The shadow never kills the app's own package, so only Boost My Phone remains and the
        // System header has no entries.
        assertEquals(activity.getString(R.string.boost_best) + "\nUser\n  Boost My Phone 9.77MB\nSystem", result.getText().toString());

        click(activity, R.id.btn_flashlight);
        assertTrue(activity.flashLight.getIsOn());
        click(activity, R.id.btn_flashlight);
        assertFalse(activity.flashLight.getIsOn());

        click(activity, R.id.btn_contact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Boost My Phone", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.tv_promotion_name)).getText().toString());
    }
}
