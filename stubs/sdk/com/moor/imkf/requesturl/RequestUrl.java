// Stand-in for the 7moor customer-service SDK (com.moor.imkf), which no registry here serves: the
// choice of chat server, which goes nowhere since there is no server.
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static final int Tencent_REQUEST = 1;

    public static void setRequestBasic(int request) {
    }
}
