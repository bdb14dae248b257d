/*
 * Closes the calibration dialog without saving, so the stored "calibrate" preference stays
 * unchanged.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

class CalibrateCancelListener implements View.OnClickListener {
    final CalibrateDialog dialog;

    CalibrateCancelListener(CalibrateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
