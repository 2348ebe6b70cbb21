/*
 * Hosts the home, consult and my tabs as fragments inside one container and switches between them
 * when a radio button is checked. At startup it requests permissions, and starting location
 * tracking once code 6 is granted. It also logs the user in again from the "xdn" preferences and
 * the "user.oo" file that LoginActivity saves. Location results are stored on MyApp. A second back
 * press within two seconds exits.
 */
package com.brarelor.fgbenditong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.LoginCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.fragment.ConsultFragment;
import com.brarelor.fgbenditong.fragment.HomeFragment;
import com.brarelor.fgbenditong.fragment.MyFragment;
import com.brarelor.fgbenditong.httpUtils.ThreeHttpUtils;
import com.brarelor.fgbenditong.httpUtils.UserInfoHttpUtils;
import com.brarelor.fgbenditong.utils.LocationUtils;
import com.brarelor.fgbenditong.utils.PermissionUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import java.io.ObjectInputStream;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public RadioGroup main_rg;

    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private ConsultFragment consultFragment;
    private MyFragment myFragment;
    ThreeHttpUtils utils;
    LocationUtils locationUtils;

    /**
     * When a permission is granted, PermissionUtils calls this with the request code. Only code 6
     * starts location tracking.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 6:
                    local();
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Four permission requests are made in a row. Their results come back through
        // onRequestPermissionsResult.
        PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        PermissionUtils.requestPermission(this, 6, mPermissionGrant);
        PermissionUtils.requestPermission(this, 5, mPermissionGrant);
        PermissionUtils.requestPermission(this, 2, mPermissionGrant);

        utils = new ThreeHttpUtils(this);
        fragmentManager = getSupportFragmentManager();
        // The home fragment is created here, before location can finish, so addListener can call
        // homeFragment safely.
        changeFragment(0);
        main_rg = (RadioGroup) findViewById(R.id.main_radiogp);
        ((RadioButton) main_rg.getChildAt(0)).setChecked(true);
        User user = new User();
        SharedPreferences sharedPreferences = getSharedPreferences("xdn",
                MODE_PRIVATE);
        // An empty login type means no saved login, so the startup leaves the user logged out.
        String sLoginType = sharedPreferences.getString("logintype", "");
        if (!sLoginType.equals("")) {
            if (sLoginType.equals("org")) {
                try {
                    // For an "org" login, the saved user is read back and the phone-and-password
                    // login is repeated with the password LoginActivity stored on it.
                    ObjectInputStream ois = new ObjectInputStream(openFileInput("user.oo"));
                    user = (User) ois.readObject();
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read or cast failure sets user to null, which skips the automatic login.
                    user = null;
                }
                if (user != null) {
                    UserInfoHttpUtils.Login(user.mobile, user.password, new LoginCallBack<User>() {
                        @Override
                        public void CallBack(User user, String sLoginType, String sOpenId, String sAccessToken) {
                            MyApp.getInstance().setUser(user);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }

            } else {
                // This re-reads the same "logintype" key as sLoginType, so the two values are
                // equal.
                String tLoginType = sharedPreferences.getString("logintype", "");
                String tOpenId = sharedPreferences.getString("openid", "");
                sharedPreferences.getString("accesstoken", "");
                // The third-party login is repeated with the saved openid. On success the user is
                // taken from "user.oo", not from the server reply.
                utils.thirdLogin(tOpenId, tLoginType, new BeanCallBack<String>() {
                    @Override
                    public void CallBack(String s) {
                        try {
                            ObjectInputStream ois = new ObjectInputStream(openFileInput("user.oo"));
                            User user = (User) ois.readObject();
                            ois.close();
                            MyApp.getInstance().setUser(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    /**
     * Builds a LocationUtils with options 1 and both listeners, then starts it. Only the
     * permission callback calls this.
     */
    public void local() {
        locationUtils = new LocationUtils(this);
        locationUtils.setOptions(1);
        locationUtils.setGetUserLatitudeAndLongitudeListener(getUserLatlngListener);
        locationUtils.setGetAddressListener(addListener);
        locationUtils.start();
    }

    LocationUtils.GetUserLatitudeAndLongitudeListener getUserLatlngListener = new LocationUtils.GetUserLatitudeAndLongitudeListener() {
        @Override
        public void getUserLatitudeAndLongitude(double latitude, double longitude) {
            // The latest coordinates replace the previous ones on MyApp, where other code can read
            // them.
            MyApp.getInstance().setLat(latitude);
            MyApp.getInstance().setLng(longitude);
            Log.e("TAG", "-------------------" + latitude + "  " + longitude);

        }
    };

    private LocationUtils.GetAddressListener addListener = new LocationUtils.GetAddressListener() {
        @Override
        public void getAddress(String address, String city) {
            // A null city skips the update, so the stored city name keeps its last value.
            if (city != null) {
                ZLog.e(address + "  " + city);
                // Every occurrence of the three characters is removed, anywhere in the name. For
                // example, "深圳市" becomes "深圳", and "镇江市" becomes "江".
                String s = city.replace("市", "").replace("县", "").replace("镇", "");
                MyApp.getInstance().setStrCityName(s);
                homeFragment.SetCityName("凤岗");
            }
        }
    };

    @Event(value = R.id.main_radiogp, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_home:
                changeFragment(0);
                break;
            case R.id.main_zixun:
                changeFragment(1);
                break;
            case R.id.main_my:
                // A logged-out user is sent to LoginActivity with request code 1000. The my tab is
                // still shown right away, and onActivityResult does not handle that code.
                if(!MyApp.getInstance().isLogin())
                {
                    startActivityForResult(new Intent(this,LoginActivity.class),1000);
                }
                changeFragment(2);
                break;
        }
    }

    /**
     * Each fragment is created and added once, on first use, and only shown after that. All
     * fragments are hidden first so only the chosen one is visible. An index outside 0 to 2 hides
     * every fragment and shows none.
     */
    public void changeFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.main_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                if (consultFragment == null) {
                    consultFragment = new ConsultFragment();
                    fragmentTransaction.add(R.id.main_content, consultFragment);
                } else {
                    fragmentTransaction.show(consultFragment);
                }
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.main_content, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (consultFragment != null) {
            fragmentTransaction.hide(consultFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    /**
     * Checking the first button fires the radio listener, which switches back to the home
     * fragment.
     */
    public void back() {
        RadioButton rb = (RadioButton) main_rg.getChildAt(0);
        rb.setChecked(true);
    }

    /**
     * startTime holds the time of the last back press that showed the toast; 0 means none yet.
     */
    long startTime = 0;


    @Override
    public void onBackPressed() {
        // Example: the first press at time t shows the toast and sets startTime to t. A second
        // press at t+1500 exits, but one at t+2500 shows the toast again and resets startTime.
        if (System.currentTimeMillis() - startTime < 2000) {
            super.onBackPressed();
        } else {
            showToast("再按一次退出");
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils checks the grant results and calls mPermissionGrant for each granted
        // request.
        PermissionUtils.requestPermissionsResult(this, requestCode, grantResults, mPermissionGrant);
    }


    /**
     * Request params for the third-party login endpoint, with the user and loginType as body
     * fields.
     */
    class ThreeParams extends RequestParams {
        public ThreeParams(String user, String loginType) {
            super("http://203.0.113.24/rest/userIntf/ortherLogin");
            addBodyParameter("user", user);
            addBodyParameter("loginType", loginType);
        }
    }
}
