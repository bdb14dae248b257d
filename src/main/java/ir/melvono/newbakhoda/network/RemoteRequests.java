/*
 * Builds GET URLs for a geocoding endpoint and a device-check endpoint and hands each one to a
 * Volley StringRequest. The raw response body reaches the caller's listener as a string, and the
 * caller parses it.
 */
package ir.melvono.newbakhoda.network;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's server requests. Answers and errors go to the given listeners on the main thread.
 */
public class RemoteRequests {

    static final String GEOCODE_URL = "http://maps.example/maps/api/geocode/json?address=";
    static final String DEVICE_CHECK_URL = "http://api.example/bakhoda/device_check";

    /**
     * Asks the geocoding service for the coordinates of address, for example "<ostan> <city>".
     */
    public static void geocodeAddress(Context context, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, String address) {
        try {
            // The address is URL-encoded as UTF-8, so spaces become "+" and non-ASCII letters are
            // percent-encoded. UTF-8 is always supported, so the catch is not reached in practice.
            send(context, GEOCODE_URL + URLEncoder.encode(address, "UTF-8"), listener, errorListener);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asks the app's server for the id of this device and app version. The answer is
     * {"DeviceID":"<number>"}.
     */
    public static void sendDeviceCheck(Context context, Response.Listener<String> listener,
                                       Response.ErrorListener errorListener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        int versionCode = 0;
        try {
            // If the package lookup fails, the request is still sent, with version 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        send(context, DEVICE_CHECK_URL + "?android_id=" + androidId + "&version=" + versionCode,
                listener, errorListener);
    }

    static void send(Context context, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        // Each call builds and starts a new request queue with its own cache and dispatcher
        // threads instead of sharing one.
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }
}
