/*
 * Lets the user write a talk with up to six pictures and publish it. Pictures are picked on a
 * "pics_select" page whose result arrives in onPageResult. setPics shows them in six slots over
 * two rows and keeps picPaths and picViews in step. Saving walks the slots by picIndex: a local
 * path is uploaded, an "http" path is kept as it is, and each upload reply moves on to the next
 * slot through UploadResultListener. After slot 6 or the first empty slot, submitTalk posts the
 * text and the joined URLs, and handlePublishResponse handles the reply.
 */
package com.garravik.biz.page;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.AttachmentBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.choosepics.ImageUtils;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.ClickUtils;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkPublishFragment extends BaseFragment implements View.OnClickListener {
    private ImageView addPic1;
    private ImageView addPic2;
    private ImageView addPic3;
    private ImageView addPic4;
    private ImageView addPic5;
    private ImageView addPic6;
    private ImageView backButton;
    private EditText contentEdit;
    private HashMap extraParams;
    private com.android.volley.Response.ErrorListener errorListener;
    /**
     * Picked picture paths in slot order, each a local file path or an http URL. setPics appends
     * to it in return mode and replaces it in edit mode.
     */
    private List picPaths;
    private List unusedList;
    private com.android.volley.RequestQueue requestQueue;
    private com.android.volley.Response.Listener successListener;
    private com.android.volley.Response.Listener uploadListener;
    /**
     * Package-visible so PublishErrorListener can hide it when a request fails.
     */
    RelativeLayout progressLayout;
    /**
     * 1-based number of the slot to handle next; that slot's path is picPaths.get(picIndex - 1).
     */
    private int picIndex;
    private LinearLayout row1;
    private LinearLayout row2;
    private TextView saveView;
    /**
     * URLs gathered during a save, in slot order; submitTalk joins them into talk_pics.
     */
    private List uploadedUrls;
    /**
     * Maps each filled slot's ImageView to its path. Membership here is what onAddPicClicked
     * treats as a filled slot.
     */
    private HashMap picViews;


    /**
     * The three listeners are created once here and shared by every request this fragment sends.
     */
    public TalkPublishFragment() {
        this.extraParams = new HashMap();
        this.picViews = new HashMap();
        this.picIndex = 1;
        this.errorListener = new PublishErrorListener(this);
        this.successListener = new PublishSuccessListener(this);
        this.uploadListener = new UploadResultListener(this);
    }

    /**
     * Reveals the slot after the given one and shows the camera icon there, so filling slot n
     * opens slot n+1. Slot 3 also shows the second row, with only slot 4 visible in it. Slot 6 has
     * no next slot, so nothing changes for it.
     */
    private void updateAddButton(final ImageView imageView) {
        if (imageView == this.addPic1) {
            this.addPic2.setVisibility(View.VISIBLE);
            this.addPic2.setOnClickListener((View.OnClickListener)this);
            this.addPic2.setImageResource(ResourceIds.getDrawableId("camera"));
        }
        else if (imageView == this.addPic2) {
            this.addPic3.setVisibility(View.VISIBLE);
            this.addPic3.setOnClickListener((View.OnClickListener)this);
            this.addPic3.setImageResource(ResourceIds.getDrawableId("camera"));
        }
        else if (imageView == this.addPic3) {
            this.row2.setVisibility(View.VISIBLE);
            this.addPic4.setVisibility(View.VISIBLE);
            this.addPic4.setOnClickListener((View.OnClickListener)this);
            this.addPic5.setVisibility(View.GONE);
            this.addPic6.setVisibility(View.GONE);
            this.addPic4.setImageResource(ResourceIds.getDrawableId("camera"));
        }
        else if (imageView == this.addPic4) {
            this.addPic5.setVisibility(View.VISIBLE);
            this.addPic5.setOnClickListener((View.OnClickListener)this);
            this.addPic5.setImageResource(ResourceIds.getDrawableId("camera"));
        }
        else if (imageView == this.addPic5) {
            this.addPic6.setVisibility(View.VISIBLE);
            this.addPic6.setOnClickListener((View.OnClickListener)this);
            this.addPic6.setImageResource(ResourceIds.getDrawableId("camera"));
        }
        else if (imageView == this.addPic6) {}
    }

    /**
     * Static bridge that lets PublishSuccessListener reach the private reply handler.
     */
    static void deliverPublishResponse(final TalkPublishFragment fragment, final String s) {
        fragment.handlePublishResponse(s);
    }

    /**
     * Uploads one local picture to uploadUrl. The image is decoded by ImageUtils with a 640 by 640
     * request, turned upright by its EXIF angle and encoded as PNG. It is named after picIndex, so
     * slot 2 is sent as "2.png". The reply comes back through uploadListener.
     */
    private void uploadPic(final String s) {
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            final String url = AppConfig.uploadUrl;
            final HashMap params = new HashMap();
            // Besides the file, the upload sends the platform, type "talk" and the current
            // member's session id.
            params.put("platform", AppConfig.platform);
            params.put("type", "talk");
            params.put("session_id", AppConfig.currentMember.getSessionId());
            final List files = new ArrayList();
            final AttachmentBean attachment = new AttachmentBean();
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(s, 640, 640);
            final int degree = ImageUtils.readExifRotation(s);
            if (degree != 0) {
                // turn the picture upright according to its stored orientation
                final Matrix matrix = new Matrix();
                // createBitmap with this matrix returns a new bitmap, so the unrotated one can be
                // recycled straight away.
                matrix.postRotate(degree);
                final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotated;
            }
            final byte[] data = ImageUtils.bitmapToBytes(bitmap, Bitmap.CompressFormat.PNG);
            // The bytes are already taken out, so the bitmap is freed before the request is
            // queued.
            bitmap.recycle();
            attachment.setData(data);
            attachment.setFileName("resource");
            attachment.setFileUrl(new StringBuilder(String.valueOf(this.picIndex)).append(".png").toString());
            files.add(attachment);
            // files holds exactly the one attachment added above, so the constructor that takes
            // the file list is the one used.
            final PostRequest postRequest = files.size() <= 0
                    ? new PostRequest(params, url, this.uploadListener, this.errorListener)
                    : new PostRequest(params, url, this.uploadListener, this.errorListener, files);
            // The fragment tag lets onDestroy cancel a pending upload with cancelAll(this).
            postRequest.setTag(this);
            this.requestQueue.add(postRequest);
        }
        else {
            // Without a network the chain stops here: picIndex stays on this slot and uploadedUrls
            // keeps the URLs already gathered.
            this.progressLayout.setVisibility(View.GONE);
            ToastUtils.show(this.getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * Static bridge used by UploadResultListener.
     */
    static void deliverUploadResponse(final TalkPublishFragment fragment, final String s) {
        fragment.handleUploadResponse(s);
    }

    /**
     * Handles one upload result. On success it stores the returned URL, then moves to the next
     * slot or submits after slot 6. A non-200 response hides the progress layout and shows its
     * message.
     */
    private void handleUploadResponse(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // getString throws JSONException when either key is missing, and that ends in the
            // catch below.
            final String string = jsonObject.getString("statusCode");
            final String string2 = jsonObject.getString("statusMsg");
            if (TextUtils.equals( string, "200")) {
                final JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                // Only a reply that carries res_url moves the chain on. A 200 reply without it
                // leaves picIndex and the progress layout as they were.
                if (jsonObject2.has("res_url")) {
                    this.uploadedUrls.add(jsonObject2.getString("res_url"));
                    // For example, after slot 3 succeeds, picIndex becomes 4 and uploadNextPic
                    // looks at picPaths.get(3).
                    if (this.picIndex < 6) {
                        ++this.picIndex;
                        this.uploadNextPic();
                    }
                    else {
                        this.submitTalk();
                    }
                }
            }
            else {
                this.progressLayout.setVisibility(View.GONE);
                ToastUtils.show(this.getActivity(), string2);
            }
        }
        catch (JSONException ex) {
            // A reply that cannot be parsed is only logged; the progress layout stays visible.
            ex.printStackTrace();
        }
    }

    /**
     * Reads the save_talk reply. Code 200 hides the progress layout and goes back with a "refresh"
     * bundle. Code 1001 opens the login page. Any other code hides the progress layout and shows
     * the server message.
     */
    private void handlePublishResponse(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final String string = jsonObject.getString("statusCode");
            final String string2 = jsonObject.getString("statusMsg");
            if (TextUtils.equals( string, "200")) {
                this.progressLayout.setVisibility(View.GONE);
                ToastUtils.show(this.getActivity(), "发布成功");
                final Bundle bundle = new Bundle();
                bundle.putString("refresh", "refresh");
                this.goBack(bundle);
            }
            else if (string.equals("1001")) {
                final Bundle bundle = new Bundle();
                bundle.putString(AppConfig.BUNDLE_KEY, "false");
                this.openPage("login", bundle, false);
            }
            else {
                this.progressLayout.setVisibility(View.GONE);
                ToastUtils.show(this.getActivity(), string2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void uploadNextPic() {
        String picPath = "";
        // The size check guards the 1-based lookup; a null list or a slot past the end counts as
        // empty.
        if (this.picPaths != null && this.picPaths.size() >= this.picIndex) {
            picPath = (String) this.picPaths.get(this.picIndex - 1);
        }
        // The first empty slot ends the walk, so saving with no pictures submits at once.
        if (TextUtils.isEmpty(picPath)) {
            this.submitTalk();
            return;
        }
        // Paths already on the server, such as those passed in edit mode, are reused and not
        // uploaded again.
        if (picPath.startsWith("http")) {
            this.uploadedUrls.add(picPath);
            if (this.picIndex < 6) {
                ++this.picIndex;
                this.uploadNextPic();
                return;
            }
            this.submitTalk();
            return;
        } else {
            this.uploadPic(picPath);
        }
    }

    private void submitTalk() {
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // The save URL is baseUrl followed by the fixed save_talk path.
            final String url = new StringBuilder(String.valueOf(AppConfig.baseUrl)).append("/api/v1/talk/save_talk").toString();
            final HashMap params = new HashMap();
            params.put("session_id", AppConfig.currentMember.getSessionId());
            params.put("platform", AppConfig.platform);
            // The text is read at submit time, after every upload has finished.
            params.put("talk_detail", this.contentEdit.getText().toString());
            // Each URL gets a comma in front and the first comma is cut off, so [u1, u2] becomes
            // "u1,u2". With no URLs, talk_pics is left out.
            final StringBuilder builder = new StringBuilder();
            if (this.uploadedUrls.size() > 0) {
                for (int i = 0; i < this.uploadedUrls.size(); i++) {
                    builder.append(",");
                    builder.append((String) this.uploadedUrls.get(i));
                }
                params.put("talk_pics", builder.toString().substring(1));
            }
            // This request has no attachments; its reply goes to successListener and its failures
            // to the shared errorListener.
            final PostRequest request = new PostRequest(params, url, this.successListener, this.errorListener);
            request.setTag(this);
            this.requestQueue.add(request);
        }
        else {
            this.progressLayout.setVisibility(View.GONE);
            ToastUtils.show(this.getActivity(), AppConfig.networkErrorMessage);
        }
    }

    /**
     * Starts with only slot 1 shown and clickable. Slots 2 to 6 and the second row stay hidden
     * until updateAddButton reveals them.
     */
    public void bindViews() {
        this.backButton = (ImageView) this.getView().findViewById(ResourceIds.getViewId("iv_lake_say_publish_back"));
        this.saveView = (TextView) this.getView().findViewById(ResourceIds.getViewId("tv_lake_say_publish_save"));
        this.contentEdit = (EditText) this.getView().findViewById(ResourceIds.getViewId("et_lakessay_publish_content"));
        this.progressLayout = (RelativeLayout) this.getView().findViewById(ResourceIds.getViewId("rl_progress"));
        this.row1 = (LinearLayout) this.getView().findViewById(ResourceIds.getViewId("ll_1row_container"));
        // Each slot view is looked up inside its own row container.
        this.addPic1 = (ImageView) this.row1.findViewById(ResourceIds.getViewId("rl_addimg_plus1"));
        this.addPic2 = (ImageView) this.row1.findViewById(ResourceIds.getViewId("rl_addimg_plus2"));
        this.addPic3 = (ImageView) this.row1.findViewById(ResourceIds.getViewId("rl_addimg_plus3"));
        this.addPic1.setOnClickListener((View.OnClickListener)this);
        this.addPic2.setVisibility(View.GONE);
        this.addPic3.setVisibility(View.GONE);
        this.row2 = (LinearLayout) this.getView().findViewById(ResourceIds.getViewId("ll_2row_container"));
        this.addPic4 = (ImageView) this.row2.findViewById(ResourceIds.getViewId("rl_addimg_plus4"));
        this.addPic5 = (ImageView) this.row2.findViewById(ResourceIds.getViewId("rl_addimg_plus5"));
        this.addPic6 = (ImageView) this.row2.findViewById(ResourceIds.getViewId("rl_addimg_plus6"));
        this.addPic4.setVisibility(View.GONE);
        this.addPic5.setVisibility(View.GONE);
        this.addPic6.setVisibility(View.GONE);
        this.row2.setVisibility(View.GONE);
    }

    /**
     * A tap on a filled slot whose index lies inside picPaths removes that picture and redraws
     * every slot from the shorter list. Any other tap opens the picker with the remaining room;
     * for example, with 4 pictures the picker gets pic_selects 2.
     */
    public void onAddPicClicked(final int n, final ImageView imageView) {
        if (this.picViews.containsKey(imageView)) {
            // After a removal, the slot just past the end stays in picViews while it shows the
            // camera icon. This size check sends a tap there to the picker rather than to remove.
            if (this.picPaths.size() > n) {
                this.picPaths.remove(n);
                this.picViews.remove(imageView);
                // Edit mode sets picPaths to this same list, so all slots are redrawn from index
                // 0.
                this.setPics(this.picPaths, "edit");
            }
            else {
                final Bundle bundle = new Bundle();
                bundle.putInt("pic_selects", 6 - this.picPaths.size());
                this.openPage("pics_select", bundle, true);
            }
        }
        else {
            final Bundle bundle2 = new Bundle();
            bundle2.putInt("pic_selects", 6 - this.picPaths.size());
            this.openPage("pics_select", bundle2, true);
        }
    }

    @Override
    public void onPageResult(Bundle bundle) {
        super.onPageResult(bundle);
        if (bundle != null && bundle.containsKey("pics")) {
            this.setPics(bundle.getStringArrayList("pics"), "return");
        }
    }

    public void setPics(final List list, final String s) {
        this.hideAddButtons();
        if (list != null) {
            if (s.equals("return")) {
                this.picPaths.addAll(list);
            }
            else {
                // Edit mode keeps the caller's list object itself rather than a copy.
                this.picPaths = list;
            }
            // With no paths, slot 1 goes back to the camera icon.
            if (this.picPaths.size() >= 1) {
                boolean isRemote;
                if (this.picPaths.get(0) != null && ((String)this.picPaths.get(0)).startsWith("http")) {
                    isRemote = true;
                }
                else {
                    isRemote = false;
                }
                ImageLoader.getInstance().displayImage((isRemote ? "" : "file:///") + (String)this.picPaths.get(0), this.addPic1);
                this.updateAddButton(this.addPic1);
                this.picViews.put(this.addPic1, (String)this.picPaths.get(0));
            }
            else {
                this.addPic1.setImageResource(ResourceIds.getDrawableId("camera"));
            }
            // Each later slot repeats the slot 1 steps. The previous slot's updateAddButton call
            // has already revealed it, so the loaded picture replaces the camera icon set there.
            // Only the first six paths get a slot, whatever the list length.
            if (this.picPaths.size() >= 2) {
                boolean isRemote2;
                if (this.picPaths.get(1) != null && ((String)this.picPaths.get(1)).startsWith("http")) {
                    isRemote2 = true;
                }
                else {
                    isRemote2 = false;
                }
                final ImageLoader loader = ImageLoader.getInstance();
                String fileHead;
                if (isRemote2) {
                    fileHead = "";
                }
                else {
                    fileHead = "file:///";
                }
                loader.displayImage(fileHead + (String)this.picPaths.get(1), this.addPic2);
                this.addPic2.setVisibility(View.VISIBLE);
                this.updateAddButton(this.addPic2);
                this.picViews.put(this.addPic2, (String)this.picPaths.get(1));
            }
            if (this.picPaths.size() >= 3) {
                boolean isRemote3;
                if (this.picPaths.get(2) != null && ((String)this.picPaths.get(2)).startsWith("http")) {
                    isRemote3 = true;
                }
                else {
                    isRemote3 = false;
                }
                final ImageLoader loader2 = ImageLoader.getInstance();
                String fileHead2;
                if (isRemote3) {
                    fileHead2 = "";
                }
                else {
                    fileHead2 = "file:///";
                }
                loader2.displayImage(fileHead2 + (String)this.picPaths.get(2), this.addPic3);
                this.addPic3.setVisibility(View.VISIBLE);
                this.updateAddButton(this.addPic3);
                this.picViews.put(this.addPic3, (String)this.picPaths.get(2));
            }
            if (this.picPaths.size() >= 4) {
                boolean isRemote4;
                if (this.picPaths.get(3) != null && ((String)this.picPaths.get(3)).startsWith("http")) {
                    isRemote4 = true;
                }
                else {
                    isRemote4 = false;
                }
                final ImageLoader loader3 = ImageLoader.getInstance();
                String fileHead3;
                if (isRemote4) {
                    fileHead3 = "";
                }
                else {
                    fileHead3 = "file:///";
                }
                loader3.displayImage(fileHead3 + (String)this.picPaths.get(3), this.addPic4);
                this.updateAddButton(this.addPic4);
                this.picViews.put(this.addPic4, (String)this.picPaths.get(3));
            }
            if (this.picPaths.size() >= 5) {
                boolean isRemote5;
                if (this.picPaths.get(4) != null && ((String)this.picPaths.get(4)).startsWith("http")) {
                    isRemote5 = true;
                }
                else {
                    isRemote5 = false;
                }
                final ImageLoader loader4 = ImageLoader.getInstance();
                String fileHead4;
                if (isRemote5) {
                    fileHead4 = "";
                }
                else {
                    fileHead4 = "file:///";
                }
                loader4.displayImage(fileHead4 + (String)this.picPaths.get(4), this.addPic5);
                this.updateAddButton(this.addPic5);
                this.picViews.put(this.addPic5, (String)this.picPaths.get(4));
            }
            if (this.picPaths.size() >= 6) {
                boolean isRemote6;
                if (this.picPaths.get(5) != null && ((String)this.picPaths.get(5)).startsWith("http")) {
                    isRemote6 = true;
                }
                else {
                    isRemote6 = false;
                }
                final ImageLoader loader5 = ImageLoader.getInstance();
                String fileHead5;
                if (isRemote6) {
                    fileHead5 = "";
                }
                else {
                    fileHead5 = "file:///";
                }
                loader5.displayImage(fileHead5 + (String)this.picPaths.get(5), this.addPic6);
                this.updateAddButton(this.addPic6);
                this.picViews.put(this.addPic6, (String)this.picPaths.get(5));
            }
        }
    }

    public void bindListeners() {
        this.backButton.setOnClickListener((View.OnClickListener)this);
        this.saveView.setOnClickListener((View.OnClickListener)this);
    }

    /**
     * Slot 1 and the second row are left as they are; only slots 2 to 6 are hidden.
     */
    public void hideAddButtons() {
        this.addPic2.setVisibility(View.GONE);
        this.addPic3.setVisibility(View.GONE);
        this.addPic4.setVisibility(View.GONE);
        this.addPic5.setVisibility(View.GONE);
        this.addPic6.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);

        this.requestQueue = RequestQueueProvider.getRequestQueue(this.getActivity().getApplicationContext());
        // picPaths and uploadedUrls are created here, before any click can reach setPics or
        // uploadNextPic.
        this.picPaths = new ArrayList();

        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays hidden when the page opens.
        this.getActivity().getWindow().setSoftInputMode(3);
        this.unusedList = new ArrayList();
        this.uploadedUrls = new ArrayList();
        // Views are bound before listeners, because bindListeners uses the back and save views
        // found here.
        this.bindViews();
        this.bindListeners();
    }

    @Override
    public void onClick(final View view) {
        if (view == this.backButton) {
            this.goBack((Bundle) null);
        }
        if (view == this.saveView) {
            // Fast repeated taps on save are dropped, so the upload chain starts only once.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty((CharSequence)this.contentEdit.getText().toString())) {
                ToastUtils.show(this.getActivity(), "内容不能为空");
                return;
            }
            // The progress layout stays visible until the chain ends in success, a server error or
            // a network failure.
            this.progressLayout.setVisibility(View.VISIBLE);
            // The walk starts at picIndex, which is 1 on a new page.
            this.uploadNextPic();
        }
        // Each slot passes its 0-based index, one less than its slot number in picIndex.
        if (view == this.addPic1) {
            this.onAddPicClicked(0, this.addPic1);
        } else if (view == this.addPic2) {
            this.onAddPicClicked(1, this.addPic2);
        } else if (view == this.addPic3) {
            this.onAddPicClicked(2, this.addPic3);
        } else if (view == this.addPic4) {
            this.onAddPicClicked(3, this.addPic4);
        } else if (view == this.addPic5) {
            this.onAddPicClicked(4, this.addPic5);
        } else if (view == this.addPic6) {
            this.onAddPicClicked(5, this.addPic6);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(ResourceIds.getLayoutId("bbs_say_published").intValue(), null);
    }


    @Override
    public void onDestroy() {
        this.requestQueue.cancelAll(this);
        super.onDestroy();
    }

}
