/*
 * The Scan and Boost handlers differ only in the boolean passed to RunningTasksScanTask and in the
 * boosting flag. Each handler sets that flag before execute, so the callbacks that follow read the
 * matching mode. The task reports back through the RunningTasksInterface methods here.
 * duringProgress shows a percentage while boosting and an app name otherwise, and
 * updateUIAfterTask prints the result line followed by each group of entries. The FlashLight is
 * created in onCreate and released in onDestroy.
 */
package android.ringmyphone.applandus.com.ringmyphone;

import android.app.Activity;
import android.os.Bundle;
import android.ringmyphone.applandus.com.ringmyphone.boost.RunningTasksInterface;
import android.ringmyphone.applandus.com.ringmyphone.boost.RunningTasksScanTask;
import android.ringmyphone.applandus.com.ringmyphone.boost.TaskEntry;
import android.ringmyphone.applandus.com.ringmyphone.flash.FlashLight;
import android.ringmyphone.applandus.com.ringmyphone.util.CommonDialog;
import android.ringmyphone.applandus.com.ringmyphone.util.DevInfo;
import android.ringmyphone.applandus.com.ringmyphone.util.PkgUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.applandus.boostmyphone.android.R;

import java.util.List;

/**
 * Launcher screen: Scan and Boost run RunningTasksScanTask, Flashlight toggles the torch and
 * Contact us shows a CommonDialog. Progress and results go to one TextView.
 */
public class MainActivity extends Activity implements RunningTasksInterface {

    private TextView tvResult;
    FlashLight flashLight;
    /**
     * The mode of the last task started, which duringProgress reads to choose between a percentage
     * and an app name.
     */
    private boolean boosting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvResult = (TextView) findViewById(R.id.tv_result);
        flashLight = new FlashLight();

        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boosting = false;
                new RunningTasksScanTask(MainActivity.this, MainActivity.this, false).execute();
            }
        });
        findViewById(R.id.btn_boost).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boosting = true;
                new RunningTasksScanTask(MainActivity.this, MainActivity.this, true).execute();
            }
        });
        findViewById(R.id.btn_flashlight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles by reading FlashLight's own state, so the button keeps no state of its
                // own.
                flashLight.turn(!flashLight.getIsOn());
            }
        });
        findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The title is the app name and the message is the client version; with no picture
                // URL and no button callbacks, a tap on the dialog body closes it.
                new CommonDialog(MainActivity.this, getString(R.string.app_name), DevInfo.getClientVersion(MainActivity.this), null, null, null).showMe();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the camera held by FlashLight is released, and its reference
        // cleared, while the activity is torn down.
        flashLight.cleanup();
        super.onDestroy();
    }

    @Override
    public void init() {
        tvResult.setText("");
    }

    @Override
    public void duringProgress(ProgressObject progressObject) {
        tvResult.setText(boosting ? progressObject.percentage + "%" : progressObject.appName);
    }

    @Override
    public void updateUIAfterTask(String boostResult, List<Pair<String, List<TaskEntry>>> taskEntriesList) {
        // Builds the result line, then each group's label, then one indented "name size" line per
        // entry, with the size in KB passed through kbFormat; for example, 2048 gives "  Game
        // 2.00MB".
        StringBuilder text = new StringBuilder(boostResult);
        for (Pair<String, List<TaskEntry>> group : taskEntriesList) {
            text.append('\n').append(group.first);
            for (TaskEntry taskEntry : group.second) {
                text.append("\n  ").append(taskEntry.getDisplayName()).append(' ').append(PkgUtils.kbFormat(taskEntry.getMemoryInUse()));
            }
        }
        // trim drops the leading newline left when boostResult is empty, as for a plain scan, so
        // the text starts with the first group label.
        tvResult.setText(text.toString().trim());
    }
}
