/*
 * Reports whether the device declares flash hardware and switches its torch. The constructor
 * checks the flash feature and, from Lollipop on, resolves the camera service and the first listed
 * camera id. From Marshmallow on, toggleTorch uses these to request the opposite of the tracked
 * state. Exceptions in setup or switching are logged or printed, not rethrown.
 */
package com.gz.camera.dslrcalculator.flash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

/**
 * Providing flash control of device.
 */

public class FlashController {

    /**
     * Set only by toggleTorch, once the device torch has switched.
     */
    private Boolean torchOn = false;
    private Boolean flashAvailable = false;
    private CameraManager cameraManager;
    private String cameraId;


    public FlashController(Context context) {
        // Based on the declared feature alone, so it can be true while cameraId stays unset.
        flashAvailable = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (flashAvailable) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    cameraId = cameraManager.getCameraIdList()[0];
                }
            } catch (Exception e) {
                Log.e("Camera", e.getMessage());
            }
        }
    }

    public Boolean isFlashAvailable() {
        return flashAvailable;
    }

    public Boolean isTorchOn() {
        return torchOn;
    }

    public void toggleTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, !torchOn);
                torchOn = !torchOn;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
