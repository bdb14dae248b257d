/*
 * Positive-button handler for the GPS-off alert: it cancels the alert and opens the system
 * location settings screen from the LocationDialog's activity. That dialog is left open, so
 * GpsLocationListener can pick up the provider being turned on.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    final GpsLocationListener gpsListener;

    OpenLocationSettingsListener(GpsLocationListener gpsLocationListener) {
        this.gpsListener = gpsLocationListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        gpsListener.locationDialog.getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
