/*
 * Sets up the business screen: a ListView backed by a BusinessAdapter, and a RadioGroup whose
 * first button is checked when the screen opens. The adapter is attached to the list before the
 * radio listener is registered, and the listener is registered before the first button is checked.
 */
package com.brarelor.fgbenditong;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarelor.fgbenditong.adapter.BusinessAdapter;
import com.brarelor.fgbenditong.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_business)
public class BusinessActivity extends BaseActivity {

    @ViewInject(R.id.consult_rg)
    private RadioGroup business_rg;

    @ViewInject(R.id.lv)
    private ListView lv;

    private BusinessAdapter mAdapter;

    @Override
    protected void initData() {
        // The adapter is created with this activity as its context before doRequest and setAdapter
        // use it.
        mAdapter = new BusinessAdapter(this);
        doRequest();
        lv.setAdapter(mAdapter);

        // The listener is registered before the first button is checked. setChecked fires
        // onCheckedChanged, so the listener also receives the initial selection.
        business_rg.setOnCheckedChangeListener(listener);
        RadioButton rb = (RadioButton) business_rg.getChildAt(0);
        rb.setChecked(true);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                default:
            }
        }
    };

    private void doRequest(){

    }
}
