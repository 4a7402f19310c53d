/*
 * Holds one track's path, title, album, artist, display duration text and cover bitmap, plus
 * position, the index that other code uses for Songs.thumbnailsselection and Songs.PlayMusic.
 */
package com.telrovo.hp.mymediaanouar;

import android.graphics.Bitmap;

public class SongInfo {

    public String Path;
    public String song_name;
    public String album_name;
    public String artist_name;
    public String Duration;
    public Bitmap img;
    public int position;

    public SongInfo(String path, String song_name, String album_name, String artist_name, String duration,Bitmap img,int position) {
        this.Path=path;
        this.song_name = song_name;
        this.album_name=album_name;
        this.artist_name=artist_name;
        this.Duration=duration;
        this.img=img;
        this.position=position;
    }





}
