/*
 * Loads remote or local images into ImageViews with Glide, and turns a picture file into a small
 * Base64 JPEG. Both load methods choose options the same way: a size-free request skips animation
 * and transforms and shows the custom_space drawable while loading. encodeImageToBase64 reads the
 * file, applies its EXIF rotation, center-crops it to a square, scales it to 100 pixels and
 * compresses it.
 */
package app.device.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.cylavo.caoparty.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {
  public final Context context;
  public DeviceUtils deviceUtils;

  public void loadImage(String imageURL, ImageView ivImage, boolean withOutSize, boolean useCache,
      ImageView placeholder) {
    RequestOptions requestOptions;
    if (withOutSize) {
      requestOptions = new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.custom_space);
    } else {
      requestOptions = new RequestOptions();
    }
    // With caching off, the disk cache is neither read nor written and the memory cache is
    // skipped, so every call fetches the image afresh.
    if (!useCache) {
      requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }
    // The placeholder view is hidden before the request starts, and ImageVisibilityListener
    // receives it along with this loader.
    if (placeholder != null) {
      placeholder.setVisibility(View.GONE);
    }
    GlideUrl glideUrl = new GlideUrl(imageURL);
    RequestBuilder<Drawable> builder = Glide.with(context).asDrawable();
    builder.load(glideUrl);
    builder.apply(requestOptions);
    builder.listener(new ImageVisibilityListener(this, placeholder));
    builder.into(ivImage);
  }

  public void loadUriImage(Uri imageUri, ImageView ivImage, boolean withOutSize) {
    RequestOptions requestOptions;
    if (withOutSize) {
      requestOptions = new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.custom_space);
    } else {
      requestOptions = new RequestOptions();
    }
    RequestBuilder<Drawable> builder = Glide.with(context).asDrawable();
    builder.load(imageUri);
    builder.apply(requestOptions);
    // Local URIs get no cache change and no placeholder view; LayerTypeListener is attached
    // instead.
    builder.listener(new LayerTypeListener(this));
    builder.into(ivImage);
  }

  /**
   * Each loader owns its own DeviceUtils, used here only for the empty-path check.
   */
  public ImageLoader(Context context) {
    this.context = context;
    deviceUtils=new DeviceUtils();
  }

  /**
   * Returns the literal string "null", not a null reference, when DeviceUtils.isEmpty says the
   * path is empty or the file gives no image. The output has every "/" escaped as "\/".
   */
  public String encodeImageToBase64(Context context,String imagePath) {
    String imageresult;
    if(deviceUtils.isEmpty(imagePath)){
      imageresult = "null";
    }else {

      Uri uri = Uri.fromFile(new File(imagePath));
      InputStream inputStream = null;
      String imageLocation = new File(imagePath).getAbsolutePath();
      // If opening the stream or reading EXIF fails, orientation stays normal and the picture is
      // used unrotated.
      int orientation = ExifInterface.ORIENTATION_NORMAL;
      try {
        inputStream = context.getContentResolver().openInputStream(uri);
        ExifInterface ei =
            new ExifInterface(imageLocation);
        orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL);
      } catch (IOException e) {
        e.printStackTrace();
      }
      // If the open failed, the stream is still null, and decoding it gives a null bitmap.
      Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
      try {
        if (inputStream != null) inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // A file that cannot be read or decoded is sent as no picture, as an empty path is.
      if (bitmap == null) return "null";
      // The photo is turned upright as its EXIF orientation says.
      Matrix matrix = new Matrix();
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) matrix.postRotate(90);
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) matrix.postRotate(180);
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) matrix.postRotate(270);
      Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
          bitmap.getHeight(), matrix, true);
      Bitmap bitmapCrop = null;
      // Cropping keeps the centered square of the shorter side. For example, a 4000 by 3000 image
      // starts at x = 2000 - 1500 = 500 and keeps 3000 by 3000.
      if (bmRotated.getWidth() >= bmRotated.getHeight()) {
        bitmapCrop = Bitmap.createBitmap(bmRotated, bmRotated.getWidth() / 2 - bmRotated.getHeight() / 2, 0,
            bmRotated.getHeight(), bmRotated.getHeight());
      } else {
        bitmapCrop = Bitmap.createBitmap(bmRotated, 0, bmRotated.getHeight() / 2 - bmRotated.getWidth() / 2,
            bmRotated.getWidth(), bmRotated.getWidth());
      }
      int maxWidth = 100;
      int maxHeight = 100;
      float width = bitmapCrop.getWidth();
      float height = bitmapCrop.getHeight();
      float ratioBitmap = width / height;
      float ratioMax = (float) maxWidth / (float) maxHeight;

      int finalWidth = maxWidth;
      int finalHeight = maxHeight;
      // The crop is square, so ratioBitmap is 1, the else branch runs, and the result is always
      // 100 by 100.
      if (ratioBitmap > ratioMax) {
        finalHeight = (int) (maxWidth / ratioBitmap);
      } else {
        finalWidth = (int) (maxHeight * ratioBitmap);
      }
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapCrop, finalWidth, finalHeight, true);
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      // Quality 60 and NO_WRAP give a compact string with no line breaks.
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
      byte[] imageBytes = outputStream.toByteArray();
      imageresult = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
      imageresult = imageresult.replace("/", "\\/");
    }
    return imageresult;
  }
}
