// Stand-in for Umeng's common SDK helper (closed outside code): only the members hc3 calls; see README.
package com.umeng.commonsdk.statistics.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DataHelper {

    /**
     * The throwable's stack trace text, causes included.
     */
    public static String convertExceptionToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
