/*
 * A started, unbound service whose only work is onTaskRemoved: free the shared player, drop its
 * notification, stop.
 */
package com.telrovo.hp.mymediaanouar;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by Songs and kept alive; when the app's task is removed it releases the player and
 * cancels the player notification (id 1).
 */
public class StickyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after killing it, so it is still
        // running when the task goes.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Songs.releaseMedia();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        stopSelf();
    }
}
