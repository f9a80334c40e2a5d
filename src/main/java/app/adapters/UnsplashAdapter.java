/*
 * Shows pages of Unsplash photos from a PagedList. Each UnsplashPhoto is bound into a card shaped
 * by the photo's size, with the photographer's name underlined below it. Selection is kept as a
 * list of adapter positions. A tap toggles the tapped position, first clearing the others in
 * single-select mode, and sends the new count to the PhotoPickListener. getSelectedPhotos turns
 * those positions back into photos from the current list. A long press asks the listener for a
 * preview, a tap on the name goes to SharePhotoClickListener, and GlideRequestListener hides each
 * row's loading view.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pelrebex.background.remover.change.bg.R;
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import java.util.ArrayList;

import app.ads.AdHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import picker.PhotoPickListener;

public final class UnsplashAdapter extends PagedListAdapter {

    public static final Companion Companion = new Companion(null);

    /**
     * Both checks compare whole photos with Intrinsics.areEqual, which is equals after a null
     * check. A photo is therefore the same item only when equals holds, and DiffUtil shows any
     * change that equals detects as a removal plus an insertion, not as an update of a kept item.
     */
    private static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return photosMatch((UnsplashPhoto) oldItem, (UnsplashPhoto) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return photosEqual((UnsplashPhoto) oldItem, (UnsplashPhoto) newItem);
        }

        public boolean photosMatch(UnsplashPhoto unsplashPhoto, UnsplashPhoto unsplashPhoto2) {
            Intrinsics.checkNotNullParameter(unsplashPhoto, "oldItem");
            Intrinsics.checkNotNullParameter(unsplashPhoto2, "newItem");
            return Intrinsics.areEqual(unsplashPhoto, unsplashPhoto2);
        }

        public boolean photosEqual(UnsplashPhoto unsplashPhoto, UnsplashPhoto unsplashPhoto2) {
            Intrinsics.checkNotNullParameter(unsplashPhoto, "oldItem");
            Intrinsics.checkNotNullParameter(unsplashPhoto2, "newItem");
            return Intrinsics.areEqual(unsplashPhoto, unsplashPhoto2);
        }
    };
    /**
     * Used for Glide loads. getContext also returns it, so SharePhotoClickListener can start an
     * activity from it.
     */
    private final Context context;
    private DrawableCrossFadeFactory requestOptions;
    /**
     * Created once from the context and reused in onCreateViewHolder.
     */
    private final LayoutInflater inflater;
    /**
     * Stays null until setPhotoListener is called, and every use checks it for null first.
     */
    private PhotoPickListener photoListener;
    /**
     * Adapter positions of the selected rows, stored as boxed Integers in tap order. contains and
     * remove are given Integer.valueOf, so remove takes out the matching value rather than the
     * element at that index.
     */
    private final ArrayList selectedPositions;
    /**
     * Rebuilt from selectedPositions on each getSelectedPhotos call, and the same list instance is
     * returned every time.
     */
    private final ArrayList selectedPhotos;

    /**
     * Pixels from AdHelper.dpToPx(10), used as the end padding of every row and the top padding of
     * rows 0 and 1.
     */
    private final int sideSpacing;
    /**
     * Pixels from AdHelper.dpToPx(5), used as the bottom padding of every row and the top padding
     * from row 2 onward.
     */
    private final int verticalSpacing;
    /**
     * Chooses between keeping many selected positions and keeping at most one.
     */
    private final boolean multiSelect;

    public UnsplashAdapter(Context context, boolean multiSelect) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.multiSelect = multiSelect;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        this.inflater = from;
        this.selectedPositions = new ArrayList();
        this.selectedPhotos = new ArrayList();
        AdHelper adHelper = AdHelper.instance;
        this.sideSpacing = adHelper.dpToPx(10);
        this.verticalSpacing = adHelper.dpToPx(5);
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Intrinsics.checkNotNullExpressionValue(factory, "build(...)");
        DrawableCrossFadeFactory options = factory;
        this.requestOptions = options;
    }

    /**
     * Example in single-select mode with [3] selected: tapping row 5 clears the list and adds 5,
     * giving [5]; tapping 5 again gives []. In multi-select mode, the same taps give [3, 5] and
     * then [3]. The listener gets the new size after every toggle.
     */
    private static final void toggleSelection(UnsplashAdapter unsplashAdapter, UnsplashViewHolder unsplashViewHolder, View view) {
        Intrinsics.checkNotNullParameter(unsplashAdapter, "this$0");
        Intrinsics.checkNotNullParameter(unsplashViewHolder, "$holder");
        // A tap while an adapter update is pending has no position and is dropped.
        if (unsplashViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (unsplashAdapter.selectedPositions.contains(Integer.valueOf(unsplashViewHolder.getAdapterPosition()))) {
            unsplashAdapter.selectedPositions.remove(Integer.valueOf(unsplashViewHolder.getAdapterPosition()));
        } else {
            if (!unsplashAdapter.multiSelect) {
                unsplashAdapter.selectedPositions.clear();
            }
            unsplashAdapter.selectedPositions.add(Integer.valueOf(unsplashViewHolder.getAdapterPosition()));
        }
        // Rows are redrawn here only in multi-select mode.
        if (unsplashAdapter.multiSelect) {
            unsplashAdapter.notifyDataSetChanged();
        }
        PhotoPickListener photoPickListener = unsplashAdapter.photoListener;
        if (photoPickListener != null) {
            photoPickListener.onSelectionCountChanged(unsplashAdapter.selectedPositions.size());
        }
    }

    /**
     * Asks the listener to preview the regular-size image in the row's image view. It returns true
     * in every case, so the long press is consumed and the row's click listener does not also
     * fire. If the regular address is null, the press is still consumed but nothing is shown.
     */
    private static final boolean previewPhoto(UnsplashPhoto unsplashPhoto, UnsplashAdapter unsplashAdapter, UnsplashViewHolder unsplashViewHolder, View view) {
        Intrinsics.checkNotNullParameter(unsplashPhoto, "$photo");
        Intrinsics.checkNotNullParameter(unsplashAdapter, "this$0");
        Intrinsics.checkNotNullParameter(unsplashViewHolder, "$holder");
        String regular = unsplashPhoto.getUrls().getRegular();
        if (regular != null) {
            PhotoPickListener photoPickListener = unsplashAdapter.photoListener;
            if (photoPickListener != null) {
                photoPickListener.loadPreview(unsplashViewHolder.getImage(), regular);
            }
        }
        return true;
    }

    /**
     * Empties both lists. It does not redraw rows or report a new count to the listener.
     */
    public final void clearSelection() {
        this.selectedPhotos.clear();
        this.selectedPositions.clear();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Looks up each stored position in the current PagedList, in selection order. Positions whose
     * item is null, such as placeholders not yet loaded, are skipped. When there is no current
     * list, the result is empty.
     */
    public final ArrayList getSelectedPhotos() {
        this.selectedPhotos.clear();
        for (Integer num : (ArrayList<Integer>) this.selectedPositions) {
            PagedList pagedList = this.getCurrentList();
            if (pagedList != null) {
                Intrinsics.checkNotNull(num);
                UnsplashPhoto unsplashPhoto = (UnsplashPhoto) pagedList.get(num);
                if (unsplashPhoto != null) {
                    this.selectedPhotos.add(unsplashPhoto);
                }
            }
        }
        return this.selectedPhotos;
    }

    /**
     * Positions 0 and 1 get sideSpacing on top, and later rows get verticalSpacing. Start padding
     * is always 0, and end padding is always sideSpacing.
     */
    public void bindPhoto(UnsplashViewHolder unsplashViewHolder, int i) {
        Intrinsics.checkNotNullParameter(unsplashViewHolder, "holder");
        if (i == 0 || i == 1) {
            View baseLayout = unsplashViewHolder.getBaseLayout();
            baseLayout.setPaddingRelative(0, this.sideSpacing, this.sideSpacing, this.verticalSpacing);
        } else {
            View baseLayout2 = unsplashViewHolder.getBaseLayout();
            baseLayout2.setPaddingRelative(0, this.verticalSpacing, this.sideSpacing, this.verticalSpacing);
        }
        // getItem returns null for a placeholder that has not loaded yet. Such a row only gets its
        // padding set in this method.
        final UnsplashPhoto unsplashPhoto = (UnsplashPhoto) this.getItem(i);
        if (unsplashPhoto != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(unsplashViewHolder.getContainerLayout());
            // The height is raised to at least AdHelper.dpToPx(104), and the width is written as a
            // double. Example: width 4000 and height 6000 give "4000.0:6000". A height below the
            // floor is replaced by the floor, which makes the card taller. The getCard view here
            // is the one found under cvContainer, and getContainerLayout is the one under clBase.
            constraintSet.setDimensionRatio(unsplashViewHolder.getCard().getId(), (double) unsplashPhoto.getWidth() + ":" + RangesKt.coerceAtLeast(unsplashPhoto.getHeight(), AdHelper.instance.dpToPx(104)));
            constraintSet.applyTo(unsplashViewHolder.getContainerLayout());
            // The loading view is shown before each load. The GlideRequestListener attached below
            // hides it again when the load ends either way.
            unsplashViewHolder.getLoadingFrame().setVisibility(View.VISIBLE);
            Context context = this.context;
            Glide.with(context).load(unsplashPhoto.getUrls().getSmall()).transition(DrawableTransitionOptions.withCrossFade(this.requestOptions)).listener(new GlideRequestListener(unsplashViewHolder)).into(unsplashViewHolder.getImage());
            // The plain name set here is replaced right away by the underlined HTML version. API
            // 24 and above use the flags form of fromHtml, and older versions use the
            // single-argument form.
            unsplashViewHolder.getCaption().setText(unsplashPhoto.getUser().getName());
            if (Build.VERSION.SDK_INT >= 24) {
                unsplashViewHolder.getCaption().setText(Html.fromHtml("<u>" + unsplashPhoto.getUser().getName() + "</u>", 0));
            } else {
                unsplashViewHolder.getCaption().setText(Html.fromHtml("<u>" + unsplashPhoto.getUser().getName() + "</u>"));
            }
            final UnsplashAdapter unsplashAdapter = this;
            // The click listener reads the holder's position when tapped, not i, so the toggled
            // position follows the row after paging updates.
            unsplashViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    UnsplashAdapter.toggleSelection(unsplashAdapter, unsplashViewHolder, view);
                }
            });
            // The long-press listener captures the photo bound now, so a preview always shows the
            // photo this row last displayed.
            unsplashViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public final boolean onLongClick(View view) {
                    return UnsplashAdapter.previewPhoto(unsplashPhoto, unsplashAdapter, unsplashViewHolder, view);
                }
            });
            // A tap on the name opens that photo's user profile through SharePhotoClickListener.
            unsplashViewHolder.getCaption().setOnClickListener(new SharePhotoClickListener(unsplashPhoto, this));
        }
    }

    @Override
    public UnsplashViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Uses the inflater created in the constructor. attachToRoot is false so the RecyclerView
        // adds the view itself.
        View inflate = this.inflater.inflate(R.layout.item_unsplash_photo, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new UnsplashViewHolder(inflate);
    }

    /**
     * Throws on null, so the listener cannot be cleared through this method.
     */
    public final void setPhotoListener(PhotoPickListener photoPickListener) {
        Intrinsics.checkNotNullParameter(photoPickListener, "onPhotoSelectedListener");
        this.photoListener = photoPickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates UnsplashViewHolder.
        bindPhoto((UnsplashViewHolder) viewHolder, i);
    }

    /**
     * Getter names do not match field names. getBaseLayout returns the view under rlBase,
     * getContainerLayout the one under clBase, getCard the one under cvContainer, and
     * getLoadingFrame the one under flLoad. bindPhoto and GlideRequestListener depend on these
     * getters, so ids and getters must be changed together.
     */
    public static final class UnsplashViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout containerLayout;
        private AppCompatTextView caption;
        private ConstraintLayout card;
        private FrameLayout baseLayout;
        private AppCompatImageView image;
        private CardView loadingFrame;

        public UnsplashViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.rlBase);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.containerLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.clBase);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.card = (ConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.cvContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.loadingFrame = (CardView) findViewById3;
            View findViewById4 = view.findViewById(R.id.item_unsplash_photo_image_view);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.image = (AppCompatImageView) findViewById4;
            View findViewById5 = view.findViewById(R.id.item_unsplash_photo_text_view);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.caption = (AppCompatTextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.flLoad);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
            this.baseLayout = (FrameLayout) findViewById6;
        }

        public final ConstraintLayout getContainerLayout() {
            return this.card;
        }

        public final CardView getCard() {
            return this.loadingFrame;
        }

        public final FrameLayout getLoadingFrame() {
            return this.baseLayout;
        }

        public final AppCompatImageView getImage() {
            return this.image;
        }

        public final RelativeLayout getBaseLayout() {
            return this.containerLayout;
        }

        public final AppCompatTextView getCaption() {
            return this.caption;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
