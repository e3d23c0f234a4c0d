// Stand-in for the voice library's logger: a thin wrapper over android.util.Log.
package com.social.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) { this.tag = tag; }

    public static Logger getLogger(Class<?> owner) { return new Logger(owner.getSimpleName()); }

    public void i(String tag, String... parts) { Log.i(tag, TextUtils.join(" ", parts)); }

    public void error(Exception e) { Log.e(tag, String.valueOf(e), e); }
}
