/*
 * Pairs a permission request entry point, which takes any number of permission names, with a view
 * callback under the requestSuccess key that runs when permissions are granted.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;

public interface PermissionContract {

    interface PermissionView extends View{

        //调用同意权限回调
        @ViewContract(requestSuccess)
        void requestSuccess();
    }


    interface Presenter{
        //请求权限列表
        void requestPermissions(String ...permissions);
    }

    interface View extends BaseView{
        String requestSuccess = "requestSuccess";

    }
}
