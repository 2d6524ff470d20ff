/*
 * Lets the user pick up to maxSelectCount local images, or take a new photo, and returns the paths
 * through finishWithResult under "pics". onActivityCreated builds allFolder with the camera tile
 * first and sets up the views, then loadPictures runs scanPictures on a thread; PickerHandler
 * later moves folderMap into folderList on the UI thread. Selection lives both in selectedList and
 * on each PictureItem's flag, and the grid tap and CheckBoxClickListener both update them. Confirm
 * builds the paths on a worker thread, and the camera tile returns only the new photo.
 */
package com.garravik.biz.page.choosepics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.ClickUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicturePickerFragment extends BaseFragment implements OnClickListener, OnItemClickListener {
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 100;

	private Uri cameraUri;
	/**
	 * Taken from Uri.getEncodedPath, so any characters the Uri encodes stay encoded in this path.
	 */
	private String cameraPath;
	/**
	 * Stays 0 unless the arguments carry pic_selects; at 0 every pick is refused with the limit
	 * toast.
	 */
	int maxSelectCount;
	/**
	 * Keyed by media-store bucket id. It is filled on the scan thread and read by PickerHandler
	 * only after the scan's message.
	 */
	HashMap<String, Folder> folderMap = new HashMap<String, Folder>();
	/**
	 * Element 0 is allFolder, and scanned folders are appended after it; this list is passed to
	 * FolderAdapter.
	 */
	List<Folder> folderList = new ArrayList<Folder>();
	/**
	 * Folder holding the camera tile followed by every scanned picture; its list is the grid's
	 * first data.
	 */
	Folder allFolder;
	FolderAdapter folderAdapter;
	PictureAdapter pictureAdapter;
	private Dialog folderDialog;
	Button confirmButton;
	private ListView folderListView;

	private TextView folderNameView;
	private Folder currentFolder;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Holds the same instances as the folders, so a pick made in one folder also shows as selected
	 * in allFolder.
	 */
	ArrayList<PictureItem> selectedList = new ArrayList<PictureItem>();
	ProgressDialog progressDialog;
	RelativeLayout progressLayout;

	PickerHandler handler;
	GridView gridView;
	private OnClickListener clickListener = new CheckBoxClickListener(this);

	/**
	 * Needs getView() to return the inflated layout and allFolder to exist already, which is why
	 * onActivityCreated calls it after building allFolder.
	 */
	private void initViews() {
		progressLayout = (RelativeLayout) getView()
				.findViewById(ResourceIds.getViewId("rl_progress"));

		backButton = (ImageView) getView()
				.findViewById(ResourceIds.getViewId("back_iv"));
		backButton.setOnClickListener(this);

		titleView = (TextView) getView().findViewById(
				ResourceIds.getViewId("title_tv"));
		titleView.setText("图片");

		confirmButton = (Button) getView().findViewById(
				ResourceIds.getViewId("right_btn"));
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setOnClickListener(this);
		confirmButton.setText("完成");

		gridView = (GridView) getView().findViewById(
				ResourceIds.getViewId("child_grid"));
		pictureAdapter = new PictureAdapter(this, allFolder.getImages());
		gridView.setAdapter(pictureAdapter);
		// The two true flags make the library's ImageLoader pause while the grid scrolls and while
		// it flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		gridView.setOnScrollListener(listener);
		gridView.setOnItemClickListener(this);

		folderNameView = (TextView) getView().findViewById(
				ResourceIds.getViewId("select_folder_tv"));
		folderNameView.setOnClickListener(this);
	}

	/**
	 * Scales the view on both axes from half size up to 1.3 and back down to 1.0 in 150 ms, as a
	 * pop when a check box becomes selected.
	 */
	@SuppressLint("NewApi")
	void playScaleAnimation(View view) {
		float[] values = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f,
				1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animatorx = ObjectAnimator.ofFloat(view, "scaleX",
				values);
		ObjectAnimator animatory = ObjectAnimator.ofFloat(view, "scaleY",
				values);
		set.playTogether(animatorx, animatory);
		set.setDuration(150);
		set.start();
	}

	private void loadPictures() {
		// Scans only when external storage is mounted; otherwise the grid keeps just the camera
		// tile.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// PickerHandler dismisses this dialog when message 1 arrives.
			progressDialog = ProgressDialog.show(getActivity(), null, "正在加载...");
			new Thread(new LoadPicturesRunnable(this)).start();
		} else {
			showToast("暂无外部存储");
		}
	}

	/**
	 * Runs on the LoadPicturesRunnable thread. Each row becomes one PictureItem that is added both
	 * to allFolder and to its bucket's Folder in folderMap.
	 */
	final void scanPictures() {// 扫描所有图片
		Uri mImageUri = Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = getActivity()
				.getContentResolver();
		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(
				mImageUri,
				new String[] { Media._ID, Media.BUCKET_ID,
						Media.BUCKET_DISPLAY_NAME, Media.DISPLAY_NAME,
						Media.DATA }, Media.MIME_TYPE + "=? or "
						+ Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/jpg", "image/png" },
				Media.DATE_ADDED);
		// Rows are sorted by DATE_ADDED ascending, so the newest pictures come last; this is why
		// PickerHandler scrolls to the end.
		while (mCursor.moveToNext()) {
			String path = "";
			path += mCursor.getString(mCursor.getColumnIndex(Media.DATA));
			// 获取该图片的父路径名
			String bucketId = mCursor.getString(mCursor
					.getColumnIndex(Media.BUCKET_ID));
			String bucketName = mCursor.getString(mCursor
					.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
			// 再次将路径存入实体类
			PictureItem pictureItem = new PictureItem();
			pictureItem.setPath(path);

			// 所有图片
			if (allFolder.getPath() == null) {
				allFolder.setPath(path);
			}
			allFolder.getImages().add(pictureItem);

			// A new bucket's Folder takes the path of its first (oldest) image and the bucket's
			// display name.
			if (!folderMap.containsKey(bucketId)) {// 如果所有文件夹里不包含扫描到的文件夹路径
				Folder folder = new Folder();
				folder.setPath(path);// 不包含 就添加进去
				folder.setName(bucketName);
				folder.getImages().add(pictureItem);
				folderMap.put(bucketId, folder);
			} else {
				Folder folder = folderMap.get(bucketId);
				folder.getImages().add(pictureItem);
			}
		}
		mCursor.close();
	}

	private void showFolderDialog() {
		// The dialog and FolderAdapter are built on first use and then reused; folderAdapter is
		// null until then, which is why PickerHandler checks it.
		if (folderDialog == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					ResourceIds.getLayoutId("dialog_picture_folder"), null);
			folderListView = (ListView) view.findViewById(ResourceIds
					.getViewId("folder_lv"));
			folderListView.setOnItemClickListener(this);
			folderAdapter = new FolderAdapter(getActivity(), folderList);
			folderListView.setAdapter(folderAdapter);
			folderDialog = new Dialog(getActivity());
			folderDialog.setContentView(view);
			Window window = folderDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			// An empty BitmapDrawable replaces the default background of the dialog window.
			window.setBackgroundDrawable(new BitmapDrawable());
			LayoutParams params = window.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;

		}
		folderDialog.show();
	}

	/**
	 * Creates a folder named after the app's package at the root of external storage, and returns
	 * a file Uri for a new photo_<millis>.jpg inside it. The file itself is not created here.
	 */
	private Uri createCameraUri() {
		Environment.getExternalStorageState();
		File root = Environment.getExternalStorageDirectory();
		File picturePath = new File(root.toString() + File.separator
				+ getActivity().getPackageName());
		if (!picturePath.exists()) {
			picturePath.mkdirs();
		}
		File mediaFile = new File(picturePath, "photo_"
				+ System.currentTimeMillis() + ".jpg");
		return Uri.fromFile(mediaFile);
	}

	public void showToast(String msg) {
		ToastUtils.showToast(getActivity(), msg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化ImageLoader
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getActivity());
		ImageLoader.getInstance().init(config);

		Bundle extras = this.getArguments();
		if (extras != null && extras.containsKey("pic_selects")) {
			maxSelectCount = getArguments().getInt("pic_selects");
		}
		// The photo's path outlives a recreation of the page while the camera app is open.
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("camera_path");
		}

		// The handler must exist before loadPictures starts the thread that messages it.
		handler = new PickerHandler(this, this);
		allFolder = new Folder();
		allFolder.setName("全部图片");
		allFolder.setSelected(true);
		currentFolder = allFolder;
		folderList.add(allFolder);

		// The camera tile is added before the scan runs, so it is item 0 of allFolder and the
		// scanned pictures follow it.
		PictureItem camera = new PictureItem();// 设置第一张为照相的图片
		camera.setCamera(true);
		allFolder.getImages().add(camera);

		// 初始化UI
		initViews();

		// Runs after initViews, because PickerHandler uses pictureAdapter and gridView once the
		// scan finishes.
		loadPictures();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Registers the new photo in the media store, then returns it as the only path, leaving
		// any grid selection out.
		if (requestCode == TAKE_PICTURE) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			// cameraPath is set when the camera tile is tapped, and kept by onSaveInstanceState
			// if the fragment is recreated in between.
			File file = new File(cameraPath);

			ContentValues values = new ContentValues();
			values.put(Images.Media.TITLE, file.getName());
			values.put(Images.Media.DESCRIPTION, file.getName());
			values.put(Images.Media.MIME_TYPE, "image/jpeg");
			values.put(Images.Media.DATA, file.getAbsolutePath());
			// The bucket name is the parent folder's name, which createCameraUri sets to the
			// package name.
			values.put(Images.Media.BUCKET_DISPLAY_NAME, new File(file.getParent()).getName());
			ContentResolver cr = getActivity().getContentResolver();
			cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			PictureItem pictureItem = new PictureItem();
			pictureItem.setPath(cameraPath);
			ArrayList<PictureItem> pictures = new ArrayList<PictureItem>();
			pictures.add(pictureItem);
			if (pictures.size() > 0) {
				Bundle bundle = new Bundle();
				List<String> picPaths = new ArrayList<String>();
				for (int i = 0; i < pictures.size(); i++) {
					picPaths.add(pictures.get(i).getPath());
				}
				bundle.putStringArrayList("pics", (ArrayList<String>) picPaths);
				try {
					finishWithResult(bundle);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("camera_path", cameraPath);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// Back finishes with a null bundle, meaning no pictures.
			finishWithResult(null);
		}
		if (v == confirmButton) {
			if (ClickUtils.isFastClick())
				return;
			// DeliverResultRunnable hides this overlay again after it hands over the result.
			progressLayout.setVisibility(View.VISIBLE);
			new Thread(
					new BuildSelectedPathsRunnable(this))
					.start();
		}
		if (v == folderNameView) {
			showFolderDialog();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Passing no parent means the root layout's own layout params are not applied.
		return inflater.inflate(ResourceIds.getLayoutId("activity_select_picture"), null);
	}

	/**
	 * One listener serves both the folder list and the picture grid, told apart by parent.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == folderListView) {
			folderDialog.dismiss();
			Folder folder = (Folder) folderAdapter.getItem(position);
			// Choosing the folder already shown only closes the dialog.
			if (!folder.isSelected()) {
				folder.setSelected(true);
				pictureAdapter.setItems(folder.getImages());
				folderAdapter.notifyDataSetChanged();
				pictureAdapter.notifyDataSetChanged();
				// The old folder is cleared after the new one is marked; they differ, so the new
				// one ends up as the only selected folder.
				currentFolder.setSelected(false);
				currentFolder = folder;
				folderNameView.setText(folder.getName());
			}
		} else {
			PictureItem pictureItem = (PictureItem) pictureAdapter
					.getItem(position);
			if (pictureItem.isCamera()) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraUri = createCameraUri();
				// The path is kept before launching so that onActivityResult can find the file the
				// camera writes.
				cameraPath = cameraUri.getEncodedPath();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, TAKE_PICTURE);
			} else {
				// contains matches by identity. Unlike the check-box path, a new pick is added
				// only while below the limit, so at maxSelectCount it shows the toast instead.
				if (selectedList.contains(pictureItem)) {
					pictureItem.setSelected(false);
					selectedList.remove(pictureItem);
					if (selectedList.size() > 0) {
						confirmButton.setText("完成(" + selectedList.size() + "/"
								+ maxSelectCount + ")");
					} else {
						confirmButton.setText("完成");
					}
				} else {
					if (selectedList.size() < maxSelectCount) {
						selectedList.add(pictureItem);
						pictureItem.setSelected(true);
						if (selectedList.size() > 0) {
							confirmButton.setText("完成(" + selectedList.size()
									+ "/" + maxSelectCount + ")");
						} else {
							confirmButton.setText("完成");
						}
					} else {
						showToast("你最多选择" + maxSelectCount + "照片");
					}
				}
				// Rebinds the whole grid so the selection icons match the flags.
				pictureAdapter.notifyDataSetChanged();
			}
		}
	}
}
