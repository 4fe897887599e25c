package mismatched.com.childmonitor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/****
 * Custom adapter to populate the necessary display elements in the list of bad words
 * Items are grouped under headers by the first letter of the word
 * (see {@link mismatched.com.childmonitor.Fragments.AddingWordFragment} for sorting mechanic)
 */

public class ManageAdapter extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    /**
     * The words that are shown: publishResults replaces this list by the filtered result, while
     * every filter searches allBadWords, the list the adapter was made with.
     */
    private List<BadWords> badWords;
    private List<BadWords> allBadWords;
    private LayoutInflater inflater;
    private Contract.DbHelper mDbHelper;
    private Context mcontext;
    private ItemFilter mFilter = new ItemFilter();

    /**
     * The list is kept by reference, so checkbox changes also change the caller's BadWords
     * objects.
     */
    public ManageAdapter(List<BadWords> badWordList, Context context){
        this.badWords = badWordList;
        this.allBadWords = badWordList;
        inflater = LayoutInflater.from(context);
        mDbHelper = new Contract.DbHelper(context);
        mcontext = context;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent){

        final ViewHolder holder; //hold the view components of the custom list item

        if(v == null){

            holder = new ViewHolder();
            //inflate the list item layout
            v = inflater.inflate(R.layout.list_item_manage_word,parent,false);
            holder.wordTitle = (TextView) v.findViewById(R.id.word_title);
            holder.wordContext = (TextView) v.findViewById(R.id.word_context);
            holder.wordTacked = (CheckBox) v.findViewById(R.id.checkTrack);
            v.setTag(holder);
        }
        else{

            holder = (ViewHolder) v.getTag();
        }
        //display the bad word at the given position
        holder.wordTitle.setText(badWords.get(position).getWord());
        //display the word's context
        holder.wordContext.setText(badWords.get(position).getWordContext());
        //check the list item box only if the word's field is equal to true
        holder.wordTacked.setChecked(badWords.get(position).getTracked().equals("true"));

        // The listener is set again on every bind because a recycled row still holds the listener
        // for the position it showed before.
        holder.wordTacked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get the ID of the word
                int wordID = badWords.get(position).getID();
                //if the check mark is switched on
                if(holder.wordTacked.isChecked()){
                    //set the field to true
                    badWords.get(position).setTracked("true");
                }
                else {
                    //set the word to false
                    badWords.get(position).setTracked("false");
                }
                //update the word in our internal database to reflect
                mDbHelper.updateBadWords(badWords.get(position),wordID,"BadWordsTable");
            }
        });
        //return the view to populate
        return v;
    }

    @Override
    public View getHeaderView(int position, View v, ViewGroup parent) {

        HeaderViewHolder holder; //hold the view components of the custom list header item
        if (v == null) {

            holder = new HeaderViewHolder();
            //inflate the list header layout
            v = inflater.inflate(R.layout.list_header, parent, false);
            holder.text = (TextView) v.findViewById(R.id.header);
            v.setTag(holder);
        }
        else {
            holder = (HeaderViewHolder) v.getTag();
        }
        // Positions beyond the current list leave whatever header text the recycled view already
        // had.
        if (position < badWords.size()) {
            //generate header View Text from the first character of the bad word string at the given position, must be converted to a string
            String headerText = "" + badWords.get(position).getWord().toUpperCase().charAt(0);
            //display the header view(A, B, C, etc...)
            holder.text.setText(headerText);
        }

        return v;
    }

    //dynamically sets the header ID
    @Override
    public long getHeaderId(int position) {

        // The header id is the character code of the word's upper-cased first letter, e.g. "apple"
        // gives 'A' = 65, so words share a header only if the list is sorted so that equal first
        // letters sit next to each other.
        System.out.println("pos " + position);
        System.out.println("pos " + badWords.size());
        //if the position is less than the size of the bad words...
        if (position < badWords.size()) {
            //return the first letter of the given bad word at the given position
            return badWords.get(position).getWord().toUpperCase().charAt(0);
        } else {
            // 0 is returned for positions past the end of the current, possibly filtered, list.
            return 0;
        }
    }

    @Override
    public int getCount() {
        return badWords.size();
    }

    @Override
    public Object getItem(int i) {
        return badWords.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the list position, not the database ID, so it changes whenever the list
        // is filtered.
        return i;
    }

    //View container for our List Item, displays bad word, context and tracked state
    private class ViewHolder {
        TextView wordTitle;
        TextView wordContext;
        CheckBox wordTacked;
    }

    //View container for our List Header
    private class HeaderViewHolder {
        //TextView to represent the header itself(A, B, C, etc...)
        TextView text;
    }

    /**
     * Filters by case-insensitive substring match on the word context, e.g. "soc" matches
     * "Social".
     */
    private class ItemFilter extends Filter {

        @Override
        /**
         * Method to check the values of the CharSequence arg against the context of each bad word
         */
        protected FilterResults performFiltering(CharSequence constraint) {

            //make the CharSequence a string
            String filterString = constraint.toString().toLowerCase();
            //make a new filter
            FilterResults results = new FilterResults();
            // performFiltering runs on a worker thread, while publishResults runs on the UI
            // thread.
            final int count = allBadWords.size();
            //make a new list of bad words
            ArrayList<BadWords> nlist = new ArrayList<>(count);

            String filterableString; //string for comparison operations

            //if the filter string is equal to the "All" cat, we just display all words
            if(filterString.equals(mcontext.getResources().getString(R.string.all))){
                // "All" returns the full list instance, not a copy.
                nlist = (ArrayList<BadWords>) allBadWords;
            }
            else {
                for (int i = 0; i < count; i++) {
                    //get the context of the words at the given position
                    filterableString = allBadWords.get(i).getWordContext();
                    //if the filter string matches the grouping word
                    if (filterableString.toLowerCase().contains(filterString)) {
                        //add it to the return list
                        nlist.add(allBadWords.get(i));
                    }
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        //update our most recent values and call for the adapter to populate the new list
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The values are always the List built in performFiltering.
            badWords = (List<BadWords>) results.values;
            notifyDataSetChanged();
        }
    }
}
