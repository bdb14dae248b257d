/*
 * Negative-button handler built by OwghatApproveClickListener; it reaches the preferences, the
 * host MainActivity and OwghatDialog through that listener's owghatDialog.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.DialogInterface;

import ir.melvono.newbakhoda.MainActivity;
import ir.melvono.newbakhoda.tools.PreferenceStore;

class SaveSettingsCancelListener implements DialogInterface.OnClickListener {
    final OwghatApproveClickListener approveListener;

    SaveSettingsCancelListener(OwghatApproveClickListener approveListener) {
        this.approveListener = approveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Stores "0" under ShowAzan before closing the alert, the owghatDialog and the prayer
        // times dialog.
        PreferenceStore.putString(approveListener.owghatDialog.getActivity(), "ShowAzan", "0");

        // The next step needs the host to be a MainActivity whose owghatDialog field is set, or
        // the cast or the dismiss call throws.
        dialog.cancel();
        ((MainActivity) approveListener.owghatDialog.getActivity()).owghatDialog.dismiss();
        approveListener.owghatDialog.dismiss();
    }
}
