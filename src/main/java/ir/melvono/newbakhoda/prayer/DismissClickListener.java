/*
 * Closes the play settings dialog without saving any checkbox changes, unlike ApplyClickListener.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PlaySettingsDialog dialog;

    DismissClickListener(PlaySettingsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
