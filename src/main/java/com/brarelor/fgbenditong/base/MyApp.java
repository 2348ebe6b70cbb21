/*
 * Application subclass holding app-wide state for the rest of the code. This includes the current
 * user, location values (city name, lat, lng, city), the area list and the activities registered
 * for exit. onCreate stores the static instance and initializes BoxUtils and xUtils. Callers reach
 * the shared state through getInstance.
 */
package com.brarelor.fgbenditong.base;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.brarelor.fgbenditong.bean.Area;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

 public class MyApp extends Application {
     private static MyApp instance;

     // 所有activity引用
     List<Activity> activities = new ArrayList<Activity>();
    private String strCityName;
     private double lat;

     public String getStrCityName() {
         return strCityName;
     }

     public void setStrCityName(String strCityName) {
         this.strCityName = strCityName;
     }

     public double getLat() {
         return lat;
     }

     public void setLat(double lat) {
         this.lat = lat;
     }

     public double getLng() {
         return lng;
     }

     public void setLng(double lng) {
         this.lng = lng;
     }

     private double lng;
     String city;
     public String getCity() {
         return city;
     }

     public void setCity(String city) {
         this.city = city;
     }

     private User user;

     public User getCurrentUser() {
         return user;
     }

     public void setUser(User user) {
         this.user = user;
     }

     /**
      * Counts as logged in only when a user is set and its id is neither null nor the empty
      * string.
      */
     public boolean isLogin() {
         Log.e("TAG", "---" + (user == null ? "true" : user.toString()));
         return (getCurrentUser() != null && getCurrentUser().id!=null && !getCurrentUser().id.equals(""));
     }

     public static MyApp getInstance() {
         return instance;
     }

     public void addActivity(Activity activity) {
         activities.add(activity);
     }

     public void removeActivity(Activity activity) {
         activities.remove(activity);
     }

     /**
      * Finishes each registered non-null activity; the list itself is not cleared here, so it only
      * shrinks through removeActivity.
      */
     public void exit() {
         for (Activity activity : activities) {
             if (activity != null) {
                 activity.finish();
             }
         }
     }
             @Override
             public void onCreate() {
                 super.onCreate();
                 // The instance is assigned here, so getInstance returns null until the platform
                 // has run Application.onCreate.
                 instance = this;
                 BoxUtils.init(this);  //初始化BoxUtils 传递的是上下文对象
                 x.Ext.init(this);

             }

     private List<Area.AreaDetail> cityList;
     public void setCityList(List<Area.AreaDetail> areaList) {
          cityList=areaList;
     }
     public List<Area.AreaDetail> getCityList() {
          return cityList;
      }
     /**
      * Scans cityList in order and returns the name of the first entry whose code matches, else
      * "东莞". For example, with [{01, A}], getArea("02") returns "东莞". setCityList must have
      * supplied a non-null list first, and every entry's areaCode must be non-null for equals to
      * be called.
      */
     public String getArea(String areaCode){
      for(int i=0;i<cityList.size();i++){
          Area.AreaDetail  area = cityList.get(i);
          if(area.areaCode.equals(areaCode)){
              return area.areaName;
          }
      }
         return "东莞";
     }
 }
