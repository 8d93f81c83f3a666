// Stand-in for the QiYu chat-screen look.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
