/*
 * Ad SDK app id and the ad placement ids for each screen, kept as interface constants so any
 * ad-loading code can share them.
 */
package elrodex.shanxi.baiguo.tang;

public interface Constants {

    String adAppID = "YOUR_AD_APP_ID";
    String bannerAdPostId = "YOUR_BANNER_AD_POST_ID";
    String splashAdPostId = "YOUR_SPLASH_AD_POST_ID";
    String signBannerAdPostId = "YOUR_SIGN_BANNER_AD_POST_ID";
    String orderAdPostId = "YOUR_ORDER_AD_POST_ID";
    String feedAdPostId = "YOUR_FEED_AD_POST_ID";
    String taskRewardPostId = "YOUR_TASK_REWARD_POST_ID";

}
