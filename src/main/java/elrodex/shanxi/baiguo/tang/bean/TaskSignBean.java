/*
 * Holds a list of sign dates as long values, which starts empty.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class TaskSignBean {
    public List<Long> signDateList = new ArrayList<>();
}
