/*
 * Caches one list item's title text view, found once by id, so binding later rows skips repeated
 * view lookups.
 */
package ir.melvono.newbakhoda.adapter;

import android.view.View;
import android.widget.TextView;

import ir.melvono.newbakhoda.R;

class ViewHolder{
    final TitleCursorAdapter adapter;
    TextView title ;
    ViewHolder(TitleCursorAdapter adapter,View v){
        this.adapter = adapter;
        title = (TextView) v.findViewById(R.id.txt_name);

    }
}
