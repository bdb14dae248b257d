/*
 * Handles GPS callbacks for a LocationDialog. The first non-null fix while the dialog is attached
 * stops updates and shows prayer times. Re-enabling the provider reuses a cached fix if it is
 * recent. Disabling it raises an alert whose buttons open location settings or close the dialog.
 */
package ir.melvono.newbakhoda.prayer;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import ir.melvono.newbakhoda.R;

class GpsLocationListener implements LocationListener {
    final LocationDialog locationDialog;

    GpsLocationListener(LocationDialog locationDialog) {
        this.locationDialog = locationDialog;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fragment must still be attached, since showPrayerTimes uses its activity and
        // resources.
        if (locationDialog.isAdded() && location != null) {

            // Unregisters itself first so only one fix is handled.
            locationDialog.locationManager.removeUpdates(this);
            locationDialog.showPrayerTimes(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {

        Location lastLocation = locationDialog.getBestLastLocation();
        // Age is truncated to whole hours, so 2 h 59 min gives 2 and passes while 3 h gives 3 and
        // fails; on failure or a null fix nothing happens and updates keep running.
        if (lastLocation != null)

            if (((System.currentTimeMillis() - lastLocation.getTime()) / 1000 / 60 / 60) <= 2)
                locationDialog.showPrayerTimes(lastLocation);

    }

    @Override
    public void onProviderDisabled(String provider) {

        AlertDialog.Builder builder = new AlertDialog.Builder(locationDialog.getActivity());
        builder.setTitle(locationDialog.getResources().getString(R.string.GPS_is_off_title));
        builder.setMessage(locationDialog.getResources().getString(R.string.GPS_is_off_desc));
        builder.setCancelable(true);

        builder.setPositiveButton(locationDialog.getResources().getString(R.string.ok), new OpenLocationSettingsListener(this));
        builder.setNegativeButton(locationDialog.getResources().getString(R.string.cancel), new CancelLocationDialogListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // With both outside touches and back presses blocked, only the two buttons can close the
        // alert.
        alertDialog.setCancelable(false);

        alertDialog.show();

    }
}
