// Stand-in for the ad wrapper's start-up hook: once the remote-config defaults are applied, ads
// start.
package ads;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import config.RemoteConfigManager;

public final class ConfigCompleteListener implements OnCompleteListener {
    public final RemoteConfigManager manager;
    public final Application app;
    public final AdController.Listener listener;

    public ConfigCompleteListener(RemoteConfigManager manager, Application app, AdController.Listener listener) {
        this.manager = manager;
        this.app = app;
        this.listener = listener;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        AdController.started = true;
    }
}
