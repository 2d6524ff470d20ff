/*
 * Lets the user rate an order, write a comment and attach up to four pictures, then uploads the
 * pictures and posts the comment. A send from onClick resets uploadIndex and uploadedUrls and
 * starts uploadNextPic. That method walks selectedPics: remote "http" entries are reused as they
 * are, and local files go through uploadImage. Each upload reply arrives in handleUploadResponse,
 * which advances the index and calls uploadNextPic again. When a slot is empty or the fourth is
 * done, submitComment posts the text, order_id, integer score and comma-joined URLs, and
 * handleSubmitResponse leaves the page on success. The picture slots are rebuilt from selectedPics
 * by showPics, and picPathMap marks which slot views hold a picture.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.AttachmentBean;
import com.garravik.biz.page.choosepics.ImageUtils;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.ClickUtils;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCommentFragment extends BaseFragment implements View.OnClickListener {

	private ImageView backButton;
	private TextView sendText;
	private EditText commentContent;
	private String orderId;
	private RequestQueue requestQueue;

	/**
	 * Picture paths or URLs in slot order: entry i belongs to slot i+1 and is read by
	 * uploadNextPic at uploadIndex - 1.
	 */
	private List selectedPics;
	private HashMap pendingMap = new HashMap();
	/**
	 * Keys are slot ImageViews and values are the path shown there; onAddImageClick uses a key's
	 * presence to choose between removing the picture and opening the picker.
	 */
	private HashMap picPathMap = new HashMap();

	/**
	 * One-based position in selectedPics of the picture being uploaded; it runs from 1 to 4 and
	 * starts again at 1 on each send.
	 */
	private int uploadIndex = 1;
	/**
	 * URLs collected in upload order during one send and joined into the "pics" parameter by
	 * submitComment.
	 */
	private List uploadedUrls;

	/**
	 * The same instance serves both the picture uploads and the final submit, so a network failure
	 * at either stage only hides the overlay.
	 */
	private ErrorListener errorListener = new ProductCommentErrorListener(this);

	private Listener submitListener = new CommentSubmitListener(this);

	private Listener uploadListener = new CommentUploadListener(this);
	private String score;

	private RatingBar ratingBar;

	/**
	 * The progress overlay is hidden on success, on a non-200 status and when "suc" is not "true",
	 * but it stays up when "data" or "suc" is missing and when parsing throws.
	 */
	void handleSubmitResponse(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			// getString throws when either key is missing, which lands in the catch below with the
			// overlay still showing.
			String str1 = localJSONObject.getString("statusCode");
			String str2 = localJSONObject.getString("statusMsg");
			if (str1.equals("200")) {
				if (!localJSONObject.has("data"))
					return;
				JSONObject localJSONObject1 = localJSONObject
						.getJSONObject("data");
				if (localJSONObject1.has("suc")) {
					String suc = localJSONObject1.getString("suc");
					if (suc.equals("true")) {
						ToastUtils.show(getActivity(), "评价成功");
						progressLayout.setVisibility(View.GONE);
						// Leaves the page only after the server confirms the comment.
						goBack(null);
					} else {
						progressLayout.setVisibility(View.GONE);
						ToastUtils.show(getActivity(), "操作失败");
					}
					return;
				}
			} else {
				progressLayout.setVisibility(View.GONE);
				ToastUtils.show(getActivity(), str2);
			}
		} catch (Exception localException) {
			return;
		}
	}

	/**
	 * Downsamples the picture toward 640x640, turns it upright and posts it as PNG bytes together
	 * with platform, type and session_id. The reply reaches handleUploadResponse through
	 * uploadListener. When there is no network, the chain stops here with the overlay hidden.
	 */
	private void uploadImage(String paramString) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.uploadUrl;
			HashMap para = new HashMap();
			para.put("platform", AppConfig.platform);
			para.put("type", "goodsComment");
			para.put("session_id", AppConfig.currentMember
					.getSessionId());
			List localList = new ArrayList();
			AttachmentBean localAttachmentBean = new AttachmentBean();
			Bitmap bitmap = ImageUtils.decodeSampledBitmap(paramString, 640,
					640);
			// The rotation is in degrees; for example, 90 turns a 480x640 decode into 640x480 in
			// the copy made below.
			int i = ImageUtils.readExifRotation(paramString);
			// turn the picture upright according to its stored rotation
			if (i != 0) {
				Matrix localMatrix = new Matrix();
				localMatrix.postRotate(i);
				Bitmap localBitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), localMatrix,
						true);
				// Releases the unrotated source once the rotated copy takes its place.
				bitmap.recycle();
				bitmap = localBitmap2;
			}
			byte[] arrayOfByte = ImageUtils.bitmapToBytes(bitmap,
					Bitmap.CompressFormat.PNG);
			// The bytes are already encoded, so the bitmap's memory can be freed before the
			// request is queued.
			bitmap.recycle();
			localAttachmentBean.setData(arrayOfByte);
			localAttachmentBean.setFileName("resource");
			// Names the upload after its slot, e.g. "3.png" for the third picture.
			localAttachmentBean.setFileUrl(uploadIndex + ".png");
			localList.add(localAttachmentBean);
			PostRequest localObject = (localList.size() <= 0) ? new PostRequest(
					para, url, uploadListener, errorListener)
					: new PostRequest(para, url, uploadListener,
							errorListener, localList);

			requestQueue.add(localObject);
		} else {
			progressLayout.setVisibility(View.GONE);
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Each successful upload appends its URL and moves on to the next slot, up to slot 4. A
	 * non-200 status, a missing "res_url" or an unreadable reply ends the chain without submitting
	 * the comment and hides the progress overlay.
	 */
	void handleUploadResponse(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			String str1 = localJSONObject.getString("statusCode");
			String str2 = localJSONObject.getString("statusMsg");
			if (TextUtils.equals(str1, "200")) {

				// getJSONObject throws when "data" is absent; the catch below hides the overlay.
				JSONObject localJSONObject1 = localJSONObject
						.getJSONObject("data");
				if (localJSONObject1.has("res_url")) {
					uploadedUrls
							.add(localJSONObject1.getString("res_url"));
					// For example, index 2 becomes 3 and uploadNextPic then reads
					// selectedPics.get(2); at index 4 the comment is submitted instead.
					if (uploadIndex < 4) {
						uploadIndex = uploadIndex + 1;
						uploadNextPic();
						return;
					} else {
						submitComment();
					}
				} else {
					progressLayout.setVisibility(View.GONE);
				}

			} else {
				progressLayout.setVisibility(View.GONE);
				ToastUtils.show(getActivity(), str2);
			}
		} catch (JSONException localJSONException) {
			progressLayout.setVisibility(View.GONE);
			localJSONException.printStackTrace();
		}
	}

	// Uploads the selected pictures one after another, then submits the comment
	private void uploadNextPic() {
		String str = "";
		// A slot past the end of the list leaves str empty, which ends the chain: with two
		// pictures, index 3 exceeds size 2 and the comment is submitted with two URLs.
		if ((selectedPics != null) && (selectedPics.size() >= this.uploadIndex))
			str = (String) selectedPics.get(this.uploadIndex - 1);

		if (TextUtils.isEmpty(str)) {
			submitComment();
		} else if (str.startsWith("http")) {
			uploadedUrls.add(str);
			if (uploadIndex < 4) {
				uploadIndex = uploadIndex + 1;
				uploadNextPic();
			} else {
				submitComment();
			}
		} else {
			uploadImage(str);
		}
	}

	/**
	 * Runs once per send, at the end of the upload chain. Without network it hides the overlay and
	 * shows the shared network error text.
	 */
	private void submitComment() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.submitUrl;
			HashMap para = new HashMap();
			para.put("session_id", AppConfig.currentMember
					.getSessionId());
			para.put("platform", AppConfig.platform);
			para.put("content", commentContent.getText().toString());
			para.put("order_id", orderId);
			// The cast truncates, so a rating of 3.5 is sent as "3".
			score = String.valueOf((int) ratingBar.getRating());
			para.put("score", score);

			// Each URL is preceded by a comma and substring(1) drops the first one: ["a","b"]
			// gives ",a,b" and then "a,b". With no URLs the "pics" key is left out.
			StringBuilder localStringBuilder = new StringBuilder();
			if (this.uploadedUrls.size() > 0) {
				for (int i = 0; i < uploadedUrls.size(); i++) {
					localStringBuilder.append(",");
					localStringBuilder.append((String) uploadedUrls.get(i));
				}
				para.put("pics", localStringBuilder.toString().substring(1));
			}
			PostRequest request = new PostRequest(para, url, submitListener,
					errorListener);
			requestQueue.add(request);
		} else {
			progressLayout.setVisibility(View.GONE);
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		sendText.setOnClickListener(this);
	}

	/**
	 * A tap on a filled slot removes that picture and re-lays out the remaining ones with "edit";
	 * a tap on an empty slot opens the "pics_select" page, passing 4 under "pic_selects".
	 */
	public void onAddImageClick(int index, ImageView view) {
		Bundle localBundle = null;
		if (this.picPathMap.containsKey(view)) {
			// A slot still listed in picPathMap but beyond the end of the list is treated as
			// empty.
			if (this.selectedPics.size() > index) {
				selectedPics.remove(index);
				picPathMap.remove(view);
				showPics(selectedPics, "edit");
			} else {
				localBundle = new Bundle();
				localBundle.putInt("pic_selects", 4);
				openPage("pics_select", localBundle, true);
			}
		} else {
			localBundle = new Bundle();
			localBundle.putInt("pic_selects", 4);
			this.openPage("pics_select", localBundle, true);
		}
	}

	/**
	 * Picker results arrive here; a null bundle or one without "pics" changes nothing.
	 */
	@Override
	public void onPageResult(Bundle paramBundle) {
		super.onPageResult(paramBundle);
		if ((paramBundle == null) || (!paramBundle.containsKey("pics")))
			return;
		ArrayList localArrayList = paramBundle.getStringArrayList("pics");
		// "return" appends the chosen pictures to the ones already selected.
		showPics(localArrayList, "return");
	}

	/**
	 * Hides slots two to six first, then for each of the first four pictures shows the image,
	 * records the slot in picPathMap and lets showPicSlot reveal the next empty slot. "return"
	 * appends paramList to selectedPics, while any other type makes paramList the selection.
	 */
	public void showPics(List paramList, String type) {
		String str = "";
		this.hideExtraSlots();
		// A null list still leaves the extra slots hidden.
		if (paramList == null) {
			return;
		}
		if (type.equals("return")) {
			selectedPics.addAll(paramList);

		} else {
			selectedPics = paramList;
		}
		if (selectedPics.size() >= 1) {
			if ((selectedPics.get(0) != null)
					&& (((String) selectedPics.get(0)).startsWith("http")))
				str = "";
			else
				str = "file:///";
			ImageLoader.getInstance().displayImage(str + (String) selectedPics.get(0),
					addImageOne);
			this.showPicSlot(addImageOne);
			this.picPathMap.put(addImageOne, (String) selectedPics.get(0));
		} else {
			// With no pictures, slot one goes back to the camera icon so it can be tapped to add
			// one.
			addImageOne.setImageResource(ResourceIds.getDrawableId("camera"));
		}
		if (this.selectedPics.size() >= 2) {
			if ((selectedPics.get(1) != null)
					&& (((String) selectedPics.get(1)).startsWith("http")))
				str = "";
			else
				str = "file:///";
			ImageLoader.getInstance().displayImage(str + (String) selectedPics.get(1),
					addImageTwo);
			this.addImageTwo.setVisibility(View.VISIBLE);
			this.showPicSlot(addImageTwo);
			this.picPathMap.put(addImageTwo, (String) selectedPics.get(1));
		}
		if (this.selectedPics.size() >= 3) {
			if ((selectedPics.get(2) != null)
					&& (((String) selectedPics.get(2)).startsWith("http")))
				str = "";
			else
				str = "file:///";
			ImageLoader.getInstance().displayImage(str + (String) selectedPics.get(2),
					addImageThree);
			this.addImageThree.setVisibility(View.VISIBLE);
			this.showPicSlot(addImageThree);
			this.picPathMap.put(addImageThree, (String) selectedPics.get(2));
		}
		if (this.selectedPics.size() >= 4) {
			if ((selectedPics.get(3) != null)
					&& (((String) selectedPics.get(3)).startsWith("http")))
				str = "";
			else
				str = "file:///";
			ImageLoader.getInstance().displayImage(str + (String) selectedPics.get(3),
					addImageFour);
			this.showPicSlot(addImageFour);
			this.picPathMap.put(addImageFour, (String) selectedPics.get(3));
		}
	}

	// Reveals the next empty slot after the given filled one
	private void showPicSlot(ImageView paramImageView) {
		if (paramImageView == addImageOne) {
			addImageTwo.setVisibility(View.VISIBLE);
			addImageTwo.setOnClickListener(this);
			addImageTwo.setImageResource(ResourceIds.getDrawableId("camera"));
			return;
		}
		if (paramImageView == addImageTwo) {
			this.addImageThree.setVisibility(View.VISIBLE);
			this.addImageThree.setOnClickListener(this);
			this.addImageThree
					.setImageResource(ResourceIds.getDrawableId("camera"));
			return;
		}
		// Filling the third slot opens the second row with only its fourth slot ready.
		if (paramImageView == addImageThree) {
			this.rowTwoContainer.setVisibility(View.VISIBLE);
			this.addImageFour.setVisibility(View.VISIBLE);
			this.addImageFour.setOnClickListener(this);
			this.addImageFive.setVisibility(View.GONE);
			this.addImageSix.setVisibility(View.GONE);
			this.addImageFour.setImageResource(ResourceIds
					.getDrawableId("camera"));
			return;
		}
		if (paramImageView == addImageFour) {
			this.addImageFive.setVisibility(View.VISIBLE);
			this.addImageFive.setOnClickListener(this);
			this.addImageFive.setImageResource(ResourceIds
					.getDrawableId("camera"));
			return;
		}
	}

	/**
	 * Package-private so ProductCommentErrorListener can hide the overlay directly.
	 */
	RelativeLayout progressLayout;
	private ImageView addImageOne;
	private ImageView addImageTwo;
	private ImageView addImageThree;
	private ImageView addImageFour;
	private ImageView addImageFive;
	private ImageView addImageSix;
	private LinearLayout rowOneContainer;
	private LinearLayout rowTwoContainer;

	/**
	 * Must run after onCreateView because it reads from getView(). At first only slot one is
	 * visible and clickable, and the other slots get their click listener when showPicSlot reveals
	 * them.
	 */
	public void findViews() {
		backButton = (ImageView) getView().findViewById(
				ResourceIds.getViewId("iv_left_back"));
		sendText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_send"));
		commentContent = (EditText) getView().findViewById(
				ResourceIds.getViewId("et_comment_content"));
		progressLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_progress"));

		rowOneContainer = (LinearLayout) getView().findViewById(
				ResourceIds.getViewId("ll_1row_container"));
		addImageOne = (ImageView) rowOneContainer.findViewById(ResourceIds
				.getViewId("rl_addimg_plus1"));
		addImageTwo = (ImageView) rowOneContainer.findViewById(ResourceIds
				.getViewId("rl_addimg_plus2"));
		addImageThree = (ImageView) rowOneContainer.findViewById(ResourceIds
				.getViewId("rl_addimg_plus3"));
		addImageOne.setOnClickListener(this);
		addImageTwo.setVisibility(View.GONE);
		addImageThree.setVisibility(View.GONE);
		rowTwoContainer = (LinearLayout) getView().findViewById(
				ResourceIds.getViewId("ll_2row_container"));
		addImageFour = (ImageView) rowTwoContainer.findViewById(ResourceIds
				.getViewId("rl_addimg_plus4"));
		addImageFive = (ImageView) rowTwoContainer.findViewById(ResourceIds
				.getViewId("rl_addimg_plus5"));
		addImageSix = (ImageView) rowTwoContainer.findViewById(ResourceIds
				.getViewId("rl_addimg_plus6"));
		addImageFour.setVisibility(View.GONE);
		addImageFive.setVisibility(View.GONE);
		addImageSix.setVisibility(View.GONE);
		rowTwoContainer.setVisibility(View.GONE);
		ratingBar = (RatingBar) getView().findViewById(
				ResourceIds.getViewId("ratingbar"));

	}

	/**
	 * Slot one is left alone so it can always be tapped to add a picture.
	 */
	public void hideExtraSlots() {
		addImageTwo.setVisibility(View.GONE);
		addImageThree.setVisibility(View.GONE);
		addImageFour.setVisibility(View.GONE);
		addImageFive.setVisibility(View.GONE);
		addImageSix.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			@Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle) {
		return paramLayoutInflater.inflate(
				ResourceIds.getLayoutId("shop_product_comment"), null);
	}

	private List extraList;

	/**
	 * The lists are created before findViews and bindListeners, so taps and picker results find
	 * them ready. orderId stays null when the arguments lack "order_id".
	 */
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		if ((getArguments() != null) && (getArguments().containsKey("order_id")))
			this.orderId = getArguments().getString("order_id");

		requestQueue = RequestQueueProvider
				.getRequestQueue(getActivity().getApplicationContext());
		selectedPics = new ArrayList();

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		extraList = new ArrayList();
		uploadedUrls = new ArrayList();

		findViews();
		bindListeners();
	}

	@Override
	public void onClick(View paramView) {
		if (paramView == backButton) {
			goBack(null);
		} else if (paramView == sendText) {
			// Rapid repeated taps are ignored, so a second tap does not start another chain that
			// would share uploadIndex and uploadedUrls.
			if (!ClickUtils.isFastClick()) {
				// An empty comment is rejected before the overlay appears or anything is sent.
				if (TextUtils.isEmpty(commentContent.getText().toString())) {
					ToastUtils.show(getActivity(), "内容不能为空");
				} else {
					this.progressLayout.setVisibility(View.VISIBLE);
					// Each send starts again from the first picture.
					this.uploadIndex = 1;
					this.uploadedUrls.clear();
					this.uploadNextPic();
				}
			}
		} else if (paramView == addImageOne) {
			// The index passed is the slot's position in selectedPics, so slot one maps to entry
			// 0.
			this.onAddImageClick(0, this.addImageOne);
		} else if (paramView == addImageTwo) {
			this.onAddImageClick(1, this.addImageTwo);
		} else if (paramView == addImageThree) {
			this.onAddImageClick(2, this.addImageThree);
		} else if (paramView == addImageFour) {
			this.onAddImageClick(3, this.addImageFour);
		}
	}

}
