/*
 * Callback for a tab becoming selected, and for a tap on the tab that is already selected, given
 * by position.
 */
package elrodex.shanxi.baiguo.tang.plugin.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
