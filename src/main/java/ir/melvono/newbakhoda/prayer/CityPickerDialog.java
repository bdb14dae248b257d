/*
 * Lets the user pick a province and a city, and holds the coordinates found for that choice.
 * onCreateView wires the spinners and buttons and starts loader 0. That loader's cursor from
 * OSTAN_URI fills the province spinner, behind a leading "Select" entry. The city spinner starts
 * disabled, and CitySpinnerSelectedListener and ConfirmCityClickListener react to the choices. The
 * Volley listeners kept here receive the location response, and parseLocation stores the longitude
 * and latitude that CityResponseListener passes on.
 */
package ir.melvono.newbakhoda.prayer;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.android.volley.Response;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.db.BaKhodaContentProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	Spinner ostanSpinner, citySpinner;
	Button cancelButton, selectButton;

	// for geting city coirdinate
	Response.Listener<String> responseListener = new CityResponseListener(this);
	// for geting error of getting city coordinate
	Response.ErrorListener errorListener = new CityErrorListener(this);
	
	/**
	 * These are parallel arrays indexed by spinner position. Index 0 is the placeholder entry, so
	 * ostanIds[0] stays null.
	 */
	String [] ostanIds;
	String [] ostanNames;
	/**
	 * Both Volley listeners dismiss this dialog when a response or an error arrives, so it must be
	 * set before the request is sent.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * These start at 0.0 and are overwritten only by parseLocation.
	 */
	double longitude = 0.0;
	double latitude = 0.0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	getDialog().setTitle(getString(R.string.Select_Location));
    	
    	getDialog().setCanceledOnTouchOutside(false);
    	
    	View v = inflater.inflate(R.layout.fragment_getcity, container, false);

    	ostanSpinner = (Spinner) v.findViewById(R.id.spinner_ostan);
    	citySpinner = (Spinner) v.findViewById(R.id.spinner_city);
    	
    	cancelButton = (Button) v.findViewById(R.id.btn_cancel);
    	selectButton = (Button) v.findViewById(R.id.btn_select);
    	
    	citySpinner.setEnabled(false);

    	// If a loader with id 0 already exists in the activity's manager, its existing data is
    	// delivered again instead of starting a new query.
    	getActivity().getSupportLoaderManager().initLoader(0, null, this);
    	
    	cancelButton.setOnClickListener(new DismissDialogClickListener(this));

    	selectButton.setOnClickListener(new ConfirmCityClickListener(this));
    	
    	ostanSpinner.setOnItemSelectedListener(new CitySpinnerSelectedListener(this));
        return v;
    }

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Aliasing id as _id gives the cursor the _id column that loadOstans reads.
		String[] fromTitle = new String[] {"id as _id", "name"};

	    return new CursorLoader(getActivity(), BaKhodaContentProvider.OSTAN_URI, fromTitle, null, null, null);
	}

	public void loadOstans(Loader<Cursor> loader, Cursor data){
		// Each array gets one extra slot for the placeholder at index 0. For example, a cursor
		// with 3 rows fills indexes 1 to 3 of 4-slot arrays.
		ostanNames = new String[data.getCount()+1];
		ostanIds = new String[data.getCount()+1];
		int i=0;
		ostanNames[i] = getString(R.string.Select);
		i++;
		
		// On an empty cursor, isAfterLast is already true, so only the placeholder entry remains.
		data.moveToFirst();
		while(!data.isAfterLast()) {
			ostanNames[i] = (data.getString(data.getColumnIndex("name")));
			ostanIds[i] = (data.getString(data.getColumnIndex("_id")));
	    	i++;
			data.moveToNext();
		}
	    
    	//set data to spinner
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
    			R.layout.spinner_layout,ostanNames);
    	ostanSpinner.setAdapter(adapter);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		loadOstans(loader, data);
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}

	/**
	 * Reads lng and lat from results[0].geometry.location and returns true. A JSONException, for
	 * example from a missing key or an empty results array, yields false. If lat fails after lng
	 * was read, longitude already holds the new value.
	 */
	public boolean parseLocation(JSONObject response){

		JSONArray results;
		try {
			results = (JSONArray) response.get("results");
			longitude = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
			latitude = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
			return true;
			
		} catch (JSONException e1) {

		}
		
		return false;
	}
}
