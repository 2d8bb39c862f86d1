/*
 * Lists videos by file name with a completion label: watchFlag 0 shows unfinished in red, and any
 * other value shows finished in blue.
 */
package elrodex.shanxi.baiguo.tang.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import elrodex.shanxi.baiguo.tang.R;
import elrodex.shanxi.baiguo.tang.bean.VideoListBean;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

  public VideoListAdapter() {
    super(R.layout.item_video);
  }

  @Override
  protected void convert(BaseViewHolder holder, VideoListBean item) {
    TextView tvName = holder.getView(R.id.tvName);
    TextView tvStatus = holder.getView(R.id.tvStatus);
    // item.video is dereferenced directly, so each bean must carry it.
    tvName.setText(item.video.fileName);
    if (item.watchFlag == 0) {
      tvStatus.setText("未完成");
      tvStatus.setTextColor(Color.parseColor("#F31E3A"));
    } else {
      tvStatus.setText("已完成");
      tvStatus.setTextColor(Color.parseColor("#001DF5"));
    }
  }
}
