/*
 * Keeps the device's Firebase Cloud Messaging token registered with the app's backend. registerFCM
 * compares an incoming or fetched token with the one stored in the "fcm" SharedPreferences. When
 * the token is new or changed, sendRegistrationIdToBackend posts it with device details, and
 * handleData then stores the token, the server's device id and the app version code. The fields
 * mRegid, id and isUpdate carry state between these steps, and an application-wide sending flag
 * stops a second send from starting while it is set. Two helpers also write and read a token file
 * in external storage.
 */
package vn.galnodex.lstvgo.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

import vn.go.dradevia.app.ConstantTT;
import vn.galnodex.istudio.util.ServiceManager;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class MyFirebaseMessagingManager {
	private static final String PROPERTY_APP_VERSION = "app_version";

	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String ID = "id";

	private String fileName = "did.cache";

	private Context mContext;
	/**
	 * The token currently being handled; sendRegistrationIdToBackend and handleData both read it,
	 * so it must be set before they run.
	 */
	private String mRegid;
	/**
	 * The server-assigned device id, loaded as a side effect of getRegistrationId and sent back as
	 * "id" when isUpdate is set.
	 */
	private String id = "";

	private boolean isUpdate = false;

	public MyFirebaseMessagingManager(Context context) {
		this.mContext = context;
	}

	public void registerFCM(String token) {
		if (!isPlayServicesAvailable()) {
			return;
		}

		// For example, a stored "abc" and a token " abc " match after trimming, so nothing is
		// sent. A stored "abc" and a token "xyz" set isUpdate, so the request also carries the
		// stored id loaded by getRegistrationId.
		if (!MyApplication.getInstance().isEmpty(token)) {
			mRegid = getRegistrationId(mContext);
			if (!MyApplication.getInstance().isEmpty(mRegid)) {
				if (mRegid.equals(token.trim()))
					return;
				else
					isUpdate = true;
			}
			mRegid = token.trim();
			sendRegistrationIdToBackend();
		} else {
			// With no token given, an existing stored one is kept as it is, and a fresh token is
			// requested from Firebase only when none is stored.
			mRegid = getRegistrationId(mContext);
			Loggers.e("registerFCM_mRegid", mRegid + "    /DeviceID:" + id);
			if (MyApplication.getInstance().isEmpty(mRegid)) {
				registerInBackground();
			}
		}
	}

	/**
	 * Returns true unconditionally, so registerFCM never stops at this check.
	 */
	private boolean isPlayServicesAvailable() {
		return true;
	}

	private void storeRegistrationId(Context context, String regId, String deviceId) {
		final SharedPreferences prefs = getFcmPreferences(context);
		int appVersion = MyApplication.getInstance().getVersionCode(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ID, deviceId);
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.apply();
	}

	public String getRegistrationId(Context context) {
		final SharedPreferences prefs = getFcmPreferences(context);
		// Updates the id field as a side effect, even when the token itself turns out to be empty.
		id = prefs.getString(ID, null);
		String registrationId = prefs.getString(PROPERTY_REG_ID, null);
		if (MyApplication.getInstance().isEmpty(registrationId)) {
			return null;
		} else {
			return registrationId;
		}
	}

	private void registerInBackground() {
		// Fetches a token only when the context is an Activity; otherwise nothing happens. A
		// failed task or an empty result sends nothing.
		if (mContext instanceof Activity) {
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
				@Override
				public void onComplete(Task<String> task) {
					if (!task.isSuccessful()) {
						return;
					}

					mRegid = task.getResult();
					if (!MyApplication.getInstance().isEmpty(mRegid)) {
						sendRegistrationIdToBackend();
					}
				}
			});
		}
	}

	private SharedPreferences getFcmPreferences(Context context) {
		return context.getSharedPreferences("fcm", Context.MODE_PRIVATE);
	}

	private void sendRegistrationIdToBackend() {
		Loggers.e("registerFCM_mRegid_Backend", mRegid + "    /DeviceID:" + id);
		// The application-wide flag blocks overlapping sends. It is cleared on request failure and
		// on each failing branch of handleData, but not after a successful store.
		if (!MyApplication.getInstance().isSendingFcm()) {
			String appPackage = MyApplication.getInstance().getAppId();
			if (!MyApplication.getInstance().isEmpty(appPackage)) {
				MyApplication.getInstance().setSendingFcm(true);

				RequestParams params = new RequestParams();
				if (isUpdate) {
					params.put("id", id);
				}
				params.put("device_id", mRegid);
				params.put("os", "Android " + android.os.Build.VERSION.RELEASE);
				params.put("name", android.os.Build.MODEL);
				params.put("type", "2");
				params.put("channel", ConstantTT.CHANEL_ID);
				// The response arrives later through the listener, so the ServiceManager call
				// below runs without waiting for it.
				new MyHttpRequest(mContext).request(true, ServiceUtil.validAPI("public/registerdevice"), params, new MyHttpRequest.ResponseListener() {
					@Override
					public void onFailure(int statusCode) {
						Loggers.e("SEND API REGISTER DEVICE_ onFailure", "statusCode = " + statusCode);
						MyApplication.getInstance().setSendingFcm(false);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Loggers.e("SEND API REGISTER DEVICE_ onSuccess", content);
						handleData(content);
					}
				});

                ServiceManager.Companion.sendRegistrationIdToBackend(mContext, mRegid);
			}
		}
	}

	private void handleData(String resp) {
		// An empty body, unparsable JSON or any status other than 200 clears the sending flag and
		// stores nothing.
		if (MyApplication.getInstance().isEmpty(resp)) {
			MyApplication.getInstance().setSendingFcm(false);
			return;
		}

		JSONObject object = JsonParser.getJsonObject(resp.trim());
		if (object == null) {
			MyApplication.getInstance().setSendingFcm(false);
			return;
		}

		int status = JsonParser.getInt(object, "status");
		// Register device fail
		if (status != 200) {
			MyApplication.getInstance().setSendingFcm(false);
			return;
		}

		// Reads the id inside the response's result object and stores it together with the token
		// that was sent.
		String deviceId = JsonParser.getString(JsonParser.getJsonObject(object, "result"), ID);
		storeRegistrationId(mContext, mRegid, deviceId);
	}

	private void saveRegidToStorage(String regid) {
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GalnodexOTT/");
		String mPath = folder + "/" + fileName;

		// If the folder already exists, every regular file in it is deleted before the token is
		// written; subdirectories are left in place.
		if (!folder.exists()) {
			folder.mkdirs();
		} else {
			File[] children = folder.listFiles();
			if (children != null) {
				for (int i = children.length - 1; i >= 0; i--) {
					File file = children[i];
					if (file.isFile()) {
						file.delete();
					}
				}
			}
		}

		try {
			FileOutputStream fileout = new FileOutputStream(mPath);
			OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
			outputWriter.write(regid);
			outputWriter.close();

			fileout.flush();
			fileout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the folder or file is absent or when reading fails; multiple lines are
	 * joined without separators.
	 */
	private String getDeviceIdFromStorage() {
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GalnodexOTT/");
		if (!folder.exists()) {
			return null;
		}

		String mPath = folder + "/" + fileName;
		File file = new File(mPath);
		if (!file.exists()) {
			return null;
		}

		File myFile = new File(mPath);
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(myFile));
			String line;
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			br.close();

			return text.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
