/*
 * Title bar for the main screen on the main_back colour. It passes false to setStatusBarTextBlack,
 * and its search text opens SearchActivity.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.content.Context;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.business.view.activity.SearchActivity;

public class MainTitleView extends BaseTitleView {
    private TextView tvMainSearch;

    public MainTitleView(Context context) {
        super(context, R.layout.title_main);
    }

    @Override
    protected void initView() {
        tvMainSearch = findViewById(R.id.tvMainSearch);
        // Set here with the view lookup, so the status bar setting is applied whenever this title
        // is initialised.
        setStatusBarTextBlack(false);

        tvMainSearch.setOnClickListener(v -> SearchActivity.startThisActivity(getContext()));
    }

    @Override
    protected int initBackground() {
        return R.color.main_back;
    }
}
