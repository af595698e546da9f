/*
 * Robolectric tests that drive MainActivity and PlayerActivity together. Robolectric records
 * startService calls without running them, so runService feeds each recorded intent to one shared
 * ServiceController. A ShadowMediaPlayer create listener keeps the newest MediaPlayer in
 * mediaPlayer, so assertions always check the latest player. The service's static fields outlive
 * each test, so setUp resets the shuffle flag. Tests must tap a row before pressing player
 * buttons, because tap is what builds the player screen.
 */
package jalnolin.joze.am;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import jalnolin.joze.am.Activities.MainActivity;
import jalnolin.joze.am.Activities.PlayerActivity;
import jalnolin.joze.am.Services.MediaPlayerService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private PlayerActivity player;
    /**
     * One instance for all start requests, so its player field carries over between commands as in
     * a running app.
     */
    private ServiceController<MediaPlayerService> service;
    private MediaPlayer mediaPlayer;

    /** Glide's singleton keeps loads whose results an earlier test's looper reset dropped. */
    @Before
    public void setUp() throws Exception {
        // tearDown is not public, so it is reached by reflection and invoked statically.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Static state survives between tests in the same JVM.
        MediaPlayerService.isShuffleOn = false;
        // ShadowMediaPlayer needs media info for every data source to prepare. This gives each one
        // a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> mediaPlayer = created);
        // Created once here, not per request, so every command reaches the same service object.
        service = Robolectric.buildService(MediaPlayerService.class).create();
        // No extras, so MainActivity stays on the list instead of forwarding to the player.
        start(null);
    }

    /** Unregisters the screen's receiver, which outlives the test in LocalBroadcastManager. */
    @After
    public void tearDown() {
        main.onBackPressed();
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so the menu and receiver
        // are live.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return text(player.getWindow().getDecorView(), id);
    }

    /** Taps a list row and opens the player screen that MainActivity asked for. */
    private void tap(int position) {
        ListView list = main.findViewById(R.id.surahs_list);
        // The view is null and the id equals the position, matching SurahListAdapter.getItemId.
        list.performItemClick(null, position, position);
        // getNextStartedActivity also removes the intent, so later checks see only newer starts.
        player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        runService();
    }

    /** Hands the service each start request that the app made. */
    private void runService() {
        // Running posted work first delivers pending local broadcasts, whose handlers may start
        // the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Loops, because one step can queue several start requests.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private void press(int id) {
        player.findViewById(id).performClick();
        runService();
        // The service has already taken the new surah, so PlayerActivity's 500 ms refresh, run
        // here, reads the updated streamName.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startShowsToolbarBackgroundAndAllSurahs() throws Exception {
        TextView title = main.findViewById(R.id.toolbar_title);
        assertEquals("Juz Amma", title.getText().toString());
        assertEquals(Typeface.createFromAsset(main.getAssets(), "fonts/app_font.ttf"), title.getTypeface());
        int options = main.getSupportActionBar().getDisplayOptions();
        // Masks only two flags and requires home-as-up on and the title off.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, options & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
        assertEquals(View.GONE, main.findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressbar).getVisibility());
        assertTrue(main.findViewById(R.id.admob_banner) instanceof AdView);
        ListView list = main.findViewById(R.id.surahs_list);
        // The last row is index 36, which shows An-Nas with 6 verses.
        assertEquals(37, list.getAdapter().getCount());
        View row = list.getAdapter().getView(36, null, list);
        assertEquals(Database.surahNamesArb[36], text(row, R.id.surah_name_arb));
        assertEquals("An-Nas", text(row, R.id.surah_name_eng));
        assertEquals("6", text(row, R.id.surah_versus));
        ImageView background = main.findViewById(R.id.background);
        // Glide decodes off the main thread, so this idles and sleeps in turns, waiting up to 100
        // × 50 ms = 5 s.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(background.getDrawable());
    }

    @Test
    public void launchWithSurahForwardsToPlayerAndWithoutItStaysOnList() {
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // Closes the first screen so that its receiver is gone before the second MainActivity
        // registers one.
        main.onBackPressed();
        start(new Intent().putExtra("surah_name", "name").putExtra("surah_versus", "7").putExtra("surah_url", "audio/090.mp3"));
        Intent forwarded = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("name", forwarded.getStringExtra("surah_name"));
        assertEquals("7", forwarded.getStringExtra("surah_versus"));
        assertEquals("audio/090.mp3", forwarded.getStringExtra("surah_url"));
    }

    @Test
    public void menuOpensStoreShareDeveloperPageAndGoesUp() {
        shadowOf(main).clickMenuItem(R.id.action_rate_us);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=jalnolin.joze.am", rate.getDataString());
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=jalnolin.joze.am", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).clickMenuItem(R.id.action_other_aps);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("store/apps/developer"));
        // From here startActivity throws when no activity resolves the intent, which leads to the
        // toast checked next.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_rate_us);
        assertEquals("Google play not installed", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOrDestroyStopsListeningForNext() {
        tap(0);
        // A second screen is built and destroyed to check the destroy path as well as back.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("action_next"));
        runService();
        // tap(0) left index 0; with no receiver left, the broadcast starts nothing.
        assertEquals(0, MediaPlayerService.currentStationIndex);
    }

    @Test
    public void tapPlaysSurahOnPlayerScreen() {
        tap(5);
        assertEquals(Database.surahNamesArb[5], shown(R.id.surah_name));
        // Row 5 has 36 verses, and its asset is audio/083.mp3.
        assertEquals("36", shown(R.id.surah_versus));
        assertEquals(Database.surahNamesArb[5], MediaPlayerService.streamName);
        assertEquals("audio/083.mp3", MediaPlayerService.streamURL);
        assertTrue(mediaPlayer.isPlaying());
    }

    @Test
    public void pauseThenPlayAgain() {
        tap(0);
        press(R.id.play_pause);
        assertFalse(mediaPlayer.isPlaying());
        assertEquals("Play", shown(R.id.play_pause));
        press(R.id.play_pause);
        assertTrue(mediaPlayer.isPlaying());
        assertEquals("Pause", shown(R.id.play_pause));
    }

    @Test
    public void nextAndPreviousStepThroughSurahsButNotPastTheEnds() {
        tap(3);
        press(R.id.next);
        // From row 3, next plays the asset at index 4.
        assertEquals(Database.TAWFEEQ_AS_SAYEGH[4], MediaPlayerService.streamURL);
        assertEquals(Database.surahNamesArb[4], shown(R.id.surah_name));
        assertTrue(mediaPlayer.isPlaying());
        press(R.id.previous);
        assertEquals(Database.surahNamesArb[3], MediaPlayerService.streamName);

        tap(36);
        MediaPlayer last = mediaPlayer;
        press(R.id.next);
        assertEquals("This is the last Surah", ShadowToast.getTextOfLatestToast());
        // The same object means no new player was created, so the last surah was not restarted.
        assertSame(last, mediaPlayer);
        tap(0);
        MediaPlayer first = mediaPlayer;
        press(R.id.previous);
        assertEquals("This is the first Surah", ShadowToast.getTextOfLatestToast());
        assertSame(first, mediaPlayer);
    }

    @Test
    public void shuffleStepsToAnyRandomSurah() {
        tap(20);
        // Pressing the toggle also runs the service and idles, which does nothing extra here.
        press(R.id.shuffle);
        assertTrue(MediaPlayerService.isShuffleOn);
        for (int i = 0; i < 50; i++) {
            // Alternates directions from the middle row, checking each step lands on a real index
            // whose asset is the one playing.
            press(i % 2 == 0 ? R.id.next : R.id.previous);
            int index = MediaPlayerService.currentStationIndex;
            assertTrue(index >= 0 && index <= 36);
            assertEquals(Database.TAWFEEQ_AS_SAYEGH[index], MediaPlayerService.streamURL);
        }
    }
}
