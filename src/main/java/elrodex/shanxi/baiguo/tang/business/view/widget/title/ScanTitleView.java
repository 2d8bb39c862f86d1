/*
 * White title bar for ScanActivity with a back view. Its album icon hands the activity to
 * CameraPresenter.album.
 */
package elrodex.shanxi.baiguo.tang.business.view.widget.title;

import android.app.Activity;
import android.view.View;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.base.BaseTitleView;
import elrodex.shanxi.baiguo.tang.business.presenter.CameraPresenter;
import elrodex.shanxi.baiguo.tang.business.view.activity.ScanActivity;

public class ScanTitleView extends BaseTitleView {
    private Activity activity;
    private CameraPresenter cameraPresenter;

    /**
     * Takes a ScanActivity rather than any Context, so the album action always receives that
     * activity.
     */
    public ScanTitleView(ScanActivity activity, CameraPresenter cameraPresenter) {
        super(activity, R.layout.title_scan);
        this.activity = activity;
        this.cameraPresenter = cameraPresenter;
    }

    @Override
    protected View initBackView() {
        return findViewById(R.id.ivBack);
    }

    @Override
    protected void initView() {

        // activity and cameraPresenter are assigned only after super returns. The lambda reads
        // them when tapped rather than when it is created, so it sees the assigned values even if
        // initView ran inside the base constructor.
        findViewById(R.id.ivAlbum).setOnClickListener(view -> cameraPresenter.album(activity));
    }

    @Override
    protected int initBackground() {
        return R.color.color_white;
    }
}
