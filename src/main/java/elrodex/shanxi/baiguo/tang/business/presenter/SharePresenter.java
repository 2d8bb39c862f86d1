/*
 * Fetches poster and product-share data for sharing screens and sends an image to a WeChat chat.
 * The two fetch methods pass response.data to the view under their tags, and the view supplies the
 * Bitmap that weChatShare wraps in a media message. weChatShare checks that WeChat is installed
 * and shows a toast otherwise. It catches any exception, so a failed share never reaches the
 * caller and never notifies the view.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elrodex.shanxi.baiguo.tang.base.BaseApplication;
import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.ProductShareBean;
import elrodex.shanxi.baiguo.tang.bean.UserPostersBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

public class SharePresenter extends BasePresenter {
    public SharePresenter(BaseView callback) {
        super(callback);
    }

    /**
     * 获取用户活动，注册海报
     *
     */
    public void getUserPosters(){
        HttpRequest.get("poster/userPosters", null,new CallbackResult<List<UserPostersBean>>() {
            @Override
            public void onSuccess(BaseBean<List<UserPostersBean>> response, String message) {
                callViewNotification("userPostersSuccess",response.data);
            }
        });
    }

    /**
     * 获取商品分享数据
     * @param id 商品的id
     */
    public void getProductShare(int id){
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // isFlashSale is always false from this method, so flash-sale share data is never
        // requested here.
        params.put("isFlashSale", false);
        HttpRequest.post("bd/product/share", params,new CallbackResult<ProductShareBean>() {
            @Override
            public void onSuccess(BaseBean<ProductShareBean> response, String message) {
                callViewNotification("getProductShareSuccess", response.data);
            }
        });
    }

    /**
     * 微信分享
     * @param bp 微信分享图片
     * @param description 描述
     */
    public void weChatShare(Bitmap bp , String description){
        try{
            // The API is created and registered on every call; the third argument true asks the
            // SDK to check the app signature.
            IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getInstance(),
                    "YOUR_WECHAT_APP_ID", true);
            // 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");

            // The toast is the only feedback on this path, since weChatShare sends no view
            // notification on any path.
            if (!api.isWXAppInstalled()) {
                Toast.makeText(BaseApplication.getInstance(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bitmap is wrapped as an image object; the SDK turns it into image data for the
            // message.
            WXImageObject imgObj = new WXImageObject(bp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is made from a prefix and the current time in milliseconds,
            // which gives each share its own tag.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            // WXSceneSession sends the image to a single chat, not to Moments or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }catch (Exception e){
            // Any failure is only printed to the log, so the user sees nothing.
            e.printStackTrace();
        }

    }

    private static byte[] bmpToByteArray(final Bitmap bmp,
                                         final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
