/*
 * Shows the notice layout that @ContentView sets, and initData has nothing to load.
 */
package com.brarelor.fgbenditong;

import com.brarelor.fgbenditong.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 发表须知: the layout shows the notice.
 */
@ContentView(R.layout.activity_need_know)
public class PublishNeedKnowActivity extends BaseActivity {

    @Override
    protected void initData() {

    }
}
