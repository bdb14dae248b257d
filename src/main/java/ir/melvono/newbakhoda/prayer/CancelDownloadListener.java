/*
 * Handles the download prompt's negative button by dismissing only that prompt, so the name picker
 * stays open for another choice.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final NamePickerDialog dialog;

    CancelDownloadListener(NamePickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface prompt, int which) {
        prompt.dismiss();
    }
}
