/*
 * Renders each song row in a list and drives its multi-select state. getView fills a recycled or
 * newly inflated row from the static fullsongpath list and attaches three handlers: a tap on the
 * selection box or a long press toggles the song's flag, and a plain tap plays it. checkBox flips
 * a flag in Songs.thumbnailsselection and redraws the whole list. checkBoxBKG paints the
 * checkmark, recounts every flag into Songs.txtcount and sets Songs.cball. The multi-select mode
 * lives in Songs.multiple, and every row render applies it to the shared bars Songs.lnselect and
 * Songs.lnaction.
 */
package com.telrovo.hp.mymediaanouar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomAdapter extends ArrayAdapter<SongInfo> {
    /**
     * Static, so it holds the list given to the most recently built adapter; getView reads rows
     * from it rather than from getItem.
     */
    public static ArrayList<SongInfo> fullsongpath;
    Context context;

    MyCustomAdapter(Context context, ArrayList<SongInfo> objects) {
        // The layout resource is 0 because getView inflates R.layout.item itself.
        super(context, 0, objects);
        fullsongpath = objects;
        this.context = context;
    }


    @Override
    public View getView(final int position,View convertView,ViewGroup parent) {

        View view=convertView;

        // Reuses the recycled row when one is offered and inflates a new one only otherwise.
        if(view==null) { view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);}
        SongInfo songinfo=fullsongpath.get(position);
        TextView sngnm1 = view.findViewById(R.id.sngnm1);
        TextView artsnm1 = view.findViewById(R.id.artsnm1);
        final TextView duration = view.findViewById(R.id.duration);
        ImageView image_list=view.findViewById(R.id.image_list);

        sngnm1.setText(songinfo.song_name);
        artsnm1.setText(songinfo.artist_name);
        duration.setText(songinfo.Duration);
       image_list.setImageBitmap(songinfo.img);


        final LinearLayout select=view.findViewById(R.id.select);
        final LinearLayout l=view.findViewById(R.id.ln);
        final ImageView img_slct=view.findViewById(R.id.img_slct);

        // The flag is keyed by songinfo.position, the song's index in Songs.thumbnailsselection,
        // not by the row's position in this list.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Songs.multiple=true;
                checkBox(img_slct,songinfo.position);
            }
        });

        l.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Songs.multiple=true;
                checkBox(img_slct,songinfo.position);
                Songs.lnselect.setVisibility(View.VISIBLE);
                Songs.lnaction.setVisibility(View.GONE);



                // Returning true consumes the long press, so its release doesn't also click and play.
                return true;
        }});

        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the row to its SongInfo.position so playback uses the song's own index.
                Songs.mCurrentIndex=Songs.Adapater.getItem(position).position;
                Songs.PlayMusic(Songs.mCurrentIndex);
            }
        });



        // Runs on every row render, so the screen-level bars follow Songs.multiple whenever the
        // list redraws.
        if(Songs.multiple==true){
            select.setVisibility(View.VISIBLE);
            Songs.lnselect.setVisibility(View.VISIBLE);
            Songs.lnaction.setVisibility(View.GONE);
        }else{
            select.setVisibility(View.GONE);
            Songs.lnselect.setVisibility(View.GONE);
            Songs.lnaction.setVisibility(View.VISIBLE);

        }




        // Re-applies the checkmark because a recycled row may still show the previous song's mark;
        // any exception is swallowed so the row is still returned.
        try{
            checkBoxBKG(img_slct,Songs.thumbnailsselection[songinfo.position]);
        }catch (Exception e){

        }

        return view;
    }




    /**
     * Toggles one flag, repaints this row's checkmark and counter, then calls notifyDataSetChanged
     * so every row re-renders and picks up the multi-select visibility.
     */
    void checkBox(ImageView imageView,int position) {


        if (Songs.thumbnailsselection[position]) {

            Songs.thumbnailsselection[position] = false;

        }
        else
        {
            Songs.thumbnailsselection[position] = true;

        }

        checkBoxBKG(imageView,Songs.thumbnailsselection[position]);

        Songs.Adapater.notifyDataSetChanged();
    }






    /**
     * Sets the checkmark or clears it with resource 0, then counts the true flags, for example 3
     * of 5 shows "3" with cball unchecked and 5 of 5 checks it; an empty array gives 0 == 0 and
     * checks it.
     */
    void checkBoxBKG(ImageView imageView,Boolean value) {
        if (value) {

            imageView.setImageResource(R.drawable.round_done_white_36);
        }
        else
        {

            imageView.setImageResource(0);
        }
        int count_checkbox=0;
        for (boolean checked :Songs.thumbnailsselection) {
            if (checked)
                count_checkbox++;
        }
        Songs.txtcount.setText(String.valueOf(count_checkbox));


        if(count_checkbox==Songs.thumbnailsselection.length)
            Songs.cball.setChecked(true);
        else Songs.cball.setChecked(false);

    }






}
