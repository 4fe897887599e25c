package mismatched.com.childmonitor.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Fragments.AddingWordFragment;
import mismatched.com.childmonitor.R;

/**
 * The screen after login: one tab holds the word list (AddingWordFragment), the other lists the
 * contexts, each opening its flagged entries in ListDataActivity.
 */
public class TabbedActivity extends AppCompatActivity implements View.OnClickListener {
    View wordsHolder;
    ListView contextList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wordsHolder, new AddingWordFragment()).commit();
        }
        findViewById(R.id.btnWords).setOnClickListener(this);
        findViewById(R.id.btnFlagged).setOnClickListener(this);
        wordsHolder = findViewById(R.id.wordsHolder);
        contextList = (ListView) findViewById(R.id.contextList);
        contextList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //show the flagged entries of the tapped context
                Intent intent = new Intent(TabbedActivity.this, ListDataActivity.class);
                intent.putExtra("Column", Contract.COLUMN_CONTEXT);
                intent.putExtra("Clause", (String) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnWords:
                wordsHolder.setVisibility(View.VISIBLE);
                contextList.setVisibility(View.GONE);
                break;
            case R.id.btnFlagged:
                wordsHolder.setVisibility(View.GONE);
                contextList.setVisibility(View.VISIBLE);
                break;
        }
    }
}
