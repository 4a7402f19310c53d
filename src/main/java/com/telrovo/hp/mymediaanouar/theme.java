/*
 * Holds one background image resource id, set once at construction.
 */
package com.telrovo.hp.mymediaanouar;

public class theme {
    private int mImage_Back;
    public theme(int Image_Back){
        this.mImage_Back=Image_Back;
    }
    public int getImageResourceId(){
        return mImage_Back;
    }
}
