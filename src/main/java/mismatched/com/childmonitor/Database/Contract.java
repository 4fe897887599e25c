package mismatched.com.childmonitor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;

import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.Models.UserDetails;

/**
 * The database: BadWordsTable holds the tracked words, UserTable the flagged entries, both with
 * the same columns, and LoginTable the one login record.
 */
public final class Contract {
    public static final String COLUMN_WORD = "Word";
    public static final String COLUMN_CONTEXT = "Context";
    public static final String COLUMN_SENTENCE = "Sentence";
    public static final String COLUMN_TIME_STAMP = "TimeStamp";
    public static final String COLUMN_PACKAGE = "Package";
    public static final String COLUMN_TRACKED = "Tracked";
    public static final String COLUMN_SEVERITY = "Severity";
    public static final String LOGIN_TABLE = "LoginTable";
    public static final String COLUMN_PIN = "Pin";
    public static final String COLUMN_QUESTION = "Question";
    public static final String COLUMN_ANSWER = "Answer";

    private Contract() {
    }

    public static class DbHelper extends SQLiteOpenHelper {
        private static final String WORD_COLUMNS = " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_WORD + " TEXT, " + COLUMN_CONTEXT + " TEXT, " + COLUMN_SENTENCE + " TEXT, "
                + COLUMN_TIME_STAMP + " TEXT, " + COLUMN_PACKAGE + " TEXT, " + COLUMN_TRACKED + " TEXT, "
                + COLUMN_SEVERITY + " TEXT)";

        public DbHelper(Context context) {
            super(context, "ChildMonitor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE BadWordsTable" + WORD_COLUMNS);
            db.execSQL("CREATE TABLE UserTable" + WORD_COLUMNS);
            db.execSQL("CREATE TABLE " + LOGIN_TABLE + " (" + COLUMN_PIN + " TEXT, "
                    + COLUMN_QUESTION + " TEXT, " + COLUMN_ANSWER + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public ArrayList<BadWords> getAllBadWords(String table) {
            return readBadWords(getReadableDatabase().query(table, null, null, null, null, null, null));
        }

        /** The rows of table whose column equals clause, oldest time stamp first. */
        public ArrayList<BadWords> getAllBadWordsWhere(String table, String column, String clause) {
            return readBadWords(getReadableDatabase().query(table, null, column + " = ?",
                    new String[]{clause}, null, null, COLUMN_TIME_STAMP));
        }

        private ArrayList<BadWords> readBadWords(Cursor cursor) {
            ArrayList<BadWords> badWords = new ArrayList<>();
            while (cursor.moveToNext()) {
                BadWords badWord = new BadWords(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
                badWord.setID(cursor.getInt(0));
                badWords.add(badWord);
            }
            cursor.close();
            return badWords;
        }

        private ContentValues toValues(BadWords word) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_WORD, word.getWord());
            values.put(COLUMN_CONTEXT, word.getWordContext());
            values.put(COLUMN_SENTENCE, word.getSentence());
            values.put(COLUMN_TIME_STAMP, word.getTimeStamp());
            values.put(COLUMN_PACKAGE, word.getPackage());
            values.put(COLUMN_TRACKED, word.getTracked());
            values.put(COLUMN_SEVERITY, word.getSeverity());
            return values;
        }

        public void addBadWord(BadWords word, String table) {
            getWritableDatabase().insert(table, null, toValues(word));
        }

        public void updateBadWords(BadWords word, int id, String table) {
            getWritableDatabase().update(table, toValues(word), BaseColumns._ID + " = ?",
                    new String[]{String.valueOf(id)});
        }

        public void deleteBadWord(BadWords word, String table) {
            getWritableDatabase().delete(table, BaseColumns._ID + " = ?",
                    new String[]{String.valueOf(word.getID())});
        }

        /** The login record, or null while no PIN has been set. */
        public UserDetails getLoginDetails() {
            Cursor cursor = getReadableDatabase().query(LOGIN_TABLE, null, null, null, null, null, null);
            UserDetails userDetails = null;
            if (cursor.moveToFirst()) {
                userDetails = new UserDetails();
                userDetails.setPin(cursor.getString(0));
                userDetails.setQuestion(cursor.getString(1));
                userDetails.setAnswer(cursor.getString(2));
            }
            cursor.close();
            return userDetails;
        }

        public void addUserDetails(UserDetails userDetails) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PIN, userDetails.getPin());
            values.put(COLUMN_QUESTION, userDetails.getQuestion());
            values.put(COLUMN_ANSWER, userDetails.getAnswer());
            getWritableDatabase().insert(LOGIN_TABLE, null, values);
        }

        public void deleteUserDetails(UserDetails userDetails) {
            getWritableDatabase().delete(LOGIN_TABLE, COLUMN_PIN + " = ?", new String[]{userDetails.getPin()});
        }
    }
}
