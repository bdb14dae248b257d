/*
 * Opens the name picker in rabana mode with isRabana set to 1. The settings dialog is the target,
 * with its request code, so the picker's RESULT_OK refreshes that dialog's labels.
 */
package ir.melvono.newbakhoda.prayer;

import android.os.Bundle;
import android.view.View;

class RabanaClickListener implements View.OnClickListener {
    final PlaySettingsDialog dialog;

    RabanaClickListener(PlaySettingsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NamePickerDialog namePickerDialog = new NamePickerDialog();
        Bundle args = new Bundle();

        args.putInt("isRabana", 1);
        namePickerDialog.setArguments(args);
        namePickerDialog.setTargetFragment(dialog,dialog.requestCode);
        namePickerDialog.show(dialog.getActivity().getSupportFragmentManager(), "SelectNameFragment");
    }
}
