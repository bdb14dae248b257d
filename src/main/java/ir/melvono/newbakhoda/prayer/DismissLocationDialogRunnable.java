/*
 * Runnable that dismisses the given LocationDialog; showPrayerTimes posts it with a two-second
 * delay.
 */
package ir.melvono.newbakhoda.prayer;

class DismissLocationDialogRunnable implements Runnable {
    final LocationDialog locationDialog;

    DismissLocationDialogRunnable(LocationDialog locationDialog) {
        this.locationDialog = locationDialog;
    }

    @Override
    public void run() {
        locationDialog.dismiss();
    }
}
