/*
 * Handles a successful city-location response by passing it to the picker's parseLocation. On
 * success it opens OwghatDialog with the coordinates and a title built from the chosen province
 * and city, then closes the picker. A response without a location shows a try-again toast. A body
 * that is not JSON, or any other exception in this chain, shows the check-internet toast.
 */
package ir.melvono.newbakhoda.prayer;

import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;

import ir.melvono.newbakhoda.R;

import org.json.JSONObject;

class CityResponseListener implements Response.Listener<String> {
    final CityPickerDialog dialog;

    CityResponseListener(CityPickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){
        // Nothing runs once the picker is detached, since getString and getActivity below need it
        // attached.
        if (dialog.isAdded()){
            // Dismissed before parsing, so the progress dialog closes whether parsing succeeds or
            // fails.
            dialog.progressDialog.dismiss();
            try{
                JSONObject mainObj = new JSONObject(response);
                if(dialog.parseLocation(mainObj)){

                    //create a fragment for show dialog with time
                    OwghatDialog dialogPrayerTime = new OwghatDialog();

                    Bundle b = new Bundle();
                    b.putDouble("longitude", dialog.longitude);
                    b.putDouble("latitude", dialog.latitude);
                    b.putString("title", dialog.getString(R.string.owghat_with_city) +" "+dialog.ostanSpinner.getSelectedItem().toString()+","+dialog.citySpinner.getSelectedItem().toString());

                    dialogPrayerTime.setArguments(b);

                    // Shown through the activity's fragment manager, so dismissing the picker on
                    // the next line does not remove it.
                    dialogPrayerTime.show(dialog.getActivity().getSupportFragmentManager(), "PrayerTimeDialog");
                    dialog.dismiss();

                }
                else{
                    Toast.makeText(dialog.getActivity(), dialog.getString(R.string.error_try_again), Toast.LENGTH_SHORT).show();
                }
            }catch(Exception ex){
                Toast.makeText(dialog.getActivity(), dialog.getString(R.string.error_check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
