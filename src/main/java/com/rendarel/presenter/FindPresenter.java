/*
 * Feeds a paged explore list from the DataSource repository into the view. dataList is handed to
 * the view once through showData and is changed in place afterwards; later loads only signal
 * showLoadMoreData or showRefreshedData. Null entries in the list mark load-more slots. pageIndex
 * starts at 1 and advances only when a paged request returns data, so an empty or failed request
 * is retried with the same page.
 */
package com.rendarel.presenter;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BasePresenter;
import com.rendarel.contract.FindContract;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.bean.FindBean;
import com.rendarel.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FindPresenter extends BasePresenter<FindContract.FindView>
        implements FindContract.FindPresenterContract {

    private DataSource repository;
    /**
     * The next page that loadNextPage and loadMorePage request. loadFirstPage uses the unpaged
     * explore call and leaves this value alone.
     */
    private int pageIndex = 1;
    private List<FindBean.DataBean> dataList = new ArrayList<>();
    private AppCompatActivity activity;

    @Inject
    public FindPresenter(AppCompatActivity activity, DataSource repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public void loadFirstPage() {
        addDisposable(
                repository.getExplore()
                        .compose(RxUtil.rxFlowableSchedulerHelper())
                        .subscribe(new Consumer<FindBean>() {
                            @Override
                            public void accept(@NonNull FindBean findBean) throws Exception {
                                // An empty first page leaves the current list untouched and only
                                // shows a message.
                                if (findBean.getData().size() == 0) {
                                    view.showMessage("no more data");
                                } else {
                                    // Clearing and refilling the same list object keeps the
                                    // reference the view received through showData valid.
                                    dataList.clear();
                                    dataList.addAll(findBean.getData());
                                    dataList.add(null);//加载更多 view
                                    view.showData(dataList);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.showMessage(App.getStringById(R.string.network_condition_is_not_good_Try_again_later));
                            }
                        }));

    }

    /**
     * 刷新下一页加载
     */
    public void loadNextPage() {
        addDisposable(
                repository.getExplorePage(pageIndex)
                        .compose(RxUtil.rxFlowableSchedulerHelper())
                        .subscribe(new Consumer<FindBean>() {
                            @Override
                            public void accept(@NonNull FindBean findBean) throws Exception {
                                if (findBean.getData().size() == 0) {
                                    view.showMessage("no more data");
                                } else {
                                    // New entries are deduplicated with contains, so
                                    // DataBean.equals decides what counts as new. Each is inserted
                                    // at index 0, which puts the page at the top in reverse order:
                                    // [a, b, null] with page [c, d] becomes [d, c, a, b, null].
                                    for (FindBean.DataBean bean : findBean.getData()) {
                                        if (!dataList.contains(bean)) {
                                            dataList.add(0, bean);
                                        }
                                    }
                                    // Advanced even when every entry on the page was already
                                    // present.
                                    pageIndex++;
                                    // After the fourth entry, or at the end of a shorter list.
                                    dataList.add(Math.min(4, dataList.size()), null);
                                    view.showRefreshedData();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // The page index is unchanged on error, so the next call asks for
                                // the same page again.
                                view.showMessage(App.getStringById(R.string.network_condition_is_not_good_Try_again_later));
                            }
                        }));

    }

    /**
     * 加载更多
     */
    public void loadMorePage() {
        addDisposable(
                repository.getExplorePage(pageIndex)
                        .compose(RxUtil.rxFlowableSchedulerHelper())
                        .subscribe(new Consumer<FindBean>() {
                            @Override
                            public void accept(@NonNull FindBean findBean) throws Exception {
                                if (findBean.getData().size() == 0) {
                                    view.showMessage("no more data");
                                } else if (dataList.containsAll(findBean.getData())) {
                                    // A page made up only of known entries is skipped: the index
                                    // moves on and the view is told the load-more has ended, with
                                    // no new rows.
                                    pageIndex++;
                                    view.showLoadMoreData();
                                } else {
                                    // Unlike loadNextPage, new entries go to the end in the order
                                    // received, followed by a fresh null slot. Earlier slots stay
                                    // in place, so [a, b, null] with page [b, c] becomes [a, b,
                                    // null, c, null].
                                    for (FindBean.DataBean bean : findBean.getData()) {
                                        if (!dataList.contains(bean)) {
                                            dataList.add(bean);
                                        }
                                    }
                                    pageIndex++;
                                    dataList.add(null);
                                    view.showLoadMoreData();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.showMessage(App.getStringById(R.string.network_condition_is_not_good_Try_again_later));
                            }
                        }));

    }
}
