/*
 * Describes the callbacks of the home header view and the notice view, each tagged through
 * @ViewContract with a key from the nested View that both extend. The header view takes three
 * separate results: two lists and one single guide bean.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.HomeBannerResultBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGuide2ResultBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGuideResultBean;
import elrodex.shanxi.baiguo.tang.bean.NoticeBean;

public interface BannerContract {

    //首页轮播图
    interface MainHeadView extends View {

        @ViewContract(getBannerSuccess)
        void getBannerSuccess(List<HomeBannerResultBean> bannerList);

        @ViewContract(getGuideSuccess)
        void getGuideSuccess(HomeGuideResultBean guide);

        /**
         * getGuideSuccess delivers one bean while this method delivers a list, so the two guide
         * results have different payload types despite their similar keys.
         */
        @ViewContract(getGuide2Success)
        void getGuide2Success(List<HomeGuide2ResultBean> guide2List);
    }

    //首页公告
    interface NoticeView extends View {

        @ViewContract(getNoticeSuccess)
        void getNoticeSuccess(NoticeBean notice);
    }


    interface View extends BaseView {

        String getBannerSuccess = "getBannerSuccess";
        String getGuide2Success = "getGuide2Success";
        String getGuideSuccess = "getGuideSuccess";
        String getNoticeSuccess = "getNoticeSuccess";

    }


}
