/*
 * Listens for download-complete broadcasts while the name picker's view exists, and finishes the
 * picker when its own download succeeds. It queries DownloadManager for the broadcast's id. It
 * saves the selected name and reports the result only when the status is successful and the id
 * equals the picker's downloadId.
 */
package ir.melvono.newbakhoda.prayer;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import ir.melvono.newbakhoda.tools.PreferenceStore;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final NamePickerDialog dialog;

    DownloadCompleteReceiver(NamePickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onReceive(Context context, Intent intent) {

        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        Bundle extras = intent.getExtras();
        DownloadManager.Query q = new DownloadManager.Query();
        // These defaults make the check below fail when the query returns no row, since 0 is not
        // STATUS_SUCCESSFUL.
        long receiveId = 0;
        int downloadStatus = 0;

        q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
        Cursor c = downloadManager.query(q);

        int columnIndex;

        if (c.moveToFirst()) {
            columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            downloadStatus = c.getInt(columnIndex);
            columnIndex = c.getColumnIndex(DownloadManager.COLUMN_ID);
            receiveId = c.getLong(columnIndex);
        }
        c.close();

        // Comparing ids ignores completions of any download other than the one this picker
        // started.
        if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && (dialog.downloadId ==receiveId)) {

            // The preference key follows the picker's kind: 1 writes rabana_with and any other
            // value writes Azan_with. The name saved is the one at selectedIndex, set by the item
            // click.
            dialog.progressDialog.dismiss();
            // change pref with selected name
            if (dialog.kind == 1)
                PreferenceStore.putString(dialog.getActivity(), "rabana_with", dialog.names[dialog.selectedIndex]);
            else
                PreferenceStore.putString(dialog.getActivity(), "Azan_with", dialog.names[dialog.selectedIndex]);

            // Reports RESULT_OK to the target settings dialog so it refreshes its labels.
            dialog.finishWithResult();
        }
    }
}
