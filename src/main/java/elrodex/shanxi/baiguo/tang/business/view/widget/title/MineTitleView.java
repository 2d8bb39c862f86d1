/*
 * Title bar for the "mine" screen with no click handling. It only sets the main_back background
 * and passes false to setStatusBarTextBlack, as MainTitleView does.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.content.Context;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;

public class MineTitleView extends BaseTitleView {

    public MineTitleView(Context context) {
        super(context, R.layout.title_mine);
    }

    @Override
    protected void initView() {
        setStatusBarTextBlack(false);
    }

    @Override
    protected int initBackground() {
        return R.color.main_back;
    }
}
