/*
 * Holds code and name string pairs for the province, city and area levels.
 */
package elrodex.shanxi.baiguo.tang.bean;

public class CitySelectBean {
    public String areaCode;
    public String areaName;
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
}
