/*
 * Shows a vertical, pull-to-refresh list of found photos and loads more pages as the user scrolls
 * near the bottom. initViews sets up refresh and asks the presenter for the first page. showData
 * builds the adapter and scroll listener. showRefreshedData and showLoadMoreData only notify that
 * adapter, so showData must run before either of them. The isLoading flag keeps at most one
 * load-more request open at a time. Tapping a photo opens its preview.
 */
package com.rendarel.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.adapter.FindFragmentAdapter;
import com.rendarel.base.StateFragment;
import com.rendarel.model.bean.FindBean;
import com.rendarel.model.listener.OnPhotoItemClickListener;
import com.rendarel.contract.FindContract;
import com.rendarel.presenter.FindPresenter;
import com.rendarel.ui.activity.PreviewFindPicActivity;

import java.util.List;

/**
 * des:发现fragMent
 */
public class FindFragment extends StateFragment<FindPresenter> implements SwipeRefreshLayout.OnRefreshListener, FindContract.FindView, OnPhotoItemClickListener {

    @BindView(R.id.rv_find)
    RecyclerView rvFind;

    @BindView(R.id.view_main)
    SwipeRefreshLayout viewMain;


    /**
     * Created in showData; null until the first page has been shown.
     */
    private FindFragmentAdapter adapter;

    /**
     * Set by the scroll listener when it requests a page and cleared only in showLoadMoreData, so
     * further scrolling cannot queue duplicate requests.
     */
    private boolean isLoading;

    /**
     * The same list object handed to the adapter, so adapter positions index it directly in
     * onPhotoClick.
     */
    private List<FindBean.DataBean> dataList;


    @Override
    public void showData(List<FindBean.DataBean> data) {
        showContent();
        dataList = data;
        adapter = new FindFragmentAdapter(getContext(), data);
        rvFind.setHasFixedSize(true);
        ((SimpleItemAnimator) rvFind.getItemAnimator()).setSupportsChangeAnimations(false);
        rvFind.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFind.setAdapter(adapter);
        rvFind.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = ((LinearLayoutManager) rvFind.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only on downward scrolls once one of the last two rows is visible, e.g.
                // with 20 items positions 18 or 19 trigger it.
                if (lastVisibleItemPosition >= rvFind.getLayoutManager().getItemCount() - 2 && dy > 0 && !isLoading) {
                    isLoading = true;
                    presenter.loadMorePage();
                }
            }
        });
        adapter.setItemClickListener(this);
    }


    @Override
    public void showRefreshedData() {
        // The spinner is stopped only if a pull-to-refresh is in progress; the adapter is notified
        // either way.
        if (viewMain.isRefreshing()) {
            viewMain.setRefreshing(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        // An empty page or an error also ends a pull-to-refresh: the spinner stops.
        viewMain.setRefreshing(false);
    }

    @Override
    public void showLoadMoreData() {
        adapter.notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    protected void initPage() {
        createComponent().inject(this);
    }

    @Override
    protected void initViews() {
        initRefresh();
        presenter.loadFirstPage();
    }

    private void initRefresh() {
        viewMain.setColorSchemeColors(getResources().getColor(R.color.album_bottom1_selectNum_bg));
        viewMain.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * A pull gesture asks for the next page; the spinner keeps running until showRefreshedData or
     * showMessage turns it off.
     */
    @Override
    public void onRefresh() {
        presenter.loadNextPage();
    }

    @Override
    public void onPhotoClick(View v, int pos) {
        // pos is an adapter position, used as an index into dataList.
        PreviewFindPicActivity.start(activity, dataList.get(pos).getPhoto(), v);
    }
}
