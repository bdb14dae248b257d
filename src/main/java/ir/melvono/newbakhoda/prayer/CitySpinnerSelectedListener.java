/*
 * When a province is picked, loads that province's cities from the content provider into the city
 * spinner and enables it. Picking the placeholder at position 0 disables the city spinner instead.
 */
package ir.melvono.newbakhoda.prayer;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ir.melvono.newbakhoda.R;
import ir.melvono.newbakhoda.db.BaKhodaContentProvider;

class CitySpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final CityPickerDialog cityDialog;

    CitySpinnerSelectedListener(CityPickerDialog cityPickerDialog) {
        this.cityDialog = cityPickerDialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the "Select" entry, so only real picks run a query; ostanIds is indexed by
        // the same spinner position, so it must line up with the province spinner's items.
        if (position > 0) {
            String[] columns = new String[]{"id", "name"};
            Cursor cursor = cityDialog.getActivity().getContentResolver().query(BaKhodaContentProvider.cityUri, columns, "pid=?", new String[]{String.valueOf(cityDialog.ostanIds[position])}, null);

            // Both arrays are one longer than the row count so slot 0 can hold the placeholder;
            // with 3 cities the spinner gets 4 entries and the cities land in slots 1 to 3.
            String[] shahrs = new String[cursor.getCount() + 1];
            String[] shahrids = new String[cursor.getCount() + 1];
            shahrs[0] = cityDialog.getString(R.string.Select);

            int i = 1;
            // With zero rows, moveToFirst leaves the cursor after the last row, the loop never
            // runs, and the spinner shows only "Select".
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                shahrs[i] = cursor.getString(cursor.getColumnIndex("name"));
                shahrids[i] = cursor.getString(cursor.getColumnIndex("id"));
                i++;
                cursor.moveToNext();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(cityDialog.getActivity(), R.layout.spinner_layout, shahrs);
            cityDialog.citySpinner.setAdapter(adapter);
            cursor.close();
            // The spinner is enabled only after its adapter holds the new province's cities.
            cityDialog.citySpinner.setEnabled(true);

        } else cityDialog.citySpinner.setEnabled(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
