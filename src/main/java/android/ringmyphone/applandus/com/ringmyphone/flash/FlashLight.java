/*
 * Drives the camera LED as a torch through the legacy Camera API. One constructor ties the preview
 * to a caller's SurfaceHolder; the other previews into an unseen SurfaceTexture.
 * isCameraAvailable, set by whichever constructor ran, gates setSurfaceHolder, stopPreview and
 * turn. turn switches the flash mode and starts or stops the preview to match. cleanup must be
 * called last to release the camera.
 */
package android.ringmyphone.applandus.com.ringmyphone.flash;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class FlashLight {
    private static final String TAG = "FlashLight";

    /**
     * Stays null when Camera.open throws, and is set back to null by cleanup.
     */
    Camera ledCamera = null;

    /**
     * Cleared when opening the camera or attaching the preview target fails, so every later call
     * except cleanup does nothing.
     */
    boolean isCameraAvailable = false;
    /**
     * Changes only through turn, and only while the camera is available.
     */
    public boolean ledIsOn = false;

    public boolean getIsOn() {
        return ledIsOn;
    }

    public void setSurfaceHolder(SurfaceHolder mHolder) {
        if(isCameraAvailable){
            try {
                ledCamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPreview(){
        if(isCameraAvailable){
            ledCamera.stopPreview();
        }
    }
    public FlashLight(SurfaceHolder mHolder) {

        try{
            // Camera.open throws a RuntimeException when no camera can be opened or it is in use,
            // and the catch below covers that.
            ledCamera = Camera.open();
            isCameraAvailable = true;
            try {
                ledCamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                e.printStackTrace();
                // The camera stays open here even though it is marked unavailable, so cleanup is
                // still needed.
                isCameraAvailable = false;
            }

        }
        catch(RuntimeException ex){
            ex.printStackTrace();
            isCameraAvailable = false;
        }
    }

    public FlashLight() {
        try{
            ledCamera = Camera.open();
            isCameraAvailable = true;

            // From Honeycomb on, a SurfaceTexture that is never shown gives the preview a
            // target, so startPreview can run without a visible surface. Before it, no preview is
            // started here.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    ledCamera.setPreviewTexture(new SurfaceTexture(0));
                    ledCamera.startPreview();
                    Log.d(TAG, "Initial FlashLight");

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    isCameraAvailable = false;
                }
            }
        }
        catch(RuntimeException ex){
            ex.printStackTrace();
            isCameraAvailable = false;
        }
    }

    public void turn(boolean on) {

        if(isCameraAvailable){
            // Set before the parameters are applied, so it keeps the requested state even if the
            // call below throws.
            ledIsOn = on;
            try{
                Camera.Parameters mParameters = ledCamera.getParameters();
                mParameters.setFlashMode( ledIsOn? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF );
                ledCamera.setParameters(mParameters);
                // Torch mode takes effect with the preview running, so on starts the preview and
                // off stops it.
                if(ledIsOn) {
                    ledCamera.startPreview();
                    Log.d(TAG, "start FlashLight");

                }
                else{
                    ledCamera.stopPreview();
                    Log.d(TAG, "stop FlashLight");

                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    public void cleanup() {
        // Releases an opened camera even when a failed setup cleared isCameraAvailable. ledCamera is
        // set to null after release, so a second call does nothing.
        if(ledCamera != null){
            ledCamera.stopPreview();
            ledCamera.release();
            ledCamera = null;
        }
    }


}
