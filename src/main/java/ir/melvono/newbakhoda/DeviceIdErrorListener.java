/*
 * Receives the error callback of the device check request that MainActivity sends; its body is
 * empty, so a failed request stores nothing.
 */
package ir.melvono.newbakhoda;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeviceIdErrorListener implements Response.ErrorListener{
    final MainActivity activity;
    DeviceIdErrorListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
