/*
 * Handles the device check response: it parses a JSON object and reads its "DeviceID" string as an
 * integer. When that number is non-zero, it stores it in preferences under the app's version code.
 */
package ir.melvono.newbakhoda;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ir.melvono.newbakhoda.tools.PreferenceStore;

class DeviceIdListener implements Response.Listener<String>{
    final MainActivity activity;
    DeviceIdListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public  void handleResponse(String response) {
        // Stays 0 when the response is not parseable JSON or lacks "DeviceID", so nothing is
        // stored in that case.
        int deviceId = 0;
        try {
            JSONObject object = new JSONObject(response);
            deviceId = Integer.valueOf(object.getString("DeviceID"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (deviceId != 0) {
            String appVersionCode="";
            try {
                // Version code from the package info; for example, version code 7 stores the id
                // under the key "7".
                appVersionCode=String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
            }catch (Exception ignored){
            }
            // the device id is stored under the app's version code as key
            PreferenceStore.putString(activity.getBaseContext(), appVersionCode, String.valueOf(deviceId));
        }
    }
}
