/*
 * White title bar with a back view and a title text that is set at construction and can be
 * replaced later through setTitleName.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;

public class CustomTitleView extends BaseTitleView {
    private TextView tvTitleName;

    public CustomTitleView(Context context, String name) {
        super(context, R.layout.title_custom);
        // tvTitleName is assigned in initView, so it must already be set by the time the base
        // constructor returns; otherwise this line hits a null field.
        tvTitleName.setText(name);
    }

    @Override
    protected View initBackView() {
        return findViewById(R.id.ivBack);
    }

    @Override
    protected void initView() {
        tvTitleName = findViewById(R.id.tvTitleName);
    }

    public void setTitleName(String title) {
        // Replaces the title shown since construction.
        tvTitleName.setText(title);
    }

    @Override
    protected int initBackground() {
        return R.color.color_white;
    }
}
