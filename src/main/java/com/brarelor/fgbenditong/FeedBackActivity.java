/*
 * Collects feedback text, phone and email and posts them, with the logged-in user's id, to the
 * feedback endpoint. A user who is not logged in is sent to the login screen instead, and this
 * screen closes. A loading dialog stays up while the request runs and is dismissed in the finished
 * callback.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.utils.BoxUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {

    @ViewInject(R.id.et_content)
    EditText et_Content;
    @ViewInject(R.id.et_phone)
    EditText et_Phone;
    @ViewInject(R.id.et_email)
    EditText et_Mail;

    @Override
    protected void initData() {

    }

    @Event(R.id.btn_submit)
    private void submit_Click(View view) {
        // The login check comes first because the request below reads the current user's id.
        if (!MyApp.getInstance().isLogin()) {
            jumpActivity(LoginActivity.class);
            // finish() closes this screen, so whatever the user typed is dropped when they go to
            // log in.
            finish();
        } else {
            String sContent = et_Content.getText().toString();
            String sPhone = et_Phone.getText().toString();
            String sMail = et_Mail.getText().toString();

            // The fields are checked in order: content, then phone, then email. Only the first
            // empty field gets a toast, and nothing is sent until all three are non-empty.
            if (sContent.isEmpty()) {
                showToast("内容不能为空");
            } else if (sPhone.isEmpty()) {
                showToast("手机不能为空");
            } else if (sMail.isEmpty()) {
                showToast("邮箱不能为空");
            } else {
                RequestParams params = new RequestParams("http://203.0.113.24/rest/baseIntf/feedback");
                params.addBodyParameter("content", sContent);
                params.addBodyParameter("mobile", sPhone);
                params.addBodyParameter("email", sMail);
                // The id comes from MyApp's current user, which exists here because isLogin()
                // passed above.
                params.addBodyParameter("id", MyApp.getInstance().getCurrentUser().id);

                // The dialog is final so the anonymous callback can dismiss it.
                final Dialog dialog = BoxUtils.showDialog(getContext());
                x.http().post(params, new MyHttpCallBack() {
                    @Override
                    public void onAfterSuccessOk(String result) {
                        showToast("提交成功！");
                    }

                    @Override
                    public void onAfterFinished() {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
