/*
 * Serializable logistics result: a message, the nu string, a logistics company name, and data
 * entries each holding two long times and a context text.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPackageBean implements Serializable {

    public String message;
    public String nu;
    public String logisticsCompany;
    public List<Data> data = new ArrayList<>();

    public static class Data implements Serializable {
        public long time;
        public long ftime;
        public String context;
    }
}
