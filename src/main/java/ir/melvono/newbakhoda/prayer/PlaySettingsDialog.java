/*
 * Lets the user choose at which of three times rabana and azan play, and which named recording
 * each uses. onCreateView loads six "1"/"0" preferences into checkboxes and shows the saved
 * recording names. It also wires apply, cancel, and the two rows that open NamePickerDialog. The
 * picker reports back through onActivityResult with requestCode 10, which refreshes the labels.
 * ApplyClickListener writes the checkboxes back and reschedules the alarm.
 */
package ir.melvono.newbakhoda.prayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.tools.PreferenceStore;

public class PlaySettingsDialog extends DialogFragment {

    // Rabana setting checkboxes
    CheckBox rabanaSobhCheck;
    CheckBox rabanaZohrCheck;
    CheckBox rabanaMaghribCheck;

    // Azan setting checkboxes
    CheckBox azanSobhCheck;
    CheckBox azanZohrCheck;
    CheckBox azanMaghribCheck;

    TextView rabanaLabel;
    TextView azanLabel;
    
    /**
     * Both row listeners pass this to setTargetFragment and onActivityResult checks it, so the two
     * uses must stay equal.
     */
    int requestCode = 10;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	// The title feature is removed before content is set, and touching outside does not close
    	// the dialog.
    	this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	this.getDialog().setCanceledOnTouchOutside(false);
    	
    	View v = inflater.inflate(R.layout.fragment_setting_playazan, container, false);
    	
    	rabanaSobhCheck = (CheckBox) v.findViewById(R.id.chk_rabana_sobh);
    	rabanaZohrCheck = (CheckBox) v.findViewById(R.id.chk_rabana_zohr);
    	rabanaMaghribCheck = (CheckBox) v.findViewById(R.id.chk_rabana_maghrib);
    	azanSobhCheck = (CheckBox) v.findViewById(R.id.chk_azan_sobh);
    	azanZohrCheck = (CheckBox) v.findViewById(R.id.chk_azan_zohr);
    	azanMaghribCheck = (CheckBox) v.findViewById(R.id.chk_azan_maghrib);
    	
    	// Missing keys default to "1", so every time counts as on until first saved. A stored
    	// value that is not an integer makes Integer.valueOf throw.
    	int rabana_sobh = Integer.valueOf(PreferenceStore.getString(getActivity(), "rabana_sobh", "1"));
    	int rabana_zohr = Integer.valueOf(PreferenceStore.getString(getActivity(), "rabana_zohr", "1"));
    	int rabana_maghrib = Integer.valueOf(PreferenceStore.getString(getActivity(), "rabana_maghrib", "1"));
    	int azan_sobh = Integer.valueOf(PreferenceStore.getString(getActivity(), "azan_sobh", "1"));
    	int azan_zohr = Integer.valueOf(PreferenceStore.getString(getActivity(), "azan_zohr", "1"));
    	int azan_maghrib = Integer.valueOf(PreferenceStore.getString(getActivity(), "azan_maghrib", "1"));
    	
    	// Boxes are only ever unchecked here, so any value other than 1, such as "0", clears one.
    	// A value of 1 leaves the box in whatever state the layout inflated it with.
    	if(rabana_sobh != 1)
    		rabanaSobhCheck.setChecked(false);
    	if(rabana_zohr != 1)
    		rabanaZohrCheck.setChecked(false);
    	if(rabana_maghrib != 1)
    		rabanaMaghribCheck.setChecked(false);
    	if(azan_sobh != 1)
    		azanSobhCheck.setChecked(false);
    	if(azan_zohr != 1)
    		azanZohrCheck.setChecked(false);
    	if(azan_maghrib != 1)
    		azanMaghribCheck.setChecked(false);
    	
    	
    	Button btnApprove = (Button) v.findViewById(R.id.btn_approve);
    	Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
    
    	rabanaLabel = (TextView) v.findViewById(R.id.txt_rabana);
    	azanLabel = (TextView) v.findViewById(R.id.txt_azan);
    	
    	// Called after both labels are found, because updateLabels writes to them.
    	updateLabels();

    	btnApprove.setOnClickListener(new ApplyClickListener(this));
    	btnCancel.setOnClickListener(new DismissClickListener(this));
    	
    	RelativeLayout relRabana = (RelativeLayout) v.findViewById(R.id.rel_rabana);
    	RelativeLayout relAzan = (RelativeLayout) v.findViewById(R.id.rel_azan);
    	
    	// Both rows open the same picker and differ only in the isRabana argument: 1 for rabana
    	// and 2 for azan.
    	relRabana.setOnClickListener(new RabanaClickListener(this));
    	relAzan.setOnClickListener(new AzanClickListener(this));
    	
    	return v;
    }

    private void updateLabels() {
    	// A name not yet chosen shows the defult string resource instead.
    	String rabanaName = PreferenceStore.getString(getActivity(), "rabana_with", getString(R.string.defult));
    	String azanName = PreferenceStore.getString(getActivity(), "Azan_with", getString(R.string.defult));
    	
    	rabanaLabel.setText(getString(R.string.rabana_with)  + " : " + rabanaName);
    	azanLabel.setText(getString(R.string.azan_with) + " : "+ azanName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the name picker's result under this request code refreshes the labels, which reread
		// the names the picker just saved.
		if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
			updateLabels();
		}
	}



}
