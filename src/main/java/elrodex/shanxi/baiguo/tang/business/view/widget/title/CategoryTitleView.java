/*
 * Title bar for the category screen; tapping its search text opens SearchActivity.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.content.Context;
import android.widget.TextView;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.business.view.activity.SearchActivity;

public class CategoryTitleView extends BaseTitleView {

    public CategoryTitleView(Context context) {
        super(context, R.layout.title_category);
    }

    @Override
    protected void initView() {
        TextView tvSearch = findViewById(R.id.tvSearch);

        tvSearch.setOnClickListener(v -> SearchActivity.startThisActivity(getContext()));
    }

    @Override
    protected int initBackground() {
        // Returns 0 rather than a colour resource id, unlike the other title views in this
        // package.
        return 0;
    }
}
