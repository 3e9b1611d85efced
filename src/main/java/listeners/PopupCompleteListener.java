/*
 * A completion listener whose kind chooses the action, and only kind 1 does anything. It activates
 * the fetched remote config, shows an alert built from the popup values, and records that the
 * popup was shown.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

import calmetix.lagremove.MainActivity;
import config.ConfigValue;
import config.RemoteConfigManager;

/**
 * Kind 1: when MainActivity's remote-config fetch completes, the fetched values are activated and
 * the popup they describe ("popup_title", "popup_message") is shown once.
 */
public final class PopupCompleteListener implements OnCompleteListener {
    public final int kind;
    public final RemoteConfigManager manager;
    public final MainActivity activity;

    public PopupCompleteListener(RemoteConfigManager manager, MainActivity activity, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        switch (kind) {
            case 1:
                // Activated before getAll, so the values just fetched are the ones read.
                manager.activate();
                Map<String, ConfigValue> values = manager.getAll();
                ConfigValue message = values.get("popup_message");
                // Without a message, or with the activity finishing, no dialog appears and the
                // flag stays unset.
                if (message == null || activity.isFinishing()) {
                    return;
                }
                // A missing title leaves the dialog untitled.
                ConfigValue title = values.get("popup_title");
                new AlertDialog.Builder(activity)
                        .setTitle(title == null ? null : String.valueOf(title.getValue()))
                        .setMessage(String.valueOf(message.getValue()))
                        .setPositiveButton("OK", null)
                        .show();
                // Written only after show, in the "linking" preferences; apply saves the change
                // asynchronously.
                activity.getSharedPreferences("linking", Context.MODE_PRIVATE).edit()
                        .putBoolean("POPUP_SHOWN", true).apply();
                return;
        }
    }
}
