/*
 * Pages through user poster images through BasePagerAdapter, which supplies item_share as each
 * page's layout and calls initView to fill it. The page count follows the size of the poster list
 * passed to the constructor.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BasePagerAdapter;
import elrodex.shanxi.baiguo.tang.bean.UserPostersBean;
import elrodex.shanxi.baiguo.tang.plugin.glide.ImageLoader;

public class SharePagerAdapter extends BasePagerAdapter {

    private final List<UserPostersBean> userPostersBean;
    public List<ImageView> images = new ArrayList<>();

    public SharePagerAdapter(List<UserPostersBean> userPostersBean) {
        this.userPostersBean = userPostersBean;
    }

    @Override
    protected void initView(View view, int position) {
        ImageView ivShare = view.findViewById(R.id.ivShare);
        ImageLoader.displayImage(ivShare, userPostersBean.get(position).fileUrl);
        // Each initView call appends here and nothing in this class removes entries, so the list
        // grows with every page built.
        images.add(ivShare);
    }

    @Override
    public int getCount() {
        return userPostersBean.size();
    }

    @Override
    protected int getContentViewID() {
        return R.layout.item_share;
    }
}
