/*
 * Holds the server endpoints as constants. Full URLs start from SERVER_ADDRESS and are used either
 * directly as a request URL or as an HttpRequest host. The short strings with no address are path
 * parts that the annotated request classes join to such a host, e.g. LoginParams joins
 * BASE_USER_URL with LOGIN.
 */
package com.brarelor.fgbenditong.utils;

public class ServerInterface {
    /**
     * 服务器地址
     */
    public static final String SERVER_ADDRESS = "http://203.0.113.10/rest/";


    /**
     * 基础信息URL地址
     */
    public static final String BASE_USER_URL = SERVER_ADDRESS + "userIntf";
    /**
     * Host for the area list, category list, collection, hot convenience, convenience and hot
     * category requests.
     */
    public static final String BASE_INFO_URL = SERVER_ADDRESS + "baseIntf";
    /**
     * Same base as BASE_INFO_URL plus the text of ConvenHot, written out as one URL.
     */
    public static final String Base_GetCovenBottom_URL = SERVER_ADDRESS + "baseIntf/hotConven";
    public static final String Base_TIEZI_CATE = SERVER_ADDRESS + "baseIntf/postCateList";
    public static final String Base_ZIXUN_URL = SERVER_ADDRESS + "infoIntf";
    public static final String Base_POST_URL = SERVER_ADDRESS + "postsIntf";//发帖
    public static final String Base_ABOUT_URL = SERVER_ADDRESS + "baseIntf/about";//关于
    public static final String Base_HomeCoven_URL = SERVER_ADDRESS + "baseIntf/homeConven";
    public static final String Base_GET_ALL_POST_URL = SERVER_ADDRESS + "postsIntf/getPosts";//获取所有帖子
    /**
     * Same value as Base_POST_URL; both lead to the posts interface root.
     */
    public static final String Base_GET_USER_POST_URL = SERVER_ADDRESS + "postsIntf";//获取用户的帖子
    /** 热门资讯 */
    public static final String BASE_HOT_ZIXUN = SERVER_ADDRESS + "infoIntf/hotInfo";


    /**
     * 登录
     */
    public static final String LOGIN = "login";

    /**
     * 获取分类列表地址
     */
    public static final String CATE_LIST = "oneCateList";

    /**
     * 获取地区列表地址
     */
    public static final String AREA_LIST = "areaList";
    /**
     * 商家查询地址
     */
    public static final String COMMERCIAL_QUERY_URL = SERVER_ADDRESS + "supplierIntf/getSupplier";

    /**
     * Supplier interface root, used by SupplierParams with an empty path; the query and call URLs
     * extend this same segment.
     */
    public static final String COMMERCIAL_URL = SERVER_ADDRESS + "supplierIntf" ;

    /**
     * VERIFY, PSW and UPDATA_PSW are path parts joined to BASE_USER_URL by VerifyParams,
     * PassWordParams and UpDataPswParams.
     */
    public static final String VERIFY = "sendMessage";
    public static final String PSW = "getPassword";
    public static final String UPDATA_PSW = "updatePassword";
    /**
     * 意见反馈地址
     */
    public static final String URL_FEEDBACK = SERVER_ADDRESS + "baseIntf/feedback";

    /**
     * Used directly as the request URL by ShouChangParams, not through the annotation.
     */
    public static final String URL_COLLECT = SERVER_ADDRESS + "baseIntf/collect";
    public static final String URL_COMMENT = SERVER_ADDRESS + "postsIntf/comment";
    //收藏
    public static final String USER_COLLECT = "userCollect";

    /**
     * ConvenHot, getConven and SearchHot are path parts joined to BASE_INFO_URL by
     * ConvenHotParams, getConvenParams and SearchHotParams.
     */
    public static final String ConvenHot = "hotConven";


    public static final String getConven = "getConven";
    /**
     * 商家拨打电话
     */
    public static final String URL_SUPPLIER_CALL = SERVER_ADDRESS + "supplierIntf/call";

    /**
     * 用户拨打电话
     */
    public static final String URL_USER_CALL = SERVER_ADDRESS + "supplierIntf/userCall";

    /**
     * 第三方登录
     */
    public static final String URL_THIRDPARTY_LOGIN = SERVER_ADDRESS + "userIntf/ortherLogin";

    public static final String SearchHot = "hotCategory";
    /**
     * 图片上传
     */
    public static final String URL_IMAGE_UPLOAD = SERVER_ADDRESS + "baseIntf/uploadImg";

    /**
     * 获取版本提示
     */
    public static final String URL_GET_VERSION = ServerInterface.SERVER_ADDRESS + "baseIntf/version";
}
