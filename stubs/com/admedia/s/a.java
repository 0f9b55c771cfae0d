/*
 * Stand-in for the ad SDK's start call. No ad service is rebuilt here: starting it does nothing,
 * so the screens run without ads.
 */
package com.admedia.s;

import android.content.Context;

public class a {
    public static void a(Context context, String appId) {
    }
}
