/*
 * Empty subclass that exposes the inherited caltebex WXPayEntryActivity under this package's wxapi
 * path.
 */
package com.quabetro.jy.wxapi;

public class WXPayEntryActivity extends com.caltebex.sns.wxapi.WXPayEntryActivity {
}
