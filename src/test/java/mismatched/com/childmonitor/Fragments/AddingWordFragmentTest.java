package mismatched.com.childmonitor.Fragments;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mismatched.com.childmonitor.Activites.LoginActivity;
import mismatched.com.childmonitor.Activites.TabbedActivity;
import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static mismatched.com.childmonitor.Activites.LoginActivityTest.latestDialogTitle;
import static mismatched.com.childmonitor.Activites.LoginActivityTest.loginToTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddingWordFragmentTest {

    static View fragmentView(TabbedActivity tabs) {
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getSupportFragmentManager().findFragmentById(R.id.wordsHolder).getView();
    }

    /** The words that the list shows, waiting for the group filter's worker thread to publish. */
    static List<String> shownWords(View view, int expected) throws InterruptedException {
        for (int i = 0; i < 100 && adapter(view).getCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter(view).getCount(); i++) {
            words.add(((BadWords) adapter(view).getItem(i)).getWord());
        }
        return words;
    }

    static StickyListHeadersAdapter adapter(View view) {
        return ((StickyListHeadersListView) view.findViewById(R.id.listview)).getAdapter();
    }

    static List<BadWords> stored(String word) {
        List<BadWords> found = new ArrayList<>();
        for (BadWords badWord : new Contract.DbHelper(RuntimeEnvironment.getApplication()).getAllBadWords("BadWordsTable")) {
            if (badWord.getWord().equalsIgnoreCase(word)) {
                found.add(badWord);
            }
        }
        return found;
    }

    @Test
    public void defaultWordsAreLoadedOnceOnly() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Contract.DbHelper db = new Contract.DbHelper(RuntimeEnvironment.getApplication());
        int loaded = db.getAllBadWords("BadWordsTable").size();
        assertEquals(12, loaded);
        assertEquals("true", stored("kill").get(0).getTracked());
        assertEquals("3", stored("kill").get(0).getSeverity());
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(loaded, db.getAllBadWords("BadWordsTable").size());
    }

    @Test
    public void listIsSortedUnderLettersFilteredByContextAndStoresTracking() throws InterruptedException {
        TabbedActivity tabs = loginToTabs();
        View view = fragmentView(tabs);
        ExpandableStickyListHeadersListView stickyList = view.findViewById(R.id.listview);
        List<String> words = shownWords(view, 12);
        List<String> sorted = new ArrayList<>(words);
        sorted.sort(String::compareToIgnoreCase);
        assertEquals(sorted, words);
        StickyListHeadersAdapter adapter = adapter(view);
        assertEquals('C', adapter.getHeaderId(0));

        // a header tap collapses its letter's group, a second expands it
        ListView list = stickyList.getWrappedList();
        list.getChildAt(0).findViewById(R.id.header).performClick();
        assertTrue(stickyList.isHeaderCollapsed('C'));
        list.getChildAt(0).findViewById(R.id.header).performClick();
        assertFalse(stickyList.isHeaderCollapsed('C'));

        // a letter of the side bar shows its tooltip and selects the letter's first word
        LinearLayout alphabet = view.findViewById(R.id.alphabetHolder);
        TextView letterG = (TextView) alphabet.getChildAt(6);
        letterG.performClick();
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        assertEquals("G", ((TextView) tooltip.getContentView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(tooltip.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gun", ((BadWords) adapter.getItem(stickyList.getFirstVisiblePosition())).getWord());

        // unticking a word stores "false"
        CheckBox gun = list.getChildAt(0).findViewById(R.id.checkTrack);
        assertTrue(gun.isChecked());
        gun.performClick();
        assertEquals("false", stored("gun").get(0).getTracked());

        Spinner groupBy = view.findViewById(R.id.groupBy);
        groupBy.setSelection(2);
        assertEquals(List.of("drunk", "pills", "weed"), shownWords(view, 3));
        groupBy.setSelection(0);
        assertEquals(12, shownWords(view, 12).size());
    }

    @Test
    public void sideBarSelectsTheLettersFirstWordInTheShownGroup() throws InterruptedException {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Contract.DbHelper db = new Contract.DbHelper(RuntimeEnvironment.getApplication());
        for (String word : "hit punch shoot slap stab war wound".split(" ")) {
            db.addBadWord(new BadWords(word, "Violence", null, null, null, "true", "2"), "BadWordsTable");
        }
        View view = fragmentView(loginToTabs());
        ((Spinner) view.findViewById(R.id.groupBy)).setSelection(3);
        assertEquals(10, shownWords(view, 10).size());
        ExpandableStickyListHeadersListView stickyList = view.findViewById(R.id.listview);
        LinearLayout alphabet = view.findViewById(R.id.alphabetHolder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // K and F are picked by their positions among the Violence words, not among all words
        alphabet.getChildAt(10).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("kill", ((BadWords) adapter(view).getItem(stickyList.getFirstVisiblePosition())).getWord());
        alphabet.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stickyList.getFirstVisiblePosition());
    }

    @Test
    public void addingAWordStoresItTrackedUnlessItIsThereOrEmpty() throws InterruptedException {
        TabbedActivity tabs = loginToTabs();
        View view = fragmentView(tabs);
        view.findViewById(R.id.btnTab2).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tab2).getVisibility());
        ((EditText) view.findViewById(R.id.txtNewBadWord)).setText("Bully");
        ((Spinner) view.findViewById(R.id.spinNewContext)).setSelection(0);
        ((Spinner) view.findViewById(R.id.spinNewSeverity)).setSelection(2);
        view.findViewById(R.id.btnAddWord).performClick();
        assertEquals("Word added", latestDialogTitle());
        BadWords added = stored("Bully").get(0);
        assertEquals("Bullying", added.getWordContext());
        assertEquals("3", added.getSeverity());
        assertEquals("true", added.getTracked());
        assertTrue(shownWords(fragmentView(tabs), 13).contains("Bully"));

        view = fragmentView(tabs);
        ((EditText) view.findViewById(R.id.txtNewBadWord)).setText("STUPID");
        view.findViewById(R.id.btnAddWord).performClick();
        assertEquals("We got it", latestDialogTitle());
        assertEquals(1, stored("stupid").size());

        ((EditText) view.findViewById(R.id.txtNewBadWord)).setText("   ");
        view.findViewById(R.id.btnAddWord).performClick();
        assertEquals("Empty word", ShadowToast.getTextOfLatestToast());
        assertEquals(13, new Contract.DbHelper(tabs).getAllBadWords("BadWordsTable").size());
    }
}
