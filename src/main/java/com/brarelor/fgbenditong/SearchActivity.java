/*
 * Search entry screen: it focuses the search box, brings up the soft keyboard after a short delay
 * and shows hot search words as clickable tags. Tapping a tag copies it into the box. Pressing the
 * keyboard's search action opens SearchResultActivity with the text as the "keyword" extra.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.Search;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.next.tagview.TagCloudView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_serach)
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tag_cloud_view)
    TagCloudView tag_cloud_view;


    @Override
    protected void initData() {
        et_search.requestFocus();//设置搜索框获取焦点
        // The keyboard is requested 800 ms later from the timer's thread, giving the window time
        // to be ready for input.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 800);
        final Dialog dialog = BoxUtils.showDialog(this);
        //获取热词
        BaseInfoHttpUitls.getHotSerachList(new BeanCallBack<Search>() {
            @Override
            public void CallBack(Search search) {
                // tags is rebuilt from the category names in the response, keeping their order, so
                // a tag's position indexes the same name.
                tags= new ArrayList<>();
                for (int i = 0; i < search.getCateList().size(); i++) {
                    tags.add(search.getCateList().get(i).getName());
                }
                tag_cloud_view.setTags(tags);
                // The click listener is attached only after tags is filled, so tag_click never
                // reads a null list.
                tag_cloud_view.setOnTagClickListener(tag_click);//点击设置输入框内容
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
        //点击搜索按钮，设置imeOptions="actionSearch"后回车键由enter变为search。
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions are ignored; an empty box shows a toast instead of opening
                // results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_search.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        Intent intent = new Intent(getContext(), SearchResultActivity.class);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                    } else {
                        showToast("请输入搜索关键字");
                    }
                }
                // Returning false leaves the event unconsumed, so the default handling still runs.
                return false;
            }
        });
    }
    TagCloudView.OnTagClickListener tag_click = new TagCloudView.OnTagClickListener() {
        @Override
        public void onTagClick(int position) {
            // Puts the cursor after the inserted text, e.g. at index 4 for a four-character tag.
            et_search.setText(tags.get(position));
            et_search.setSelection(tags.get(position).length());
        }
    };
    List<String> tags;
    @Event(R.id.tv_cancel)
    private void tv_cancelClick(View v){
        finish();
    }
}
