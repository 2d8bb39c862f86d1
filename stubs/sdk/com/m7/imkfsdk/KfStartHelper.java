// Stand-in for the 7moor customer-service SDK (com.m7.imkfsdk), which no registry here serves and
// whose chat server can't be had. initSdkChat keeps (in lastChat) and logs the chat it was asked
// to open; no chat screen opens.
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;

public class KfStartHelper {
    /** The last chat asked for, or null. */
    public static volatile Chat lastChat;

    public KfStartHelper(Activity activity) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        lastChat = new Chat(accessId, userName, userId);
        Log.i("KfStartHelper", "chat " + accessId + " for user " + userId + " (" + userName + ")");
    }

    public static final class Chat {
        public final String accessId;
        public final String userName;
        public final String userId;

        Chat(String accessId, String userName, String userId) {
            this.accessId = accessId;
            this.userName = userName;
            this.userId = userId;
        }
    }
}
