/*
 * Receives broadcasts whose action is "pl", "ne" or "pre" and forwards them to Songs.play_pause,
 * nextMucic or previousMucic, swallowing any exception; any other action is ignored.
 */
package com.telrovo.hp.mymediaanouar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("pl"))
        {       try{Songs.play_pause();}catch(Exception e){    }

        }
        else if (intent.getAction().equals("ne"))
        { try{ Songs.nextMucic();}catch(Exception e){ }

        }
        else if (intent.getAction().equals("pre"))
        { try{ Songs.previousMucic();}catch(Exception e){}
        }

    }
}
