/*
 * Reads an invitation QR code and opens RegisterActivity with the inviter code taken from the
 * decoded text. The code comes either live from the camera through a zxing CaptureFragment or from
 * an image returned to onActivityResult. Both paths end in analysisCode, which URL-decodes the
 * text and keeps what follows the first equals sign. The image path decodes the file into the
 * shared scanBitmap field, runs scanningImage on a worker thread and returns to the UI thread with
 * the result, recycling the bitmap in between. A failed live scan instead finishes the screen with
 * a result bundle.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.net.URLDecoder;
import java.util.Hashtable;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.business.presenter.CameraPresenter;
import elrodex.shanxi.baiguo.tang.business.view.widget.title.ScanTitleView;
import elrodex.shanxi.baiguo.tang.utils.BitmapUtils;
import elrodex.shanxi.baiguo.tang.utils.StringUtils;

public class ScanActivity extends BaseActivity<ScanTitleView> implements BaseView {
    /**
     * Shared with ScanTitleView, which receives it in initTitle; every activity result is also
     * forwarded to it.
     */
    private CameraPresenter cameraPresenter = new CameraPresenter(this);
    private String path;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scan);
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_zxing_camera);
        // Live scans report to analyzeCallback below.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /**
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_camera_container, captureFragment).commit();
    }

    @Override
    protected ScanTitleView initTitle() {
        return new ScanTitleView(this, cameraPresenter);
    }

    @Override
    protected void initData() {

    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            analysisCode(result);
        }

        @Override
        public void onAnalyzeFailed() {
            // The caller receives RESULT_OK carrying result_type 2 and an empty result_string, and
            // this screen closes.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    private void analysisCode(String result) {
        // Illegal text stops here with a toast, and the screen stays open for another try.
        if (!StringUtils.isLegal(result)) {
            Toast.makeText(this, "请检查二维码信息是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is URL-decoded, and everything after the first "=" becomes the inviter code.
        // For example, "a?code=AB12" gives "AB12". With no "=", indexOf returns -1 and the whole
        // text is used. Text that is not valid URL encoding is refused like an empty one.
        try {
            result = URLDecoder.decode(result);
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "请检查二维码信息是否正确", Toast.LENGTH_SHORT).show();
            return;
        }
        String inviterCode = result.substring(result.indexOf("=") + 1);
        RegisterActivity.startThisActivity(this, inviterCode);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first; the image decoding below then runs for any
        // RESULT_OK result, whatever the request code.
        cameraPresenter.onActivityResult(this, requestCode, resultCode, data, false);
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // The file path comes from the _data column of the returned content URI; any
                // exception in this block is caught and only printed.
                String[] proj = {"_data"};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                String imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));

                cursor.close();
                scanBitmap = BitmapFactory.decodeFile(imgPath);
                // 二维码识别放在子线程，结果回到主线程处理
                new Thread(() -> {
                    Result result = scanningImage();
                    // scanningImage may have replaced scanBitmap with a smaller copy, so this
                    // recycles whichever bitmap the field holds now and then clears it.
                    if (scanBitmap != null) {
                        scanBitmap.recycle();
                    }
                    scanBitmap = null;
                    runOnUiThread(() -> {
                        if (result != null) {
                            analysisCode(result.getText());
                        } else {
                            Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written by onActivityResult and scanningImage and cleared on the worker thread after
     * decoding.
     */
    private Bitmap scanBitmap;

    /**
     * Returns null when no bitmap was loaded or when no code is found in the image.
     */
    public Result scanningImage() {
        if (scanBitmap == null) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        // TRY_HARDER asks zxing to spend more effort on the search.
        hints.put(DecodeHintType.TRY_HARDER, "UTF8");
        // The bitmap is shrunk before its pixels are copied, which keeps the int array small: a
        // 1000 by 800 image would need 800000 entries.
        scanBitmap = BitmapUtils.getSmallerBitmap(scanBitmap);
        int width = scanBitmap.getWidth();
        int height = scanBitmap.getHeight();
        // One ARGB int per pixel, row by row, the layout that RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // MultiFormatReader tries each format it supports; NotFoundException means no code was
            // found and leads to the null return.
            return new MultiFormatReader().decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
