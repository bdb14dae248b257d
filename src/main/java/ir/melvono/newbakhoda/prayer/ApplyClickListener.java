/*
 * Saves the play settings dialog's checkbox states and reschedules the prayer alarm when the apply
 * button is clicked. Each of the six checkboxes is written as "1" or "0" under its own preference
 * key. The alarm is then scheduled, and the dialog closes last.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

import ir.melvono.newbakhoda.tools.AppUtils;
import ir.melvono.newbakhoda.tools.PreferenceStore;

class ApplyClickListener implements View.OnClickListener {
    final PlaySettingsDialog dialog;

    ApplyClickListener(PlaySettingsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // "ShowAzan" is set to "1" on every apply, whatever the checkboxes hold.
        PreferenceStore.putString(dialog.getActivity(), "ShowAzan", "1");

        // check checkbox vaues
        if (dialog.rabanaSobhCheck.isChecked())
            PreferenceStore.putString(dialog.getActivity(), "rabana_sobh", "1");
        else
            PreferenceStore.putString(dialog.getActivity(), "rabana_sobh", "0");

        // Every key is written on both branches, so an unchecked box overwrites an earlier "1".
        if (dialog.rabanaZohrCheck.isChecked())
            PreferenceStore.putString(dialog.getActivity(), "rabana_zohr", "1");
        else
            PreferenceStore.putString(dialog.getActivity(), "rabana_zohr", "0");

        if (dialog.rabanaMaghribCheck.isChecked())
            PreferenceStore.putString(dialog.getActivity(), "rabana_maghrib", "1");
        else
            PreferenceStore.putString(dialog.getActivity(), "rabana_maghrib", "0");

        if (dialog.azanSobhCheck.isChecked())
            PreferenceStore.putString(dialog.getActivity(), "azan_sobh", "1");
        else
            PreferenceStore.putString(dialog.getActivity(), "azan_sobh", "0");
        if (dialog.azanZohrCheck.isChecked())
            PreferenceStore.putString(dialog.getActivity(), "azan_zohr", "1");
        else
            PreferenceStore.putString(dialog.getActivity(), "azan_zohr", "0");
        if (dialog.azanMaghribCheck.isChecked())
            PreferenceStore.putString(dialog.getActivity(), "azan_maghrib", "1");
        else
            PreferenceStore.putString(dialog.getActivity(), "azan_maghrib", "0");

        // Scheduling runs after all six writes, so anything it reads from these keys already sees
        // the new values.
        AppUtils.scheduleNextPrayerAlarm(dialog.getActivity());

        dialog.dismiss();

    }
}
