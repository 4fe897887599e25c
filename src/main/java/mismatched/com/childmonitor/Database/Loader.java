package mismatched.com.childmonitor.Database;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;

/**
 * Fills BadWordsTable with the default words of res/raw/bad_words.csv (word,context,severity),
 * each tracked, while the table is still empty.
 */
public class Loader {
    private Context context;

    public Loader(Context context) {
        this.context = context;
    }

    public void checkIfLoaded() {
        Contract.DbHelper mDbHelper = new Contract.DbHelper(context);
        if (!mDbHelper.getAllBadWords("BadWordsTable").isEmpty()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.bad_words)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                mDbHelper.addBadWord(new BadWords(fields[0], fields[1], null, null, null, "true", fields[2]), "BadWordsTable");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
