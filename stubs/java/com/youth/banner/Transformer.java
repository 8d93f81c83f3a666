// Stand-in for youth Banner 1.x's Transformer (com.youth.banner): page animations for Banner.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /** The plain slide: pages keep their place. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
    };
}
