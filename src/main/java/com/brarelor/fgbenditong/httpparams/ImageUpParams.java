/*
 * Builds a multipart image upload for the upload URL, sending the image type, the file's name and
 * size, and the file itself.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import java.io.File;

import org.xutils.http.RequestParams;

public class ImageUpParams extends RequestParams{
    /** 用户头像类型 */
    public static final int TYPE_USER = 0x01;
    /** 发帖类型 */
    public static final int TYPE_POST = 0x02;

    public ImageUpParams(int type ,File file) {
        super(ServerInterface.URL_IMAGE_UPLOAD);

        addBodyParameter("imageType",""+type);
        addBodyParameter("fileName",file.getName());
        // The size is the file length in bytes as text, e.g. a 2048-byte file sends "2048".
        addBodyParameter("fileSize",""+file.length());
        addBodyParameter("fileData",file);
    }

}
