/*
 * Drives the shop's browsing screens under Robolectric and checks what they show and which screen
 * each tap opens: the home tabs and their header, typed goods lists, categories, search and goods
 * details. Each test opens an activity and waits for the asynchronous loads to reach adapters or
 * views. It then compares texts, counts and started intents with fixed values, or with what the
 * server returns for the same request. The private helpers at the end serve every test: home()
 * grants permissions before the main screen opens, homeTab, pages and item find views, and names
 * and serverNames reduce records to their name fields so adapter data and server data compare as
 * plain lists.
 */
package elrodex.shanxi.baiguo.tang;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsDetailsActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.GoodsListActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.MainActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.NoticeActivity;
import elrodex.shanxi.baiguo.tang.business.view.activity.SearchActivity;
import elrodex.shanxi.baiguo.tang.business.view.fragment.CategoryFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MainFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MineFragment;
import elrodex.shanxi.baiguo.tang.plugin.tablayout.SlidingTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4–J9: browsing the goods (home tabs and header, typed lists, categories, search, details). */
@Config(qualifiers = "w360dp-h2000dp")
public class BrowseTest extends ShopTest {

    /**
     * Each home tab must hold exactly what the server lists for its facadeType, shown in a
     * two-column grid, with the second card opening its goods.
     */
    @Test
    public void homeTabsListTheirGoodsTwoToARow() {
        MainActivity main = home().get();
        MainFragment home = fragment(main, MainFragment.class);
        SlidingTabLayout tabs = home.getView().findViewById(R.id.slidingTabLayout);
        assertEquals("疯抢榜", tabs.getTitleView(0).getText().toString());
        assertEquals("精选区域", tabs.getTitleView(1).getText().toString());
        assertEquals("时尚尖货", tabs.getTitleView(2).getText().toString());
        // The tabs are the MainFragment's child fragments, and each carries its facadeType in the
        // "index" argument, so the loop covers every tab it finds without hard-coding their
        // number.
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            int index = tab.getArguments().getInt("index");
            RecyclerView list = (RecyclerView) tab.getView();
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // Tab data arrives asynchronously, so the comparison only runs once the adapter holds
            // something.
            waitUntil("tab " + index, () -> !adapter.getData().isEmpty());
            // A limit of 99 asks the server for the whole list in one page, so the adapter must
            // end up with every record, in the same order.
            assertEquals(serverNames("{\"facadeType\":" + index + ",\"limit\":99}"), names(adapter.getData()));
            // End means the adapter's load-more has no further page to fetch.
            assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
            assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        }
        // Position 0 of the first tab is the header (the next test reads it there), so goods cards
        // start at position 1.
        RecyclerView first = homeTab(main, 1);
        View card1 = item(first, 1), card2 = item(first, 2);
        assertEquals("红富士苹果", ((TextView) card1.findViewById(R.id.tvGoodsName)).getText().toString());
        assertEquals("￥29.90", ((TextView) card1.findViewById(R.id.tvPrice)).getText().toString());
        // Equal tops and a smaller left for card 1 show that the two cards share one row.
        assertEquals(card1.getTop(), card2.getTop());
        assertTrue(card1.getLeft() < card2.getLeft());
        card2.findViewById(R.id.cardView).performClick();
        Intent details = nextStarted(main);
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(102, details.getIntExtra("goodsId", 0));
    }

    @Test
    public void homeHeaderOpensBannersNoticeAndTiles() {
        ActivityController<MainActivity> opened = home();
        MainActivity main = opened.get();
        View head = item(homeTab(main, 1), 0);
        ViewPager banners = head.findViewById(R.id.viewPager);
        ImageView guide = head.findViewById(R.id.ivGuide);
        ImageView tile = head.findViewById(R.id.ivOneYuan);
        // The pager adapter and both images are set only after the header data loads.
        waitUntil("banners, guide and tile images", () -> banners.getAdapter() != null && guide.getDrawable() != null && tile.getDrawable() != null);
        assertEquals(4, banners.getAdapter().getCount());
        // One indicator view exists per banner, four each.
        assertEquals(4, ((ViewGroup) head.findViewById(R.id.indicatorContainer)).getChildCount());
        // The ViewPager's child order need not be the on-screen order, so pages() sorts the
        // children by their left edge before they are indexed.
        List<View> pages = pages(banners);

        // Banner page 1 opens goods 101, page 3 starts nothing at all, and page 2 opens the notice
        // page, whose intent is kept for the end of the test.
        pages.get(1).findViewById(R.id.cardView).performClick();
        Intent goods = nextStarted(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(101, goods.getIntExtra("goodsId", 0));
        pages.get(3).findViewById(R.id.cardView).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        pages.get(2).findViewById(R.id.cardView).performClick();
        Intent notice = nextStarted(main);
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());

        // The array is ordered so that tiles[type - 1] must open GoodsListActivity with that type:
        // left 1, right 2, bottom 3, one-yuan 4.
        int[] tiles = {R.id.ivBannerLeft, R.id.ivBannerRight, R.id.ivBannerBottom, R.id.ivOneYuan};
        for (int type = 1; type <= 4; type++) {
            head.findViewById(tiles[type - 1]).performClick();
            Intent list = nextStarted(main);
            assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(type, list.getIntExtra("type", 0));
        }
        // The MineFragment is taken before the activity is destroyed, so its EventBus registration
        // can still be checked afterwards.
        MineFragment mine = fragment(main, MineFragment.class);
        // The page shown at destruction is kept; if the carousel still ran, three seconds of
        // idling would move it on.
        int shown = banners.getCurrentItem();
        opened.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("the banners stop with the home screen", shown, banners.getCurrentItem());
        assertFalse(EventBus.getDefault().isRegistered(mine));

        // The intent captured from banner page 2 is reused to start the notice page itself.
        NoticeActivity page = start(NoticeActivity.class, notice);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        waitUntil("notice", () -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("每日签到和完成任务均可获得星豆") && html.contains("<img style=\"width:100%;"));
    }

    @Test
    public void typedListShowsItsGoodsOrTheEmptyView() {
        login();
        MainActivity main = home().get();
        // Bottom-bar tab 4 is the Mine tab; the test logs in first and then uses the Mine page's
        // llXing entry.
        tab(main, 4);
        fragment(main, MineFragment.class).getView().findViewById(R.id.llXing).performClick();
        Intent intent = nextStarted(main);
        assertEquals(5, intent.getIntExtra("type", 0));
        GoodsListActivity stars = start(GoodsListActivity.class, intent);
        RecyclerView list = stars.findViewById(R.id.rvList);
        waitUntil("goods of list 5", () -> list.getAdapter().getItemCount() > 1);
        assertEquals(Arrays.asList("阳光玫瑰葡萄", "手工黄油饼干", "星选会员年卡"), names(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()));
        assertEquals(View.GONE, stars.findViewById(R.id.llIsNot).getVisibility());
        View card = item(list, 0);
        // List cards show the original price with a "原价" prefix and the member price with "￥ " and
        // a space, unlike the home cards' "￥29.90".
        assertEquals("原价59.00", ((TextView) card.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("￥ 45.00", ((TextView) card.findViewById(R.id.tvVipPrice)).getText().toString());
        card.findViewById(R.id.llContainer).performClick();
        assertEquals(104, nextStarted(stars).getIntExtra("goodsId", 0));

        // The stars activity only serves as the context for this second intent; list type 4 is
        // expected to produce the empty view.
        GoodsListActivity empty = start(GoodsListActivity.class, new Intent(stars, GoodsListActivity.class).putExtra("type", 4));
        waitUntil("empty view", () -> empty.findViewById(R.id.llIsNot).getVisibility() == View.VISIBLE);
    }

    @Test
    public void categoriesListTheGoodsOfTheChosenOne() {
        MainActivity main = home().get();
        tab(main, 1);
        View category = fragment(main, CategoryFragment.class).getView();
        RecyclerView categories = category.findViewById(R.id.rvCategory), goods = category.findViewById(R.id.rvGoods);
        BaseQuickAdapter<?, ?> goodsAdapter = (BaseQuickAdapter<?, ?>) goods.getAdapter();
        // Eleven fruits only appear if load-more has fetched a second page after the first.
        waitUntil("all 11 fruits, over two pages", () -> goodsAdapter.getData().size() == 11);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("新鲜水果", ((TextView) item(categories, 0).findViewById(R.id.tvCategory)).getText().toString());
        assertEquals(LoadMoreStatus.End, goodsAdapter.getLoadMoreModule().getLoadMoreStatus());

        item(categories, 1).findViewById(R.id.rlContainer).performClick();
        waitUntil("snacks", () -> names(goodsAdapter.getData()).equals(Arrays.asList("每日坚果", "风干牛肉干", "手工黄油饼干")));
        // viewTag marks the chosen category and appears on one row only.
        assertEquals(View.VISIBLE, item(categories, 1).findViewById(R.id.viewTag).getVisibility());
        assertEquals(View.GONE, item(categories, 0).findViewById(R.id.viewTag).getVisibility());
        View card = item(goods, 1);
        assertEquals("¥79.00", ((TextView) card.findViewById(R.id.tvVipPrice)).getText().toString());
        card.findViewById(R.id.llContainer).performClick();
        assertEquals(202, nextStarted(main).getIntExtra("goodsId", 0));

        // The counter from told(goods) is taken before switching back, so the closing assertion
        // covers only what the switch to fruits produces.
        AtomicInteger told = told(goods);
        item(categories, 0).findViewById(R.id.rlContainer).performClick();
        waitUntil("the fruits again, over two pages", () -> goodsAdapter.getData().size() == 11);
        assertEquals(goodsAdapter.getItemCount(), told.get());
    }

    @Test
    public void searchListsGoodsAndKeepsTheKeywords() {
        SearchActivity search = start(SearchActivity.class);
        click(search, R.id.tvSearch);
        waitForToast("请输入关键字");

        EditText keyword = search.findViewById(R.id.etKeyword);
        RecyclerView list = search.findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) list.getAdapter();
        keyword.setText("果");
        click(search, R.id.tvSearch);
        waitUntil("results for 果", () -> results.getData().size() == 3);
        assertEquals(Arrays.asList("红富士苹果", "台农芒果", "每日坚果"), names(results.getData()));
        keyword.setText("橙");
        click(search, R.id.tvSearch);
        waitUntil("results for 橙", () -> names(results.getData()).equals(Arrays.asList("赣南脐橙")));

        // After searching 果 and then 橙, the tags hold two keywords with the latest first, so index
        // 1 is 果.
        ViewGroup tags = search.findViewById(R.id.tagFlowLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("橙", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping 果 copies it back into the keyword field, reruns the search and moves it to the
        // front of the tags.
        tags.getChildAt(1).performClick();
        waitUntil("results for the tag 果", () -> results.getData().size() == 3);
        assertEquals("果", keyword.getText().toString());
        assertEquals("果", ((TextView) tags.getChildAt(0)).getText().toString());
        item(list, 0).findViewById(R.id.llContainer).performClick();
        assertEquals(101, nextStarted(search).getIntExtra("goodsId", 0));
    }

    @Test
    public void detailsShowTheGoodsAndTheirSpecs() {
        ActivityController<GoodsDetailsActivity> opened;
        synchronized (server.store()) { // the server answers once the taps made before the details came are done
            opened = open(GoodsDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", 101));
            click(opened.get(), R.id.tvAddShoppingCar);
            click(opened.get(), R.id.tvConfirm);
        }
        GoodsDetailsActivity details = opened.get();
        // The add-to-cart and confirm taps fall before the details have loaded, and they must
        // leave no toast behind.
        assertNull(ShadowToast.getTextOfLatestToast());
        waitUntil("details", () -> text(details, R.id.tvName).equals("红富士苹果"));
        assertEquals("果园直供", text(details, R.id.tvBrand));
        // The range runs from the cheapest to the dearest spec, 29.90 and 52.00, the prices that
        // the two chips show below.
        assertEquals("￥29.90-52.00", text(details, R.id.tvPrice));
        ViewPager images = details.findViewById(R.id.viewPager);
        assertEquals(2, images.getAdapter().getCount());
        // After three seconds of idling the carousel has moved from the first image to the second,
        // and the indicator reads "2/2".
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, images.getCurrentItem());
        assertEquals("2/2", text(details, R.id.tvIndicator));
        ViewGroup chips = details.findViewById(R.id.flowLayout);
        assertEquals(2, chips.getChildCount());
        // The dialog starts on the first spec's price; tapping chip 1 switches both spec and
        // price.
        assertEquals("￥29.90", text(details, R.id.tvDialogPrice));
        chips.getChildAt(1).performClick();
        assertEquals("10斤装", text(details, R.id.tvDialogSpec));
        assertEquals("￥52.00", text(details, R.id.tvDialogPrice));
        ViewGroup container = details.findViewById(R.id.llContainer);
        // The HTML detail is the WebView added as the last child of llContainer.
        WebView detail = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("红富士苹果 · 山东烟台"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvAddShoppingCar).getVisibility());
        opened.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("the carousel stops with the page", 1, images.getCurrentItem());

        // Goods 402 is expected to hide the add-to-cart button once it loads.
        GoodsDetailsActivity card = start(GoodsDetailsActivity.class, new Intent(details, GoodsDetailsActivity.class).putExtra("goodsId", 402));
        waitUntil("the member card, which can't go into the cart", () -> card.findViewById(R.id.tvAddShoppingCar).getVisibility() == View.GONE);
    }

    /** The names of the goods the server lists for a bd/product request. */
    private static List<String> serverNames(String request) {
        // Reads data.records[*].name in the server's order; the null third argument sends the
        // request without a user token.
        List<String> names = new ArrayList<>();
        post("bd/product", request, null).getAsJsonObject("data").getAsJsonArray("records")
                .forEach(r -> names.add(r.getAsJsonObject().get("name").getAsString()));
        return names;
    }

    private static List<String> names(List<?> records) {
        List<String> names = new ArrayList<>();
        // Goes through Gson's JSON tree, so this works for any record type with a name field, and
        // it throws on a record without one.
        for (Object r : records) names.add(new com.google.gson.Gson().toJsonTree(r).getAsJsonObject().get("name").getAsString());
        return names;
    }

    /** The main screen, with the permissions it asks for already granted. */
    private static ActivityController<MainActivity> home() {
        // Camera and storage permissions are granted before the activity opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(MainActivity.class);
    }

    /**
     * Finds the home tab whose "index" argument matches, the same key the first test reads, and
     * fails the test if no tab has it.
     */
    private static RecyclerView homeTab(MainActivity main, int index) {
        for (Fragment tab : fragment(main, MainFragment.class).getChildFragmentManager().getFragments()) {
            if (tab.getArguments().getInt("index") == index) return (RecyclerView) tab.getView();
        }
        throw new AssertionError("no home tab " + index);
    }

    /** The pager's pages in their order on screen. */
    private static List<View> pages(ViewPager pager) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        // Subtracting left edges orders the pages from left to right; screen coordinates are small
        // enough that the difference cannot overflow.
        pages.sort((a, b) -> a.getLeft() - b.getLeft());
        return pages;
    }

    /**
     * Only positions with a bound view holder can be read here; for any other position the lookup
     * gives null and this throws, which the tall screen in the class configuration helps avoid.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
