/*
 * Feeds a list of theme entries to an adapter view, showing each entry's image in a theme_item
 * row.
 */
package com.telrovo.hp.mymediaanouar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class Theme_Adapter  extends ArrayAdapter {
    /**
     * This is static, so each new adapter replaces the list seen through this field by every other
     * caller.
     */
    public static ArrayList<theme> themes;
    public Theme_Adapter(Context context, ArrayList<theme> themes) {
        super(context, 0,themes);
        Theme_Adapter.themes=themes;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        // A recycled row is reused as is, and theme_item is inflated only when none is passed in.
        if (listItemView ==null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.theme_item,parent,false);
        }
        theme t= (theme) getItem(position);
        ImageView Img_Back_grid = listItemView.findViewById(R.id.Img_Back_grid);
        Img_Back_grid.setImageResource(t.getImageResourceId());
        return listItemView;
    }
}
