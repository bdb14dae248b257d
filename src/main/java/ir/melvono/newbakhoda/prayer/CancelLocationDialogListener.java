/*
 * Negative-button handler for the GPS-off alert: it cancels the alert, then dismisses the
 * LocationDialog it reaches through the stored GpsLocationListener.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.DialogInterface;

class CancelLocationDialogListener implements DialogInterface.OnClickListener {
    final GpsLocationListener gpsListener;

    CancelLocationDialogListener(GpsLocationListener gpsLocationListener) {
        this.gpsListener = gpsLocationListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        gpsListener.locationDialog.dismiss();
    }
}
