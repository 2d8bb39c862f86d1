/*
 * Lists the result callbacks of the goods screens: home pager, category, group-buy list, search
 * and goods details. Each nested screen interface extends the local View, whose string constants
 * serve as the @ViewContract keys. CategoryView is the only one taking two results, a category
 * list and a goods list.
 */
package elrodex.shanxi.baiguo.tang.business.contract;

import java.util.List;

import elrodex.shanxi.baiguo.tang.base.BaseView;
import elrodex.shanxi.baiguo.tang.base.ViewContract;
import elrodex.shanxi.baiguo.tang.bean.ActiveGoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.CategoryListBean;
import elrodex.shanxi.baiguo.tang.bean.GoodsDetailsBean;
import elrodex.shanxi.baiguo.tang.bean.GoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.HomeGoodsListBean;
import elrodex.shanxi.baiguo.tang.bean.SearchListBean;

public interface GoodsContract {

    //首页滚动视图Fragment
    interface MainViewPagerView extends View {

        /**
         * The key text getHomeProductSuccess differs from this method's name. The annotation
         * records the constant, not the method name.
         */
        @ViewContract(getHomeProductSuccess)
        void getHomeGoodsListSuccess(HomeGoodsListBean homeGoodsList);
    }


    //分类
    interface CategoryView extends View {

        @ViewContract(getCategoryListSuccess)
        void getCategoryListSuccess(List<CategoryListBean> categoryList);

        @ViewContract(getGoodsListSuccess)
        void getGoodsListSuccess(GoodsListBean goodsList);
    }


    //精品拼团
    interface GoodsListView extends View {

        @ViewContract(getActiveGoodsListSuccess)
        void getActiveGoodsListSuccess(ActiveGoodsListBean activeGoodsList);
    }

    //搜索
    interface SearchView extends View {

        @ViewContract(getSearchGoodsSuccess)
        void getSearchGoodsSuccess(SearchListBean searchList);
    }


    //商品详情
    interface GoodsDetailsView extends View {

        /**
         * Shares its simple name with ShareContract.GoodsDetailsView, but they are separate types.
         * A screen that wants both the details result and the share result must implement both.
         */
        @ViewContract(getGoodsDetailsSuccess)
        void getGoodsDetailsSuccess(GoodsDetailsBean goodsDetails);
    }


    interface View extends BaseView {

        String getHomeProductSuccess = "getHomeProductSuccess";
        String getCategoryListSuccess = "getCategoryListSuccess";
        String getGoodsListSuccess = "getGoodsListSuccess";
        String getActiveGoodsListSuccess = "getActiveGoodsListSuccess";
        String getSearchGoodsSuccess = "getSearchGoodsSuccess";
        String getGoodsDetailsSuccess = "getGoodsDetailsSuccess";


    }
}
