package mismatched.com.childmonitor.Activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

import static mismatched.com.childmonitor.Activites.LoginActivityTest.loginToTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListDataActivityTest {
    static final ColorDrawable APP_ICON = new ColorDrawable(0xFF00FF00);

    /** Flags three entries, logs in and taps the "Drugs" context: the ListDataActivity it opens. */
    static ListDataActivity openDrugs() {
        TabbedActivity tabs = loginToTabs();
        shadowOf(tabs.getPackageManager()).setApplicationIcon(tabs.getPackageName(), APP_ICON);
        Contract.DbHelper db = new Contract.DbHelper(tabs);
        db.addBadWord(new BadWords("weed", "Drugs", "got weed today", "2026-12-01 21:15:00", tabs.getPackageName(), "true", "2"), "UserTable");
        db.addBadWord(new BadWords("gun", "Violence", "a gun", "2026-12-03 08:00:00", tabs.getPackageName(), "true", "3"), "UserTable");
        db.addBadWord(new BadWords("pills", "Drugs", "take the pills", "2026-12-02 09:30:00", tabs.getPackageName(), "true", "3"), "UserTable");
        db.addBadWord(new BadWords("drunk", "Drugs", "drunk again", "2025-12-01 22:00:00", tabs.getPackageName(), "true", "1"), "UserTable");
        db.addBadWord(new BadWords("high", "Drugs", "so high", "2025-06-01 10:00:00", "uninstalled.app", "true", "1"), "UserTable");
        tabs.findViewById(R.id.btnFlagged).performClick();
        ListView contexts = tabs.findViewById(R.id.contextList);
        contexts.performItemClick(null, 1, 1);
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Contract.COLUMN_CONTEXT, intent.getStringExtra("Column"));
        assertEquals("Drugs", intent.getStringExtra("Clause"));
        return Robolectric.buildActivity(ListDataActivity.class, intent).setup().get();
    }

    static List<String> userTableWords(ListDataActivity activity) {
        List<String> words = new ArrayList<>();
        for (BadWords badWord : new Contract.DbHelper(activity).getAllBadWords("UserTable")) {
            words.add(badWord.getWord());
        }
        return words;
    }

    static SingleEntryActivity openNewest(ListDataActivity list) {
        ExpandableStickyListHeadersListView stickyList = list.findViewById(R.id.listview);
        ((WrapperView) stickyList.getWrappedList().getChildAt(0)).getItem().performClick();
        return Robolectric.buildActivity(SingleEntryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void contextListsItsEntriesNewestFirstUnderDateHeaders() {
        ListDataActivity activity = openDrugs();
        ExpandableStickyListHeadersListView stickyList = activity.findViewById(R.id.listview);
        ListView list = stickyList.getWrappedList();
        assertEquals(4, list.getCount());
        TextView title = list.getChildAt(0).findViewById(R.id.word_title);
        assertEquals("pills", title.getText().toString());
        assertEquals("09:30", ((TextView) list.getChildAt(0).findViewById(R.id.word_time)).getText().toString());
        assertEquals("ChildMonitor", ((TextView) list.getChildAt(0).findViewById(R.id.word_app)).getText().toString());
        assertEquals(APP_ICON, ((ImageView) list.getChildAt(0).findViewById(R.id.word_image)).getDrawable());
        assertEquals(activity.getColor(R.color.lightRed),
                ((ColorDrawable) list.getChildAt(0).findViewById(R.id.warningHolder).getBackground()).getColor());
        assertEquals("2026-12-02", ((TextView) list.getChildAt(0).findViewById(R.id.header)).getText().toString());
        assertEquals("weed", ((TextView) list.getChildAt(1).findViewById(R.id.word_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) list.getChildAt(1).findViewById(R.id.header)).getText().toString());
        // the same day a year before gets its own header
        assertEquals("2025-12-01", ((TextView) list.getChildAt(2).findViewById(R.id.header)).getText().toString());
        // a row scrolled in for an app that is gone keeps no other app's name
        list.scrollListBy(list.getChildAt(0).getHeight() + 10);
        View high = list.getChildAt(3 - list.getFirstVisiblePosition());
        assertEquals("high", ((TextView) high.findViewById(R.id.word_title)).getText().toString());
        assertEquals("", ((TextView) high.findViewById(R.id.word_app)).getText().toString());
        list.scrollListBy(-list.getChildAt(0).getHeight() - 10);

        long headerId = ((StickyListHeadersListView) stickyList).getAdapter().getHeaderId(0);
        list.getChildAt(0).findViewById(R.id.header).performClick();
        assertTrue(stickyList.isHeaderCollapsed(headerId));
        list.getChildAt(0).findViewById(R.id.header).performClick();
        assertFalse(stickyList.isHeaderCollapsed(headerId));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryShowsItsDetailsAndIsDeletedOnlyAfterConfirming() {
        ListDataActivity list = openDrugs();
        SingleEntryActivity entry = openNewest(list);
        assertEquals("take the pills", ((TextView) entry.findViewById(R.id.sentence)).getText().toString());
        assertEquals("ChildMonitor", ((TextView) entry.findViewById(R.id.app_name)).getText().toString());
        assertEquals("2026-12-02", ((TextView) entry.findViewById(R.id.date)).getText().toString());
        assertEquals("09:30", ((TextView) entry.findViewById(R.id.time)).getText().toString());

        entry.findViewById(R.id.btnDeleteEnty).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(userTableWords(list).contains("pills"));
        assertFalse(entry.isFinishing());

        entry.findViewById(R.id.btnDeleteEnty).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("weed", "gun", "drunk", "high"), userTableWords(list));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        entry = openNewest(list);
        shadowOf(entry).clickMenuItem(android.R.id.home);
        assertTrue(entry.isFinishing());
    }
}
