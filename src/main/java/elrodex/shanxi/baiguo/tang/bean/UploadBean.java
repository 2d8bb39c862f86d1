/*
 * Holds uploaded file entries, each with an ossUrl, an ossFilepath, a file name and an int file
 * id.
 */
package elrodex.shanxi.baiguo.tang.bean;

import java.util.ArrayList;
import java.util.List;

public class UploadBean {

    public List<Data> data = new ArrayList<>();

    public static class Data {

        public String ossUrl;
        public String ossFilepath;
        public String fileName;
        public int fileId;
    }
}
