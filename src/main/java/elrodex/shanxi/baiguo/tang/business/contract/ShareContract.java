/*
 * Defines two share callbacks, each keyed by a constant in the nested View. One delivers a
 * product's share data to a goods detail screen, and the other delivers a list of user posters.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.ProductShareBean;
import elrodex.shanxi.baiguo.tang.bean.UserPostersBean;

public interface ShareContract {

    //获取商品分享信息
    interface GoodsDetailsView extends View {

        @ViewContract(getProductShareSuccess)
        void getProductShareSuccess(ProductShareBean productShare);
    }

    //分享海报
    interface ShareView extends View {

        @ViewContract(userPostersSuccess)
        void userPostersSuccess(List<UserPostersBean> userPosters);
    }



    interface View extends BaseView {

        String userPostersSuccess = "userPostersSuccess";
        String getProductShareSuccess = "getProductShareSuccess";

    }
}
