package mismatched.com.childmonitor.Fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import mismatched.com.childmonitor.Adapters.ManageAdapter;
import mismatched.com.childmonitor.Adapters.ViewTooltip;
import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 *  This fragment displays all bad words with their tracked state and lets the user add new ones
 *  Items are sorted Alphabetically, by the word
 *  Uses ViewTooltip to show the letter selected in the alphabet side bar
 */


public class AddingWordFragment extends Fragment implements View.OnClickListener {

    Spinner spinNewContext, groupBy, spinNewSeverity;
    TextView newWord;
    List<BadWords> list;
    ExpandableStickyListHeadersListView stickyList;
    LinearLayout alphabetHolder;
    Contract.DbHelper mDbHelper;
    Button btnAddWord;
    LinearLayout tab2, tab1;
    RadioButton btnTab1, btnTab2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout params of the root in fragment_adding_word are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_adding_word,null);
        //set up tabbing for adding words and viewing words
        btnTab1 = (RadioButton) view.findViewById(R.id.btnTab1);
        btnTab2 = (RadioButton) view.findViewById(R.id.btnTab2);
        btnTab1.setOnClickListener(this);
        btnTab2.setOnClickListener(this);
        tab1 = (LinearLayout) view.findViewById(R.id.tab1);
        tab2 = (LinearLayout) view.findViewById(R.id.tab2);
        tab1.setVisibility(View.VISIBLE);
        tab2.setVisibility(View.GONE);

        btnAddWord = (Button) view.findViewById(R.id.btnAddWord);
        btnAddWord.setOnClickListener(this);

        newWord = (TextView) view.findViewById(R.id.txtNewBadWord);
        spinNewContext = (Spinner) view.findViewById(R.id.spinNewContext);
        spinNewSeverity = (Spinner) view.findViewById(R.id.spinNewSeverity);
        groupBy = (Spinner) view.findViewById(R.id.groupBy);
        //get the words from the database, and compare their starting letters
        mDbHelper = new Contract.DbHelper(getActivity());
        // "BadWordsTable" is the same table name that ManageAdapter uses for updates and that
        // addBadWord uses below.
        list = mDbHelper.getAllBadWords("BadWordsTable");
        //sort the list by the word alphabetically
        Collections.sort(list, new Comparator<BadWords>() {
            @Override
            public int compare(BadWords object1, BadWords object2) {
                return object1.getWord().toLowerCase().compareTo(object2.getWord().toLowerCase());
            }
        });
        // This is computed from the full sorted list, and again from the shown words after each
        // group filter, so the positions index the list that is shown.
        final HashMap<String, Integer> HeaderPositions = findHeaderpositions(list);
        //display the items in the list
        stickyList = (ExpandableStickyListHeadersListView) view.findViewById(R.id.listview);
        ManageAdapter adapter = new ManageAdapter(list,getActivity());
        stickyList.setAdapter(adapter);
        // A header id stands for a whole first-letter group, so a click collapses or expands every
        // word under that letter.
        stickyList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if(stickyList.isHeaderCollapsed(headerId)){
                    stickyList.expand(headerId);
                }
                else{
                    stickyList.collapse(headerId);
                }
            }
        });
        //make a clickable alphabet into a linear layout
        alphabetHolder = (LinearLayout) view.findViewById(R.id.alphabetHolder);
        //retrieve the values from the alphabet
        String[] letters = getResources().getStringArray(R.array.Letters);
        //for every individual letter, generate a textview with the letter as the text
        //add a click listener and apply as children to the linear layout
        for (String letter : letters) {
            // Each letter's text is used as the key into HeaderPositions, so the entries in
            // Letters must match the upper-cased first characters.
            final TextView newView = new TextView(getActivity());
            newView.setText(letter);
            newView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            newView.setTextColor(getResources().getColor(R.color.Black));
            newView.setGravity(Gravity.CENTER);

            newView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //get the child count of the layout containing the child textviews
                    int count = alphabetHolder.getChildCount();
                    // The cast requires that every child of alphabetHolder is a TextView, as only
                    // TextViews are added below.
                    for (int i = 0; i < count; i++) {
                        TextView childView = (TextView) alphabetHolder.getChildAt(i);
                        //color everything black
                        childView.setTextColor(getResources().getColor(R.color.Black));
                    }
                    newView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    //provide tooltip
                    ViewTooltip.on(newView)
                            .autoHide(true, 1000)
                            .corner(100)
                            .position(ViewTooltip.Position.LEFT)
                            .text(newView.getText().toString())
                            .color(getResources().getColor(R.color.White))
                            .textColor(getResources().getColor(R.color.colorPrimary))
                            .textSize(TypedValue.COMPLEX_UNIT_SP, 20)
                            .withShadow(true)
                            .show();

                    //select the position in the list corresponding with the selected letter
                    Integer selection = HeaderPositions.get(newView.getText().toString());

                    //letters without any words have no position
                    if(selection != null){
                        stickyList.setSelection(selection);
                    }
                }
            });
            //set all children views (ABC..) as the child of the linear layout
            alphabetHolder.addView(newView);
        }

        // Spinner also calls this for its first selection, so the list is filtered once when the
        // view is created.
        groupBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedGroup = (String) groupBy.getItemAtPosition(position);

                // A fresh adapter is built over the full list each time, so one group filter never
                // narrows the result of another.
                final ManageAdapter resetAdapter = new ManageAdapter(list,getActivity());
                resetAdapter.getFilter().filter(selectedGroup, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        //the side bar's positions must index the words now shown
                        List<BadWords> shownWords = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            shownWords.add((BadWords) resetAdapter.getItem(i));
                        }
                        HeaderPositions.clear();
                        HeaderPositions.putAll(findHeaderpositions(shownWords));
                    }
                });
                stickyList.setAdapter(resetAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        return view;
    }

    //map each first letter to the position of the first word starting with it
    private HashMap<String, Integer> findHeaderpositions(List mList) {

        HashMap<String, Integer> positions = new HashMap<>();
        // This sentinel is longer than one character, so it never equals a letter, and the first
        // word always records position 0.
        String prevLetter = "Starting value";

        for(int i=0; i<mList.size(); i++){

            BadWords badword = (BadWords) mList.get(i);
            // An empty word would make charAt(0) throw here.
            String currentLetter = String.valueOf(badword.getWord().toUpperCase().charAt(0));

            if(!currentLetter.equals(prevLetter)){

                prevLetter = String.valueOf(badword.getWord().toUpperCase().charAt(0)) ;
                // Only the index of the first word in each run is stored. If the list were
                // unsorted, a later run of the same letter would overwrite it.
                positions.put(prevLetter, i);

            }
        }
        return positions;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnTab1:
                tab1.setVisibility(View.VISIBLE);
                tab2.setVisibility(View.GONE);
                break;
            case R.id.btnTab2:
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.VISIBLE);
                break;
            case R.id.btnAddWord:
                // The trim check rejects input made only of whitespace. The duplicate check and
                // the stored word ignore surrounding spaces, and the check ignores case.
                if(!newWord.getText().toString().isEmpty() && !newWord.getText().toString().trim().isEmpty()) {
                    boolean inList = false;
                    for (BadWords badWord : list) {
                        if (badWord.getWord().equalsIgnoreCase(newWord.getText().toString().trim())) {
                            inList = true;
                            break;
                        }
                    }
                    if (inList) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle(getString(R.string.We_got_it));
                        alertDialog.setMessage(getString(R.string.This_word_is_already_being_tracked));
                        alertDialog.setPositiveButton(getString(R.string.Ok), null);
                        alertDialog.show();
                    } else {
                        //create a new word to write to the internal db using input from text boxes
                        BadWords word = new BadWords(newWord.getText().toString().trim(), spinNewContext.getSelectedItem().toString(), null, null, null, "true", spinNewSeverity.getSelectedItem().toString());
                        //write to the db
                        mDbHelper.addBadWord(word, "BadWordsTable");
                        //Display a confirmation to the user

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle(getString(R.string.Word_added));
                        alertDialog.setMessage(newWord.getText().toString() + " " + getString(R.string.Being_Tracked));
                        alertDialog.setPositiveButton(getString(R.string.Ok), null);
                        alertDialog.show();
                        //reset the layout
                        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                    }
                }
                else{
                    Toast.makeText(getActivity(), getActivity().getString(R.string.Empty_word), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
