/*
 * Opens ActionActivity for a tapped title, passing the row id as the "ActionID" string extra that
 * ActionContentFragment reads.
 */
package ir.melvono.newbakhoda;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ActionTitleClickListener implements AdapterView.OnItemClickListener{
    final ActionTitlesFragment fragment;
    ActionTitleClickListener(ActionTitlesFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent detailIntent = new Intent(fragment.getActivity(),
                ActionActivity.class);
        // id is the row's actions.xid, aliased as _id in ActionTitlesFragment's query; for
        // example, 12 becomes "12".
        detailIntent.putExtra("ActionID", String.valueOf(id));
        fragment.startActivity(detailIntent);

    }
}
