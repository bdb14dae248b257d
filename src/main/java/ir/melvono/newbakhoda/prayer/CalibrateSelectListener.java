/*
 * Stores the spinner's selected offset under "calibrate", asks the hosting MainActivity to show
 * its day fragment again, and then dismisses. The hosting activity must be a MainActivity for the
 * cast to succeed.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

import ir.melvono.newbakhoda.MainActivity;
import ir.melvono.newbakhoda.tools.PreferenceStore;

class CalibrateSelectListener implements View.OnClickListener {
    final CalibrateDialog dialog;

    CalibrateSelectListener(CalibrateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String calibrateValue = dialog.spinner.getSelectedItem().toString();

        // The item's text is stored as it stands, the same string form that CalibrateDialog parses
        // back into an int.
        PreferenceStore.putString(dialog.getActivity(), "calibrate", calibrateValue);

        ((MainActivity)dialog.getActivity()).showDayFragment();

        dialog.dismiss();
    }
}
