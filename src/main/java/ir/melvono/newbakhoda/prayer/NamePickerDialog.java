/*
 * Shows a list of rabana or azan names, chosen by the "isRabana" argument, and saves the user's
 * pick as a preference. When the pick's sound file is not on external storage, it downloads the
 * file first. The item listener, the prompt listeners and the completion receiver all work through
 * the fields here: names, selectedIndex, downloadId, progressDialog and kind. The receiver is
 * registered when the view is created and unregistered when it is destroyed. finishWithResult
 * sends RESULT_OK to the target fragment and closes the dialog.
 */
package ir.melvono.newbakhoda.prayer;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.tools.AppConstants;

import java.io.File;

public class NamePickerDialog extends DialogFragment {
    ListView list;
    String [] names;
    /**
     * Holds the id returned by AppUtils.downloadFile; the receiver compares each finished download
     * against it.
     */
    long downloadId;
    /**
     * Stays -1 until an item other than position 0 is tapped.
     */
    int selectedIndex = -1;
    ProgressDialog progressDialog;
    BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    // if kind = 1 we load rabana otherWise we load Azan
    int kind;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	// requestFeature must run before the dialog's content is set, so it comes first.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	
    	View v = inflater.inflate(R.layout.simple_listview, container, false);
    	
    	progressDialog = new ProgressDialog(getActivity());
    	
    	Bundle args = getArguments();
    	
    	// getArguments must be non-null; RabanaClickListener and AzanClickListener both set
    	// isRabana before showing this picker.
    	kind = args.getInt("isRabana");
    	
    	list = (ListView) v.findViewById(R.id.mylistview);
    	
    	if(kind == 1)
    		names = getResources().getStringArray(R.array.rabana_array);
    	else
    		names = getResources().getStringArray(R.array.azan_array);

    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
    			android.R.layout.simple_list_item_1,android.R.id.text1, names);
    	list.setAdapter(adapter);
    	
    	list.setOnItemClickListener(new NameItemClickListener(this));
    	
    	// DownloadManager exists only from Gingerbread on, so registration is limited to those
    	// versions, matching the same check in onDestroyView.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    		getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    	
    	return v;
    }

    @Override
    public void onDestroyView() {
        // A closed or recreated picker stops listening, so no late completion reaches it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            getActivity().unregisterReceiver(downloadReceiver);
        super.onDestroyView();
    }
    
    /**
     * Looks for the name after the last slash inside the download folder on external storage; URLs
     * from buildUrl give names such as azan3.mp3.
     */
    final boolean fileExists(String fileLink){
    	String fileName = fileLink.substring( fileLink.lastIndexOf("/")+1);
    	
    	File f = new File (Environment.getExternalStorageDirectory().toString() +
    			AppConstants.downloadFolder+"/", fileName);
 
    	if(f.exists())
    		return true;
    	else
    		return false;
    }

    /**
     * Only asks the user first; the download itself starts in DownloadClickListener when the
     * positive button is pressed.
     */
    public void startDownload(final String fileLink) {
        AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();

        mDialog.setMessage(getString(R.string.NeedDownloadText));
        mDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.Doanload) , new DownloadClickListener(this,fileLink));
        mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new CancelDownloadListener(this));

        mDialog.show();

	}

    /*
     * create url of file on server, based on index of item in list.
     * */
    public String buildUrl(int index){
        // Adds 1 to the index, so index 1 gives file number 2; NameItemClickListener calls this
        // only for positions above 0.
        int number = index + 1;
    	if(kind == 1)
    		return "http://files.example/images3/bakhoda/sounds/rabbana" + String.valueOf(number) + ".mp3";
    	else
    		return "http://files.example/images3/bakhoda/sounds/azan" + String.valueOf(number) + ".mp3";
    }

    /**
     * Calls the target directly with the request code given to setTargetFragment, so
     * PlaySettingsDialog refreshes its labels before this dialog closes; a target must have been
     * set.
     */
    final void finishWithResult() {
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, getActivity().getIntent());
        getDialog().dismiss();
    }
	
}
