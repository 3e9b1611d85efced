package androidx.activity;

import android.view.View;

import calmetix.lagremove.SpeedTestCallback;
import calmetix.lagremove.databinding.FragmentSpeedBinding;

public final class c_2 implements Runnable {
    public final Object c;
    public final int d;

    public c_2(Object target, int kind) {
        this.c = target;
        this.d = kind;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 1:
                // The speed test failed: loading goes, and the button comes back saying so.
                FragmentSpeedBinding binding = ((SpeedTestCallback) this.c).fragment.fragment.binding;
                binding.loadingContainer.setVisibility(View.GONE);
                binding.btnSpeed.setVisibility(View.VISIBLE);
                binding.txtSpeedBtn.setText("Test failed, try again");
                return;
        }
    }
}
