/*
 * Turns Firebase Cloud Messaging data messages into system notifications, unless the user's stored
 * alert setting is off. onMessageReceived passes the payload map to sendNotification. That method
 * first reloads the setting from the msg_type table through setSettingMsgType into the static
 * msgMap, then reads title, msg, gameId, gameIdx and contentType from the payload. On Android O
 * and later it registers four channels (silent, sound, vibrate, sound plus vibrate) and picks one
 * from the setting; on older versions it sets notification defaults instead. The notification
 * opens MainTabActivity with gameId as its data URI and is posted under gameIdx as its id.
 */
package wan.app.kbo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wan.app.market.utils.ConfigDBHelper;
import wan.app.market.utils.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
	
	/**
	 * On Android O and later, these channel ids decide sound and vibration, because a channel's
	 * behaviour is fixed by its settings rather than by the notification.
	 */
	public static final String CHANNEL_ID_NONE = "agu_none";
	public static final String CHANNEL_ID_SOUND = "agu_sound";
	public static final String CHANNEL_ID_VIBRATE = "agu_vibrate";
	public static final String CHANNEL_ID_MIX = "agu_mix";
	public NotificationManager nm;
	
	String name = null;
	String description = "알림";
	
	/**
	 * Static, so every service instance shares it; key "00" holds the alert type that
	 * setSettingMsgType refreshes before each notification.
	 */
	static Map<String, Integer> msgMap = new HashMap<>();

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
	}

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Only the data payload is read; title and body come from its "title" and "msg" keys.
		Map<String, String> data = remoteMessage.getData();
		if (name == null) {
			name = this.getString(R.string.app_name);
		}
		
		// Failures while building or posting are sent to Crashlytics instead of propagating out of
		// the messaging callback.
		try {
			sendNotification(data);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	private void sendNotification(Map<String, String> data) throws Exception {
		// Reloading before reading lets a settings change apply to the very next message.
		setSettingMsgType();
		name = this.getString(R.string.app_name);
		// stored notification setting: 0 = off, 1 = silent, 2 = vibrate, 3 = sound, 4 = sound and vibrate
		int type;
		try {
			// If setSettingMsgType failed before storing the key, get returns null and unboxing
			// throws; the catch below then drops the message without notifying.
			type = msgMap.get("00");
			
			if (type == 0) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A missing title falls back to the app name; msg gets no default.
		String title = data.get("title");
		if (title == null) {
			title = getResources().getString(R.string.app_name);
		}
		String msg = data.get("msg");
		// gameId becomes the launch intent's data URI; when it is absent the empty string is used.
		String url = data.get("gameId");
		if (url == null) {
			url = "";
		}

		String str_idx = "0";
		if (data.containsKey("gameIdx")) {
			str_idx = data.get("gameIdx");
		}
		
		String channelType = "0";
		int idx = 0;
		// A non-numeric gameIdx leaves idx at 0, so all such messages share notification id 0 and
		// replace one another.
		try {
			idx = Integer.parseInt(str_idx);
		} catch (Exception ignored) {
		}
		try {
			if (data.containsKey("channelType")) {
				channelType = data.get("channelType");
			}
			Integer.parseInt(channelType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String contentType = "none";
		if (data.containsKey("contentType")) {
			contentType = data.get("contentType");
		}
		
		String contentCode = "0";
		if (data.containsKey("contentCode")) {
			contentCode = data.get("contentCode");
		}
		try {
			Integer.parseInt(contentCode);
		} catch (Exception ignored) {
		}
		
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (nm == null) {
			nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		
		if (nm != null) {
			// NEW_TASK is needed to start an activity from a service context; CLEAR_TOP with
			// SINGLE_TOP reuses an existing MainTabActivity on top of the stack.
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("" + url));
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Utils.addPendingIntentFlag(0));
			
			try {
				/** Oreo */
				String channelId = CHANNEL_ID_MIX;
				// Channels are created on every message; Android keeps the existing settings of
				// ids already registered, so repeating the call has no effect on them.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					List<NotificationChannel> channels = new ArrayList<>();
					try {
						NotificationChannel channelnone = new NotificationChannel(CHANNEL_ID_NONE, "무음", NotificationManager.IMPORTANCE_DEFAULT);
						channelnone.setDescription("무음");
						channelnone.enableVibration(false);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							channelnone.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 잠금화면 설정
						}
						// A null sound makes this channel silent, while the sound channel keeps
						// the default sound.
						channelnone.setSound(null, null);
						channels.add(channelnone);
						
						NotificationChannel channelsound = new NotificationChannel(CHANNEL_ID_SOUND, "소리", NotificationManager.IMPORTANCE_DEFAULT);
						channelsound.setDescription("소리");
						channelsound.enableVibration(false);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							channelsound.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 잠금화면 설정
						}
						channels.add(channelsound);
						
						NotificationChannel channelvibration = new NotificationChannel(CHANNEL_ID_VIBRATE, "진동", NotificationManager.IMPORTANCE_DEFAULT);
						channelvibration.setDescription("진동");
						channelvibration.enableVibration(true);
						channelvibration.setSound(null, null);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							channelvibration.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 잠금화면 설정
						}
						channels.add(channelvibration);
						
						NotificationChannel channelmix = new NotificationChannel(CHANNEL_ID_MIX, "소리/진동", NotificationManager.IMPORTANCE_DEFAULT);
						channelmix.setDescription("소리/진동");
						// Only the mixed channel turns on the notification light.
						channelmix.enableLights(true);
						channelmix.enableVibration(true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							channelmix.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 잠금화면 설정
						}
						channels.add(channelmix);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						nm.createNotificationChannels(channels);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
				
				// 알림 타입에 따라 CHANNEL_ID 설정
				if(type == 1){
					channelId = CHANNEL_ID_NONE;
				}else if(type == 2){
					channelId = CHANNEL_ID_VIBRATE;
				}else if(type == 3){
					channelId = CHANNEL_ID_SOUND;
				}else if(type == 4){
					channelId = CHANNEL_ID_MIX;
				}else{
					channelId = CHANNEL_ID_NONE;
				}
				
				NotificationCompat.Builder builder1 = new NotificationCompat.Builder(getApplicationContext(), channelId)
					.setContentTitle(title)
					.setContentText(msg)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.icon_white)
					.setLargeIcon(bitmap)
					.setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_bg))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
					.setContentIntent(pendingIntent);
				
				// Any contentType other than "none", in any case, marks the notification as a
				// group summary; a payload without the key keeps "none".
				if (!"none".equalsIgnoreCase(contentType)) {
					builder1.setGroupSummary(true);
				}
				
				Notification notification = builder1.build();
				
				// Before O there are no channels, so sound and vibration come from defaults; types
				// 1 and other values leave defaults unset and stay silent.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					if(type == 2){
						notification.defaults = Notification.DEFAULT_VIBRATE;
					}else if(type == 3){
						notification.defaults = Notification.DEFAULT_SOUND;
					}else if(type == 4){
						notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
					}
					notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
					
				}
				// Using idx as the id means a later message with the same gameIdx replaces this
				// notification.
				nm.notify(idx, notification);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads rows of msg_type where col1 is '2' and stores col3 of the last row whose col2 is "00"
	 * under msgMap key "00". With no matching row it stores 0, which turns notifications off. An
	 * exception before the put leaves any earlier value in place.
	 */
	public void setSettingMsgType() {
		SQLiteDatabase db = null;
		ConfigDBHelper helper = null;
		Cursor cursor = null;
		try {
			helper = new ConfigDBHelper(getApplicationContext());
			db = helper.getReadableDatabase();
			
			String sql = "select col1, col2, col3 from msg_type where col1 = '2'";
			cursor = db.rawQuery(sql, null);
			
			String key;
			int value = 0;
			while (cursor.moveToNext()) {
				key = cursor.getString(1);
				if ("00".equals(key)) {
					value = cursor.getInt(2);
				}
			}
			msgMap.put("00", value);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cursor, database and helper are closed in turn, each in its own try, so one failing
			// close does not skip the others.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception ignored) {
				}
			}
			if (db != null) {
				try {
					db.close();
				} catch (Exception ignored) {
				}
			}
			if (helper != null) {
				try {
					helper.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
