/*
 * Pairs a value string with a label string, both public.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class CityBean {
    public String value;//短名称
    public String label;//名称
}
