/*
 * Builds the main screen. The saved theme from PrefsManager is applied before super.onCreate so
 * that the window is created with it. Each launch is counted. A torch toggle is enabled only when
 * FlashController reports a flash. On each click the button copies the torch state back from the
 * controller.
 */
package com.gz.camera.dslrcalculator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ToggleButton;

import com.gz.camera.dslrcalculator.flash.FlashController;
import com.gz.camera.dslrcalculator.prefs.PrefsManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PrefsManager prefsManager = PrefsManager.getInstance(this);
        setTheme(prefsManager.getTheme());
        super.onCreate(savedInstanceState);
        prefsManager.incrementTimesOpened();
        setContentView(R.layout.main);

        FlashController flashController = new FlashController(this);
        ToggleButton torch = findViewById(R.id.torch);
        torch.setEnabled(flashController.isFlashAvailable());
        torch.setOnClickListener(v -> {
            flashController.toggleTorch();
            // The checked state is read back from the controller after toggling, so the button
            // shows the torch's actual state rather than its own flipped state.
            torch.setChecked(flashController.isTorchOn());
        });
    }
}
