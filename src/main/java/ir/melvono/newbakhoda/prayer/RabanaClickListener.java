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
        NamePickerDialog mNamePickerDailog = new NamePickerDialog();
        Bundle args = new Bundle();

        // The value 1 selects the rabana list. The target and requestCode route the picker's
        // result to PlaySettingsDialog.onActivityResult.
        args.putInt("isRabana", 1);
        mNamePickerDailog.setArguments(args);
        mNamePickerDailog.setTargetFragment(dialog,dialog.requestCode);
        mNamePickerDailog.show(dialog.getActivity().getSupportFragmentManager(), "SelectNameFragment");
    }
}
