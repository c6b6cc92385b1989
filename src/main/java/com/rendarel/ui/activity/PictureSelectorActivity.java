/*
 * Media picker that hosts an album grid fragment and a page fragment in one container and swaps
 * between them, tracking which one shows in isAlbumShowing. The selection is a list taken from the
 * shared SelectionConfig or restored from the saved bundle, and the fragments call back through
 * onMediaChecked, onPreviewSelected and onPositionChanged to keep the bottom bar current. The
 * bottom bar depends on maxSelectNum: 3 gives a select-all bar and 4 gives a thumbnail strip with
 * a jigsaw button. A folder popup swaps the media list shown in the grid, and the OK button opens
 * MediaZipActivity.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.adapter.BottomImageAdapter;
import com.rendarel.adapter.PictureAlbumDirectoryAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.PictureSelector;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.ui.fragment.ImagePageFragment;
import com.rendarel.ui.fragment.PhotoAlbumFragment;
import com.rendarel.util.ScreenUtils;
import com.rendarel.widget.FolderPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureSelectorActivity extends BaseActivity implements View.OnClickListener, PictureAlbumDirectoryAdapter.OnItemClickListener {

	@BindView(R.id.toolbar_back)
	ImageView mToolbarBack;

	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;

	@BindView(R.id.rl_toolbar)
	RelativeLayout rlToolbar;

	@BindView(R.id.iv_toolbar_icon)
	ImageView ivToolbarIcon;
	/**
	 * True while the album grid is visible; onMediaChecked and closeActivity branch on it.
	 */
	private boolean isAlbumShowing = true;

	private PhotoAlbumFragment albumFragment;


	/**
	 * folders
	 */
	private List<LocalMediaFolder> folders = new CopyOnWriteArrayList<>();
	private FolderPopWindow folderPopWindow;

	/**
	 * The list the select-all and jigsaw actions read and change; on a fresh start it is the
	 * config's own selectedList.
	 */
	private List<LocalMedia> selectedMedia;

	private Animation modalInAnim = null;

	/**
	 * Title restored by showAlbum; replaced by the first folder's name in bindFolders and by each
	 * folder pick.
	 */
	private String currentFolderName = "RendaRel";

	private TextView selectAllText;
	private TextView selectNumText;


	private TextView sumText;
	private TextView bottomSumText;
	private TextView jigsawButton;
	private RecyclerView sumRecyclerView;
	private BottomImageAdapter sumAdapter;

	@BindView(R.id.rl_bottom)
	RelativeLayout rlBottom;

	@BindView(R.id.toolbar_ok)
	TextView toolbarOk;

	private SelectionConfig config;
	/**
	 * Media of the folder now shown; select-all and isAllSelected walk this list, not the whole
	 * library.
	 */
	private List<LocalMedia> allMedia = new CopyOnWriteArrayList<>();
	View bottomView;
	private ImagePageFragment imagePageFragment;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// A fresh start takes the singleton config; after recreation both values come from the
		// bundle written in onSaveInstanceState, and both are set before super.onCreate runs.
		if (savedInstanceState == null) {
			config = SelectionConfig.getInstance();
			selectedMedia = config.selectedList;
		} else {
			config = (SelectionConfig) savedInstanceState.getSerializable("CONFIG");
			selectedMedia = PictureSelector.getSelectedList(savedInstanceState);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getStatusBarColor() {
		return R.color.statebar_black_bg;
	}

	@Override
	protected void initData() {
		modalInAnim = AnimationUtils.loadAnimation(this, R.anim.modal_in);
		albumFragment=new PhotoAlbumFragment();
		imagePageFragment= new ImagePageFragment();
		// Both fragments go into the same container; showAlbum and showPreview later switch which
		// one is visible.
		addFragments(R.id.fl_content,0
				,albumFragment
				,imagePageFragment);
	}


	@Override
	protected void initViews() {
		super.initViews();
		initToolbar();
		initFolderAndBottom();
		bindClickListeners();
	}

	private void initToolbar() {

			rlToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_black_bg));
			ivToolbarIcon.setVisibility(View.VISIBLE);
		// The OK button is shown only for request codes 6 and 8.
		if(config.requestCode==6||config.requestCode==8)
			toolbarOk.setVisibility(View.VISIBLE);
	}

	public List<LocalMedia> getAllMedia() {
		return allMedia;
	}

	public void setAllMedia(List<LocalMedia> allMedia) {
		this.allMedia = allMedia;
	}

	public void setFolders(List<LocalMediaFolder> folders) {
		this.folders = folders;
	}

	public SelectionConfig getConfig() {
		return config;
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public List<LocalMedia> getSelectedMedia() {
		// Reads the config's list, not the selectedMedia field.
		return config.selectedList;
	}


	private void bindClickListeners() {
		ivToolbarIcon.setOnClickListener(this);
		mToolbarBack.setOnClickListener(this);
		toolbarOk.setOnClickListener(this);
	}

	private void initFolderAndBottom() {

		folderPopWindow = new FolderPopWindow(this, config.mediaType);
		folderPopWindow.setPictureTitleView(mToolbarTitle);
		folderPopWindow.setIconView(ivToolbarIcon);
		folderPopWindow.setOnItemClickListener(this);
		// Chooses the bottom bar by maxSelectNum; any value other than 3 or 4 inflates nothing, so
		// selectAllText and sumText stay null.
		switch (config.maxSelectNum) {
			case 3:
				ScreenUtils.scaleViewAndChildren(View.inflate(this, R.layout.select_item_bottom1, (ViewGroup) findViewById(R.id.rl_bottom)));
				selectAllText = findViewById(R.id.tv_select);
				selectNumText = findViewById(R.id.tv_select_num);
				selectAllText.setOnClickListener(this);
				selectNumText.setOnClickListener(this);

				break;
			case 4:
				bottomView = View.inflate(this, R.layout.view_buttom_img, (ViewGroup) findViewById(R.id.rl_bottom));
				ScreenUtils.scaleViewAndChildren(bottomView);
				initBottomView(bottomView);
				break;
			default:
				break;
		}


	}

	private void initBottomView(View view) {
		sumText = view.findViewById(R.id.tv_sum_img);
		bottomSumText = view.findViewById(R.id.tv_bottom2_sum);
		jigsawButton = view.findViewById(R.id.bt_jigsaw);
		sumRecyclerView = view.findViewById(R.id.rc_sum_img);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		sumRecyclerView.setLayoutManager(manager);
		sumAdapter = new BottomImageAdapter(selectedMedia, this);
		sumRecyclerView.setAdapter(sumAdapter);
		jigsawButton.setOnClickListener(this);
		// Fills the count texts and thumbnail strip right after the adapter is attached.
		updateSelectedInfo();
	}











	/**
	 * Called after a media item was checked or unchecked.
	 *
	 * @param media the changed item
	 */
	public void onMediaChecked(LocalMedia media) {

		updateSelectedInfo();
		// In the grid the adapter updates just the changed item; in the page view only the add
		// button is refreshed.
		if (isAlbumShowing) {
			albumFragment.getAdapter().notifyMediaChanged(media);
		} else
			imagePageFragment.refreshAddButton();






	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.toolbar_back:
				// Logs an analytics event by layout mode and visible fragment before deciding what
				// back does.
				switch (config.maxSelectNum) {
					case 3:
						if (isAlbumShowing) MobclickAgent.onEvent(this, "10008");
						else MobclickAgent.onEvent(this,"10034");
						break;
					case 4:MobclickAgent.onEvent(this, "10078");break;
					default:break;
				}
			// An open folder popup is dismissed first; only when it is closed does back run
			// closeActivity.
			if (folderPopWindow.isShowing()) {
					MobclickAgent.onEvent(this, "10014");
					folderPopWindow.dismiss();

			} else
				closeActivity();
				break;
			case R.id.iv_toolbar_icon:
				if(folderPopWindow.isShowing())
					folderPopWindow.dismiss();
				else {
					MobclickAgent.onEvent(this, "10010");
					// The popup opens only when the current folder has media, and it gets the
					// adapter's selection so folder rows can show their checked state.
					if (allMedia != null && allMedia.size() > 0) {
						folderPopWindow.showAsDropDown(mToolbarTitle);
						List<LocalMedia> selectedImages =albumFragment.getAdapter().getSelectedMedias();
						folderPopWindow.notifyDataCheckedStatus(selectedImages);
					}
				}
				break;
			case R.id.toolbar_ok:
				if(folderPopWindow.isShowing())
					folderPopWindow.dismiss();
				else {
					MobclickAgent.onEvent(this, "10009");
					// An empty selection shows a toast instead of opening the compression screen.
					if (selectedMedia.size() == 0) {
						Toast.makeText(activity, getResString(R.string.picture_min_video_one)
								, Toast.LENGTH_SHORT).show();
					} else startMediaZip();
				}
				break;
			case R.id.tv_select:

				// Selects in folder order until checkStorage refuses an item, then stops. The result
				// can be a partial selection.
				if (!allSelected) {

					MobclickAgent.onEvent(this, "10011");

					for (LocalMedia media : allMedia) {
						if (selectedMedia == null)
							selectedMedia = new ArrayList<>();
						// Items already selected are skipped without calling checkStorage.
						if (!selectedMedia.contains(media)) {
							boolean result = albumFragment.getAdapter().checkStorage(media, false);
							if (result) selectedMedia.add(media);
							else break;

						}
					}
				} else {
					// Deselect removes only this folder's items, so selections made in other
					// folders remain.
					MobclickAgent.onEvent(this, "10012");
					for (LocalMedia media : allMedia) {
						selectedMedia.remove(media);
					}
				}
				// Recomputes the label and badge, then redraws the whole grid to show the new
				// check marks.
				updateSelectAllState();
				albumFragment.getAdapter().notifyDataSetChanged();

				break;
			case R.id.bt_jigsaw:
				// The jigsaw screen needs at least two selected items; with one or none a toast is
				// shown.
				if (selectedMedia.size() > 1) {
					startActivity(new Intent(this, JigsawModelActivity.class));
				} else {
					Toast.makeText(activity, getResString(R.string.picture_min_video_two)
							, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void closeActivity() {
		// Back from the page view returns to the grid instead of leaving.
		if (!isAlbumShowing) {
			showAlbum();
		} else {
		// Request codes 6 and 8 finish through the base class; any other code opens MainActivity.
		if(config.requestCode==6||config.requestCode==8)
			super.closeActivity();
			else
		startActivity(new Intent(this, MainActivity.class));}
	}

	/**
	 * Opens the compression screen.
	 */
	private void startMediaZip() {
		startActivity(new Intent(this, MediaZipActivity.class));
	}

	@Override
	protected int getLayoutId() {

		return R.layout.picture_selector;


	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under "CONFIG", the same key onCreate reads when restoring.
		outState.putSerializable("CONFIG",config);
		List<LocalMedia> selectedImages =albumFragment.getAdapter().getSelectedMedias();
		if (selectedImages.size() < 500) {
			// Only smaller selections are kept in the bundle
			PictureSelector.setSelectedList(outState, selectedImages);

		}





	}

	/**
	 * Passes the folders to the popup and remembers the first folder's name for the album title.
	 */
	public void bindFolders(List<LocalMediaFolder> folders) {
		folderPopWindow.bindFolder(folders);
		// With a null or empty folder list, the title keeps the default "RendaRel".
		if (folders != null &&  folders.size() > 0) {

			currentFolderName = folders.get(0).getName();
		}


	}

	@Override
	public void onItemClick(String folderName,List<LocalMedia> list) {
		MobclickAgent.onEvent(this, "10015");
		this.currentFolderName = folderName;
		mToolbarTitle.setText(folderName);


		// The chosen folder's list replaces allMedia and is pushed to the grid adapter before the
		// popup closes.
		setAllMedia(list);
		albumFragment.getAdapter().setMedias(allMedia);
		folderPopWindow.dismiss();
	}

	public void onPreviewSelected(LocalMedia media,int position){
		// Switches to the page view at the given position.
		showPreview(position);
	}

	public void openImageEditor(LocalMedia media) {
		Intent intent = new Intent(this, ImgEditActivity.class);
		intent.setAction(media.getPath());
		startActivity(intent);
	}

	public void showAlbum() {
		ivToolbarIcon.setVisibility(View.VISIBLE);
		// Switches back to the grid, shows the folder icon and restores the current folder's
		// title.
		switchFragment(albumFragment,imagePageFragment);
		mToolbarTitle.setText(currentFolderName);
		isAlbumShowing = true;
	}

	public void showPreview(int index) {
		ivToolbarIcon.setVisibility(View.GONE);
		switchFragment(imagePageFragment,albumFragment);
		// The page is selected after the switch, and the flag is cleared so callbacks take the
		// page-view branch.
		imagePageFragment.showPage(index);
		isAlbumShowing = false;

	}

	public void setToolbarTitle(String title){
		mToolbarTitle.setText(title);
	}

	public void onPositionChanged(int index) {
		// Layout 3 refreshes the select-all bar and layout 4 the thumbnail strip; either way the
		// grid item at index is redrawn.
		switch (config.maxSelectNum){
			case 3:
				updateSelectAllState();
				break;
			case 4:
				updateSelectedInfo();
				break;
			default:break;
		}
		albumFragment.refreshItem(index);
	}

	/**
	 * The select-all state last shown; updateSelectAllState changes the label only when this
	 * flips.
	 */
	private boolean allSelected;

	private boolean isAllSelected() {

		// True for an empty folder; with one unselected item among ten the loop stops at that item
		// and returns false.
		boolean result = true;
		for (LocalMedia media : allMedia) {
			if (!selectedMedia.contains(media)) {
				result = false;
				break;
			}
		}
		return result;
	}

	private void updateSelectedInfo() {

		sumText.setText(String.format(getResString(R.string.Current_selected_num),selectedMedia.size()));
		bottomSumText.setText(selectedMedia.size() + "");
		// Scrolls to the newest thumbnail, for example position 4 with five selected, or 0 when
		// none are selected.
		sumRecyclerView.smoothScrollToPosition(selectedMedia.size() > 0 ? selectedMedia.size() - 1 : 0);
		sumAdapter.notifyDataSetChanged();
	}

	private void updateSelectAllState() {
		// Only layout 3 has this bar, so the null check makes the call do nothing in other
		// layouts.
		if (selectAllText != null) {
			boolean nowAllSelected = isAllSelected();
			// The label changes only on a flip, while the count badge is updated and animated on
			// every call and hidden at zero.
			if (allSelected != nowAllSelected) {
				selectAllText.setText(nowAllSelected ? getResources().getString(R.string.Deselect_All)
						: getResources().getString(R.string.Select_All));
				allSelected = nowAllSelected;
			}
			if (selectedMedia.size() == 0) {
				selectNumText.setVisibility(View.INVISIBLE);
			} else {
				selectNumText.setVisibility(View.VISIBLE);
				selectNumText.startAnimation(modalInAnim);
				selectNumText.setText(selectedMedia.size() + "");
			}
		}
	}







}
