package mismatched.com.childmonitor.Activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;

/**
 * Shows one flagged entry with its app icon, highlighted sentence, date and time, and lets the
 * user delete it.
 */
public class SingleEntryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_entry);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Contract.DbHelper mDbHelper = new Contract.DbHelper(this);
        // The "BadWord" extra must be present, since its fields are read right away.
        final BadWords badWord = (BadWords) getIntent().getSerializableExtra("BadWord");
        String AppName = getIntent().getStringExtra("AppName");
        String Word = badWord.getWord();
        String Sentence = badWord.getSentence();
        String fullDate = badWord.getTimeStamp();
        String Package = badWord.getPackage();
        TextView wordSentence = (TextView) findViewById(R.id.sentence);
        ImageView wordImage = (ImageView) findViewById(R.id.app_image);
        TextView wordDate = (TextView) findViewById(R.id.date);
        TextView wordTime = (TextView) findViewById(R.id.time);
        TextView wordApp = (TextView) findViewById(R.id.app_name);
        Button deleteEnty = (Button)findViewById(R.id.btnDeleteEnty);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        PackageManager manager = getPackageManager();

        // If the package is not installed, the icon lookup throws and the image view keeps its
        // layout default.
        try {
            Drawable icon = manager.getApplicationIcon(Package);
            wordImage.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Show the sentence with the flagged word highlighted in red
        if (Sentence != null) {
            Sentence = Sentence.toLowerCase();
            // Every occurrence of Word, taken literally, is wrapped in a red font tag.
            wordSentence.setText(Html.fromHtml(Sentence.replace(Word, "<font color='red'>" + Word + "</font>")));
        }
        try {
            // The stored timestamp must be in "yyyy-MM-dd HH:mm:ss" form. It is split into an
            // hours-and-minutes time and a year-month-day date. If parsing fails, both fields stay
            // empty.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = f.parse(fullDate);
            DateFormat time = new SimpleDateFormat("HH:mm");
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            wordTime.setText(time.format(d));
            wordDate.setText(date.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        wordApp.setText(AppName);
        deleteEnty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.setTitle(getString(R.string.Confirm));
                alertDialog.setMessage(getString(R.string.Confirm_delete));
                // The entry is deleted from "UserTable" only after confirmation, and the screen
                // then closes.
                alertDialog.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mDbHelper.deleteBadWord(badWord, "UserTable");
                        Toast.makeText(SingleEntryActivity.this, getString(R.string.Deleted), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.Cancel), null);
                alertDialog.show();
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
