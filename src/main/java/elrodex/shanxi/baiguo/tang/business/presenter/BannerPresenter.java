/*
 * Loads the home screen's display content: each method issues one GET, for the banner, the guide,
 * the facade banner list or a single notice, and passes only the response data to
 * callViewNotification under its own success tag. The methods share no state and can be called in
 * any order.
 */
package elrodex.shanxi.baiguo.tang.business.presenter;

import java.util.HashMap;
import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseBean;
import elrodex.shanxi.baiguo.tang.base.BasePresenter;
import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.bean.HomeBannerResultBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGuide2ResultBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGuideResultBean;
import elrodex.shanxi.baiguo.tang.bean.NoticeBean;
import elrodex.shanxi.baiguo.tang.http.CallbackResult;
import elrodex.shanxi.baiguo.tang.http.HttpRequest;

/**
 * @desc :  首页banner 首页公告
 */
public class BannerPresenter extends BasePresenter {

    public BannerPresenter(BaseView view) {
        super(view);
    }

    /**
     * 请求首页Banner
     */
    public void getBanner() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty map is sent here and in getGuide, where getGuide2 and getNotice pass null for
        // their parameters.
        HttpRequest.get("bd/banner", map, new CallbackResult<List<HomeBannerResultBean>>() {
            @Override
            public void onSuccess(BaseBean<List<HomeBannerResultBean>> bean, String msg) {
                callViewNotification("getBannerSuccess", bean.data);
            }
        });
    }

    /**
     * 请求内玩法介绍
     */
    public void getGuide() {
        HashMap<String, Object> map = new HashMap<>();
        HttpRequest.get("bd/vip-guide", map, new CallbackResult<HomeGuideResultBean>() {
            @Override
            public void onSuccess(BaseBean<HomeGuideResultBean> bean, String msg) {
                callViewNotification("getGuideSuccess", bean.data);
            }
        });
    }

    /**
     * 请求首页轮播图
     */
    public void getGuide2() {
        HttpRequest.get("bd/facade-type/facadeBannerList", null, new CallbackResult<List<HomeGuide2ResultBean>>() {
            @Override
            public void onSuccess(BaseBean<List<HomeGuide2ResultBean>> bean, String msg) {
                callViewNotification("getGuide2Success", bean.data);
            }
        });
    }

    /**
     * 请求首页公告
     */
    public void getNotice(String noticeId) {
        // noticeId is appended to the path as is; AccountPresenter.sysNoticeDetails calls the same
        // bd/notice path but parses the answer into NoticeDetailsBean.
        HttpRequest.get("bd/notice/" + noticeId, null, new CallbackResult<NoticeBean>() {
            @Override
            public void onSuccess(BaseBean<NoticeBean> bean, String msg) {
                callViewNotification("getNoticeSuccess", bean.data);
            }
        });
    }

}
