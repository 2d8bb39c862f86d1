/*
 * Pairs an integer id with a category name string.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class CategoryListBean {

    /**
     * id : 1
     * categoryName : 产品分类
     */

    public int id;
    public String categoryName;
}
