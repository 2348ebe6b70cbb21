/*
 * An empty screen that only binds the comment layout through the ContentView annotation.
 */
package com.brarelor.fgbenditong;

import com.brarelor.fgbenditong.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity {
    @Override
    protected void initData() {

    }
}
