/*
 * Pairs a value string with a label string, the same shape as CityBean.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class ProvinceBean {
    public String value;//短名称
    public String label;//名称
}
