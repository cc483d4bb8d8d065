/*
 * Resolves each title id to text and gives the texts to a one-line-per-row ArrayAdapter. The
 * adapter backs a ListView, built in code, that is the whole content view. A tap turns the row's
 * position into an intent for the class at that same position.
 */
package com.sollatix.app1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the galleries by title; a tap opens that gallery.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Paired with TITLES by index: a title's row position is used here, so both arrays need the
     * same length and order.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery42358.class, Gallery42359.class, Gallery42360.class, Gallery42361.class,
            Gallery42362.class, Gallery42363.class, Gallery42364.class };

    private static final int[] TITLES = {
            R.string.Gallery42358_activity_title, R.string.Gallery42359_activity_title,
            R.string.Gallery42360_activity_title, R.string.Gallery42361_activity_title,
            R.string.Gallery42362_activity_title, R.string.Gallery42363_activity_title,
            R.string.Gallery42364_activity_title };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 2, for example, shows Gallery42360's title and starts Gallery42360.
        ActivityLauncher.launch(this, new Intent(this, GALLERIES[position]));
    }
}
