/*
 * Hosts the five bottom tabs: initView builds SelectBarResource entries, each with a label, a
 * selected and an unselected icon and a fragment, then binds them to the fragment container
 * through SelectBarView. initData asks PermissionPresenter for camera and storage permissions, and
 * the system's answer is passed back to that presenter. An ExitLoginEvent posted by the login
 * screen switches the bar back to the first tab.
 */
package elrodex.shanxi.baiguo.tang.business.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseActivity;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.business.contract.PermissionContract;
import elrodex.shanxi.baiguo.tang.business.presenter.AccountPresenter;
import elrodex.shanxi.baiguo.tang.business.presenter.PermissionPresenter;
import elrodex.shanxi.baiguo.tang.business.view.fragment.CategoryFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MainFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.MineFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.ShareFragment;
import elrodex.shanxi.baiguo.tang.business.view.fragment.ShoppingCarFragment;
import elrodex.shanxi.baiguo.tang.business.view.widget.custom.SelectBarView;
import elrodex.shanxi.baiguo.tang.event.ExitLoginEvent;

/**
 * 主页展示
 */
public class MainActivity extends BaseActivity<BaseTitleView> implements PermissionContract.PermissionView {

    private PermissionPresenter permissionPresenter = new PermissionPresenter(this, this);
    private SelectBarView selectBarView;
    private AccountPresenter accountPresenter = new AccountPresenter(this);//账号相关操作

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);

        selectBarView = findViewById(R.id.selectVarView);
        // The order of these entries is the index used by selectIndex; index 0, the home tab, is
        // the one selected after backing out of login.
        ArrayList<SelectBarView.SelectBarResource> resource = new ArrayList<>();
        resource.add(new SelectBarView.SelectBarResource("首页", R.mipmap.icon_main_select, R.mipmap.icon_main, new MainFragment()));
        resource.add(new SelectBarView.SelectBarResource("分类", R.mipmap.icon_category_select, R.mipmap.icon_category, new CategoryFragment()));
        resource.add(new SelectBarView.SelectBarResource("分享", R.mipmap.icon_share_select, R.mipmap.icon_share, new ShareFragment()));
        resource.add(new SelectBarView.SelectBarResource("购物车", R.mipmap.icon_shoppingcar_select, R.mipmap.icon_shoppingcar, new ShoppingCarFragment()));
        resource.add(new SelectBarView.SelectBarResource("我的", R.mipmap.icon_mine_select, R.mipmap.icon_mine, new MineFragment()));
        selectBarView.setResource(resource);

        // Gives the bar this activity and the container id so it can place the tab fragments.
        selectBarView.bindFragmentTransaction(this, R.id.fragmentContainer);
    }

    /**
     * The three permissions requested in initData; the request and its result both go through
     * permissionPresenter.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void initData() {
        permissionPresenter.requestPermissions(permissions);
    }

    @Override
    public void requestSuccess() {

    }

    /**
     * Runs the tab switch 200 ms later on the bar's message queue, and any exception thrown by
     * selectIndex is caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitLoginEvent(ExitLoginEvent exitLoginEvent) {
        selectBarView.postDelayed(() -> {
            try {
                selectBarView.selectIndex(0);
            } catch (Exception e) {

            }
        }, 200);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Inside this method the parameter shadows the field, so both permission arguments are the
        // array the system returned, not the field.
        permissionPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults, permissions);
    }
}
