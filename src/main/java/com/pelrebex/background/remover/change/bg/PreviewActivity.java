/*
 * Shows the image whose path arrives in the "path" intent extra, and lets the user save it as a
 * PNG in the app folder or share it, either through the system chooser or to one target package.
 * Every save and share click goes through saveThenExecute. That method writes the bitmap once on a
 * background thread, asking for storage permission first below API 33, and then runs the chosen
 * action on the main thread. Later actions reuse the same file. The savedFile and saved fields
 * together decide what leaving does: a file written only for sharing is deleted along with its
 * MediaStore row, while one written through Save is kept. Permission results re-enter the
 * pipeline, using the request code as the action number.
 */
package com.pelrebex.background.remover.change.bg;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.concurrent.Executors;

import app.ads.AdHelper;
import app.ads.MediaFiles;

public final class PreviewActivity extends androidx.appcompat.app.AppCompatActivity {
    public AppCompatImageView ivBack;
    public AppCompatImageView ivHome;
    public AppCompatImageView ivPreview;
    public LinearLayout llSave;
    public LinearLayout llShare;
    public LinearLayout llProgress;
    public AppCompatImageView ivWhatsappShare;
    public AppCompatImageView ivFacebookShare;
    public AppCompatImageView ivInstagramShare;
    public AppCompatImageView ivSnapchatShare;
    public AppCompatImageView ivCollageMaker;
    public Activity mActivity;
    /**
     * Used only in onCreate to build the path that is decoded into bitmapPreview.
     */
    private File sourceFile;
    /**
     * Decoded once in onCreate, then compressed by the background save whenever a save or share
     * needs a file.
     */
    public Bitmap bitmapPreview;
    private File savedFile;        // saved image file, null until it has been written
    private boolean saved;         // true once the Save action ran; the file is then kept on back

    private final String whatsappPackage = "com.whatsapp";
    private final String facebookPackage = "com.facebook.katana";
    private final String instagramPackage = "com.instagram.android";
    private final String snapchatPackage = "com.snapchat.android";

    private void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back is ignored while the save thread runs, so the activity cannot close while
                // savedFile briefly holds the folder instead of the image file.
                if (getLlProgress().getVisibility() == View.VISIBLE) return;
                // finish() only schedules the close, so the cleanup below still runs in this call.
                finish();
                // A file written only to be shared is discarded on leaving, because saved becomes
                // true only when action 1 runs.
                if (!isSaved() && savedFile != null && savedFile.exists()) {
                    savedFile.delete();

                    // Also remove the image's MediaStore entry
                    try {
                        ContentResolver resolver = getApplicationContext().getContentResolver();
                        String path;
                        try {
                            // MediaStore stores the path in the _data column. The canonical form
                            // is tried first because the scan may have recorded the resolved path
                            // rather than the one held by the File.
                            path = savedFile.getCanonicalPath();
                        } catch (IOException e) {
                            path = savedFile.getAbsolutePath();
                        }
                        Uri uri = MediaStore.Files.getContentUri("external");
                        int deleted = resolver.delete(uri, "_data=?", new String[]{path});
                        // If no row matched the canonical path, the raw absolute path is tried
                        // once, and only when it differs. For example, a symlinked storage root
                        // gives two different strings for the same file.
                        if (deleted == 0) {
                            String rawPath = savedFile.getAbsolutePath();
                            if (!rawPath.equals(path)) {
                                resolver.delete(uri, "_data=?", new String[]{rawPath});
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    // ===== Click handling =====
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every click, including back and home, is dropped when AdHelper reports that
                // clicks are not allowed right now.
                if (!AdHelper.instance.isClickAllowed()) {
                    return;
                }
                if (view.equals(getIvBack())) {
                    // Goes through the dispatcher so that the back button in the layout runs the
                    // same file cleanup as the system back.
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (view.equals(getIvHome())) {
                    // Home sets RESULT_OK before calling onBackPressed(). Back calls it without setting a
                    // result.
                    setResult(RESULT_OK);
                    // The result is set before the dispatcher finishes the activity, so the caller
                    // receives RESULT_OK only from Home.
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (view.equals(getIvCollageMaker())) {
                    // Hands a fixed package id to AdHelper to open, without any save or share
                    // step.
                    AdHelper.instance.openApp(getMActivity(), "com.example.photo.collage.maker.pic.grid.editor");
                } else {
                    // Every other view with this listener must carry a numeric tag from 1 to 6,
                    // matching the cases in executeAction. A tag that is missing or not a number
                    // would throw here.
                    selectAction(PreviewActivity.this, Integer.parseInt(view.getTag().toString()));
                }
            }
        };
    }

    // ===== Share helpers =====
    private void shareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri cUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the app's package name plus ".provider", and it must match a
            // FileProvider declared for this app. Content URIs are used from API 24, plain file
            // URIs below that.
            cUri = FileProvider.getUriForFile(getMActivity(), getMActivity().getApplicationContext().getPackageName() + ".provider", savedFile);
        } else {
            cUri = Uri.fromFile(savedFile);
        }
        intent.putExtra(Intent.EXTRA_STREAM, cUri);
        startActivity(Intent.createChooser(intent, getString(R.string.textShare)));
    }

    private void shareToPackage(String pkg) {
        try {
            // Throws when the app is not installed, which leads to the plain share below
            getPackageManager().getPackageInfo(pkg, 0);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // setPackage limits the chooser to activities of that one app.
            intent.setPackage(pkg);
            Uri cUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cUri = FileProvider.getUriForFile(getMActivity(), getMActivity().getApplicationContext().getPackageName() + ".provider", savedFile);
            } else {
                cUri = Uri.fromFile(savedFile);
            }
            intent.putExtra(Intent.EXTRA_STREAM, cUri);
            startActivity(Intent.createChooser(intent, getString(R.string.textShare)));
        } catch (Exception e) {
            // A missing app or any other failure in the targeted share falls back to the
            // unrestricted chooser. A failure there is not caught.
            shareImage();
        }
    }

    // ===== Action entry point =====
    // Called from the click listener for the save and share actions
    public static void selectAction(PreviewActivity activity, int action) {
        // Static entry point that routes every tagged click into the save-first pipeline of the
        // given activity.
        activity.saveThenExecute(action);
    }

    private void executeAction(int action) {
        switch (action) {
            case 1: { // Save
                // Marking the image as saved stops the back handler from deleting the file,
                // including when it was written earlier for a share.
                saved = true;
                // The shown path names the app folder the file went to; on API 30 and up it reads
                // "Pictures/<app folder>/IMG_<timestamp>.png".
                String savedFilePath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getName() + "/" : "") + savedFile.getParentFile().getName() + "/" + savedFile.getName();
                Toast.makeText(getMActivity(), getString(R.string.msgImageSavedOn) + " \"" + savedFilePath + "\"", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: // Share
                // Case 2 and cases 3 to 6 only send the existing file and do not set saved, so the
                // file is still deleted on back unless Save is used.
                shareImage();
                break;
            case 3: // WhatsApp
                shareToPackage(whatsappPackage);
                break;
            case 4: // Facebook
                shareToPackage(facebookPackage);
                break;
            case 5: // Instagram
                shareToPackage(instagramPackage);
                break;
            case 6: // Snapchat
                shareToPackage(snapchatPackage);
                break;
        }
    }

    // ===== Save-then-execute pipeline =====
    // Saves the image if it isn't saved yet, then delegates to executeAction
    private void saveThenExecute(int action) {
        // Once a file exists, every later action reuses it. Sharing and then saving writes the PNG
        // only once.
        if (savedFile != null) {
            executeAction(action);
            return;
        }
        // WRITE_EXTERNAL_STORAGE is only requested below API 33
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !AdHelper.instance.checkAndRequestPermissions(getMActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action)) {
            // Returns while the permission request is pending. The pipeline restarts from
            // onRequestPermissionsResult.
            return;
        }

        // Show progress and save on a background thread
        getLlProgress().setVisibility(View.VISIBLE);
        final PreviewActivity activity = this;
        // Each call creates its own single-thread executor. The field is written on that thread
        // and read only inside the main-thread post below.
        Executors.newSingleThreadExecutor().execute(() -> {
            // savedFile first holds the app folder and is then replaced by the image file inside
            // it. On any failure it is reset to null.
            savedFile = AdHelper.instance.getAppFolder(activity.getMActivity());
            try {
                if (!savedFile.exists()) {
                    savedFile.mkdirs();
                }

                // Save bitmap to file
                String fileName = "IMG_" + MediaFiles.instance.getTimestamp() + ".png";
                savedFile = new File(savedFile, fileName);
                try (OutputStream fOut = new FileOutputStream(savedFile)) {
                    // The PNG format ignores the quality value of 100 because it is lossless. The
                    // full decoded bitmap is written.
                    getBitmapPreview().compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } catch (Exception e) {
                    // A null savedFile is the only failure signal that the main-thread post
                    // checks.
                    savedFile = null;
                }
            } catch (Exception e) {
                savedFile = null;
            }

            // Post result to main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                // The progress view is hidden whatever the result, which also lets back work
                // again.
                activity.getLlProgress().setVisibility(View.GONE);
                if (activity.savedFile != null) {
                    // Asks the media scanner to index the new file so it appears in galleries. The
                    // back handler later deletes this same entry through _data.
                    MediaScannerConnection.scanFile(
                            activity.getMActivity(),
                            new String[]{activity.savedFile.getAbsolutePath()},
                            null, null);
                    // The action runs only after the file exists, so the share helpers always get
                    // a non-null savedFile.
                    executeAction(action);
                } else {
                    activity.savedFile = null;
                    Toast.makeText(
                            activity.getMActivity(),
                            activity.getMActivity().getString(R.string.msgSomethingWrongTryAgain),
                            Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    // ===== Lifecycle =====
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        AdHelper.instance.setSystemBarColors(
                this, Color.WHITE,
                AdHelper.instance.resolveThemeColor(this, R.attr.appBackground));
        AdHelper.instance.applyLanguage(this);

        setContentView(R.layout.activity_preview);
        registerBackHandler();

        setMActivity(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections or penalties, replacing whatever policy
        // the process had before.
        StrictMode.setVmPolicy(builder.build());

        // The interstitial is requested through AdHelper as soon as the screen is created.
        AdHelper.instance.showInterstitialAd(getMActivity(), false);

        // ===== Views init =====
        llProgress = findViewById(R.id.llProgress);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        ivPreview = findViewById(R.id.ivPreview);
        llSave = findViewById(R.id.llSave);
        llShare = findViewById(R.id.llShare);
        ivWhatsappShare = findViewById(R.id.ivWhatsappShare);
        ivFacebookShare = findViewById(R.id.ivFacebookShare);
        ivInstagramShare = findViewById(R.id.ivInstagramShare);
        ivSnapchatShare = findViewById(R.id.ivSnapchatShare);
        ivCollageMaker = findViewById(R.id.ivCollageMaker);

        // Button setup
        ivBack.setOnClickListener(createClickListener());
        ivHome.setOnClickListener(createClickListener());
        llSave.setOnClickListener(createClickListener());
        llShare.setOnClickListener(createClickListener());
        ivWhatsappShare.setOnClickListener(createClickListener());
        ivFacebookShare.setOnClickListener(createClickListener());
        ivInstagramShare.setOnClickListener(createClickListener());
        ivSnapchatShare.setOnClickListener(createClickListener());
        ivCollageMaker.setOnClickListener(createClickListener());

        // ImageView setup
        try {
            // When the extra is missing, String.valueOf turns null into the path "null".
            // decodeFile then returns null, and getWidth throws into the catch below.
            sourceFile = new File(String.valueOf(getIntent().getStringExtra("path")));
            bitmapPreview = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            // A decoded bitmap of width or height 0 is treated like a decode failure.
            if ((bitmapPreview.getWidth() < 1) || (bitmapPreview.getHeight() < 1))
                throw new Exception("bitmap error");

            ivPreview.setImageBitmap(bitmapPreview);
        } catch (Exception e) {
            Toast.makeText(getMActivity(), getString(R.string.msgSomethingWrongTryAgain), Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, so the banner setup below still runs before
            // the activity closes.
            finish();
        }

        if (!AdHelper.instance.isPurchased(getMActivity())) {
            // nextInt(3) gives 0, 1 or 2. Cases 1 and 2 pick banners 2 and 3, and 0 falls to the
            // default, which picks banner 1, so each has a one-in-three chance.
            switch (new Random().nextInt(3)) {
                case 1:
                    Glide.with(this).load(R.drawable.img_collage_banner_2).into(ivCollageMaker);
                    break;
                case 2:
                    Glide.with(this).load(R.drawable.img_collage_banner_3).into(ivCollageMaker);
                    break;
                default:
                    Glide.with(this).load(R.drawable.img_collage_banner_1).into(ivCollageMaker);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Stops at the first denied permission; granted stays false when nothing was returned
        boolean granted = false;
        for (int index = 0; index < grantResults.length; index++) {
            // granted always reflects the last entry checked. It is true after the loop only if
            // every entry was granted.
            granted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                continue;
            }
            // While the system still allows a rationale, a dialog explains and can ask again.
            // Otherwise a popup is shown instead.
            if (shouldShowRequestPermissionRationale(permissions[index])) {
                String message;
                // The request code equals the action number, so 1 means Save and picks the
                // save-specific message. Every share action gets the other message.
                if (requestCode == 1) {
                    message = getString(R.string.msgPermission3);
                } else {
                    message = getString(R.string.msgPermission4);
                }
                AdHelper.instance.showPermissionDialog(getMActivity(), message, permissions, requestCode);
            } else {
                AdHelper.instance.showPermissionPopup(getMActivity());
            }
            break;
        }

        if (granted) {
            // Retries the pipeline with the original action. Below API 33 the permission check now
            // passes, and the save starts.
            saveThenExecute(requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a purchase made elsewhere hides and disables the collage
        // banner when the user returns.
        this.getIvCollageMaker().setVisibility(AdHelper.instance.isPurchased(getMActivity()) ? View.INVISIBLE : View.VISIBLE);
        this.getIvCollageMaker().setEnabled(!AdHelper.instance.isPurchased(getMActivity()));
    }

    // ===== Getters =====
    public Bitmap getBitmapPreview() {
        return this.bitmapPreview;
    }

    /**
     * Null until a background save succeeds, and reset to null if a save attempt fails.
     */
    public File getSavedFile() {
        return this.savedFile;
    }

    public AppCompatImageView getIvBack() {
        return this.ivBack;
    }

    public AppCompatImageView getIvCollageMaker() {
        return this.ivCollageMaker;
    }

    public AppCompatImageView getIvFacebookShare() {
        return this.ivFacebookShare;
    }

    public AppCompatImageView getIvHome() {
        return this.ivHome;
    }

    public AppCompatImageView getIvInstagramShare() {
        return this.ivInstagramShare;
    }

    public AppCompatImageView getIvPreview() {
        return this.ivPreview;
    }

    public AppCompatImageView getIvSnapchatShare() {
        return this.ivSnapchatShare;
    }

    public AppCompatImageView getIvWhatsappShare() {
        return this.ivWhatsappShare;
    }

    public LinearLayout getLlProgress() {
        return this.llProgress;
    }

    public LinearLayout getLlSave() {
        return this.llSave;
    }

    public LinearLayout getLlShare() {
        return this.llShare;
    }

    public Activity getMActivity() {
        return this.mActivity;
    }

    /**
     * True only after action 1 has run. It then keeps the file when the user leaves.
     */
    public boolean isSaved() {
        return this.saved;
    }

    public void setBitmapPreview(Bitmap bitmapPreview) {
        this.bitmapPreview = bitmapPreview;
    }

    public void setIvBack(AppCompatImageView ivBack) {
        this.ivBack = ivBack;
    }

    public void setIvCollageMaker(AppCompatImageView ivCollageMaker) {
        this.ivCollageMaker = ivCollageMaker;
    }

    public void setIvFacebookShare(AppCompatImageView ivFacebookShare) {
        this.ivFacebookShare = ivFacebookShare;
    }

    public void setIvHome(AppCompatImageView ivHome) {
        this.ivHome = ivHome;
    }

    public void setIvInstagramShare(AppCompatImageView ivInstagramShare) {
        this.ivInstagramShare = ivInstagramShare;
    }

    public void setIvPreview(AppCompatImageView ivPreview) {
        this.ivPreview = ivPreview;
    }

    public void setIvSnapchatShare(AppCompatImageView ivSnapchatShare) {
        this.ivSnapchatShare = ivSnapchatShare;
    }

    public void setIvWhatsappShare(AppCompatImageView ivWhatsappShare) {
        this.ivWhatsappShare = ivWhatsappShare;
    }

    public void setLlProgress(LinearLayout llProgress) {
        this.llProgress = llProgress;
    }

    public void setLlSave(LinearLayout llSave) {
        this.llSave = llSave;
    }

    public void setLlShare(LinearLayout llShare) {
        this.llShare = llShare;
    }

    public void setMActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
