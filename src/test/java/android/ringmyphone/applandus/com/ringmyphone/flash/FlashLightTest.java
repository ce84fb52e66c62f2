/*
 * Checks the camera lifecycle of FlashLight: turn(true) sets torch mode and starts the preview,
 * turn(false) sets the mode off and stops the preview, and cleanup releases the camera and clears
 * ledCamera.
 */
package android.ringmyphone.applandus.com.ringmyphone.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {

    @Test
    public void turnSwitchesTorchAndPreviewThenCleanupReleasesOnce() {
        FlashLight flashLight = new FlashLight();
        // Kept in a local because cleanup sets ledCamera to null, yet the release is checked
        // afterwards.
        Camera camera = flashLight.ledCamera;

        flashLight.turn(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        flashLight.turn(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());

        flashLight.cleanup();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(flashLight.ledCamera);
        // A second cleanup must not throw once the camera is gone.
        flashLight.cleanup();
    }
}
