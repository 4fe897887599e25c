package mismatched.com.childmonitor.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mismatched.com.childmonitor.Activites.SingleEntryActivity;
import mismatched.com.childmonitor.Models.BadWords;
import mismatched.com.childmonitor.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Custom Adapter used to fill the list of detected bad words
 * Items are grouped under headers by the date of their timestamp
 */
public class WordAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<BadWords> badWords;
    private LayoutInflater inflater;
    private Context context;

    public WordAdapter(List<BadWords> badWordList, Context context){
        this.badWords = badWordList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent){

        final ViewHolder holder; //hold the view components of the custom list item
        if(v == null){
            holder = new ViewHolder();
            //inflate the list item layout
            v = inflater.inflate(R.layout.list_item_word,parent,false);
            holder.wordTitle = (TextView) v.findViewById(R.id.word_title);
            holder.wordSentence = (TextView) v.findViewById(R.id.word_sentence);
            holder.wordImage = (ImageView) v.findViewById(R.id.word_image);
            holder.wordTime = (TextView) v.findViewById(R.id.word_time);
            holder.wordApp = (TextView) v.findViewById(R.id.word_app);
            holder.warningHolder = (TextView) v.findViewById(R.id.warningHolder);
            v.setTag(holder);

        }
        else{
            holder = (ViewHolder) v.getTag();
        }
        // Severity is compared as the strings "1", "2" and "3". Any other value leaves the colour
        // that a recycled row last had.
        String wordSeverity = badWords.get(position).getSeverity(); //get the severity of the bad word
        //switch on the severity of the word
        switch(wordSeverity){
            //if the severity is low
            case "1":
                //set it to a light yellow
                holder.warningHolder.setBackgroundColor(ContextCompat.getColor(context,R.color.lightYellow));
                break;
            case "2":
                //set it to a light orange
                holder.warningHolder.setBackgroundColor(ContextCompat.getColor(context,R.color.lightOrange));
                break;
            case "3":
                //set it a light red
                holder.warningHolder.setBackgroundColor(ContextCompat.getColor(context,R.color.lightRed));
                break;
        }
        //set the bad word title for the given position
        holder.wordTitle.setText(badWords.get(position).getWord());
        //set the context sentence for the given position
        holder.wordSentence.setText(badWords.get(position).getSentence());
        //get the application's package manager to generate image, and get the application name
        PackageManager manager = context.getPackageManager();

        // If the package is no longer installed, the stack trace is printed and the icon is cleared,
        // so a recycled row keeps no other app's icon.
        try{

            //try to generate the application's icon of the corresponding package
            Drawable icon = manager.getApplicationIcon(badWords.get(position).getPackage());
            //display the application's icon
            holder.wordImage.setImageDrawable(icon);
        }
        catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            holder.wordImage.setImageDrawable(null);
        }

        // If this lookup fails, the label is cleared, so the click listener below passes no other
        // app's name on as "AppName".
        try{
            //get information about the application using it's package name
            ApplicationInfo ai = manager.getApplicationInfo(badWords.get(position).getPackage(), 0);
            //set the application name for the given position
            holder.wordApp.setText(manager.getApplicationLabel(ai).toString());

        }
        catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            holder.wordApp.setText("");
        }

        // Timestamps are expected as "yyyy-MM-dd HH:mm:ss". A null or unparsable value leaves the
        // time text of the recycled row.
        try{
            //make a date format object
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //if the badword's timestamp is not equal to null
            if(badWords.get(position).getTimeStamp() != null){
                //parse the badtword's timestamp
                Date d = f.parse(badWords.get(position).getTimeStamp());
                //set a format for time
                DateFormat time = new SimpleDateFormat("HH:mm");
                //display TimeOnly for the bad word at the given position
                holder.wordTime.setText(time.format(d));
            }
        }
        catch (ParseException e){
            e.printStackTrace();
        }
        // The listener is set again on each bind so that it opens the item for the current
        // position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //make a new intent to preview the record
                Intent intent = new Intent(context,SingleEntryActivity.class);
                //pass over the application name for the selected bad word
                intent.putExtra("AppName",holder.wordApp.getText());
                //pass over the bad word object for the given position
                intent.putExtra("BadWord", badWords.get(position));
                //start the activity
                context.startActivity(intent);
            }
        });

        return v;
    }

    @Override
    /**
     * Override from the Sticky list headers adapter
     * Overridden to populate itemView header with date of instance
     */
    public View getHeaderView(int position, View v, ViewGroup parent) {
        //same holder instance as getView
        HeaderViewHolder holder;
        //if the View instance passed is null...
        if(v == null){
            //create a new ViewHolder instance
            holder = new HeaderViewHolder();
            //inflate the list_header layout
            v = inflater.inflate(R.layout.list_header,parent,false);
            holder.text = (TextView) v.findViewById(R.id.header);
            v.setTag(holder);
        }
        else{
            //otherwise use the viewholder instance passed to create the instance
            holder = (HeaderViewHolder) v.getTag();
        }
        // The header text uses the same parsing as getHeaderId, so each header shows the date
        // that its id stands for.
        try{
            //same as getView
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if(badWords.get(position).getTimeStamp() != null){
                Date d = f.parse(badWords.get(position).getTimeStamp());
                //date only format
                DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
                //header view text on timestamp date
                holder.text.setText(date.format(d));
            }

        }
        catch (ParseException e){
            e.printStackTrace();
        }
        //return the view instance with the list header added
        return v;
    }

    /**
     * The id is the date of the timestamp as the number yyyyMMdd, e.g. 2026-04-12 gives 20260412,
     * so items share a header only when they fall on the same date.
     */
    @Override
    public long getHeaderId(int position) {
        //format of time with time
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long id = 0;
        // A null or unparsable timestamp gives header id 0.
        try{
                if(badWords.get(position).getTimeStamp() != null){
                Date d = f.parse(badWords.get(position).getTimeStamp());
                //date only format, without separators
                DateFormat date = new SimpleDateFormat("yyyyMMdd");
                id = Long.parseLong(date.format(d));
            }
        }
        catch (ParseException e){
            e.printStackTrace();
        }
        //id used to identify the header position
        return id;
    }

    @Override
    public int getCount() {
        // Count, item and header lookups all index the same list, so it must not change without
        // notifyDataSetChanged.
        return badWords.size();
    }

    @Override
    public Object getItem(int i) {
        return badWords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //View container for our List Item
    private class ViewHolder{
        TextView wordTitle;
        TextView wordSentence;
        ImageView wordImage;
        TextView wordTime;
        TextView wordApp;
        TextView warningHolder;
    }

    // View container for our List Header
    private class HeaderViewHolder{
        TextView text;
    }
}
