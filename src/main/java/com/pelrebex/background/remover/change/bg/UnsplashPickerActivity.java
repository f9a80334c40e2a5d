/*
 * Lets the user browse and search a paged photo grid and returns one or several picked photos to
 * the caller as a result intent. onCreate builds the grid, wires the click, editor and scroll
 * listeners, gets the view model and observes its loading, error and photo streams, which drive
 * the progress overlay, the empty text and the adapter. A small state machine (state and
 * previousState over IDLE, SEARCHING and PHOTO_SELECTED) moves forward on search actions and
 * selection callbacks and is unwound by the back handler, while applyState brings the keyboard,
 * search text and selection in line with it. On return a non-empty search, its photo list and its
 * paging positions are saved, and onCreate restores them on the next launch.
 */
package com.pelrebex.background.remover.change.bg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.adapters.UnsplashAdapter;
import app.databinding.ActivityUnsplashPickerBinding;
import app.ads.AdHelper;
import app.ads.MediaFiles;
import injection.Injector;

import picker.KeyboardUtils;
import picker.PhotoPickListener;
import picker.PickerState;
import picker.UnsplashPickerViewModel;
import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

public final class UnsplashPickerActivity extends AppCompatActivity implements PhotoPickListener {

    /**
     * Inflated in onCreate, and every view access goes through it, so no method here may run
     * before onCreate.
     */
    private ActivityUnsplashPickerBinding binding;

    /**
     * Set to this in onCreate and used as the Context for helpers and toasts; the back callback
     * registered just before it reads it only when back is pressed.
     */
    private Activity activity;

    private UnsplashAdapter adapter;

    private UnsplashPickerViewModel viewModel;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Read from EXTRA_IS_MULTIPLE, default false; decides whether a pick returns at once or moves
     * the screen into PHOTO_SELECTED.
     */
    private boolean isMultiple;

    /**
     * Ensures the search guide is scheduled at most once per activity instance, even though both
     * loading callbacks ask for it.
     */
    private boolean tutorialShown;

    private PickerState state = PickerState.IDLE;

    /**
     * State held before the last transition; lets back leave PHOTO_SELECTED for SEARCHING rather
     * than IDLE when the selection began during a search.
     */
    private PickerState previousState = PickerState.IDLE;

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        /**
         * onCreate reads the flag back under the same EXTRA_IS_MULTIPLE key.
         */
        public Intent createIntent(Context callingContext, boolean isMultiple) {
            Intent intent = new Intent(callingContext, UnsplashPickerActivity.class);
            intent.putExtra("EXTRA_IS_MULTIPLE", isMultiple);
            return intent;
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The overlay is shown before subscribing, so it stays up until a loading, completion or error
     * callback hides it; each observer is tied to this activity's lifecycle.
     */
    private void observeViewModel() {
        binding.progressLayout.progressContainer.setVisibility(View.VISIBLE);

        viewModel.getLoadCompleteLiveData().observe(this, this::onLoadingFinished);
        viewModel.getErrorLiveData().observe(this, this::onLoadError);
        viewModel.getLoadingLiveData().observe(this, this::onLoadingChanged);
        viewModel.getPhotosLiveData().observe(this, this::onPhotosLoaded);
    }

    /**
     * hasMore is ignored; completion only hides the overlay and may schedule the guide.
     */
    private void onLoadingFinished(Boolean hasMore) {
        binding.progressLayout.progressContainer.setVisibility(View.GONE);
        showInstructionsIfNeeded();
    }

    private void onLoadError(String error) {
        binding.progressLayout.progressContainer.setVisibility(View.GONE);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void onLoadingChanged(Boolean isLoading) {
        binding.progressLayout.progressContainer.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE);

        showInstructionsIfNeeded();
    }

    /**
     * A null or empty list shows the empty text and hides the grid, and the list is still handed
     * to the adapter in either case.
     */
    private void onPhotosLoaded(PagedList photos) {
        binding.tvEmpty.setVisibility((photos == null || photos.isEmpty()) ? View.VISIBLE : View.GONE);
        binding.rcUnsplash.setVisibility((photos == null || photos.isEmpty()) ? View.GONE : View.VISIBLE);

        adapter.submitList(photos);
    }

    /**
     * The callback is always enabled, so system back, the back icon, a tap on the preview and a
     * zero selection count in multiple mode all end up here.
     */
    private void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the overlay is visible, back does nothing at all.
                if (binding.progressLayout.progressContainer.getVisibility() == View.VISIBLE) {
                    return;
                }
                // An open preview is closed before any state change; its image is cleared and then
                // the frame is hidden.
                if (binding.flFullView.getVisibility() == View.VISIBLE) {
                    binding.ivFullView.setImageResource(0);
                    binding.flFullView.setVisibility(View.GONE);
                } else {
                    // IDLE leaves the screen. SEARCHING steps back to IDLE. PHOTO_SELECTED returns
                    // the selected photos; with none left it goes back to SEARCHING only if that is
                    // where the selection started, otherwise to IDLE.
                    switch (state) {
                        case IDLE: {
                            // Leaving from IDLE stores an empty query, next page 2 and last page
                            // 0; because onCreate skips an empty saved query, the next launch
                            // restores nothing.
                            AdHelper.instance.showInterstitialAd(activity, true);
                            AdHelper.instance.saveUnsplashSearch(activity, "");
                            AdHelper.instance.saveUnsplashSearchNextPage(activity, 2);
                            AdHelper.instance.setUnsplashSearchLastPage(activity, 0);
                            finish();
                            break;
                        }
                        case SEARCHING: {
                            state = PickerState.IDLE;
                            previousState = PickerState.SEARCHING;
                            applyState();
                            break;
                        }
                        case PHOTO_SELECTED: {
                            if (!adapter.getSelectedPhotos().isEmpty()) {
                                returnSelectedPhotos();
                                break;
                            }
                            state = previousState == PickerState.SEARCHING ? PickerState.SEARCHING : PickerState.IDLE;
                            previousState = PickerState.PHOTO_SELECTED;
                            applyState();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the back icon through the dispatcher so it follows the same rules as system back.
     */
    private void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onSearchClicked(View view) {
        // String.valueOf turns a null Editable into the text "null", which is not blank and so
        // passes the check below.
        String text = String.valueOf(binding.edtSearch.getText());
        // Whitespace-only input only shows a toast. Otherwise this method just updates state and
        // hides the keyboard; it passes no text onward.
        if (text.trim().isEmpty()) {
            Toast.makeText(activity, getResources().getString(R.string.msgEnterText), Toast.LENGTH_SHORT).show();
        } else {
            // A search entered from IDLE is one that back steps out of first.
            if (state == PickerState.IDLE) {
                state = PickerState.SEARCHING;
            }
            KeyboardUtils.hideKeyboard(binding.edtSearch, activity);
        }
    }

    /**
     * Applies the same checks as onSearchClicked to the keyboard search action; returning true
     * consumes that action, and any other action returns false so the field handles it.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = String.valueOf(binding.edtSearch.getText());
            if (text.trim().isEmpty()) {
                Toast.makeText(activity, getResources().getString(R.string.msgEnterText), Toast.LENGTH_SHORT).show();
            } else {
                if (state == PickerState.IDLE) {
                    state = PickerState.SEARCHING;
                }
                KeyboardUtils.hideKeyboard(binding.edtSearch, activity);
            }
            return true;
        }
        return false;
    }

    /**
     * Bound to the scroll-up button: hides the keyboard and scrolls the grid back to the first
     * item.
     */
    private void onClearClicked(View view) {
        KeyboardUtils.hideKeyboard(binding.edtSearch, UnsplashPickerActivity.this);
        binding.rcUnsplash.smoothScrollToPosition(0);
    }

    /**
     * Saves the current list and query only when the search field is non-empty, so a browse with
     * an empty field is not restored later; then it returns the selection with RESULT_OK and
     * finishes.
     */
    private void returnSelectedPhotos() {
        if (!TextUtils.isEmpty(binding.edtSearch.getText())) {
            Gson gson = new Gson();
            // Serializes the adapter's whole current list, not just the selection, so onCreate can
            // rebuild it through PhotoListTypeToken.
            String unsplashJson = gson.toJson(adapter.getCurrentList());
            MediaFiles.instance.saveSearchData(activity, unsplashJson);
            AdHelper.instance.saveUnsplashSearch(activity, String.valueOf(binding.edtSearch.getText()));
            // Copies the helper's in-memory paging positions into storage next to the query, to be
            // read back by onCreate.
            AdHelper.instance.saveUnsplashSearchNextPage(activity, AdHelper.instance.getNextPage());
            AdHelper.instance.setUnsplashSearchLastPage(activity, AdHelper.instance.getLastPage());
        }
        // The same list object is given to the view model and put in the result extra.
        ArrayList selectedPhotos = adapter.getSelectedPhotos();
        viewModel.onPhotosSelected(selectedPhotos);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_PHOTOS", selectedPhotos);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Skipped once the guide has been marked seen or already scheduled here; otherwise it is
     * posted to the main looper 100 ms later instead of being shown inside the observer callback.
     */
    private void showInstructionsIfNeeded() {
        if (AdHelper.instance.isUnsplashSearchInstructionSeen(activity) || tutorialShown) {
            return;
        }
        tutorialShown = true;
        new Handler(Looper.getMainLooper()).postDelayed(this::showInstructions, 100);
    }

    /**
     * Points at the search bar. The seen flag is written only from the guide listener, so until
     * that listener runs a later launch can show the guide again.
     */
    private void showInstructions() {
        new GuideView.Builder(this)
                .setTitle(null)
                .setGravity(Gravity.center)
                .setPointerType(PointerType.arrow)
                .setContentText(getString(R.string.msgSearchInstruction))
                .setTargetView(binding.rlSearch)
                .setContentTextSize(12)
                .setDismissType(DismissType.outside)
                .setGuideListener(view -> {
                    AdHelper.instance.setUnsplashSearchInstructionSeen(activity);
                })
                .build()
                .show();
    }

    /**
     * IDLE clears the query and the selection with the keyboard hidden, SEARCHING focuses the
     * field with the keyboard shown and clears the selection, and PHOTO_SELECTED only hides the
     * keyboard, so the selection survives.
     */
    private void applyState() {
        switch (state) {
            case IDLE: {
                // The text is reset only when present, so an already empty field gets no text
                // change.
                if (!TextUtils.isEmpty(binding.edtSearch.getText())) {
                    binding.edtSearch.setText("");
                }

                KeyboardUtils.hideKeyboard(binding.edtSearch, UnsplashPickerActivity.this);

                adapter.clearSelection();
                // A full refresh after clearing, so every visible item is bound again.
                adapter.notifyDataSetChanged();
                break;
            }
            case SEARCHING: {
                binding.edtSearch.requestFocus();

                KeyboardUtils.showKeyboard(binding.edtSearch, UnsplashPickerActivity.this);

                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                break;
            }
            case PHOTO_SELECTED: {
                KeyboardUtils.hideKeyboard(binding.edtSearch, UnsplashPickerActivity.this);
                break;
            }
        }
    }

    /**
     * Opens the full-screen preview only when the network is available and shows a toast
     * otherwise; back or a tap on the preview closes it.
     */
    @Override
    public void loadPreview(ImageView view, String filePath) {
        KeyboardUtils.hideKeyboard(binding.edtSearch, this);

        if (AdHelper.instance.isNetworkAvailable(activity)) {
            binding.flFullView.setVisibility(View.VISIBLE);
            Glide.with(this).load(filePath).into(binding.ivFullView);
        } else {
            Toast.makeText(activity, activity.getString(R.string.msgConnectToInternet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // In multiple mode a selection only switches state, and back returns the selection. A count
        // of zero runs the back path, which leaves PHOTO_SELECTED for the earlier state. In single
        // mode the first pick returns at once.
        if (isMultiple) {
            if (count > 0) {
                // previousState is recorded only on entering PHOTO_SELECTED, so later counts keep
                // the state the selection began in: from SEARCHING, count 1 sets previous to
                // SEARCHING, and count 2 leaves it as it is.
                if (state != PickerState.PHOTO_SELECTED) {
                    previousState = state;
                    state = PickerState.PHOTO_SELECTED;
                }
                applyState();
            } else {
                // If a zero count came while not in PHOTO_SELECTED, the back handler would act on
                // the current state; in IDLE that finishes the activity.
                getOnBackPressedDispatcher().onBackPressed();
            }
        } else {
            // In single mode a zero count is ignored.
            if (count > 0) {
                KeyboardUtils.hideKeyboard(binding.edtSearch, UnsplashPickerActivity.this);
                returnSelectedPhotos();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Three columns in landscape, two otherwise, as when the grid is first built.
        layoutManager.setSpanCount(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Order matters: binding comes before registerBackHandler and the listeners that read it, the
     * adapter exists before observers submit lists to it, and the saved query goes into the field
     * only after the view model is bound to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdHelper.instance.setSystemBarColors(this, Color.WHITE, AdHelper.instance.resolveThemeColor(this, R.attr.bottomMenu));
        AdHelper.instance.applyLanguage(this);

        binding = ActivityUnsplashPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        registerBackHandler();

        activity = this;

        // Seeds the helper's page index from a stored photo count before the view model is
        // created.
        AdHelper.instance.setPageIndex(AdHelper.instance.getUnsplashPhotoCount(this));

        isMultiple = getIntent().getBooleanExtra("EXTRA_IS_MULTIPLE", false);

        layoutManager = new StaggeredGridLayoutManager(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2, RecyclerView.VERTICAL);
        adapter = new UnsplashAdapter(this, isMultiple);
        adapter.setPhotoListener(this);

        // With the item animator off, list changes such as notifyDataSetChanged apply without
        // animation.
        binding.rcUnsplash.setHasFixedSize(true);
        binding.rcUnsplash.setItemAnimator(null);
        binding.rcUnsplash.setLayoutManager(layoutManager);
        binding.rcUnsplash.setAdapter(adapter);
        // The scroll-up button shows only while scrolling up or idle (dy of zero or less) with the
        // first visible item past position 1, and hides on any downward scroll or near the top: dy
        // -5 at pos 4 shows it, and dy -5 at pos 1 hides it.
        binding.rcUnsplash.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                StaggeredGridLayoutManager stagGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (stagGridLayoutManager != null) {
                    int pos;
                    // Passing null makes the manager allocate a new array with one entry per span.
                    int[] visibleRowIndex = stagGridLayoutManager.findFirstVisibleItemPositions(null);
                    // use the position reported for the first span
                    pos = visibleRowIndex != null
                            && !(visibleRowIndex.length == 0)
                            ? visibleRowIndex[0]
                            : 0;
                    if (dy <= 0) {
                        if (pos > 1) {
                            if (!binding.fabUp.isShown()) {
                                binding.fabUp.show();
                            }
                        } else {
                            if (binding.fabUp.isShown()) {
                                binding.fabUp.hide();
                            }
                        }
                    } else {
                        if (binding.fabUp.isShown()) {
                            binding.fabUp.hide();
                        }
                    }
                }
            }
        });

        binding.ivBack.setOnClickListener(this::onBackClicked);

        binding.imgSearch.setOnClickListener(this::onSearchClicked);

        binding.edtSearch.setOnEditorActionListener(this::onEditorAction);

        binding.fabUp.setOnClickListener(this::onClearClicked);

        binding.flFullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isClickAllowed rejects are dropped; an allowed tap goes through back,
                // which closes the preview.
                if (!AdHelper.instance.isClickAllowed()) {
                    return;
                }
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // The factory comes from Injector; the observers attach right after, so the overlay is
        // shown from creation.
        viewModel = new ViewModelProvider(this, Injector.INSTANCE.createViewModelFactory()).get(UnsplashPickerViewModel.class);
        observeViewModel();
        viewModel.bindSearch(binding.edtSearch);

        // A non-empty saved query reloads the saved photo list and paging positions, then puts the
        // query back in the field; empty saved JSON leaves the list alone but still restores the
        // query.
        if (AdHelper.instance.getUnsplashSearch(activity) != null) {
            if (AdHelper.instance.getUnsplashSearch(activity).length() > 0) {
                String unsplashJson = MediaFiles.instance.readSearchData(activity);
                if (unsplashJson.length() > 0) {
                    // The TypeToken subclass keeps the generic List type, so Gson builds
                    // UnsplashPhoto objects rather than generic maps.
                    Type unsplashType = new PhotoListTypeToken().getType();
                    AdHelper.instance.setItemList(new Gson().fromJson(unsplashJson, unsplashType));

                    AdHelper.instance.setNextPage(AdHelper.instance.getUnsplashSearchNextPage(activity));
                    AdHelper.instance.setLastPage(AdHelper.instance.getUnsplashSearchLastPage(activity));
                }
                binding.edtSearch.setText(AdHelper.instance.getUnsplashSearch(activity));
            }
        }
    }
}
