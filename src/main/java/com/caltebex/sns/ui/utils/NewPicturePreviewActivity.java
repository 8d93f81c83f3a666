/*
 * Full-screen pager over a list of image URLs passed in by intent. initData reads the URL list and
 * the starting index. onCreate then shows the 1-based position over the count as the title.
 * initViewPage attaches a PhotoPagerAdapter that inflates one poster view per URL and loads the
 * image with GlideUtils. The page listener rewrites the title on each swipe. initData must run
 * first, since both the title and the pager read urlList and intSelectPosition.
 */
package com.caltebex.sns.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.UserPhoto;
import com.caltebex.sns.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewPicturePreviewActivity extends BaseActivity {
    private int pageMax;
    private int pageCurrent;
    private int positionCurrent;

    private boolean isRemoveItem;
    private int isMyUserInfo;

    private List<UserPhoto> mListUserPhoto;
    private List<String> urlList;
    private  int intSelectPosition;

    public static String TAG = "SNS---NewPicturePreviewActivity";




    /**
     * Each page object is the inflated view itself, which is why isViewFromObject compares by
     * identity and destroyItem removes the object as a view.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private List<String> imgUrlList;
        private Activity mActivity;

        public PhotoPagerAdapter(List<String> imgUrlList, Activity mActivity) {
            this.imgUrlList = imgUrlList;
            this.mActivity = mActivity;
        }

        @Override
        public int getCount() {
            return imgUrlList.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mActivity, R.layout.item_share_viewpage, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_poster);

            GlideUtils.loadDefault(mActivity, imgUrlList.get(position), imageView);

            container.addView(view);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview_dynamics);
        ButterKnife.bind(this);
        //初始化
        initData();
        // With start index 0 and four URLs, the title reads 1/4.
        initTitle(intSelectPosition + 1 + "/" + urlList.size());
        initViewPage();
    }

    private void initData() {
        Intent intent = getIntent();
        // The photoList extra must be present, and its first element must itself be the URL list,
        // because it is cast to List<String>.
        ArrayList<CharSequence> list = intent.getCharSequenceArrayListExtra("photoList");
        //圖片位置
        intSelectPosition = intent.getIntExtra("selectPosition", 0);
        //图片路径
        urlList = (List<String>) list.get(0);
    }

    private void initViewPage() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager2);
        viewPager.setAdapter(new PhotoPagerAdapter(urlList, NewPicturePreviewActivity.this));
        // The start page is set after the adapter, so the index falls within the page count. The
        // listener is added afterwards, so this jump fires no page-selected callback and the first
        // title comes from onCreate.
        viewPager.setCurrentItem(intSelectPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // position is 0-based, so the third of five pages shows 3/5.
               setTitleText((position + 1) + "/" + urlList.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
