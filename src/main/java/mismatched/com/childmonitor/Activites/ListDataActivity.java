package mismatched.com.childmonitor.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import java.util.Collections;
import java.util.List;

import mismatched.com.childmonitor.Adapters.WordAdapter;
import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Shows the flagged-word rows selected by the "Column" and "Clause" extras, grouped under
 * collapsible sticky headers.
 */
public class ListDataActivity extends AppCompatActivity {
    Contract.DbHelper mDbHelper;
    ExpandableStickyListHeadersListView stickyList;
    List<BadWords> list;
    View listHolder, doubleViewholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_data);
        doubleViewholder = findViewById(R.id.doubleViewholder);
        doubleViewholder.setVisibility(View.VISIBLE);
        listHolder = findViewById(R.id.listHolder);
        listHolder.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String clause = getIntent().getStringExtra("Clause");
        String column = getIntent().getStringExtra("Column");
        mDbHelper = new Contract.DbHelper(this);
        // Both extras go straight to the helper as the column and clause for "UserTable".
        list = mDbHelper.getAllBadWordsWhere("UserTable", column, clause);
        // The rows are shown in the reverse of the order the helper returns them.
        Collections.reverse(list);
        stickyList = (ExpandableStickyListHeadersListView) findViewById(R.id.listview);
        WordAdapter adapter = new WordAdapter(list, this);
        stickyList.setAdapter(adapter);
        stickyList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Tapping a header toggles its group, collapsing an open group and expanding a
                // closed one.
                if (stickyList.isHeaderCollapsed(headerId)) {
                    stickyList.expand(headerId);
                } else {
                    stickyList.collapse(headerId);
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
