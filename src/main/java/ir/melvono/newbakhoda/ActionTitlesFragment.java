/*
 * Lists, in a grid, the actions under one headline, chosen by the "headid" extra of the host
 * intent. A loader queries the action-head provider URI filtered by that id and swaps the result
 * into TitleCursorAdapter. Taps go to ActionTitleClickListener, which opens the action's detail
 * screen.
 */
package ir.melvono.newbakhoda;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ir.melvono.newbakhoda.adapter.TitleCursorAdapter;
import ir.melvono.newbakhoda.db.BaKhodaContentProvider;

public class ActionTitlesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    String headId="";
    GridView gridView;
    TitleCursorAdapter titleAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_action_titles, container, false);
        // Read before initLoader, because onCreateLoader binds it as the xheadid argument.
        headId=getActivity().getIntent().getExtras().getString("headid");
        gridView =(GridView) rootView.findViewById(R.id.GRD_HeadLines);
        getLoaderManager().initLoader(0, null, this);
        // Empty mappings: the adapter is given no column bindings here.
        String[] from = {};
        int[] to = {};
        titleAdapter = new TitleCursorAdapter(getActivity(),
                R.layout.headlines_row, null, from, to, 0);
        gridView.setAdapter(titleAdapter);
        gridView.setOnItemClickListener(new ActionTitleClickListener(this));
        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection=new String[]{
                "actions.xid as _id",
                "xtitle",
                "xtype" };

        return new CursorLoader(getActivity(), BaKhodaContentProvider.actionHeadUri, projection, "xheadid=?", new String[]{headId}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showTitles(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor being reset.
        titleAdapter.swapCursor(null);
    }

    public void showTitles(Loader<Cursor> loader, Cursor data) {
        titleAdapter.swapCursor(data);
    }
}
