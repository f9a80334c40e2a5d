/*
 * Drives the photo picker activity against a local ContentServer on port 8765, which is started
 * before each test and stopped after it. Each test opens the picker through its companion intent
 * and types a query. It then polls the paged grid with awaitGrid, which lets real time pass for
 * server replies and advances frames so the results reach the adapter. The tests cover filtering,
 * paging without repeats, single and multiple picks returned under EXTRA_PHOTOS, the download
 * report to the server, restoring the last search, and the toast for an empty search.
 */
package com.pelrebex.background.remover.change.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.ContentServer;

/** The photo picker against the stand-in photo service of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class UnsplashPickerTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server, and
     * setUp and tearDown pair its start and stop.
     */
    private final ContentServer server = new ContentServer();

    @Before
    public void setUp() throws Exception {
        TestDevice.prepare();
        server.start(8765);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UnsplashPickerActivity open() {
        return open(false);
    }

    /**
     * multiple chooses between returning on the first tap and collecting picks until back is
     * pressed, as the single and several pick tests show.
     */
    private static UnsplashPickerActivity open(boolean multiple) {
        Intent intent = UnsplashPickerActivity.companion.createIntent(RuntimeEnvironment.getApplication(), multiple);
        return Robolectric.buildActivity(UnsplashPickerActivity.class, intent).setup().get();
    }

    /** Runs frames until the grid's list passes the check; fails with the list after 10 s. */
    private static List<UnsplashPhoto> awaitGrid(Activity picker, Predicate<List<UnsplashPhoto>> check) throws Exception {
        RecyclerView grid = picker.findViewById(R.id.rcUnsplash);
        for (int i = 0; ; i++) {
            // The real sleep gives the server and the background paging work time to answer; the
            // frames that follow deliver their posted results on the main looper.
            Thread.sleep(20);
            TestDevice.runFrames(Duration.ofMillis(32));
            // getCurrentList is null until the first page is submitted, so the check sees an empty
            // list until then.
            PagedList<?> list = ((PagedListAdapter<?, ?>) grid.getAdapter()).getCurrentList();
            // The items are copied into a new list, so the list the check sees and the caller gets
            // does not grow as later pages load.
            List<UnsplashPhoto> photos = list == null ? new ArrayList<>() : new ArrayList<>((List<UnsplashPhoto>) list);
            if (check.test(photos)) {
                return photos;
            }
            // The check runs before this assertion, so it gets 201 polls: i runs from 0 to 200.
            // Each poll sleeps 20 ms of real time and advances 32 ms of clock, and a failure
            // message lists the ids seen last.
            assertTrue("grid: " + ids(photos), i < 200);
        }
    }

    private static List<String> ids(List<UnsplashPhoto> photos) {
        List<String> ids = new ArrayList<>();
        photos.forEach(photo -> ids.add(photo.getId()));
        return ids;
    }

    @Test
    public void aQueryFillsTheGridWithTheMatchingPhotosOnly() throws Exception {
        UnsplashPickerActivity picker = open();
        awaitGrid(picker, photos -> !photos.isEmpty());

        ((EditText) picker.findViewById(R.id.edtSearch)).setText("mira holt");
        // Requiring exactly four results with no sea01 stops an earlier list of four that still
        // holds sea01 from passing.
        List<UnsplashPhoto> photos = awaitGrid(picker, list -> list.size() == 4 && !ids(list).contains("sea01"));
        for (UnsplashPhoto photo : photos) {
            assertEquals("Mira Holt", photo.getUser().getName());
        }
        RecyclerView grid = picker.findViewById(R.id.rcUnsplash);
        // The grid has laid out rows for the results, and the empty message stays hidden.
        assertTrue(grid.isShown() && grid.getChildCount() > 0);
        assertEquals(View.GONE, picker.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void scrollingLoadsTheNextPagesWithoutRepeats() throws Exception {
        UnsplashPickerActivity picker = open();
        ((EditText) picker.findViewById(R.id.edtSearch)).setText("sea");
        RecyclerView grid = picker.findViewById(R.id.rcUnsplash);
        // 25 matches at 10 a page: the grid ends with the partial third page.
        awaitGrid(picker, list -> {
            // Scrolling to the last item on each poll is what makes the grid ask for the next
            // page.
            grid.scrollToPosition(Math.max(0, list.size() - 1));
            return list.size() >= 25;
        });
        // Still at the end, anything more would come in now.
        int[] rounds = {0};
        List<UnsplashPhoto> photos = awaitGrid(picker, list -> {
            grid.scrollToPosition(list.size() - 1);
            // rounds counts the polls, so the check passes on the 26th one and the list it returns
            // has had those extra polls to grow.
            return ++rounds[0] > 25;
        });
        Set<String> unique = new HashSet<>(ids(photos));
        assertEquals(25, photos.size());
        // The list and the set having the same size shows that no id repeats across the three
        // pages.
        assertEquals(25, unique.size());
        unique.forEach(id -> assertTrue(id, id.startsWith("sea")));
    }

    @Test
    public void aPickReturnsThePhotoAndTheSearchComesBackNextTime() throws Exception {
        UnsplashPickerActivity picker = open();
        ((EditText) picker.findViewById(R.id.edtSearch)).setText("tulips");
        awaitGrid(picker, list -> ids(list).equals(List.of("flowers1")));

        RecyclerView grid = picker.findViewById(R.id.rcUnsplash);
        // The list is in the adapter; the next frames lay its row out.
        TestDevice.runFrames(Duration.ofMillis(100));
        // Clicking the row is the pick; in single mode it finishes the picker with RESULT_OK at
        // once.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<UnsplashPhoto> picked = (List<UnsplashPhoto>) shadowOf(picker).getResultIntent().getSerializableExtra("EXTRA_PHOTOS");
        assertEquals(List.of("flowers1"), ids(picked));
        // The regular url points at the server's files path for the picked photo.
        assertTrue(picked.get(0).getUrls().getRegular().endsWith("/files/photos/flowers.png"));
        // The download report reaches the server asynchronously, so the test waits for it in real
        // time: up to 100 sleeps of 20 ms, about 2 s.
        for (int i = 0; i < 100 && server.getPhotoSearch().getDownloads().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Exactly one download is reported, and it is for the picked photo.
        assertEquals(List.of("flowers1"), server.getPhotoSearch().getDownloads());

        UnsplashPickerActivity again = open();
        // A fresh picker restores the last query, tulips, into the search box.
        assertEquals("tulips", ((EditText) again.findViewById(R.id.edtSearch)).getText().toString());
        // The stored page is shown at once; the progress hides when the next page's request ends.
        awaitGrid(again, list -> ids(list).equals(List.of("flowers1"))
                && again.findViewById(R.id.layProgress).getVisibility() == View.GONE);
    }

    @Test
    public void severalPicksComeBackOnBack() throws Exception {
        // In multiple mode, taps add picks and pressing back returns them.
        UnsplashPickerActivity picker = open(true);
        ((EditText) picker.findViewById(R.id.edtSearch)).setText("mira holt");
        List<UnsplashPhoto> photos = awaitGrid(picker, list -> list.size() == 4);
        RecyclerView grid = picker.findViewById(R.id.rcUnsplash);
        // Polls until rows 0 and 1 both have view holders, scrolling to the top each time so that
        // both get laid out.
        awaitGrid(picker, list -> {
            grid.scrollToPosition(0);
            return grid.findViewHolderForAdapterPosition(0) != null && grid.findViewHolderForAdapterPosition(1) != null;
        });
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        first.performClick();
        // The first pick redraws the grid; a tap before that lands has no position and is dropped.
        second.performClick();
        // After these frames the grid has redrawn, so row 1 is looked up again and this tap
        // counts.
        TestDevice.runFrames(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // In multiple mode, picking does not finish the picker.
        assertTrue(!picker.isFinishing());

        picker.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<UnsplashPhoto> picked = (List<UnsplashPhoto>) shadowOf(picker).getResultIntent().getSerializableExtra("EXTRA_PHOTOS");
        // Picks come back in tap order, as the first two photos of the grid, so the dropped tap
        // added nothing.
        assertEquals(ids(photos.subList(0, 2)), ids(picked));
    }

    @Test
    public void anEmptySearchShowsItsMessage() {
        UnsplashPickerActivity picker = open();
        String message = picker.getString(R.string.msgEnterText);

        // Tapping the search icon with an empty box shows msgEnterText as a toast.
        picker.findViewById(R.id.imgSearch).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());

        // Clearing the toasts means the next assertion can only pass on a new toast.
        ShadowToast.reset();
        ((EditText) picker.findViewById(R.id.edtSearch)).setText("  ");
        ((EditText) picker.findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A box holding only spaces counts as empty, also when the search is started from the
        // keyboard's search action.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
