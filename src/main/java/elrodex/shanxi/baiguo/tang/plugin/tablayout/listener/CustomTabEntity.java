/*
 * Supplies a tab's title plus the icon resources shown when it is selected and when it is not.
 */
package elrodex.shanxi.baiguo.tang.plugin.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
