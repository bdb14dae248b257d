/*
 * Approve button of OwghatDialog: saves the dialog's longitude, latitude and title to
 * PreferenceStore as strings. It then asks, in an alert that only its buttons can close, whether
 * to set up the azan. The OK and Cancel listeners close the dialogs.
 */
package ir.melvono.newbakhoda.prayer;

import android.app.AlertDialog;
import android.view.View;

import ir.melvono.newbakhoda.MainActivity;
import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.tools.PreferenceStore;

class OwghatApproveClickListener implements View.OnClickListener {
    final OwghatDialog owghatDialog;

    OwghatApproveClickListener(OwghatDialog owghatDialog) {
        this.owghatDialog = owghatDialog;
    }

    @Override
    public void onClick(View view) {
        // Doubles are stored as text, so 51.389 becomes "51.389", and readers must parse them
        // back.
        PreferenceStore.putString(owghatDialog.getActivity(), "longitude", String.valueOf(owghatDialog.longitude));
        PreferenceStore.putString(owghatDialog.getActivity(), "latitude", String.valueOf(owghatDialog.latitude));
        PreferenceStore.putString(owghatDialog.getActivity(), "title", owghatDialog.title);

        AlertDialog.Builder builder = new AlertDialog.Builder(owghatDialog.getActivity());
        builder.setTitle(owghatDialog.getResources().getString(R.string.setting));
        builder.setMessage(owghatDialog.getResources().getString(R.string.setting_for_azan));
        builder.setCancelable(true);
        builder.setPositiveButton(owghatDialog.getResources().getString(R.string.ok), new SaveSettingsConfirmListener(this));
        builder.setNegativeButton(owghatDialog.getResources().getString(R.string.cancel), new SaveSettingsCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // show returns at once, so the day fragment is shown while the alert is still open; the
        // cast needs the host to be a MainActivity.
        alertDialog.show();

        ((MainActivity) owghatDialog.getActivity()).showDayFragment();
    }
}
