/*
 * Resolves content and document URIs to filesystem paths, builds cache and files-directory
 * locations for downloaded assets, photos and search text, and turns a picked image into a
 * downscaled, upright JPEG copy. Most path helpers create their target folder, then derive a name
 * from the last segment of a URL; they only name files and never create them. scaleAndRotateImage
 * chains the pieces: getPathFromUri finds the source, calculateInSampleSize picks a decode step,
 * and newImagePath names the output. The single instance has no fields, so the only state its
 * callers share is the filesystem.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

public final class MediaFiles {
   /**
    * Shared instance; the private constructor below keeps it the only one, and it carries no
    * mutable fields.
    */
   public static final MediaFiles instance = new MediaFiles();

   private MediaFiles() {
   }

   /**
    * Chooses inSampleSize from the source bounds held in options. It takes the smaller of the
    * rounded height and width ratios, then raises the step until the sampled pixel count is at
    * most twice the requested area. Example: a 3000x4000 source with a 960x1280 request gives
    * round(3.125)=3 for both ratios; 12,000,000 / 9 = 1,333,333 is under the 2,457,600 cap, so 3
    * is returned.
    */
   private final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
      int height = options.outHeight;
      int width = options.outWidth;
      int inSampleSize;
      // A source already within the request on both sides starts at step 1, which the loop below
      // can still raise.
      if(height <= reqHeight && width <= reqWidth) {
         inSampleSize = 1;
      } else {
         inSampleSize = MathKt.roundToInt((float)height / reqHeight);
         int widthRatio = MathKt.roundToInt((float)width / reqWidth);
         // Keeps the smaller ratio, the side that needs less reduction.
         if(inSampleSize >= widthRatio) {
            inSampleSize = widthRatio;
         }
      }

      // Keep increasing the sample size until the decoded pixel count is at most twice the requested one.
      float totalPixels = width * height;
      // For a 960x1280 request the cap is 2,457,600 pixels; the loop only ever grows the step.
      float totalReqPixelsCap = reqWidth * reqHeight * 2;
      while(totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
         inSampleSize++;
      }

      return inSampleSize;
   }

   /**
    * Reads the _data column, a filesystem path, from the first row the resolver returns. Returns
    * null when the query gives no cursor or no rows, or when anything throws, including the null
    * check on uri. The cursor is closed in every case.
    */
   private final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
      String[] projection = new String[]{"_data"};
      Cursor cursor = null;

      try {
         ContentResolver resolver = context.getContentResolver();
         Intrinsics.checkNotNull(uri);
         cursor = resolver.query(uri, projection, selection, selectionArgs, null);
         if(cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
         }

         return null;
      } catch (Exception e) {
         return null;
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * A Photo folder directly under the cache root, separate from the nested Photo folder used by
    * newPhotoFile and saveBitmapToCache; it is not created here.
    */
   private final File getPhotoDir(Context context) {
      return new File(context.getCacheDir().getPath(), "Photo");
   }

   /**
    * Second-resolution stamp in the device's default zone. Two calls within the same second return
    * the same text, so names built from it repeat within that second.
    */
   public final String getTimestamp() {
      DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
      format.setTimeZone(TimeZone.getDefault());
      String timestamp = format.format(new Date());
      Intrinsics.checkNotNullExpressionValue(timestamp, "format(...)");
      return timestamp;
   }

   /**
    * Each authority test compares exactly and accepts null, so a URI with no authority matches
    * none of them.
    */
   private final boolean isDownloadsDocumentUri(Uri uri) {
      return Intrinsics.areEqual("com.android.providers.downloads.documents", uri.getAuthority());
   }

   private final boolean isExternalStorageDocumentUri(Uri uri) {
      return Intrinsics.areEqual("com.android.externalstorage.documents", uri.getAuthority());
   }

   private final boolean isGooglePhotosUri(Uri uri) {
      return Intrinsics.areEqual("com.google.android.apps.photos.content", uri.getAuthority());
   }

   private final boolean isMediaStoreDocumentUri(Uri uri) {
      return Intrinsics.areEqual("com.android.providers.media.documents", uri.getAuthority());
   }

   /**
    * Creates the cache Photo folder if needed and returns <cache>/Photo/IMG_<timestamp>.jpg as an
    * absolute path; the file itself is not created.
    */
   public final String newImagePath(Context c) {
      Intrinsics.checkNotNullParameter(c, "c");
      File dir = this.getPhotoDir(c);
      if(!dir.exists()) {
         dir.mkdirs();
      }

      return dir.getAbsolutePath() + "/IMG_" + this.getTimestamp() + ".jpg";
   }

   /**
    * Returns the saved search text with a newline after every line, so content written without a
    * trailing newline comes back with one. A missing file or a read error yields whatever was
    * collected before it, which is empty if nothing was read.
    */
   public final String readSearchData(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      File file = new File(context.getCacheDir().getPath(), "Background Remover - change.bg/Data/UnsplashSearchData.txt");
      StringBuilder builder = new StringBuilder();
      if(file.exists()) {
         try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            while(true) {
               String line = reader.readLine();
               if(line == null) {
                  break;
               }

               builder.append(line);
               builder.append('\n');
            }

            reader.close();
         } catch (Exception e) {
         }
      }

      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }

   /**
    * Builds BG/<catName>/IMG_<type>_<base>.png inside the app's cache data folder and creates the
    * category folder first.
    */
   public final File getBgFile(Context context, String catName, String type, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(catName, "catName");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/BG/" + catName);
      if(!dir.exists()) {
         dir.mkdirs();
      }

      // Base name is the text after the last '/' up to the first '.', e.g. "bg/sky.v2.png" gives
      // "sky". With no '/', lastIndexOf returns -1, so the whole string is used; a name that
      // starts with '.' gives an empty base.
      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/IMG_" + type + "_" + baseName + ".png");
   }

   /**
    * Same base-name rule as getBgFile; the result is GlowBg/<base>.jpg with no IMG_ prefix.
    */
   public final File getGlowBgFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/GlowBg");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".jpg");
   }

   /**
    * Uses the persistent files directory rather than the cache, and unlike the other helpers does
    * not create the folder.
    */
   public final File getHistoryDir(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new File(context.getFilesDir(), "History");
   }

   /**
    * Mirror/<base>.jpg in the cache data folder, with the base-name rule of getBgFile.
    */
   public final File getMirrorFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Mirror");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".jpg");
   }

   /**
    * Offer/IMG_<base>.png under the files directory, so unlike the cache-based helpers the system
    * does not clear it when storage runs low.
    */
   public final File getOfferFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getFilesDir().getPath(), "Offer");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/IMG_" + baseName + ".png");
   }

   /**
    * Overlay/IMG_<base>.png in the cache data folder.
    */
   public final File getOverlayFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Overlay");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/IMG_" + baseName + ".png");
   }

   /**
    * Maps a URI to a filesystem path or null. Document URIs are dispatched by provider authority.
    * Other content URIs read _data directly, except Google Photos URIs, which return their last
    * path segment. File URIs return their path. Other schemes, and document providers not matched
    * below, end at the final return null.
    */
   public final String getPathFromUri(Context context, Uri uri) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(uri, "uri");
      boolean isDocument = DocumentsContract.isDocumentUri(context, uri);
      Uri contentUri = null;
      if(isDocument) {
         if(this.isExternalStorageDocumentUri(uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            Intrinsics.checkNotNull(documentId);
            // External storage document ids have the form volume:relativePath. Only the primary
            // volume is mapped, to the external storage root plus the relative path, e.g.
            // primary:DCIM/a.jpg becomes <root>/DCIM/a.jpg; other volumes fall through to null.
            String[] parts = (String[])((Collection)StringsKt.split(documentId, new String[]{":"}, false, 0)).toArray(new String[0]);
            if(StringsKt.equals("primary", parts[0], true)) {
               return Environment.getExternalStorageDirectory().toString() + "/" + parts[1];
            }
         } else {
            if(this.isDownloadsDocumentUri(uri)) {
               String documentId = DocumentsContract.getDocumentId(uri);
               Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
               // The downloads document id is parsed as a number and appended to the public
               // downloads URI; a non-numeric id makes Long.valueOf throw NumberFormatException
               // out of this method.
               Long id = Long.valueOf(documentId);
               Intrinsics.checkNotNullExpressionValue(id, "valueOf(...)");
               Uri downloadUri = ContentUris.withAppendedId(downloadsUri, id.longValue());
               Intrinsics.checkNotNullExpressionValue(downloadUri, "withAppendedId(...)");
               return this.getDataColumn(context, downloadUri, null, null);
            }

            if(this.isMediaStoreDocumentUri(uri)) {
               String documentId = DocumentsContract.getDocumentId(uri);
               Intrinsics.checkNotNull(documentId);
               // Media document ids have the form type:rowId; the type picks the media table and
               // the row id is matched against _id.
               String[] parts = (String[])((Collection)StringsKt.split(documentId, new String[]{":"}, false, 0)).toArray(new String[0]);
               String type = parts[0];
               switch(type) {
               case "audio":
                  contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                  break;
               case "image":
                  contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                  break;
               case "video":
                  contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                  break;
               default:
                  // An unknown type leaves contentUri null; getDataColumn's null check then throws
                  // inside its try, so the result is null.
                  break;
               }

               return this.getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
         }
      } else {
         // Scheme comparisons ignore case and treat a null scheme as no match.
         if(StringsKt.equals("content", uri.getScheme(), true)) {
            if(this.isGooglePhotosUri(uri)) {
               return uri.getLastPathSegment();
            }

            return this.getDataColumn(context, uri, null, null);
         }

         if(StringsKt.equals("file", uri.getScheme(), true)) {
            return uri.getPath();
         }
      }

      return null;
   }

   /**
    * Pattern/IMG_<base>.png in the cache data folder, with getBgFile's base-name rule.
    */
   public final File getPatternFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Pattern");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/IMG_" + baseName + ".png");
   }

   /**
    * PhotoFilter/<base>.jpg in the cache data folder.
    */
   public final File getPhotoFilterFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/PhotoFilter");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".jpg");
   }

   /**
    * Spiral/Back/<base>.webp; the Spiral BG and Front helpers below use sibling folders with .jpg
    * and .webp names.
    */
   public final File getSpiralBackFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Spiral/Back");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".webp");
   }

   public final File getSpiralBgFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Spiral/BG");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".jpg");
   }

   public final File getSpiralFrontFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Spiral/Front");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".webp");
   }

   /**
    * WingsBg/<base>.jpg, beside the Wings/<base>.webp folder used by getWingsFile.
    */
   public final File getWingsBgFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/WingsBg");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".jpg");
   }

   public final File getWingsFile(Context context, String fileUrl) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(fileUrl, "fileUrl");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Wings");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
      Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
      String baseName = (String)StringsKt.split(fileName, new String[]{"."}, false, 0).get(0);
      return new File(dir.getAbsolutePath() + "/" + baseName + ".webp");
   }

   /**
    * On API 30 and above the path comes from newImagePath, a timestamped name in the cache Photo
    * folder. Below that it is a fixed Pic.jpg in the folder AdHelper.instance.getAppFolder
    * returns, so successive calls there share one file.
    */
   public final String getTempImagePath(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      File file;
      if(Build.VERSION.SDK_INT >= 30) {
         file = new File(this.newImagePath(context));
      } else {
         file = new File(AdHelper.instance.getAppFolder(context), "Pic.jpg");
      }

      // Any existing file at the path is deleted, so the caller starts with nothing there; only
      // the path is returned.
      if(file.exists()) {
         file.delete();
      }

      String path = file.getAbsolutePath();
      Intrinsics.checkNotNullExpressionValue(path, "getAbsolutePath(...)");
      return path;
   }

   /**
    * Like newImagePath, but in the nested Photo folder under the cache data folder, and it returns
    * a File rather than a String.
    */
   public final File newPhotoFile(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Photo");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      return new File(dir.getAbsolutePath() + "/IMG_" + this.getTimestamp() + ".jpg");
   }

   public final void prepareCacheDirs(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * Overwrites UnsplashSearchData.txt, the file readSearchData reads, because FileWriter
    * truncates it. Any failure, including an IOException, is rethrown unchecked through
    * sneakyThrow, so callers receive it even though the method declares nothing.
    */
   public final void saveSearchData(Context context, String data) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(data, "data");
         File dir = new File(context.getCacheDir().getPath(), "Background Remover - change.bg/Data");
         if(!dir.exists()) {
            dir.mkdirs();
         }

         File file = new File(dir, "UnsplashSearchData.txt");
         Writer writer = new FileWriter(file);
         writer.append(data);
         writer.flush();
         writer.close();
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Writes the bitmap to the nested Photo folder as IMG_<fileName><extension>, so extension must
    * include its dot. Only the exact string ".png" selects PNG; anything else is encoded as JPEG
    * at quality 80, whatever the extension says.
    */
   public final String saveBitmapToCache(Context context, Bitmap bitmap, String fileName, String extension) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      Intrinsics.checkNotNullParameter(extension, "extension");
      File dir = new File(context.getCacheDir().getPath(), "/Background Remover - change.bg/Photo");
      if(!dir.exists()) {
         dir.mkdirs();
      }

      String path = dir.getAbsolutePath() + "/IMG_" + fileName + extension;

      try (FileOutputStream stream = new FileOutputStream(path)) {
         if(Intrinsics.areEqual(extension, ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
         }
      } catch (IOException e) {
         // The exception is only printed and the path is still returned, so a returned path does
         // not prove the file was written.
         e.printStackTrace();
      }

      return path;
   }

   // Downscales the picture to fit 960x1280, applies its EXIF rotation and stores it as a JPEG in the cache.
   public final String scaleAndRotateImage(Context c, Uri imageUri) {
      Intrinsics.checkNotNullParameter(c, "c");
      Intrinsics.checkNotNullParameter(imageUri, "imageUri");
      try {
         String filePath = this.getPathFromUri(c, imageUri);
         BitmapFactory.Options options = new BitmapFactory.Options();
         // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
         options.inJustDecodeBounds = true;
         Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
         int actualHeight = options.outHeight;
         int actualWidth = options.outWidth;
         // An unresolved or unreadable source leaves the bounds below 1, and the method returns
         // null at the end.
         if(actualWidth >= 1 && actualHeight >= 1) {
            float imgRatio = (float)actualWidth / actualHeight;
            float actualHeightF = actualHeight;
            // Fits the source into a 960 wide by 1280 tall box. A tall 2000x4000 image (ratio 0.5)
            // becomes 640x1280; a wide 4000x3000 image (ratio 1.33) becomes 960x720.
            if(actualHeightF > 1280.0F || actualWidth > 960.0F) {
               if(imgRatio < 0.75F) {
                  actualWidth = (int)(1280.0F / actualHeightF * actualWidth);
                  actualHeight = 1280;
               } else {
                  // An exact 0.75 ratio takes the inner else and becomes 960x1280 directly.
                  if(imgRatio > 0.75F) {
                     actualHeight = (int)(960.0F / actualWidth * actualHeightF);
                  } else {
                     actualHeight = 1280;
                  }

                  actualWidth = 960;
               }
            }

            // options still holds the source bounds here, so the step is computed against the
            // original size.
            options.inSampleSize = this.calculateInSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            // A 16 KB scratch buffer for the decoder.
            options.inTempStorage = new byte[16384];

            try {
               // After this decode, outWidth and outHeight describe the sampled bitmap. A failure
               // is only printed and leaves bitmap null; the draw below then throws into the outer
               // handler, which returns null.
               bitmap = BitmapFactory.decodeFile(filePath, options);
            } catch (Exception e) {
               e.printStackTrace();
            } catch (Error e) {
               e.printStackTrace();
            }

            Bitmap scaledBitmap;
            try {
               // Target canvas at the computed size; an allocation failure such as
               // OutOfMemoryError ends the method with null.
               scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
               Intrinsics.checkNotNull(scaledBitmap);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            } catch (Error e) {
               e.printStackTrace();
               return null;
            }

            float targetWidth = actualWidth;
            // The ratios map the decoded size onto the target, so any rounding the decoder applied
            // to the sample step is absorbed here. E.g. a 1500x2000 decode into 960x1280 gives
            // 0.64 on both axes.
            float ratioX = targetWidth / options.outWidth;
            float targetHeight = actualHeight;
            float ratioY = targetHeight / options.outHeight;
            float middleX = targetWidth / 2.0F;
            float middleY = targetHeight / 2.0F;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // The bitmap is centred on the target's middle and scaled about that same point, so it
            // fills the target; Paint flag 2 is FILTER_BITMAP_FLAG, which smooths the scaling.
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2.0F, middleY - bitmap.getHeight() / 2.0F, new Paint(2));

            Bitmap rotatedBitmap;
            try {
               Intrinsics.checkNotNull(filePath);
               // Only EXIF orientations 3, 6 and 8 rotate, by 180, 90 and 270 degrees. A missing
               // tag reads as 0, and mirrored values keep the identity matrix. A 90 or 270 degree
               // turn swaps the output's width and height.
               int orientation = new ExifInterface(filePath).getAttributeInt("Orientation", 0);
               Matrix rotateMatrix = new Matrix();
               if(orientation == 3) {
                  rotateMatrix.postRotate(180.0F);
               } else if(orientation == 6) {
                  rotateMatrix.postRotate(90.0F);
               } else if(orientation == 8) {
                  rotateMatrix.postRotate(270.0F);
               }

               rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotateMatrix, true);
               Intrinsics.checkNotNullExpressionValue(rotatedBitmap, "createBitmap(...)");
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            } catch (Error e) {
               e.printStackTrace();
               return null;
            }

            // Saved at full JPEG quality under newImagePath's timestamped name; try-with-resources
            // closes the stream before the path is returned.
            String outputPath = this.newImagePath(c);
            try (FileOutputStream stream = new FileOutputStream(outputPath)) {
               rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               return outputPath;
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            } catch (Error e) {
               e.printStackTrace();
               return null;
            }
         }

         return null;
      } catch (Exception e) {
         return null;
      } catch (Error e) {
         return null;
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at run time, so the original throwable propagates unchanged. The
      // RuntimeException return type only lets callers write throw sneakyThrow(t).
      throw (T)thrown;
   }
}
