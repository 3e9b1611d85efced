// Stand-in for the billing library's offer reminder: posts a notification that opens the app's
// launcher screen with the billing_push_offer extra.
package com.sdk.billinglibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class OfferWorker extends Worker {
    public static final int NOTIFICATION_ID = 7001;

    public OfferWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("billing_push_offer", true);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel("offers", "Offers", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "offers")
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle("Special offer")
                .setContentText("Try premium without ads.")
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        return Result.success();
    }
}
