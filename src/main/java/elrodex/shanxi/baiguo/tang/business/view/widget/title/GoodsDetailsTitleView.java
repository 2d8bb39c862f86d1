/*
 * White title bar for the goods details screen. It hands ivBack to the base class as the back view
 * and has a message icon that opens Msg2Activity.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.content.Context;
import android.view.View;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.business.view.activity.Msg2Activity;

public class GoodsDetailsTitleView extends BaseTitleView {

    public GoodsDetailsTitleView(Context context) {
        super(context, R.layout.title_goods_details);
    }

    @Override
    protected View initBackView() {
        return findViewById(R.id.ivBack);
    }
    @Override
    protected void initView() {
        // getContext supplies the context that Msg2Activity is started from.
        findViewById(R.id.ivMsg).setOnClickListener(v-> Msg2Activity.startThisActivity(getContext()));

    }

    @Override
    protected int initBackground() {
        return R.color.color_white;
    }
}
