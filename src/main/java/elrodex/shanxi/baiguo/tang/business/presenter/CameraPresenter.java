/*
 * Starts the system camera or picture picker and turns the result into a local file path plus a
 * Uri, which it hands to the view through callViewNotification with
 * CameraContract.View.getImageUrl. camera stores the target path and Uri in fields that
 * onActivityResult reads later, so the same presenter instance must receive the result. An album
 * pick is first copied into a temp file. When compress is set, the image is scaled down and
 * re-encoded as JPEG at quality 80 before the callback.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.business.contract.CameraContract;
import elrodex.shanxi.baiguo.tang.utils.BitmapUtils;
import elrodex.shanxi.baiguo.tang.utils.FileUtils;

/**
 * 拍照 / 相册选图控制器，结果通过 CameraContract.View.getImageUrl 回调(图片路径, Uri)
 */
public class CameraPresenter extends BasePresenter {

    public static final int REQUEST_CAMERA = 201;
    public static final int REQUEST_ALBUM = 202;

    /**
     * Must match the authority of the app's declared FileProvider, or getUriForFile cannot resolve
     * the photo file.
     */
    private static final String AUTHORITY = "elrodex.shanxi.baiguo.tang.fileprovider";

    //拍照输出的文件和 Uri
    private String photoPath;
    /**
     * These stay set after a result, so a later REQUEST_CAMERA result with no new camera call
     * would reuse them.
     */
    private Uri photoUri;

    public CameraPresenter(BaseView baseView) {
        super(baseView);
    }

    /**
     * 拍照，照片写入临时文件
     */
    public void camera(Activity activity) {
        photoPath = FileUtils.getTempImagePath(".jpg");
        // The camera app writes through this content Uri rather than the raw path; the grant flags
        // below give it permission to write there.
        photoUri = FileProvider.getUriForFile(activity, AUTHORITY, new File(photoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选图
     */
    public void album(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * @param compress 是否压缩：头像上传时 true，缩小后另存为 jpg；扫码(false)用原图
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, boolean compress) {
        // A cancelled or failed result ends here with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        Uri uri;
        // A null photoPath means camera was never called on this instance, so the result is
        // dropped.
        if (requestCode == REQUEST_CAMERA && photoPath != null) {
            path = photoPath;
            uri = photoUri;
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            uri = data.getData();
            path = copyToTempFile(activity, uri);
        } else {
            return;
        }
        // Only the album copy can give null here, when the copy failed.
        if (path == null) {
            return;
        }
        // After compression, path points to the small file, but uri still points to the original
        // picture.
        if (compress) {
            path = compressImage(path);
        }
        callViewNotification(CameraContract.View.getImageUrl, path, uri);
    }

    /**
     * 把相册返回的 Uri 内容复制到临时文件，失败返回 null
     */
    private String copyToTempFile(Activity activity, Uri uri) {
        String path = FileUtils.getTempImagePath(".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return path;
        } catch (Exception e) {
            // Any failure lands here, including a null stream from openInputStream, which makes
            // in.read throw a NullPointerException.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缩小并压缩为 jpg，不能解码时返回原路径
     */
    private String compressImage(String path) {
        // decodeFile returns null for a missing or undecodable file; the original path is then
        // passed on unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        String outPath = FileUtils.getTempImagePath("_small.jpg");
        try (OutputStream out = new FileOutputStream(outPath)) {
            // getSmallerBitmap decides the target size, and the output is always JPEG at quality
            // 80, whatever the input format.
            BitmapUtils.getSmallerBitmap(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, out);
            return outPath;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }
}
