package com.brarelor.fgbenditong.callback;

import android.view.View;

/**
 * 1、在Adapter中实现一个接口
 * 2、在activity里面去具体的实现
 * 3、赋值
 * 4、在中写一个成员变量接收activity中的实现
 * 5、在onBind方法中添加条目点击的方法 在视图点击的方法 中调用
 */

public interface RecycViewItemClickListener  {
    //条目点击
    void onItemClickListener(View v,int postion);

}
