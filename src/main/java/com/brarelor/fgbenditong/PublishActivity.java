/*
 * Lets the user write a post with a category, area, title, content and picture, then sends it to
 * the server. initData loads the category and area lists, preselects the first of each and stores
 * their codes in mCateCode and mAreaCode. A picture picked from the gallery is kept as a local
 * path in pic. On commit it is uploaded first, so pic holds the returned server path before
 * publish() builds the PublishPost. The dialog field is shared by all dialogs and holds whichever
 * was created last.
 */
package com.brarelor.fgbenditong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Area;
import com.brarelor.fgbenditong.bean.PublishPost;
import com.brarelor.fgbenditong.bean.TieziCategory;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.ImageUpHttpUtils;
import com.brarelor.fgbenditong.httpUtils.PostInfoHttpUtils;
import com.brarelor.fgbenditong.httpparams.ImageUpParams;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publish)
public class PublishActivity extends BaseActivity {
    @ViewInject(R.id.tv_class)
    TextView tv_class;//分类
    @ViewInject(R.id.tv_area)
    TextView tv_area;//区域
    @ViewInject(R.id.ed_title)
    EditText ed_title;//主题
    @ViewInject(R.id.ed_content)
    EditText ed_content;//内容
    @ViewInject(R.id.iv_pic)
    ImageView iv_pic;//图片
    @ViewInject(R.id.tv_know)
    TextView tv_know;//发表须知

    @Override
    protected void initData() {
        // This loading dialog is dismissed only when the category request finishes; the area
        // request runs alongside it with no dialog of its own.
        final Dialog dialog = BoxUtils.showDialog(this);
        BaseInfoHttpUitls.getTieziCategory(new BeanCallBack<List<TieziCategory.postListBean>>() {
            @Override
            public void CallBack(List<TieziCategory.postListBean> categoryDetails) {
                // Keeps the full list for the category picker and preselects its first entry, so a
                // post can be sent without opening the picker; an empty list leaves get(0) with no
                // element to return.
                list = categoryDetails;
                tv_class.setText( list.get(0).getName());
                mCateCode =  list.get(0).getCode();
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
        // Same default for the area: the first area's name is shown and its code stored; area is
        // also read later by AreaChoiceOnClickListener.
        BaseInfoHttpUitls.getAreaList(new BeanCallBack<Area>() {
            @Override
            public void CallBack(Area  tarea) {
                area = tarea;
                tv_area.setText(tarea.areaList.get(0).areaName);
                mAreaCode = tarea.areaList.get(0).areaCode;
            }
            @Override
            public void onFinish() {

            }
        });
    }

   //表单验证
    private boolean Invalidator() {
        // Checks run in order and stop at the first failure with its own toast: title, then
        // content, then whether the image view holds any drawable. Whitespace-only text counts as
        // filled, since only the empty string is rejected.
        boolean valid = false;
        if (ed_title.getText().toString().equals("")) {
            showToast("标题必须填写");
            return valid;
        } else if (ed_content.getText().toString().equals("")) {
            showToast("内容必须填写");
            return valid;
        }else if (iv_pic.getDrawable() == null){
            showToast("必须上传图片");
            return valid;
        }else{
            valid = true;
            return valid;

        }
    }

    /**
     * One handler serves five views and dispatches on the clicked view's id.
     */
    @Event({R.id.tv_commit, R.id.rl_class, R.id.tv_know, R.id.iv_pic,R.id.rl_area})//发表，类别，须知，图片，区域
    private void allClick(View v) {
        switch (v.getId()) {
            case R.id.rl_class://分类
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("选择类别");
                ClassChoiceOnClickListener choiceListener = new ClassChoiceOnClickListener();
                // Until the category request returns, list is null and the click does nothing; the
                // builder made above is dropped.
                if (list == null) //类别还没有取到
                    break;
                int tSize = list.size();
                String[] StrClass = new String[tSize];
                for (int i = 0; i < tSize; i++) {
                    StrClass[i] = list.get(i).getName();
                }
                // Item 0 is shown as checked every time, whatever category was picked before.
                builder.setSingleChoiceItems(StrClass, 0, choiceListener);
                // Stored in the field so ClassChoiceOnClickListener can dismiss it after a pick.
                dialog = builder.create();
                Window dialogWindow = dialog.getWindow();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // Size is relative to the default display, e.g. on a 1080x1920 screen the dialog
                // becomes 702 wide and 1152 high.
                p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
                p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
                dialogWindow.setAttributes(p);
                dialog.show();
                break;
            case R.id.iv_pic:
                startSystemPicture();
                break;
            // Unlike the category picker, the area list is fetched again on each click and the
            // dialog is built inside the callback, so area matches the items shown.
            case R.id.rl_area:
                //获取区域列表网络请求
                BaseInfoHttpUitls.getAreaList(new BeanCallBack<Area>() {
                    @Override
                    public void CallBack(Area tarea) {
                        //存入区域结果
                       area = tarea;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("选择区域");
                        AreaChoiceOnClickListener choiceListener = new AreaChoiceOnClickListener();
                        int tSize = tarea.areaList.size();
                        String[] StrArea = new String[tSize];
                        //填充list_data源
                        for (int i = 0; i < tSize; i++) {
                            StrArea[i] = tarea.areaList.get(i).areaName;
                        }
                        builder.setSingleChoiceItems(StrArea, 0, choiceListener);
                        dialog = builder.create();
                        Window dialogWindow = dialog.getWindow();
                        WindowManager m = getWindowManager();
                        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                        WindowManager.LayoutParams p = dialogWindow.getAttributes();
                        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
                        p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
                        dialogWindow.setAttributes(p);
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                break;
            case R.id.tv_commit:
                //发表
                if (Invalidator()) {
                    // The loading dialog replaces whatever pick dialog the field held; publish()
                    // dismisses it when the post request completes.
                    dialog = BoxUtils.showDialog(this);
                    // A picked picture is uploaded first and publish() runs from the upload
                    // callback, so the post carries the server path rather than the local file
                    // path.
                    if (pic != null) {
                        //上传图片
                        ImageUpHttpUtils.upImage(ImageUpParams.TYPE_POST, new File(pic), new BeanCallBack<String>() {
                            @Override
                            public void CallBack(String picPath) {
                                // Overwrites the local path; after this, pic no longer names a
                                // file on the device.
                                pic = picPath;
                                Log.e("TAG", "abcdefg-----------------" + picPath);
                                publish();
                            }

                            @Override
                            public void onFinish() {
                                dialog.dismiss();
                            }
                        });
                    }else{
                        publish();
                    }

                }
                break;
            case R.id.tv_know:
                //跳转至发表须知
                Intent tIntent = new Intent(this,PublishNeedKnowActivity.class);
                startActivity(tIntent);
                break;
        }
    }

    //发表函数
    public void publish() {
        // The author id comes from the current user held by MyApp; a null pic is sent as an empty
        // string.
        PublishPost post = new PublishPost(mAreaCode, ed_content.getText().toString(),MyApp.getInstance().getCurrentUser().id , pic != null ? pic : "", mCateCode, ed_title.getText().toString());
        PostInfoHttpUtils.publishPost(post, new BeanCallBack<Void>() {
            @Override
            public void CallBack(Void aVoid) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast("发布成功");
                // Closing the activity on success returns to the previous screen; otherwise the
                // form stays open as filled in.
                finish();

            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    //调用相册
     private void startSystemPicture() {
        //跳转到系统相册
        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick comes back in onActivityResult under this request code.
        startActivityForResult(picture, REQUSET_CODE);
    }
    //接收相册返回的结果，处理图片

    public static final int REQUSET_CODE = 10086;
    /**
     * Turns the gallery content URI into a file path by querying the DATA column, rejects files
     * over 5 MB, and otherwise previews the picture and keeps its path in pic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUSET_CODE) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    // Only the first row is read; one image URI is expected to match one row.
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                     File file = new File(c.getString(columnIndex));
                    try {
                        int a=1024*1024;
                        //图片大于5M上传失败
                        if ((float)file.length()/(float)a>5) {
                            showToast("上传文件不能大于5M");
                            c.close();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The preview is loaded from the same path that will later be uploaded.
                    pic = file.getPath();
                    iv_pic.setImageURI(Uri.fromFile(new File(pic)));
                    c.close();


                }

            }
        }
    }

    /**
     * Applies a category pick: shows the name, stores the code used by publish() and closes the
     * picker held in the dialog field.
     */
    private class ClassChoiceOnClickListener implements DialogInterface.OnClickListener {
        /**
         * Last picked index, starting at 0 to match the item preselected in the dialog.
         */
        private int which = 0;

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            this.which = which;
            tv_class.setText(list.get(which).getName());
            mCateCode = list.get(which).getCode();
            dialog.dismiss();
        }

        public int getWhich() {
            return which;
        }
    }

    /**
     * Works like the category listener but indexes area, the result saved by the most recent area
     * fetch.
     */
    private class AreaChoiceOnClickListener implements DialogInterface.OnClickListener {
        private int which = 0;

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            this.which = which;
            tv_area.setText(area.areaList.get(which).areaName);
            mAreaCode = area.areaList.get(which).areaCode;
            dialog.dismiss();
        }

        public int getWhich() {
            return which;
        }

    }

    /**
     * Codes sent with the post; null until the lists load.
     */
    String mCateCode;
    String mAreaCode;
    List<TieziCategory.postListBean> list;
    public Area area;
    /**
     * Shared by the pick dialogs and the loading dialog; only the most recently created one is
     * reachable.
     */
    Dialog dialog;
    /**
     * Local file path after a gallery pick, server path after a successful upload.
     */
    String pic;

}
