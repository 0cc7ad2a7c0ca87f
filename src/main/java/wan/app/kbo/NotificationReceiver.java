/*
 * Broadcast receiver whose visible work is to reply RESULT_OK when the broadcast it receives is
 * ordered; any failure there is only logged.
 */
package wan.app.kbo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import wan.app.utils.AguWakefulBroadcastReceiver;

public class NotificationReceiver extends AguWakefulBroadcastReceiver {

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
          Bundle extras = intent.getExtras();
          if ( extras != null ) {
	          for (String key : extras.keySet()) {
	              Object value = extras.get(key);
	          }
          }
          ComponentName comp = new ComponentName(context.getPackageName(),
                  MyFirebaseMessagingService.class.getName());
          
          try {
	          // setResultCode is only allowed for ordered broadcasts, so the call is guarded by
	          // this check.
	          if(isOrderedBroadcast()) {
	        	  setResultCode(Activity.RESULT_OK);
	          }
          } catch (Exception e) {
				e.printStackTrace();
          }
    }
}
