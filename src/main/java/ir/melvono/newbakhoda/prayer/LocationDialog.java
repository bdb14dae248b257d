/*
 * Finds the device location and passes it to an OwghatDialog that shows prayer times. onCreateView
 * shows a recent cached fix from getBestLastLocation if GPS is on; otherwise it registers a
 * GpsLocationListener for GPS updates. showPrayerTimes stops those updates, shows OwghatDialog
 * with the coordinates and closes this dialog two seconds later. A fix that arrives while the
 * fragment is not resumed is held in pendingLocation and shown from onResume, and onDestroy
 * unregisters the listener.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.melvono.newbakhoda.R;

public class LocationDialog extends DialogFragment {

    // a location arrived while not resumed and is shown in onResume
    boolean locationPending = false;
    /**
     * Shared with GpsLocationListener, which calls removeUpdates on it.
     */
    LocationManager locationManager;
    /**
     * Stays null when a fresh cached fix is shown directly and no updates were requested.
     */
    LocationListener locationListener;
    Location pendingLocation;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle b) {

        View rootView = inflater.inflate(R.layout.fragment_getposition, container, false);
        getDialog().setTitle(getString(R.string.app_name));
        getDialog().setCanceledOnTouchOutside(false);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // When GPS is off, updates are still requested, so GpsLocationListener can react through
        // its provider enable and disable callbacks.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            Location lastloc = getBestLastLocation();
            if (lastloc == null) {

                locationListener = new GpsLocationListener(this);
                // Asks for GPS updates at most every 10000 ms and after at least 1 metre of
                // movement.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 1, locationListener);

            } else if (((System.currentTimeMillis() - lastloc.getTime()) / 1000 / 60 / 60) <= 2)
                showPrayerTimes(lastloc);
            else {
                // last known location is too old, wait for a fresh one
                locationListener = new GpsLocationListener(this);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 1, locationListener);
            }

        } else {

            locationListener = new GpsLocationListener(this);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 1, locationListener);
        }

        return rootView;
    }


    /**
     * Returns the most accurate last known fix across all enabled providers, not only GPS. A
     * smaller getAccuracy value means a tighter radius. Returns null when no provider has a cached
     * fix.
     */
    final Location getBestLastLocation() {

        LocationManager m_locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;

        for (String provider : m_locationManager.getProviders(true)) {

            Location l = m_locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // Strict less-than keeps the earlier provider's fix when accuracies are equal.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
                bestLocation = l;
        }

        return bestLocation;
    }

    final void showPrayerTimes(Location lastloc) {

        // Dialogs are shown only while resumed; otherwise the fix is deferred to onResume.
        if (isResumed()) {

            try {
                // Exceptions are swallowed because this can run when no listener was registered or
                // it was already removed.
                locationManager.removeUpdates(locationListener);
            } catch (Exception ignored) {
            }

            Double longitude = lastloc.getLongitude();
            Double latitude = lastloc.getLatitude();

            OwghatDialog owghatDialog = new OwghatDialog();
            Bundle bundle = new Bundle();
            bundle.putDouble("longitude", longitude);
            bundle.putDouble("latitude", latitude);
            bundle.putString("title", getString(R.string.owghat_with_location));
            owghatDialog.setArguments(bundle);
            // The new dialog opens first, and this one is closed two seconds later by the posted
            // runnable.
            owghatDialog.show(getActivity().getSupportFragmentManager(), "PrayerTimeDialog");

            // dismiss location dialog
            new Handler().postDelayed(new DismissLocationDialogRunnable(this), 2 * 1000);

        } else {

            // Only the latest deferred fix is kept; a later one overwrites it.
            pendingLocation = lastloc;
            locationPending = true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (locationPending) {
            // Cleared before the call so the same pending fix is not shown twice.
            locationPending = false;
            showPrayerTimes(pendingLocation);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Stops updates so the listener no longer calls into a destroyed fragment.
            locationManager.removeUpdates(locationListener);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
