/*
 * Cancel button of OwghatDialog: it only dismisses the dialog and saves nothing.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;

class OwghatCancelClickListener implements View.OnClickListener {
    final OwghatDialog owghatDialog;

    OwghatCancelClickListener(OwghatDialog owghatDialog) {
        this.owghatDialog = owghatDialog;
    }

    @Override
    public void onClick(View view) {
        owghatDialog.dismiss();
    }
}
