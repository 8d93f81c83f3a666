/*
 * Empty subclass that exposes the inherited caltebex WXEntryActivity under this package's wxapi
 * path.
 */
package com.quabetro.jy.wxapi;

public class WXEntryActivity extends com.caltebex.sns.wxapi.WXEntryActivity {
}
