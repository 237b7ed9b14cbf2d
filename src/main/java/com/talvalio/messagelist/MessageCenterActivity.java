/*
 * Builds a three-tab message screen: a ViewPager holds three prebuilt fragments in a fixed order,
 * and a custom tab strip follows its position both ways. A tab click moves the pager and a page
 * swipe selects the tab, so the two stay in step without any shared field. The title bar is bound
 * through UserInfoUtils, and its left icon closes the screen.
 */
package com.talvalio.messagelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayoutWTag;
import com.talvalio.messagelist.ui.MessageListFragment;
import com.talvalio.messagelist.ui.MessageListFragment2;
import com.talvalio.messagelist.ui.ServiceFragment;
import com.talvalio.messagelist.ui.SysMsgFragment;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 消息中心: the user's class messages (a teacher's or principal's: the homework handed in to
 * correct, as a homework push opens it), customer service and system notices, one tab each;
 * ServiceFragment tags tab 1.
 */
public class MessageCenterActivity extends BaseFActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_class_msg);
        final MTabLayoutWTag tabLayout = (MTabLayoutWTag) findViewById(R.id.tab_layout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The first tab depends on the user type: ordinary users get MessageListFragment and all
        // others get MessageListFragment2. This order must match the titles set below, because
        // index i in both arrays is the same tab.
        final List<Fragment> fragments = Arrays.asList(
                UserInfoUtils.isOrdinaryUser() ? new MessageListFragment() : new MessageListFragment2(),
                ServiceFragment.newInstance(tabLayout), new SysMsgFragment());
        tabLayout.setTitle(new String[]{getString(R.string.basetxt_news46),
                getString(R.string.basetxt_customeservice166), getString(R.string.i_system)});
        // getItem hands back the instances already in the list, so a pager position is both the
        // list index and the tab index.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Tab index is passed straight to setCurrentItem, so the tabs and pages must keep the same
        // count and order.
        tabLayout.setOnItemClickListener(viewPager::setCurrentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
            }
        });
        // The first tab is selected by hand because the pager opens on page 0 without calling
        // onPageSelected.
        tabLayout.setSelectTab(0);
        ImageView leftIcon = (ImageView) findViewById(R.id.iv_left);
        // Passes null and 0 for the right-hand text and drawable, and gives the status-bar view
        // AppGlobals.statusBarHeight.
        UserInfoUtils.bindUserCard((TextView) findViewById(R.id.tv_left), null, leftIcon, R.drawable.iv_back_n,
                (TextView) findViewById(R.id.tv_title), getString(R.string.i_messages), (TextView) findViewById(R.id.tv_right),
                null, (ImageView) findViewById(R.id.iv_right), 0, findViewById(R.id.v_statusbar), AppGlobals.statusBarHeight);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
