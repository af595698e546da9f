/*
 * Shows the surah named in the launching intent and starts it through MediaPlayerService, keeping
 * the verse count and the playing name in the service's static fields, which this screen reads
 * back for display. Play/pause sends one toggle action to the service and flips a local label.
 * Next and previous go out as local broadcasts. The screen then re-reads the service's static
 * streamName after a delay rather than getting a reply. The shuffle toggle only writes the static
 * isShuffleOn flag.
 */
package jalnolin.joze.am.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import jalnolin.joze.am.R;
import jalnolin.joze.am.Services.MediaPlayerService;

/**
 * Plays the surah it is started with; next and previous go to MainActivity's receiver, which
 * picks the surah and starts it.
 */
public class PlayerActivity extends AppCompatActivity{

    TextView surahName, surahVersus;
    Button playPause;
    /**
     * Follows only this screen's own taps and is never read from the player; it starts false
     * because onCreate starts playback.
     */
    boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        surahName = findViewById(R.id.surah_name);
        surahVersus = findViewById(R.id.surah_versus);
        playPause = findViewById(R.id.play_pause);
        Intent in = getIntent();
        // Set before showSurah, because showSurah reads the verse count from this static field and
        // not from the intent.
        MediaPlayerService.totalVersus = in.getStringExtra("surah_versus");
        showSurah(in.getStringExtra("surah_name"));
        MediaPlayerService.startAction(this, "action_play", in.getStringExtra("surah_name"), in.getStringExtra("surah_url"));

        playPause.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The service picks pause or resume from whether its player is currently playing.
                MediaPlayerService.startAction(PlayerActivity.this, "action_pause", null, null);
                paused = !paused;
                playPause.setText(paused ? "Play" : "Pause");
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){ step("action_next"); }
        });
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){ step("action_previous"); }
        });
        ToggleButton shuffle = findViewById(R.id.shuffle);
        // The flag is static, so the toggle reflects whatever an earlier screen in the same
        // process left set.
        shuffle.setChecked(MediaPlayerService.isShuffleOn);
        shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton button, boolean isChecked){
                MediaPlayerService.isShuffleOn = isChecked;
            }
        });
    }

    private void showSurah(String name){
        surahName.setText(name);
        // After next or previous this shows whatever totalVersus holds at that moment.
        surahVersus.setText(MediaPlayerService.totalVersus);
    }

    /**
     * Asks MainActivity's receiver to move on, then shows what the service plays 500 ms later; a
     * new surah starts playing, so the button offers Pause again.
     */
    private void step(String action){
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        // The Handler is created on the main thread, so the refresh also runs there, after the
        // broadcast has been handled.
        new Handler().postDelayed(new Runnable(){
            public void run(){
                // The label is reset only when the name changed. For example, pressing next on the
                // last surah starts nothing new, so a paused screen keeps showing "Play".
                if (!TextUtils.equals(surahName.getText(), MediaPlayerService.streamName)){
                    paused = false;
                    playPause.setText("Pause");
                }
                showSurah(MediaPlayerService.streamName);
            }
        }, 500L);
    }
}
