/*
 * Opens CalibrateDialog from DayFragment's calibrate image through the host activity's fragment
 * manager, under the same "CalibrateDialog" tag that MainActivity's menu item uses.
 */
package ir.melvono.newbakhoda;

import android.view.View;

import ir.melvono.newbakhoda.prayer.CalibrateDialog;

class CalibrateClickListener implements View.OnClickListener{
    final DayFragment fragment;
    CalibrateClickListener(DayFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        CalibrateDialog calibrateDialog=new CalibrateDialog();
        calibrateDialog.show(fragment.getActivity().getSupportFragmentManager(), "CalibrateDialog");
    }
}
