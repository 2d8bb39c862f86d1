/*
 * Holds a single public name string and no other data.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class CardSelectBean {
    public String name;//业务分类名称
}
