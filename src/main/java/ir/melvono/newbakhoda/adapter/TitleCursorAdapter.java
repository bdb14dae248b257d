/*
 * Binds cursor rows to list items, showing each row's "xtitle" column in a text view. newView
 * inflates the layout given at construction and stores a ViewHolder as the view's tag. bindView
 * runs for each row and reuses that holder, so the text view is looked up only once per inflated
 * item.
 */
package ir.melvono.newbakhoda.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TitleCursorAdapter extends SimpleCursorAdapter {
    private LayoutInflater inflater;
    private int layoutResource;

    public TitleCursorAdapter(Context context, int layout, Cursor c,
                               String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        layoutResource = layout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent){
        final View view = inflater.inflate(layoutResource, parent, false);
        final ViewHolder holder = new ViewHolder(this, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){
        // The cursor must carry an "xtitle" column; getColumnIndex returns -1 when that column is
        // absent.
        String title = cursor.getString(cursor.getColumnIndex("xtitle"));
        ((ViewHolder)view.getTag()).title.setText(title);
    }
}
