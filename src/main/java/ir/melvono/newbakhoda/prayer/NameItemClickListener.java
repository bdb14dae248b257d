/*
 * Handles a tap in the name picker. Position 0 is saved at once, with no file check. Any other
 * position is saved only if its sound file is already on external storage; otherwise the download
 * prompt opens and saving waits for DownloadCompleteReceiver. The key is rabana_with when kind is
 * 1 and Azan_with otherwise.
 */
package ir.melvono.newbakhoda.prayer;

import android.view.View;
import android.widget.AdapterView;

import ir.melvono.newbakhoda.tools.PreferenceStore;

class NameItemClickListener implements AdapterView.OnItemClickListener {
    final NamePickerDialog dialog;

    NameItemClickListener(NamePickerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if(position == 0 ) {
            if (dialog.kind == 1) {
                PreferenceStore.putString(dialog.getActivity(), "rabana_with", dialog.names[position]);
                dialog.finishWithResult();
            } else {
                PreferenceStore.putString(dialog.getActivity(), "Azan_with", dialog.names[position]);
                dialog.finishWithResult();
            }
        }
        else {
            // Stored before any download starts, so the completion receiver knows which name to
            // save.
            dialog.selectedIndex = position;
            // buildUrl adds 1 to the position, so position 2 maps to file number 3.
            String fileUrl = dialog.buildUrl(position);

            if(dialog.fileExists(fileUrl)){
                // change pref with selected name
                if(dialog.kind == 1) {
                    PreferenceStore.putString(dialog.getActivity(), "rabana_with", dialog.names[position]);
                    dialog.finishWithResult();
                } else {
                    PreferenceStore.putString(dialog.getActivity(), "Azan_with", dialog.names[position]);
                    dialog.finishWithResult();
                }
            } else {
                dialog.startDownload(fileUrl);
            }

        }
    }
}
