/*
 * Reacts to a failed city-location request by closing the progress dialog and showing a
 * check-your-internet toast.
 */
package ir.melvono.newbakhoda.prayer;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.melvono.newbakhoda.R;

class CityErrorListener implements Response.ErrorListener {
    final CityPickerDialog dialog;

    CityErrorListener(CityPickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // The isAdded check skips the UI work once the picker is detached, because getActivity and
        // getString need an attached fragment.
        if (dialog.isAdded()){
            // Any exception from dismissing or showing the toast is caught and ignored.
            try{
                dialog.progressDialog.dismiss();
                Toast.makeText(dialog.getActivity(), dialog.getString(R.string.error_check_internet), Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex){


            }

        }
    }
}
