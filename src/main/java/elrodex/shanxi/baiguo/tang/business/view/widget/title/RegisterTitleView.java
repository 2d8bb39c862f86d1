/*
 * Title bar for registration on the color_pink background. It supplies ivBack as the back view and
 * wires nothing else.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.content.Context;
import android.view.View;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;

public class RegisterTitleView extends BaseTitleView {

    public RegisterTitleView(Context context) {
        super(context, R.layout.title_register);
    }

    @Override
    protected View initBackView() {
        return findViewById(R.id.ivBack);
    }

    @Override
    protected int initBackground() {
        return R.color.color_pink;
    }

    /**
     * No extra views need wiring; the layout and the back view are handled through the constructor
     * and initBackView.
     */
    @Override
    protected void initView() {

    }
}
