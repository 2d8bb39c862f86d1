/*
 * Thin wrappers over Glide. One loads a URL into an ImageView. The other downloads a URL as a
 * Bitmap, inserts it into the system picture store and reports the outcome in a Toast.
 */
package elrodex.shanxi.baiguo.tang.plugin.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载，统一走 Glide
 */
public class ImageLoader {

    public static void displayImage(ImageView imageView, String url) {
        // Binding the request to the view ties it to the view's lifecycle, and loading into the
        // same view replaces any earlier request on it.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 下载网络图片并保存到系统相册，结果用 Toast 提示
     */
    public static void saveImageUrlToGallery(Context context, String url) {
        // The application context keeps the download and the Toasts from holding a screen that may
        // close before the image arrives.
        Context appContext = context.getApplicationContext();
        Glide.with(appContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns the new item's Uri as a string, or null when the insert
                // fails; the title is made unique with the current time in milliseconds.
                String uri = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), resource, "share_" + System.currentTimeMillis(), null);
                Toast.makeText(appContext, uri != null ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(appContext, "图片下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
