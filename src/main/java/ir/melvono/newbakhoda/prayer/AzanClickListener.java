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
        NamePickerDialog mNamePickerDailog = new NamePickerDialog();
        Bundle args = new Bundle();

        // Any value other than 1 makes NamePickerDialog load the azan list. The target lets its
        // result refresh the settings labels.
        args.putInt("isRabana", 2);
        mNamePickerDailog.setArguments(args);
        mNamePickerDailog.setTargetFragment(dialog, dialog.requestCode);
        mNamePickerDailog.show(dialog.getActivity().getSupportFragmentManager(), "SelectNameFragment");
    }
}
