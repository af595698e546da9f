/*
 * Shows a list of 37 surahs and opens PlayerActivity for the one tapped, passing its Arabic name,
 * verse count and audio path as extras. Playback state lives in static fields of
 * MediaPlayerService, which this activity both sets (index and URL list on tap) and changes from a
 * local broadcast receiver that handles next and previous. onCreate must run initView before
 * generateLinks and the Glide load, and setPlayer registers the receiver that onBackPressed and
 * onDestroy later unregister. A launch intent that carries a surah name is forwarded straight to
 * the player.
 */
package jalnolin.joze.am.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jalnolin.joze.am.AdMob.AdManager;
import jalnolin.joze.am.Adapters.SurahListAdapter;
import jalnolin.joze.am.Database;
import jalnolin.joze.am.R;
import jalnolin.joze.am.Services.MediaPlayerService;

public class MainActivity extends AppCompatActivity{

    /**
     * Filled from the adapter in initView; only the Arabic names go into the player extras on tap.
     */
    private String[] surahNamesEng, surahNamesArb;
    private String[] surahTotalVersus;
    /**
     * Fixed-size list view over Database.TAWFEEQ_AS_SAYEGH, indexed by list position and handed to
     * MediaPlayerService.surahList on each tap.
     */
    private List<String> surahUrlsList;
    private String[] surahLinks;
    /**
     * One intent created in onCreate and reused for every launch; each launch overwrites the same
     * three extras.
     */
    private Intent playerIntent;
    ProgressBar progressBar;
    ImageView background;
    /**AdMob**/
    AdView adBanner;
    AdManager adManager;
    int qariIndex;
    boolean appRunning;
    /**Player Stuff**/
    SurahListAdapter adapter;
    IntentFilter filter;
    /**
     * Copies of the service's stream name and URL, refreshed 500 ms after each next or previous
     * broadcast.
     */
    String surahUrlStr, surahNameStr;
    LocalBroadcastManager broadcastManager = null;
    /**
     * Reads and writes only static MediaPlayerService fields, so it acts on whichever surah the
     * service last played, not on anything held by this activity.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            if (action.equalsIgnoreCase("action_next")){
                try{
                    // Below 36 so a step lands on 36 at most, the last index of the 37-entry
                    // arrays; shuffle may move from any index.
                    if (MediaPlayerService.currentStationIndex < 36 || MediaPlayerService.isShuffleOn){
                        if (MediaPlayerService.isShuffleOn){
                            // Shuffle replaces the step with a random index in 0..36, which may
                            // equal the current one.
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        }else MediaPlayerService.currentStationIndex = MediaPlayerService.currentStationIndex + 1;
                        // The name comes from Database.surahNamesArb and the path from the
                        // service's surahList, both at the new index; for example, index 5 without
                        // shuffle becomes 6 and plays "audio/084.mp3".
                        MediaPlayerService.startAction(MainActivity.this, "action_play",Database.surahNamesArb[MediaPlayerService.currentStationIndex],MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));

                        // Reset after startAction has been called, so the value passed on is
                        // whatever the service held before.
                        MediaPlayerService.totalVersus = "0";
                    }else{ print("This is the last Surah"); }
                }catch (Exception e){
                    e.printStackTrace();
                    print("Unable to process request");
                }
                // Runs whether or not the step happened, including at the last surah.
                setValues();
            }else if (action.equalsIgnoreCase("action_previous")){
                try{
                    // At index 0 nothing plays unless shuffle is on.
                    if (MediaPlayerService.currentStationIndex > 0 || MediaPlayerService.isShuffleOn){
                        if (MediaPlayerService.isShuffleOn){
                            MediaPlayerService.currentStationIndex = getRandomIndex();
                        }else MediaPlayerService.currentStationIndex = MediaPlayerService.currentStationIndex - 1;
                        // Same path as next, but with the index decreasing, so index 1 plays
                        // "audio/078.mp3", the first entry.
                        MediaPlayerService.startAction(MainActivity.this, "action_play",Database.surahNamesArb[MediaPlayerService.currentStationIndex],MediaPlayerService.surahList.get(MediaPlayerService.currentStationIndex));

                        MediaPlayerService.totalVersus = "0";
                    }else{ print("This is the first Surah"); }
                }catch (Exception e){
                    e.printStackTrace();
                    print("Unable to process request");
                }
                setValues();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_main_eng);

        // Kept so the extras can be copied onto playerIntent below.
        final Intent in = getIntent();
        qariIndex = 1;
        appRunning = true;
        /**Creating instance of player**/
        playerIntent = new Intent(MainActivity.this, PlayerActivity.class);
        progressBar = findViewById(R.id.progressbar);
        initView();
        generateLinks();
        adManager = new AdManager(MainActivity.this);
        try{
            // When the extra is absent the check throws inside the try, the catch swallows it, and
            // startup carries on to setPlayer.
            if(in != null && !getIntent().getStringExtra("surah_name").equals("")){
                playerIntent.putExtra("surah_name", in.getStringExtra("surah_name"));
                playerIntent.putExtra("surah_versus", in.getStringExtra("surah_versus"));
                playerIntent.putExtra("surah_url", in.getStringExtra("surah_url"));
                startActivity(playerIntent);
                // Shown after the player has been started, so the ad opens over it.
                adManager.showInterstitial();
            }
        }catch(Exception e){e.printStackTrace();}
        setPlayer();
        progressBar.setVisibility(View.GONE);
        adBanner = findViewById(R.id.admob_banner);
        adManager.showAdmobBanner(adBanner);
        // background is assigned in initView, so this load depends on initView having run first.
        Glide.with(MainActivity.this).load(R.drawable.quran_bg_1).into(background);
    }

    private void initView(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to call only after setSupportActionBar above has installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Typeface customFont = Typeface.createFromAsset(getAssets(),getString(R.string.app_name_font));
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(customFont);
        /**Hide download button**/
        ImageButton dlButton = findViewById(R.id.download_btn);
        dlButton.setVisibility(View.GONE);
        /**Background image view**/
        background = findViewById(R.id.background);
        final ListView surahsList = findViewById(R.id.surahs_list);
        adapter = new SurahListAdapter(MainActivity.this);
        surahsList.setAdapter(adapter);
        // Same order as the list rows, so a row's position indexes all three arrays.
        surahNamesEng = adapter.getSurahNameEng();
        surahNamesArb = adapter.getSurahNamesArb();
        surahTotalVersus = adapter.getSurahTotalVersus();
        surahsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view,int position, long id){

                // Gives the next and previous handlers their starting point.
                MediaPlayerService.currentStationIndex = position;
                playerIntent.putExtra("surah_name", surahNamesArb[position]);
                playerIntent.putExtra("surah_versus", surahTotalVersus[position]);
                playerIntent.putExtra("surah_url", surahUrlsList.get(position));
                startActivity(playerIntent);
                // Only tapping assigns the service's list, so the receiver depends on at least one
                // tap having happened.
                MediaPlayerService.surahList = surahUrlsList;
            }
        });
    }

    private void generateLinks(){
        // Arrays.asList returns a view backed by the array, so its length is always that of the
        // Database table.
        surahUrlsList = Arrays.asList(Database.TAWFEEQ_AS_SAYEGH);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // Goes through onBackPressed, which also unregisters the receiver.
            onBackPressed();
        }else if(item.getItemId() == R.id.action_rate_us){
            // The market: scheme needs the Play Store app; when none handles it, startActivity
            // throws and a toast is shown instead.
            try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));}catch(Exception e){Toast.makeText(MainActivity.this, "Google play not installed", Toast.LENGTH_SHORT).show();}
        }else if(item.getItemId() == R.id.action_share){
            shareIt();
        }else if(item.getItemId() == R.id.action_other_aps){
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            startActivity(webIntent);
        }
        // Every branch falls through to the superclass result, so none of them report the item as
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Opens the chooser as its own task in recents.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share "+getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    private void print(String message){
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        appRunning = false;
        if (broadcastManager != null) broadcastManager.unregisterReceiver(this.mBroadcastReceiver);
        // Swaps the background to the pause drawable during teardown; a failing load is only
        // logged.
        try{Glide.with(MainActivity.this).load(R.drawable.pause).into(background);}catch(Exception e){e.printStackTrace();}
    }

    private void setPlayer(){
        // Stays null until here, which onBackPressed and onDestroy check before unregistering.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        filter = new IntentFilter();
        filter.addAction("action_previous");
        filter.addAction("action_next");
        // Only the two actions in the filter reach the receiver; LocalBroadcastManager keeps them
        // inside this app's process.
        broadcastManager.registerReceiver(this.mBroadcastReceiver, filter);
    }


    private void setValues(){

        // Uses the looper of the calling thread, which is the main thread when called from the
        // receiver; the two fields are read 500 ms later, not at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run(){
                surahNameStr = MediaPlayerService.streamName;
                surahUrlStr = MediaPlayerService.streamURL;
            }
        }, 500L);
    }

    /**
     * nextInt(37) returns 0..36, any of the 37 entries.
     */
    private int getRandomIndex(){ return new Random().nextInt(37); }

    @Override
    public void onBackPressed(){
        // Unregistering also happens in onDestroy, so one exit path can reach both calls.
        super.onBackPressed();
        try{
            if (broadcastManager != null)
                broadcastManager.unregisterReceiver(this.mBroadcastReceiver);
        }catch (Exception e){e.printStackTrace();}
    }
}
