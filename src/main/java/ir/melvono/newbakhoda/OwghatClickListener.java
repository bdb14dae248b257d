/*
 * Opens the location dialog from DayFragment's title area and stores it in
 * MainActivity.owghatDialog. The casts require DayFragment to be hosted by MainActivity.
 */
package ir.melvono.newbakhoda;

import android.view.View;

import ir.melvono.newbakhoda.prayer.OwghatSettingDialog;

class OwghatClickListener implements View.OnClickListener{
    final DayFragment fragment;
    OwghatClickListener(DayFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        ((MainActivity)fragment.getActivity()).owghatDialog =new OwghatSettingDialog();
        ((MainActivity)fragment.getActivity()).owghatDialog.show(fragment.getActivity().getSupportFragmentManager(),"OwghatDialog");

    }
}
