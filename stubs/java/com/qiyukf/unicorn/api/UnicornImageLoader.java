// Stand-in for the QiYu image-loader type handed to Unicorn.init; no chat screen asks it for images here.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
