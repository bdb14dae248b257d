/*
 * Shows a spinner of calibration offsets taken from a string array, preselects the one stored
 * under "calibrate", and wires the select and cancel buttons. Saving happens in
 * CalibrateSelectListener, which reads the spinner field kept here.
 */
package ir.melvono.newbakhoda.prayer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.tools.PreferenceStore;

public class CalibrateDialog extends DialogFragment {
	Spinner spinner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	View v = inflater.inflate(R.layout.fragment_calibratearabic, container, false);
    	
    	getDialog().setTitle(getString(R.string.setting));
    	
    	String [] tmpItems = getResources().getStringArray(R.array.calibrate_date);
    	
    	// Kept as a field so the select listener can read the chosen item after this method
    	// returns.
    	spinner = (Spinner) v.findViewById(R.id.spinner_calibrate);
    	Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
    	Button btnSelect = (Button) v.findViewById(R.id.btn_select);
    	
    	btnSelect.setOnClickListener(new CalibrateSelectListener(this));
    	
    	btnCancel.setOnClickListener(new CalibrateCancelListener(this));
    	
    	// set data to spinner
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
    			R.layout.spinner_layout,tmpItems);
    	spinner.setAdapter(adapter);
    	
    	// show saved calibrate value
    	String calibrate = PreferenceStore.getString(getActivity(), "calibrate", "0");
    	
    	// The stored value and every array item are parsed as integers, so each must be numeric or
    	// Integer.valueOf throws NumberFormatException.
    	int val = Integer.valueOf(calibrate);
    	// Position 0 is the fallback when the saved value matches no item, for example when the
    	// default "0" is not in the array.
    	int pos = 0;
    	
    	for(int i=0; i < tmpItems.length; i++) {
			int tmpInt = Integer.valueOf(tmpItems[i]);
			if(val==tmpInt) {
				pos = i;
				break;
			}
		}
    	
    	spinner.setSelection(pos);
    	
    	return v;
    }
}
