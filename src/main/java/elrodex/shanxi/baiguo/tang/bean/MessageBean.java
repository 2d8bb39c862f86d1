/*
 * A page of user messages whose body is stored as raw JSON text and parsed only when read.
 * getMessage turns that text into a Message with cancel reason, product name, order id and content
 * fields.
 */
package elrodex.shanxi.baiguo.tang.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageBean {

    /**
     * records : [{"id":184,"userId":300000000,"messageType":1,"message":{"cancelReason":"xx原因xx","cancelTime":"2019-06-01","price":"345","productName":"xxx","orderId":425,"content":"您好"},"hadRead":0,"createdTime":"2019-06-28 10:06:54"}]
     * total : 1
     */

    public int total;
    public List<Records> records = new ArrayList<>();

    public static class Records {
        /**
         * id : 184
         * userId : 300000000
         * messageType : 1
         * message : {"cancelReason":"xx原因xx","cancelTime":"2019-06-01","price":"345","productName":"xxx","orderId":425,"content":"您好"}
         * hadRead : 0
         * createdTime : 2019-06-28 10:06:54
         */

        public String id;
        public String userId;
        public int messageType;
        /**
         * Kept private so callers reach it only through getMessage; it holds JSON text like the
         * sample's message value.
         */
        private String message;
        public int hadRead;
        public String createdTime;
        public String updatedTime;
        public String createdBy;
        public String updatedBy;

        /**
         * Builds a new Gson and a new Message on every call, so edits to the returned object are
         * not kept. A null message yields null, and malformed JSON throws.
         */
        public Message getMessage() {
            return new Gson().fromJson(message, Message.class);
        }

        /**
         * Has no price field, so the sample's price key is dropped when parsing.
         */
        public static class Message {
            /**
             * cancelReason : xx原因xx
             * cancelTime : 2019-06-01
             * price : 345
             * productName : xxx
             * orderId : 425
             * content : 您好
             */

            public String cancelReason;
            public String cancelTime;
            public String productName;
            public String orderId;
            public String content;
        }
    }
}
