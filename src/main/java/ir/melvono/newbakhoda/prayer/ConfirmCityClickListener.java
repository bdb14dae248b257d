/*
 * Confirm button of the city picker: when both spinners hold a real choice, it shows a progress
 * dialog and geocodes the text "province city" through RemoteRequests, using the picker's own
 * response and error listeners. Otherwise it shows a short toast asking for a location.
 */
package ir.melvono.newbakhoda.prayer;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.network.RemoteRequests;

class ConfirmCityClickListener implements View.OnClickListener {
    final CityPickerDialog cityDialog;

    ConfirmCityClickListener(CityPickerDialog cityPickerDialog) {
        this.cityDialog = cityPickerDialog;
    }

    @Override
    public void onClick(View view) {

        // Index 0 in each spinner is the placeholder, so both indexes must be above zero.
        if (cityDialog.ostanSpinner.getSelectedItemPosition() > 0 && cityDialog.citySpinner.getSelectedItemPosition() > 0) {
            // Kept in cityDialog.progressDialog rather than a local so it stays reachable from the
            // picker after this method returns.
            cityDialog.progressDialog = ProgressDialog.show(cityDialog.getActivity(), cityDialog.getString(R.string.Progress_Title), cityDialog.getString(R.string.Progress_Message));

            RemoteRequests.geocodeAddress(cityDialog.getActivity(), cityDialog.responseListener, cityDialog.errorListener, cityDialog.ostanSpinner.getSelectedItem().toString() + " " + cityDialog.citySpinner.getSelectedItem().toString());

        } else Toast.makeText(cityDialog.getActivity(), cityDialog.getString(R.string.please_select_location), Toast.LENGTH_SHORT).show();

    }
}
