/*
 * Opens the name picker in azan mode. The picker loads azan names for any "isRabana" value other
 * than 1, and 2 is used here. The settings dialog is set as the target with its request code, so
 * the picker's result reaches its onActivityResult.
 */
package ir.melvono.newbakhoda.prayer;

import android.os.Bundle;
import android.view.View;

class AzanClickListener implements View.OnClickListener {
    final PlaySettingsDialog dialog;

    AzanClickListener(PlaySettingsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NamePickerDialog namePickerDialog = new NamePickerDialog();
        Bundle args = new Bundle();

        args.putInt("isRabana", 2);
        namePickerDialog.setArguments(args);
        namePickerDialog.setTargetFragment(dialog, dialog.requestCode);
        namePickerDialog.show(dialog.getActivity().getSupportFragmentManager(), "SelectNameFragment");
    }
}
