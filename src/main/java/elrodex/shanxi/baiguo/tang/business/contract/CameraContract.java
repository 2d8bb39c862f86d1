/*
 * Defines a single photo callback that gives a screen both the file path of a taken picture and
 * its output Uri, keyed by getImageUrl from the nested View.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import android.net.Uri;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;

public interface CameraContract {

    //拍照
    interface CameraView extends View{

        //图片路径，拍照生成的URI
        @ViewContract(getImageUrl)
        void getImageUrl(String photoPath, Uri outputPath);
    }

    interface View extends BaseView{
        String saveSuccess = "saveSuccess";
        String getImageUrl = "getImageUrl";
    }

}
