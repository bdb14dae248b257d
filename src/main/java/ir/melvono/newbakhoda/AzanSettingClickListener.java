/*
 * Opens PlaySettingsDialog from DayFragment's azan button through the host activity's fragment
 * manager, under the same "AzanPlaySettingDialog" tag that MainActivity's menu uses.
 */
package ir.melvono.newbakhoda;

import android.view.View;

import ir.melvono.newbakhoda.prayer.PlaySettingsDialog;

class AzanSettingClickListener implements View.OnClickListener{
    final DayFragment fragment;
    AzanSettingClickListener(DayFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        PlaySettingsDialog playSettingsDialog=new PlaySettingsDialog();
        playSettingsDialog.show(fragment.getActivity().getSupportFragmentManager(), "AzanPlaySettingDialog");

    }
}
