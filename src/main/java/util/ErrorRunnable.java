/*
 * UI callback chosen by kind. Only kind 1 does anything: it restores the speed test screen after a
 * failure. Other kinds return without touching any view.
 */
package util;

import android.view.View;

import calmetix.lagremove.SpeedTestCallback;
import calmetix.lagremove.databinding.FragmentSpeedBinding;

public final class ErrorRunnable implements Runnable {
    public final SpeedTestCallback callback;
    public final int kind;

    public ErrorRunnable(SpeedTestCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The speed test failed: loading goes, and the button comes back saying so.
                FragmentSpeedBinding binding = callback.task.fragment.binding;
                // The views are reached through callback.task.fragment.binding, so that binding
                // must still be set when this runs on the main thread.
                binding.loadingContainer.setVisibility(View.GONE);
                binding.btnSpeed.setVisibility(View.VISIBLE);
                binding.txtSpeedBtn.setText("Test failed, try again");
                return;
        }
    }
}
