/*
 * Plays one asset at a time and keeps the playback state in public static fields that activities
 * read and write directly. startAction wraps an action with name and url extras in a start-service
 * intent. On "action_play", onStartCommand records both in streamName and streamURL, then play()
 * replaces any current MediaPlayer with a new one on that asset.
 */
package jalnolin.joze.am.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.util.List;

/**
 * Plays one bundled surah at a time; "action_play" starts the asset given with it, "action_pause"
 * pauses or resumes it.
 */
public class MediaPlayerService extends Service{

    public static int currentStationIndex;
    public static boolean isShuffleOn;
    public static List<String> surahList;
    /**
     * streamURL is a path inside the app's assets, as passed to openFd, for example
     * "audio/083.mp3".
     */
    public static String totalVersus, streamName, streamURL;
    private MediaPlayer player;

    public static void startAction(Context context, String action, String name, String url){
        Intent intent = new Intent(context, MediaPlayerService.class).setAction(action);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        String action = intent.getAction();
        // Any other action does nothing, and still returns START_NOT_STICKY.
        if ("action_play".equals(action)){
            streamName = intent.getStringExtra("name");
            streamURL = intent.getStringExtra("url");
            play();
        }else if ("action_pause".equals(action) && player != null){
            if (player.isPlaying()) player.pause();
            else player.start();
        }
        // If the system kills the process, the service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    private void play(){
        // Releasing first keeps only one player alive, so starting a new surah stops the old one.
        release();
        try{
            AssetFileDescriptor afd = getAssets().openFd(streamURL);
            player = new MediaPlayer();
            // openFd gives a region of the packaged file, so the offset and length are needed to
            // play only that asset's bytes.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.start();
        }catch (Exception e){e.printStackTrace();}
    }

    private void release(){
        if (player != null) player.release();
        // Nulling the field makes a later pause a no-op and keeps onDestroy from releasing the
        // same player twice.
        player = null;
    }

    @Override
    public void onDestroy(){
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent){ return null; }
}
