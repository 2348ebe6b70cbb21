/*
 * Shows convenience-service links in three groups of text views and opens the chosen link in a web
 * view. On create it asks the server for the service groups while a waiting dialog shows, and it
 * tags each view with its group and position. Clicks read that tag to pick a group and a link from
 * the fetched list. The list stays null until the answer arrives, and clicks before then do
 * nothing.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.Convent;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 便民服务中的购物消费
 */
@ContentView(R.layout.activity_car_service)
public class BenifitPeopleActivity extends BaseActivity implements View.OnClickListener {


    /**
     * First group, tagged 10 to 12, which selects the server's first group.
     */
    @ViewInject(R.id.tv_family_decorate)
    TextView tv_family_decorate;
    @ViewInject(R.id.tv_company_decorate)
    TextView tv_company_decorate;
    @ViewInject(R.id.tv_picture_effect)
    TextView tv_picture_effect;

    /**
     * Second group, tagged 20 to 22, which selects the server's second group.
     */
    @ViewInject(R.id.tv_door_and_window)
    TextView tv_door_and_window;
    @ViewInject(R.id.tv_furniture)
    TextView tv_furniture;
    @ViewInject(R.id.tv_curtain)
    TextView tv_curtain;

    /**
     * Third group, tagged 30 to 36, which selects the server's third group.
     */
    @ViewInject(R.id.tv_rental_car)
    TextView tv_rental_car;
    @ViewInject(R.id.tv_driver_shool)
    TextView tv_driver_shool;
    @ViewInject(R.id.tv_train_partner)
    TextView tv_train_partner;
    @ViewInject(R.id.tv_car_keeping)
    TextView tv_car_keeping;
    @ViewInject(R.id.tv_transfer_license)
    TextView tv_transfer_license;
    @ViewInject(R.id.tv_manual_check)
    TextView tv_manual_check;
    @ViewInject(R.id.tv_designated_driving)
    TextView tv_designated_driving;


    /**
     * Service groups from the server, in server order; null until the request's callback sets it.
     */
    List<Convent.CateListBean> list;
    List<TextView> zhuangxiu = new ArrayList<>();
    List<TextView> jiancai = new ArrayList<>();
    List<TextView> fuwu = new ArrayList<>();

    @Override
    protected void initData() {
        // The request only starts here, and its answer arrives later, so the listeners set below
        // may fire before list is filled.
        doQuest();
        zhuangxiu.add(tv_family_decorate);
        zhuangxiu.add(tv_company_decorate);
        zhuangxiu.add(tv_picture_effect);
        jiancai.add(tv_door_and_window);
        jiancai.add(tv_furniture);
        jiancai.add(tv_curtain);
        fuwu.add(tv_rental_car);
        fuwu.add(tv_driver_shool);
        fuwu.add(tv_train_partner);
        fuwu.add(tv_car_keeping);
        fuwu.add(tv_transfer_license);
        fuwu.add(tv_manual_check);
        fuwu.add(tv_designated_driving);
        // Tag is group times ten plus position, so a position must stay below ten for the digit
        // split in onClick to hold.
        for (int i = 0; i < zhuangxiu.size(); i++) {
            zhuangxiu.get(i).setOnClickListener(this);
            zhuangxiu.get(i).setTag(i + 10);
        }
        for (int i = 0; i < jiancai.size(); i++) {
            jiancai.get(i).setOnClickListener(this);
            jiancai.get(i).setTag(i + 20);
        }
        for (int i = 0; i < fuwu.size(); i++) {
            fuwu.get(i).setOnClickListener(this);
            fuwu.get(i).setTag(i + 30);
        }
    }

    private void doQuest() {
        final Dialog dialog=BoxUtils.showDialog(this);
        BaseInfoHttpUitls.getConventList(new BeanCallBack<Convent>() {
            @Override
            public void CallBack(Convent data) {
                // Until this runs, list is null and onClick returns at once.
                list = data.getCateList();
            }

            @Override
            public void onFinish() {
                // Closes the waiting dialog that doQuest opened before the request.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (list == null) //分类还没有取到
            return;
        // The tag holds a boxed int; it goes through a string to become an int again.
        int tag = Integer.valueOf(view.getTag() + "");
        // The tens digit is the group, counted from 1; for example, tag 32 gives group 3, which is
        // list index 2.
        int level = tag / 10;
        // This assumes the answer has at least three groups, in the same order as the view groups.
        Convent.CateListBean bean = list.get(level - 1);
        // The ones digit is the link's index in the group; tag 32 gives detail index 2, the third
        // link.
        int level2 = tag % 10;
        Convent.CateListBean.DetailBean detail = bean.getDetail().get(level2);
        Intent intent = new Intent(this, UrlWebViewActivity.class);
        intent.putExtra("title", detail.getName());
        intent.putExtra("url", detail.getHrefUrl());
        startActivity(intent);
    }

    /**
     * The search bar and its icon both open the search screen.
     */
    @Event({R.id.car_rl_search, R.id.iv_serach})
    private void car_rl_searchClick(View v) {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }
}
