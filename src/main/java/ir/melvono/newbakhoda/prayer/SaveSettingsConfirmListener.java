/*
 * Positive-button handler built by OwghatApproveClickListener; it reaches the host activity and
 * the dialogs through that listener's owghatDialog.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.DialogInterface;

import ir.melvono.newbakhoda.MainActivity;

/**
 * OK opens PlaySettingsDialog, then closes MainActivity's owghatDialog and the prayer times
 * dialog.
 */
class SaveSettingsConfirmListener implements DialogInterface.OnClickListener {
    final OwghatApproveClickListener approveListener;

    SaveSettingsConfirmListener(OwghatApproveClickListener approveListener) {
        this.approveListener = approveListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        PlaySettingsDialog playSetting = new PlaySettingsDialog();
        // Shown through the activity's fragment manager, so the new dialog does not depend on the
        // two dialogs closed next.
        playSetting.show(approveListener.owghatDialog.getActivity().getSupportFragmentManager(), "AzanPlaySettingDialog");

        ((MainActivity) approveListener.owghatDialog.getActivity()).owghatDialog.dismiss();

        // Unlike the cancel path, nothing is written to preferences here.
        approveListener.owghatDialog.dismiss();


    }
}
