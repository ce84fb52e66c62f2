/*
 * Exercises CommonDialog through its views: the default texts, the tap behaviour with and without
 * a right callback, setBody, removeLogo, and loading a picture from a URL. AsyncTask work runs
 * inline and the main looper is drained after taps and loads, so each assertion sees settled
 * views.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applandus.boostmyphone.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;

    /**
     * An array so the anonymous callback can increment it; a local int would have to be
     * effectively final.
     */
    private final int[] rightClicks = new int[1];

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String text(CommonDialog commonDialog, int id) {
        return ((TextView) commonDialog.dialog.findViewById(id)).getText().toString();
    }

    private void tapBody(CommonDialog commonDialog) {
        // The body is the tv_survey view; idling drains anything the click posted before the check
        // runs.
        commonDialog.dialog.findViewById(R.id.tv_survey).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleMessageAndContactUsAndATapOnTheBodyCloses() {
        CommonDialog commonDialog = new CommonDialog(activity, "Title", "Message", null, null, null);
        commonDialog.showMe();
        assertEquals("Title", text(commonDialog, R.id.tv_title));
        assertEquals("Message", text(commonDialog, R.id.tv_promotion_name));
        assertEquals("Contact us", text(commonDialog, R.id.tv_survey));

        // With no right callback, a tap on the body dismisses the dialog.
        tapBody(commonDialog);
        assertFalse(commonDialog.dialog.isShowing());
    }

    @Test
    public void rightCallbackRunsAndKeepsItOpenSetBodyAndRemoveLogo() {
        // The callback returns true; after the tap it has run exactly once and the dialog is still
        // showing.
        CommonDialog commonDialog = new CommonDialog(activity, "Title", "Message", null, null, new ConfirmButtonClickCallBack("OK") {
            public boolean onClick() {
                rightClicks[0]++;
                return true;
            }
        });
        commonDialog.showMe();
        commonDialog.setBody("Survey");
        commonDialog.removeLogo();
        assertEquals("Survey", text(commonDialog, R.id.tv_survey));
        // removeLogo hides the picture with GONE, so the view also takes no space.
        assertEquals(View.GONE, commonDialog.dialog.findViewById(R.id.iv_promotion_picture).getVisibility());

        tapBody(commonDialog);
        assertEquals(1, rightClicks[0]);
        assertTrue(commonDialog.dialog.isShowing());
    }

    @Test
    public void showsThePictureAtImgUrlAndNoneWhenItCannotBeRead() throws Exception {
        File png = folder.newFile("logo.png");
        // A 3x2 PNG, whose dimensions are checked after loading to show that this file's bitmap
        // was used.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        CommonDialog commonDialog = new CommonDialog(activity, "Title", "Message", png.toURI().toString(), null, null);
        // Points at a file that is never created, so its load fails.
        CommonDialog unreadable = new CommonDialog(activity, "Title", "Message", new File(folder.getRoot(), "none.png").toURI().toString(), null, null);
        // Loading starts in the constructor without showMe; idling delivers the result, which is
        // read from rootView because neither dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) commonDialog.rootView.findViewById(R.id.iv_promotion_picture)).getDrawable()).getBitmap();
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // A picture that cannot be read leaves the image view with no drawable.
        assertNull(((ImageView) unreadable.rootView.findViewById(R.id.iv_promotion_picture)).getDrawable());
    }
}
