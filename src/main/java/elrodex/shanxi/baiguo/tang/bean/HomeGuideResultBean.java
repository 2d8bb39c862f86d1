package elrodex.shanxi.baiguo.tang.bean;

/**
 * All three fields are plain strings, as the sample values show.
 */
public class HomeGuideResultBean {
    /**
     * slogan : slogan
     * coverImgUrl : coverImgUrl
     * guideImgUrl : guideImgUrl
     */
    public String slogan;
    public String coverImgUrl;
    public String guideImgUrl;
}
