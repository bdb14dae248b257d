/*
 * Starts downloading the chosen sound when the user accepts the download prompt. The returned id
 * is stored on the picker so DownloadCompleteReceiver can match the finished download.
 */
package ir.melvono.newbakhoda.prayer;

import android.content.DialogInterface;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.tools.AppUtils;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final NamePickerDialog dialog;
    private final String fileLink;

    DownloadClickListener(NamePickerDialog dialog, String fileLink){
        this.dialog = dialog;
        this.fileLink = fileLink;
    }

    @Override
    public void onClick(DialogInterface prompt, int which) {
        // The file name is the text after the last slash, so a link ending in azan3.mp3 gives
        // azan3.mp3; fileExists derives the name the same way.
        String fileName = fileLink.substring(fileLink.lastIndexOf("/") + 1);

        dialog.downloadId = AppUtils.downloadFile(dialog.getActivity(), fileLink, fileName);

        dialog.progressDialog.setMessage(dialog.getString(R.string.Doanloading));
        dialog.progressDialog.show();
    }
}
