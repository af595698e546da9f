/*
 * Backs the surah list with Database's static arrays. The row count comes from the Arabic names
 * array, so the English-name and verse arrays must be at least as long, or getView throws
 * ArrayIndexOutOfBoundsException. The getters hand out the arrays themselves, so a caller writing
 * into one changes what the list shows.
 */
package jalnolin.joze.am.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jalnolin.joze.am.Database;
import jalnolin.joze.am.R;

/**
 * One row a surah: Arabic name, English name and verse count, in Database's order.
 */
public class SurahListAdapter extends BaseAdapter{

    private final LayoutInflater inflater;

    public SurahListAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    public String[] getSurahNamesArb(){ return Database.surahNamesArb; }

    public String[] getSurahNameEng(){ return Database.surahNamesEng; }

    public String[] getSurahTotalVersus(){ return Database.surahTotalVersus; }

    @Override
    public int getCount(){ return Database.surahNamesArb.length; }

    @Override
    public Object getItem(int position){ return Database.surahNamesArb[position]; }

    /**
     * The id is just the row position, so a click listener's id and position are equal.
     */
    @Override
    public long getItemId(int position){ return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A recycled row still shows the previous surah, so all three texts are set on every call.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.surah_row, parent, false);
        ((TextView)row.findViewById(R.id.surah_name_arb)).setText(Database.surahNamesArb[position]);
        ((TextView)row.findViewById(R.id.surah_name_eng)).setText(Database.surahNamesEng[position]);
        ((TextView)row.findViewById(R.id.surah_versus)).setText(Database.surahTotalVersus[position]);
        return row;
    }
}
