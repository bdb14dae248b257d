/*
 * Loads the content of one action, chosen by the "ActionID" extra of the hosting activity's
 * intent, and shows it as rendered HTML. The text view it inflates is published to
 * ActionActivity.contentText. On view creation it applies the stored night theme to that view and
 * to ActionActivity.detailLayout. It then starts a loader whose single-column result is rendered
 * by showContent.
 */
package ir.melvono.newbakhoda;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.melvono.newbakhoda.db.BaKhodaContentProvider;
import ir.melvono.newbakhoda.tools.PreferenceStore;

public class ActionContentFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    String actionId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_action, container, false);

        // Read before initLoader, because onCreateLoader binds it as the xid argument.
        actionId=getActivity().getIntent().getExtras().getString("ActionID");
        // Published to the activity so its night-mode and share actions act on this view.
        ActionActivity.contentText =(TextView) rootView.findViewById(R.id.MyWebView);
        Integer isNightMode=Integer.valueOf( PreferenceStore.getString(getActivity(),"night","0"));
        // Only "1" selects the night colours; any other number gives black text on white.
        if(isNightMode==1){
            ActionActivity.contentText.setTextColor(getResources().getColor(R.color.white));
            ActionActivity.detailLayout.setBackgroundColor(getResources().getColor(R.color.black));
        }else{
            ActionActivity.contentText.setTextColor(getResources().getColor(R.color.black));
            ActionActivity.detailLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        getLoaderManager().initLoader(0, null, this);

        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection=new String[]{
                "xcontextf" };

        // Selects the xcontextf column of the row whose xid equals actionId.
        return new CursorLoader(getActivity(), BaKhodaContentProvider.actionsUri,projection, "xid=?", new String[]{actionId}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showContent(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void showContent(Loader<Cursor> loader, Cursor data) {
        // Only the first row is shown; its HTML is rendered into styled text.
        data.moveToFirst();
        String content=data.getString(data.getColumnIndex("xcontextf"));
        ActionActivity.contentText.setText(Html.fromHtml(content));
    }
}
