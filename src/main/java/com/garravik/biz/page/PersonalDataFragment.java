/*
 * Shows the current member's avatar, nickname and sex from AppConfig.currentMember, opens
 * sub-pages to edit them, and logs out. Changing the avatar takes two requests in a row. A click
 * on the header opens ImagePicker, onActivityResult takes the camera or gallery image, and
 * uploadAvatar posts it as a downscaled, upright PNG. handleUploadResponse then reads res_url and
 * calls submitHeaderUrl, and handleUpdateResponse stores the new avatar and redraws. Both requests
 * share UploadErrorListener, which ignores failures. refreshUserInfo runs when the fragment is
 * created and again each time it becomes visible.
 */
package com.garravik.biz.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.AttachmentBean;
import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.page.choosepics.ImageUtils;
import com.garravik.commonui.widget.CircleImageView;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.app.NavigationFragment;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;
import com.garravik.core.util.ImagePicker;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类责：我的页面的个人信息page
 */
public class PersonalDataFragment extends BaseFragment implements View.OnClickListener {
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    // 视图引用
    private RelativeLayout headerLayout;
    private RelativeLayout usernameLayout ;
    private RelativeLayout sexLayout ;
    private RelativeLayout addressLayout;

    private TextView usernameText;
    private TextView sexText;
    private TextView logoutText;
    private CircleImageView headerImage;
    private ImageView backButton;
    /**
     * Holds the local camera file path at first, and later the res_url returned by the upload;
     * onActivityResult and handleUploadResponse both write it.
     */
    private String headerUrl;


    private Response.Listener uploadListener = new UploadResponseListener(this);
    private Response.ErrorListener uploadErrorListener = new UploadErrorListener(this);
    /**
     * The update request has no error listener of its own; submitHeaderUrl reuses
     * uploadErrorListener.
     */
    private Response.Listener updateListener = new UpdateResponseListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        initViews();
        bindClickListeners();
        // Must follow initViews, since it writes into the views found there.
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // 加载图像
        if (!TextUtils.isEmpty(AppConfig.currentMember.getAvatar())) {
            imageLoader.displayImage(AppConfig.currentMember.getAvatar(), headerImage);
        }

        // 用户昵称
        if (!TextUtils.isEmpty(AppConfig.currentMember.getNickName())) {
            usernameText.setText(AppConfig.currentMember.getNickName());
        } else {
            // This placeholder stays in usernameText, and the nickname click passes it on as
            // "nick_name".
            usernameText.setText("暂无昵称");
        }

        // 性别
        if (!TextUtils.isEmpty(AppConfig.currentMember.getSex())) {
            // "male" shows 男 and "female" shows 女; any other non-empty value leaves the text as it
            // was.
            if (AppConfig.currentMember.getSex().equals("male")) {
                sexText.setText("男");
            } else if (AppConfig.currentMember.getSex().equals("female")) {
                sexText.setText("女");
            }
        } else {
            // An empty sex is shown as 男, so the sex click later sends "male" for a member whose
            // sex was never set.
            sexText.setText("男");
        }

    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
        headerLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_header"));
        usernameLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_username"));
        addressLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_address"));
        sexLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_sex"));

        usernameText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_username"));
        sexText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_sex"));
        logoutText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_back_data"));

        headerImage = (CircleImageView) getView().findViewById(ResourceIds.getViewId("iv_user_header"));
    }

    /**
     * Second step of the avatar change, called only from handleUploadResponse with the server's
     * res_url; unlike uploadAvatar, it does not check connectivity first.
     */
    private void submitHeaderUrl(String headerUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("header_url", headerUrl);
        params.put("session_id", AppConfig.currentMember.getSessionId());
        params.put("platform", AppConfig.platform);
        String reqUrl = AppConfig.URL_UPDATE_HEADER;
        PostRequest request = new PostRequest(params, reqUrl, updateListener, uploadErrorListener);
        requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_personal_data"), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.isCameraRequest(this, requestCode)) {
            // The camera writes to the file that ImagePicker reports, so its path is read before
            // the result is handled.
            headerUrl = ImagePicker.getCameraFile().getAbsolutePath();

            ImagePicker.handleCameraResult(this, resultCode, data, headerImage, "carame");
            // The file is decoded twice when it decodes; a null decode skips the preview.
            if (BitmapFactory.decodeFile(headerUrl) != null) {
                headerImage.setImageBitmap(BitmapFactory.decodeFile(headerUrl));
            }
            // Only a taken picture is uploaded; a cancelled camera leaves nothing at that path.
            if (resultCode == Activity.RESULT_OK) {
                uploadAvatar(headerUrl);
            }
        } else if (ImagePicker.isGalleryRequest(this, requestCode)) {
            ImagePicker.handleGalleryResult(this, resultCode, data, headerImage, "carame");
            // The picked picture is copied to a file, which is then uploaded like a camera one.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                // Every gallery pick is copied to the same cache file, which overwrites the
                // previous copy.
                File file = new File(getActivity().getCacheDir(), "carame");
                try {
                    InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    // Copies in 4096-byte chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                    uploadAvatar(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (ImagePicker.isCropRequest(this, requestCode)) {
            // A crop result is passed to ImagePicker and does not start an upload from here.
            ImagePicker.handleCropResult(this, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == headerLayout) {
            // The millisecond clock is prefixed to the name, so each picker launch gets a
            // different file name.
            ImagePicker.showPicker(this, System.currentTimeMillis() + "picture.png");
        } else if (v == usernameLayout) {// 昵称点击事件
            Bundle args = new Bundle();
            args.putString("nick_name", usernameText.getText().toString());
            openPage("member_center_personal_data_username", args, false);
        } else if (v == sexLayout) {// 性别点击事件
            String sex = "";

            // Reverses the mapping in refreshUserInfo; any other text sends an empty sex.
            if (sexText.getText().equals("男")) {
                sex = "male";
            } else if (sexText.getText().equals("女")) {
                sex = "female";
            }

            Bundle args = new Bundle();
            args.putString("sex", sex);
            openPage("member_center_personal_data_sex", args, false);
        } else if (v == backButton) { // 返回按钮点击事件
            goBack(null);
        } else if (v == addressLayout) { // 地址点击事件
            openPage("member_center_personal_data_address", null, false);
        } else if (v == logoutText) {
            // Logout clears the stored members, replaces currentMember with a blank Member, and
            // sets the isLogout flag before opening the login page.
            MemberDao memberDao = new MemberDao();
            memberDao.clearMembers();
            AppConfig.currentMember = new Member();
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("isLogout", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isLogout", true);
            // commit writes synchronously, so the flag is saved before the login activity starts.
            editor.commit();

            navigateToLogin();
        }
    }

    /**
     * The four comma lists line up by position: entry i of each list gives the page, title, normal
     * icon and focused icon of tab i, so all four must keep four entries in the same order. If
     * building the JSON fails, the activity still finishes but no login page is opened.
     */
    private void navigateToLogin() {
        JSONObject params = new JSONObject();
        try {
            // 底栏数据
            params.put(NavigationFragment.KEY_TAB_PAGES, "home_page,shopping_page,bbs,member_center");
            params.put(NavigationFragment.KEY_TAB_TITLES, "首页,购物,社区,我的");
            params.put(NavigationFragment.KEY_TAB_NORMAL_ICONS, "tab1_normal,tab2_normal,tab3_normal,tab4_normal");
            params.put(NavigationFragment.KEY_TAB_FOCUSED_ICONS,
                    "tab1_focused,tab2_focused,tab3_focused,tab4_focused");
        } catch (JSONException e) {
            e.printStackTrace();
            getActivity().finish();
            return;
        }
        startActivity(StubActivity.buildIntent("login", false, params.toString()));
        getActivity().finish();
    }

    /**
     * On "200" the avatar becomes the data's miniature_url value, taken through
     * GoodsPicBean.setPicUrl and getPicUrl. The member store is cleared, the updated member is
     * saved, and the views are redrawn. Any other status shows the server's statusMsg.
     */
    protected void handleUpdateResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("statusCode");
            String statusMsg = object.getString("statusMsg");
            if (TextUtils.equals(statusCode, "200")) {
                JSONObject json = object.getJSONObject("data");
                GoodsPicBean info = new GoodsPicBean();

                if (json.has("detail_url")) {
                    info.setThumbUrl(json.getString("detail_url"));
                }
                if (json.has("miniature_url")) {
                    info.setPicUrl(json.getString("miniature_url"));
                }
                ToastUtils.show(getActivity(), "修改头像成功");
                MemberDao memberDao = new MemberDao();
                memberDao.clearMembers();
                AppConfig.currentMember.setAvatar(info.getPicUrl());
                memberDao.saveMember(AppConfig.currentMember);
                refreshUserInfo();
            } else {
                ToastUtils.show(getActivity(), statusMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * First step of the reply chain: a "200" reply such as
     * {"statusCode":"200","statusMsg":"","data":{"res_url":"…"}} stores res_url in headerUrl and
     * sends it with submitHeaderUrl. If res_url is missing, the chain stops with no message.
     */
    protected void handleUploadResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String statusCode = object.getString("statusCode");
            String statusMsg = object.getString("statusMsg");

            if (TextUtils.equals(statusCode, "200")) {
                JSONObject json = object.getJSONObject("data");
                if (json.has("res_url")) {
                    headerUrl = json.getString("res_url");
                    submitHeaderUrl(headerUrl);
                }
            } else {
                // 设置错误信息
                ToastUtils.show(getActivity(), statusMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String path) {
        // Checks connectivity before any decoding, so an offline device does no image work.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
            return;
        }
        String reqUrl = AppConfig.uploadUrl;

        // 设置参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", AppConfig.platform);
        params.put("type", "header");
        params.put("session_id", AppConfig.currentMember.getSessionId());
        List<AttachmentBean> datas = new ArrayList<AttachmentBean>();

        AttachmentBean bean = new AttachmentBean();
        // Decodes a sampled bitmap bounded by 640 by 640, which keeps memory and upload size down
        // for large photos.
        Bitmap source = ImageUtils.decodeSampledBitmap(path, 640, 640);

        // 获取得到图片的角度
        int degree = ImageUtils.readExifRotation(path);
        // 解决对图片旋转的问题
        if (degree != 0 && degree != 0) {
            // 旋转图片 动作
            Matrix matrix = new Matrix();
            // Turns the image by the EXIF angle so it uploads upright; a 90-degree turn swaps its
            // width and height.
            matrix.postRotate(degree);
            // 创建新的图片
            Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0,
                    source.getWidth(), source.getHeight(), matrix, true);
            // The unrotated bitmap is freed once the rotated copy exists, and source now points at
            // the copy.
            source.recycle();
            source = rotatedBitmap;
        }

        // 得到文件内容的byte数组
        byte[] data = ImageUtils.bitmapToBytes(source, Bitmap.CompressFormat.PNG);
        // Once encoded to PNG bytes, the bitmap is no longer needed and is freed.
        source.recycle();
        bean.setData(data);
        bean.setFileName("resource");
        bean.setFileUrl("0.png");
        // 加入到上传列表
        datas.add(bean);

        // 构造请求体
        PostRequest request = null;
        if (datas.size() <= 0) {
            request = new PostRequest(params, reqUrl, uploadListener, uploadErrorListener);
        } else {
            // The attachment list is passed as an extra argument, so the image bytes travel with
            // the form parameters.
            request = new PostRequest(params, reqUrl, uploadListener, uploadErrorListener, datas);
        }

        // 提交请求
        requestQueue.add(request);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws whenever the fragment is shown again, so edits made on the sub-pages appear on
        // return.
        if (!hidden) {
            refreshUserInfo();
        }
    }


}
